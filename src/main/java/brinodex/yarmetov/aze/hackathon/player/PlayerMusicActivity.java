/*
 * Shows one album's screen: an action bar titled from the launching intent's "album" extra, with
 * Up enabled, above a FragmentMusic placed in frameLayout1. On versions before Ice Cream Sandwich
 * the bar and its split bar get tiled striped backgrounds. The menu's play item opens
 * PlayerPlayerActivity, and Up finishes back to the previous screen.
 */
package brinodex.yarmetov.aze.hackathon.player;

import android.content.Intent;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

public class PlayerMusicActivity extends SherlockFragmentActivity {

	/**
	 * Menu item id matched in onOptionsItemSelected; it must not clash with android.R.id.home.
	 */
	private static final int GOPLAYER = 1580;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The theme must be set before super.onCreate and setContentView so the action bar and
		// views are built with it.
		setTheme(R.style.Theme_Sherlock_ForceOverflow);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.playermusicactivity);
		ActionBar bar = getSupportActionBar();
		bar.setDisplayHomeAsUpEnabled(true);
		// The launching intent must carry extras; without them getExtras() returns null and this
		// call throws.
		bar.setTitle(getIntent().getExtras().getString("album"));
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

			BitmapDrawable bg = (BitmapDrawable) getResources().getDrawable(
					R.drawable.bg_striped);
			// REPEAT tiles the bitmap across the bar instead of stretching it.
			bg.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			bar.setBackgroundDrawable(bg);

			BitmapDrawable bgSplit = (BitmapDrawable) getResources()
					.getDrawable(R.drawable.bg_striped_split_img);
			bgSplit.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			bar.setSplitBackgroundDrawable(bgSplit);
		}

		// The fragment is added only on a first onCreate; after a configuration change the saved
		// instance already restores it into frameLayout1.
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		FragmentMusic fragment = new FragmentMusic();
		if (savedInstanceState == null)
			fragmentTransaction.add(R.id.frameLayout1, fragment);
		fragmentTransaction.commit();

	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		menu.add(0, GOPLAYER, 0, R.string.go_play).setIcon(
				R.drawable.ic_menu_play_clip).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		boolean retValue = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case GOPLAYER:
			Intent intent = new Intent(this, PlayerPlayerActivity.class);
			intent.putExtra("new", "no");
			startActivity(intent);
			break;
		default:
			// Other items go to the superclass, and its result is returned.
			retValue = super.onOptionsItemSelected(item);
			break;
		}

		return retValue;
	}
}
