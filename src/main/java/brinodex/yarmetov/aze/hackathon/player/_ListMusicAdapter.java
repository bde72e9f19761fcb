/*
 * Builds list rows for ItemMusic tracks, with the title in each row's top text and the artist
 * below. The superclass only tracks a placeholder array sized like the list; getView reads the
 * real items by position.
 */
package brinodex.yarmetov.aze.hackathon.player;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class _ListMusicAdapter extends ArrayAdapter<String> {

	private Context context;
	private List<ItemMusic> itemMusic = new ArrayList<ItemMusic>();
	TextView[] textMusic, textArtist;
	ImageView[] imageView;

	public _ListMusicAdapter(Context context, int xmlList, final List<ItemMusic> itemMusic) {
		// Only the length of this null array matters, making getCount() equal the track count.
		super(context, R.layout.adapterview, new String[itemMusic.size()]);
		this.context = context;
		this.itemMusic = itemMusic;
		textMusic = new TextView[itemMusic.size()];
		textArtist = new TextView[itemMusic.size()];
		imageView = new ImageView[itemMusic.size()];
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates a new row each call; convertView is not reused.
        View rowView = inflater.inflate(R.layout.adapterview, parent, false);
        
        // position must stay below the list size given to the constructor.
        textMusic[position] = (TextView) rowView.findViewById(R.id.text_up);
        textArtist[position] = (TextView) rowView.findViewById(R.id.text_down);
        
        textMusic[position].setText(itemMusic.get(position).getTitle());
        textArtist[position].setText(itemMusic.get(position).getArtist());

        return rowView;
	}
}
