/*
 * Holds one track's metadata (ids, artist, title, album, a data string and a duration), set once
 * by the constructor and read through getters.
 */
package brinodex.yarmetov.aze.hackathon.player;

import android.content.ContentUris;
import android.net.Uri;

public class ItemMusic {

	/**
	 * Fields have package access, so classes in this package may read or change them directly;
	 * artist_key is reachable only that way.
	 */
	long id;
	String artist;
	int artist_id;
	String artist_key;
	String title;
	String album;
	long album_id;
	/**
	 * PlayerService passes this string to MediaPlayer.setDataSource, so it must be a playable file
	 * path or URL.
	 */
	String data;
	int duration;

	public ItemMusic(long id, String artist, int artist_id, String artist_key,
			String title, String album, long album_id, String data, int duration) {
		super();
		this.id = id;
		this.artist = artist;
		this.artist_id = artist_id;
		this.artist_key = artist_key;
		this.title = title;
		this.album = album;
		this.album_id = album_id;
		this.data = data;
		this.duration = duration;
	}

	public long getId() {
		return this.id;
	}

	public String getArtist() {
		return this.artist;
	}
	
	public int getArtistId() {
		return this.artist_id;
	}

	public String getTitle() {
		return this.title;
	}

	public String getAlbum() {
		return this.album;
	}
	
	public long getAlbumId() {
		return this.album_id;
	}

	public String getData() {
		return this.data;
	}

	public int getDuration() {
		return this.duration;
	}
	
	public Uri getURI(Uri contentUri, long id){
		return ContentUris.withAppendedId(contentUri, id);
	}
}
