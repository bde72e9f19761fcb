package brinodex.yarmetov.aze.hackathon.player;

import java.util.ArrayList;
import java.util.List;

public class _Constants {

	/**
	 * Shared queue; position is meant to stay in 0..size-1.
	 */
	static List<ItemMusic> itemPlayer = new ArrayList<ItemMusic>();
	static int position = 0;

	public static ItemMusic getCurrentItem() {
		if (itemPlayer.size() <= 0) {
			return null;
		}

		return itemPlayer.get(position);
	}

	/**
	 * Wraps past the end to 0, so with 3 items the order is 0,1,2,0; an empty list gives null.
	 */
	public static ItemMusic getNextItem() {
		if (itemPlayer.size() <= 0) {
			return null;
		}

		position++;
		if (position >= itemPlayer.size()) {
			position = 0;
		}

		return itemPlayer.get(position);
	}

	/**
	 * Wraps below 0 to the last index; with 3 items, from 0 it goes to 2.
	 */
	public static ItemMusic getPreviousItem() {
		if (itemPlayer.size() <= 0) {
			return null;
		}

		position--;
		if (position < 0) {
			position = itemPlayer.size() - 1;
		}

		return itemPlayer.get(position);
	}
}
