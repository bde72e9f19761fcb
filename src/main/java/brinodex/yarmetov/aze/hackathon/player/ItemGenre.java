/*
 * Holds one record of an id, an artist name, an artist key and a num_of_s count, fixed by the
 * constructor and read through getters.
 */
package brinodex.yarmetov.aze.hackathon.player;

import android.content.ContentUris;
import android.net.Uri;

public class ItemGenre {

	private int id;
	private String artist;
	private String artist_key;
	private int num_of_s;

	public ItemGenre(int id, String artist, String artist_key, int num_of_s) {
		super();
		this.id = id;
		this.artist = artist;
		this.artist_key = artist_key;
		this.num_of_s = num_of_s;
	}

	public int getId() {
		return this.id;
	}

	public String getArtist() {
		return this.artist;
	}

	public String getArtistKey() {
		return this.artist_key;
	}
	
	public int getNumOfS() {
		return this.num_of_s;
	}
	
	/**
	 * Uses only its arguments, appending id to contentUri; the object's own id field plays no
	 * part.
	 */
	public Uri getURI(Uri contentUri, long id){
		return ContentUris.withAppendedId(contentUri, id);
	}
}
