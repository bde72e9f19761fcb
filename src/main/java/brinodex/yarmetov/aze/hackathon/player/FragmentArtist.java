/*
 * Shows the device's artists in a list and opens PlayerMusicActivity for the artist tapped. The
 * list is loaded once, in onActivityCreated, through ContentArtist. A null result leaves the list
 * without an adapter.
 */
package brinodex.yarmetov.aze.hackathon.player;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListFragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentArtist extends SherlockListFragment {
	ContentArtist artist;

	private List<ItemArtist> itemArtist = new ArrayList<ItemArtist>();


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		artist = new ContentArtist(getActivity().getContentResolver());
		itemArtist = artist.prepare();

		if (itemArtist == null) {
			Log.i("NULL", "null");
		} else {
			setListAdapter(new _ListArtistAdapter(getActivity(), R.layout.adapterview,
					itemArtist));
		}
	}

	public void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), PlayerMusicActivity.class);
		// The artist id travels as "index"; with no "album" extra, FragmentMusic uses that id for
		// an artist query.
		intent.putExtra("index", itemArtist.get(position).getId());
		intent.putExtra("artist", itemArtist.get(position).getArtist());
		startActivity(intent);
	}
}
