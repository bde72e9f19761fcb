/*
 * Fetches music tracks from the device's external media store as ItemMusic objects: all of them,
 * or only those of one album or one artist. prepare builds a selection string from its arguments
 * and queries through the resolver given at construction. It maps each row's id, artist, title,
 * album, file path and duration, closes the cursor, and returns the list, or null when nothing
 * comes back.
 */
package brinodex.yarmetov.aze.hackathon.player;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore.Audio.Media;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ContentMusic {
	final String TAG = "MusicRetriever";
	ContentResolver mContentResolver;

	public ContentMusic(ContentResolver cr) {
		mContentResolver = cr;
	}

	/**
	 * whereId is an album id or an artist id, depending on whereName; whereKey is not read here.
	 */
	public List<ItemMusic> prepare(String whereName, int whereId, String whereKey) {
		List<ItemMusic> itemMusic = new ArrayList<ItemMusic>();
		// If whereName matches none of the three cases, where stays null and the query returns
		// every media row, music or not.
		String where = null;

		// For example, "album" with whereId 7 gives the selection ALBUM_ID = 7 AND IS_MUSIC = 1.
		if (whereName == "all") {
			where = Media.IS_MUSIC + " = 1 ";
		} else if (whereName == "album") {
			where = Media.ALBUM_ID + " = " + whereId + " AND "
					+ Media.IS_MUSIC + " = 1 ";
		} else if (whereName == "artist") {
			where = Media.ARTIST_ID + " = " + whereId + " AND "
					+ Media.IS_MUSIC + " = 1 ";
		}

		Log.i(TAG, "Querying media...");
		// Query the media
		Cursor cursor = mContentResolver.query(Media.EXTERNAL_CONTENT_URI,
				null, where, null, null);
		Log.i(TAG,
				"Query finished. "
						+ (cursor == null ? "Returned NULL."
								: "Returned a cursor."));

		// iterate over results if valid
		if (cursor != null && cursor.moveToFirst()) {
			Log.i(TAG, "Listing...");
			// retrieve the indice of the media data
			int idColumn = cursor.getColumnIndex(Media._ID);		
			int artistColumn = cursor.getColumnIndex(Media.ARTIST);
			int artistId = cursor.getColumnIndex(Media.ARTIST_ID);
			int artistKey = cursor.getColumnIndex(Media.ARTIST_KEY);
			int titleColumn = cursor.getColumnIndex(Media.TITLE);
			int albumColumn = cursor.getColumnIndex(Media.ALBUM);
			int albumid = cursor.getColumnIndex(Media.ALBUM_ID);
			int data = cursor.getColumnIndex(Media.DATA);
			int duration = cursor.getColumnIndex(Media.DURATION);

			itemMusic.clear();
			do {
				// Ids are read as longs and durations as ints; DATA is the file path that
				// FragmentPlayer later passes to its artwork reader.
				itemMusic.add(new ItemMusic(cursor.getLong(idColumn), cursor
						.getString(artistColumn), cursor.getInt(artistId), cursor.getString(artistKey), 
						cursor.getString(titleColumn), cursor.getString(albumColumn), cursor.getLong(albumid), 
						cursor.getString(data), cursor.getInt(duration)));
			} while (cursor.moveToNext());
			Log.i(TAG, "Done querying media. MusicRetriever is ready.");
		} else {
			Log.e(TAG, "Failed to retrieve music: cursor is null :-(");
			Log.e(TAG, "Failed to move cursor to first row (no query results).");

			itemMusic.add(new ItemMusic(0, "no music", 0, "no music", "no music", "no music", 0, null, 0));
			itemMusic = null;
		}
		if (cursor != null)
			cursor.close();

		return itemMusic;
	}

	public ContentResolver getContentResolver() {
		return mContentResolver;
	}
}
