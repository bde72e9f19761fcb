/*
 * Builds list rows for ItemArtist objects, showing the artist name in each row's top text and
 * leaving the lower text blank. The superclass sees only a placeholder array sized like the list.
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

public class _ListArtistAdapter extends ArrayAdapter<String> {

	private Context context;
	private List<ItemArtist> itemArtist = new ArrayList<ItemArtist>();
	TextView[] textMusic, textArtist;
	ImageView[] imageView;

	public _ListArtistAdapter(Context context, int xmlList, final List<ItemArtist> itemArtist) {
		// A null-filled array of the list's length, used only so getCount() matches the artist
		// count.
		super(context, R.layout.adapterview, new String[itemArtist.size()]);
		this.context = context;
		this.itemArtist = itemArtist;
		textMusic = new TextView[itemArtist.size()];
		textArtist = new TextView[itemArtist.size()];
		imageView = new ImageView[itemArtist.size()];
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.adapterview, parent, false);
        
        // Ids are crossed relative to the other adapters: textArtist holds text_up and textMusic
        // holds text_down, which is cleared to an empty string.
        textMusic[position] = (TextView) rowView.findViewById(R.id.text_down);
        textArtist[position] = (TextView) rowView.findViewById(R.id.text_up);
        
        textMusic[position].setText("");
        textArtist[position].setText(itemArtist.get(position).getArtist());

        return rowView;
	}
}
