/*
 * Holds one artist row as ContentArtist reads it: id, name, key text and track count, each exposed
 * through a getter.
 */
package brinodex.yarmetov.aze.hackathon.player;

import android.content.ContentUris;
import android.net.Uri;

public class ItemArtist {
	private int id;
	private String artist;
	private String artist_key;
	private int num_of_s;
	
	public ItemArtist(int id, String artist, String artist_key, int num_of_s) {
		this.id = id;
		this.artist = artist;
		this.artist_key = artist_key;
		this.num_of_s = num_of_s;
	}
	
	public int getId() {
		return id;
	}
	
	public String getArtist() {
		return artist;
	}
	
	public String getArtistKey() {
		return artist_key;
	}
	
	public int getNumOfS() {
		return num_of_s;
	}
	
	/**
	 * Builds the URI from its arguments alone; the stored id is used only if the caller passes it
	 * in.
	 */
	public Uri getURI(Uri contentUri, long id) {
		return ContentUris.withAppendedId(contentUri, id);
	}
}
