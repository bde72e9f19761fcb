/*
 * Shows the device's albums in a list and opens PlayerMusicActivity for the album tapped. The list
 * is loaded once, in onActivityCreated, through ContentAlbum. If that returns null, no adapter is
 * set and the list stays empty.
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

public class FragmentAlbum extends SherlockListFragment {
	ContentAlbum album;

	private List<ItemAlbum> itemAlbum = new ArrayList<ItemAlbum>();


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		album = new ContentAlbum(getActivity().getContentResolver());
		itemAlbum = album.prepare();

		if (itemAlbum == null) {
			Log.i("NULL", "null");
		} else {
			setListAdapter(new _ListAlbumAdapter(getActivity(), R.layout.adapterview,
					itemAlbum));
		}
	}

	public void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), PlayerMusicActivity.class);
		// The album id goes in as "index" and the album name as "album"; an "album" extra is what
		// FragmentMusic checks to choose an album query.
		intent.putExtra("index", itemAlbum.get(position).getId());
		intent.putExtra("album", itemAlbum.get(position).getAlbum());
		startActivity(intent);
	}
}
