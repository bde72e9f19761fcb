package brinodex.yarmetov.aze.hackathon.player;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Android's media store, which Robolectric lacks: a provider at authority "media"
 * keeping tracks in SQLite and serving the external volume's audio media, albums and artists.
 * Tracks come from a tab-separated file, one a line: path, title, artist, album, duration in ms,
 * is_music (1 or 0). Each path is made known to Robolectric's MediaPlayer with its duration.
 */
public class MediaStoreStub extends ContentProvider {
	private SQLiteDatabase db;

	public static MediaStoreStub register(String tracks) throws IOException {
		MediaStoreStub stub = Robolectric.setupContentProvider(MediaStoreStub.class, "media");
		stub.load(tracks);
		return stub;
	}

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, artist TEXT,"
				+ " artist_id INTEGER, artist_key TEXT, album TEXT, album_id INTEGER, album_key TEXT,"
				+ " duration INTEGER, is_music INTEGER)");
		db.execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album, album_key, artist,"
				+ " COUNT(*) AS numsongs FROM media WHERE is_music = 1 GROUP BY album_id");
		db.execSQL("CREATE VIEW artists AS SELECT artist_id AS _id, artist, artist_key,"
				+ " COUNT(*) AS number_of_tracks FROM media WHERE is_music = 1 GROUP BY artist_id");
		return true;
	}

	void load(String tracks) throws IOException {
		Map<String, Integer> artists = new HashMap<String, Integer>();
		Map<String, Integer> albums = new HashMap<String, Integer>();
		for (String line : Files.readAllLines(Paths.get(tracks), StandardCharsets.UTF_8)) {
			String[] f = line.split("\t");
			ContentValues values = new ContentValues();
			values.put("_data", f[0]);
			values.put("title", f[1]);
			values.put("artist", f[2]);
			values.put("artist_key", f[2]);
			values.put("artist_id", idOf(artists, f[2]));
			values.put("album", f[3]);
			values.put("album_key", f[3]);
			values.put("album_id", idOf(albums, f[3]));
			values.put("duration", Integer.parseInt(f[4]));
			values.put("is_music", Integer.parseInt(f[5]));
			db.insert("media", null, values);
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f[0]),
					new ShadowMediaPlayer.MediaInfo(Integer.parseInt(f[4]), 0));
		}
	}

	private static int idOf(Map<String, Integer> ids, String name) {
		if (!ids.containsKey(name)) {
			ids.put(name, ids.size() + 1);
		}
		return ids.get(name);
	}

	/**
	 * Every URI is used only for its last segment as a table name. A single-item URI such as one
	 * ending in a row id therefore fails here, unlike Android's media store, which returns that
	 * row.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		// content://media/external/audio/{media,albums,artists} names the table or view
		return db.query(uri.getLastPathSegment(), projection, selection, selectionArgs, null, null,
				sortOrder);
	}

	/**
	 * Android's media store gives a MIME type here, but this stub always gives null.
	 */
	@Override
	public String getType(Uri uri) {
		return null;
	}

	/**
	 * Insert, delete and update store and change nothing here, returning null or 0. Android's
	 * media store writes the row and returns its URI or a count.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
