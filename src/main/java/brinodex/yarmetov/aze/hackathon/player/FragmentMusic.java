/*
 * Lists music tracks and starts playback of the one tapped. With no intent extras it loads the
 * whole library, makes it the shared queue in _Constants.itemPlayer, and moves _Constants.position
 * to the track already playing. With extras it loads only that album's or artist's tracks and
 * leaves the queue alone. A tap makes the shown list the queue, sets the position, and opens
 * PlayerPlayerActivity with "new" set to "yes".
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

public class FragmentMusic extends SherlockListFragment {
	ContentMusic music;

	private List<ItemMusic> itemMusic = new ArrayList<ItemMusic>();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		music = new ContentMusic(getActivity().getContentResolver());
		if (getActivity().getIntent().getExtras() == null) {
			itemMusic = music.prepare("all", 0, null);
			if (itemMusic == null) {
				Log.i("NULL", "null");
				return;
			}
			// The playing track keeps its place in the new list.
			ItemMusic current = _Constants.getCurrentItem();
			// The scan never stops early, so if an id appears twice the last match wins; with no
			// current item the loop does not run and the position keeps its old value.
			for (int i = 0; current != null && i < itemMusic.size(); i++)
				if (itemMusic.get(i).getId() == current.getId())
					_Constants.position = i;
			_Constants.itemPlayer = itemMusic;
		} else {
			// An "album" extra picks the album query, and any other extras fall through to the
			// artist query; both use "index" as the id, defaulting to 0.
			if (getActivity().getIntent().getExtras().get("album") != null) {
				itemMusic = music.prepare("album", getActivity().getIntent()
						.getExtras().getInt("index", 0), null);
			} else {
				itemMusic = music.prepare("artist", getActivity().getIntent()
						.getExtras().getInt("index", 0), null);
			}
		}

		setListAdapter(new _ListMusicAdapter(getActivity(), R.layout.adapterview,
				itemMusic));
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// Shows the current track in the action bar of the full library, while an album or artist
		// view keeps the title PlayerMusicActivity gave it; _Constants.position must be within
		// itemPlayer here.
		if (getActivity().getIntent().getExtras() != null) {
			return;
		}
		if (_Constants.itemPlayer.size() > 0) {
			getSherlockActivity().getSupportActionBar().setTitle(
					_Constants.itemPlayer.get(_Constants.position).getTitle());
			getSherlockActivity().getSupportActionBar().setSubtitle(
					_Constants.itemPlayer.get(_Constants.position).getArtist());
		} else {
			getSherlockActivity().getSupportActionBar().setTitle("no music");
			getSherlockActivity().getSupportActionBar().setSubtitle("no music");
		}
	}

	public void onListItemClick(ListView l, View v, int position, long id) {
		// The tapped position is only valid against this list, so the queue is replaced by it
		// before the position is set.
		_Constants.itemPlayer = itemMusic;
		_Constants.position = position;
		Intent intent = new Intent();
		intent.setClass(getActivity(), PlayerPlayerActivity.class);
		intent.putExtra("new", "yes");
		startActivity(intent);		
	}
}
