/*
 * Builds list rows for ItemAlbum objects, album name on top and artist below; the superclass only
 * counts rows, while getView reads the real data by position.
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

public class _ListAlbumAdapter extends ArrayAdapter<String> {

	private Context context;
	private List<ItemAlbum> itemAlbum = new ArrayList<ItemAlbum>();
	TextView[] textMusic, textArtist;
	ImageView[] imageView;

	public _ListAlbumAdapter(Context context, int xmlList, final List<ItemAlbum> itemAlbum) {
		// The array holds only nulls; it exists so getCount() equals the album count.
		super(context, R.layout.adapterview, new String[itemAlbum.size()]);
		this.context = context;
		this.itemAlbum = itemAlbum;
		textMusic = new TextView[itemAlbum.size()];
		textArtist = new TextView[itemAlbum.size()];
		imageView = new ImageView[itemAlbum.size()];
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call, with attachToRoot false because the list view
        // adds it itself.
        View rowView = inflater.inflate(R.layout.adapterview, parent, false);
        
        // Positions must stay below the size given to the constructor, as these arrays are fixed
        // at that length.
        textMusic[position] = (TextView) rowView.findViewById(R.id.text_up);
        textArtist[position] = (TextView) rowView.findViewById(R.id.text_down);
        
        textMusic[position].setText(itemAlbum.get(position).getAlbum());
        textArtist[position].setText(itemAlbum.get(position).getArtist());

        return rowView;
	}
}
