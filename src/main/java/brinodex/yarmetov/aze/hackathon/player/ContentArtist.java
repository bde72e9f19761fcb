/*
 * Lists every artist in the device's external media store as ItemArtist objects. prepare queries
 * through the resolver given at construction and reads id, name, key and track count from each row
 * by column name. It closes the cursor and returns the list, or null when the query yields no
 * cursor or no rows; FragmentArtist checks for that null before it builds its adapter.
 */
package brinodex.yarmetov.aze.hackathon.player;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore.Audio.Artists;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ContentArtist {
	final String TAG = "MusicRetriever";
	ContentResolver mContentResolver;

	public ContentArtist(ContentResolver cr) {
		mContentResolver = cr;
	}

	public List<ItemArtist> prepare() {
		List<ItemArtist> itemArtist = new ArrayList<ItemArtist>();
		Log.i(TAG, "Querying media...");
		// Query the media
		Cursor cursor = mContentResolver.query(Artists.EXTERNAL_CONTENT_URI,
				null, null, null, null);
		Log.i(TAG,
				"Query finished. "
						+ (cursor == null ? "Returned NULL."
								: "Returned a cursor."));

		// iterate over results if valid
		if (cursor != null && cursor.moveToFirst()) {
			Log.i(TAG, "Listing...");
			// retrieve the indice of the media data
			int idColumn = cursor.getColumnIndex(Artists._ID);
			int artistColumn = cursor.getColumnIndex(Artists.ARTIST);
			int artistkey = cursor.getColumnIndex(Artists.ARTIST_KEY);
			int numofsColumn = cursor
					.getColumnIndex(Artists.NUMBER_OF_TRACKS);
			Log.i("columnIndex", Integer.toString(idColumn));
			Log.i("columnIndex", Integer.toString(artistColumn));
			Log.i("columnIndex", Integer.toString(artistkey));
			Log.i("columnIndex", Integer.toString(numofsColumn));
			itemArtist.clear();
			do {
				Log.i(TAG, "ID: " + cursor.getString(idColumn) + " Title: "
						+ cursor.getString(artistColumn));
				// Unlike the album key in ContentAlbum, the artist key is kept as a string.
				itemArtist.add(new ItemArtist(cursor.getInt(idColumn), cursor
						.getString(artistColumn), cursor.getString(artistkey),
						cursor.getInt(numofsColumn)));
			} while (cursor.moveToNext());
			Log.i(TAG, "Done querying media. MusicRetriever is ready.");
		} else {
			Log.e(TAG, "Failed to retrieve music: cursor is null :-(");
			Log.e(TAG, "Failed to move cursor to first row (no query results).");
			itemArtist.add(new ItemArtist(0, "no artist", "no artist", 0));
			// A null return stands for both a missing cursor and an empty result.
			itemArtist = null;
		}
		if (cursor != null)
			cursor.close();

		return itemArtist;
	}

	public ContentResolver getContentResolver() {
		return mContentResolver;
	}
}
