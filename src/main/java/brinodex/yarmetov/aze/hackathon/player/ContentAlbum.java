/*
 * Reads every album row from the device's external media store and turns each into an ItemAlbum
 * for a list screen. prepare queries through the resolver given to the constructor, looks up
 * columns by name, closes the cursor, and returns the list. It returns null when the query gives
 * no cursor or no rows, so callers must check for null before using the result.
 */
package brinodex.yarmetov.aze.hackathon.player;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore.Audio.Albums;
import android.provider.MediaStore.Audio.Media;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ContentAlbum {
	final String TAG = "MusicRetriever";
	ContentResolver mContentResolver;

	public ContentAlbum(ContentResolver cr) {
		mContentResolver = cr;
	}

	public List<ItemAlbum> prepare() {
		List<ItemAlbum> itemAlbum = new ArrayList<ItemAlbum>();
		Log.i(TAG, "Querying media...");
		// Query the media
		Cursor cursor = mContentResolver.query(Albums.EXTERNAL_CONTENT_URI,
				null, null, null, null);
		Log.i(TAG,
				"Query finished. "
						+ (cursor == null ? "Returned NULL." : "Returned a cursor."));

		// iterate over results if valid
		if (cursor != null && cursor.moveToFirst()) {
			Log.i(TAG, "Listing...");
			// retrieve the indice of the media data
			int idColumn = cursor.getColumnIndex(Media._ID);
			int albumColumn = cursor.getColumnIndex(Albums.ALBUM);
			int albumkey = cursor.getColumnIndex(Albums.ALBUM_KEY);
			int artistColumn = cursor.getColumnIndex(Albums.ARTIST);
			int numofsColumn = cursor.getColumnIndex(Albums.NUMBER_OF_SONGS);
			Log.i("columnIndex", Integer.toString(idColumn));
			Log.i("columnIndex", Integer.toString(albumColumn));
			Log.i("columnIndex", Integer.toString(albumkey));
			Log.i("columnIndex", Integer.toString(artistColumn));
			Log.i("columnIndex", Integer.toString(numofsColumn));
			itemAlbum.clear();
			do {
				Log.i(TAG, "ID: " + cursor.getString(idColumn) + " Title: "
						+ cursor.getString(albumColumn));
				// Each row becomes one ItemAlbum, with the id, key and song count read as ints.
				itemAlbum.add(new ItemAlbum(cursor.getInt(idColumn), cursor
						.getString(albumColumn), cursor.getInt(albumkey), cursor
						.getString(artistColumn), cursor.getInt(numofsColumn)));
			} while (cursor.moveToNext());
			Log.i(TAG, "Done querying media. MusicRetriever is ready.");
		} else {
			Log.e(TAG, "Failed to retrieve music: cursor is null :-(");
			Log.e(TAG, "Failed to move cursor to first row (no query results).");
			itemAlbum.add(new ItemAlbum(0, "no album", 0, "no album", 0));
			// Callers get null, not the placeholder added just above, whenever no album came back.
			itemAlbum = null;
		}
		if (cursor != null)
			cursor.close();

		return itemAlbum;
	}

	public ContentResolver getContentResolver() {
		return mContentResolver;
	}
}
