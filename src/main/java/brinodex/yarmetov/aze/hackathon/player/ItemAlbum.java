/*
 * Holds one album row as ContentAlbum reads it, behind read-only getters; getURI appends whatever
 * id it is passed to the given content URI and does not use the stored id.
 */
package brinodex.yarmetov.aze.hackathon.player;

import android.content.ContentUris;
import android.net.Uri;

public class ItemAlbum {
	private int id;
	private String album;
	private int album_key;
	private String artist;
	/**
	 * Song count from NUMBER_OF_SONGS, or 0 for a placeholder.
	 */
	private int num_of_s;
	
	public ItemAlbum(int id, String album, int album_key, String artist, int num_of_s) {
		this.id = id;
		this.album = album;
		this.album_key = album_key;
		this.artist = artist;
		this.num_of_s = num_of_s;
	}
	
	public int getId() {
		return id;
	}
	
	public String getAlbum() {
		return album;
	}
	
	public int getAlbumKey() {
		return album_key;
	}
	
	public String getArtist() {
		return artist;
	}
	
	public int getNumOfS() {
		return num_of_s;
	}
	
	public Uri getURI(Uri contentUri, long id) {
		return ContentUris.withAppendedId(contentUri, id);
	}
}
