/*
 * Shows the main screen with three tabs and swaps one list fragment into frameLayout1 for each tab
 * selection, picking it from the fixed array by tab position. At creation it also sends
 * PlayerService the ACTION_PLAYERSTATE intent.
 */
package brinodex.yarmetov.aze.hackathon.player;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.Tab;
import com.actionbarsherlock.app.SherlockFragmentActivity;

/**
 * Launcher: tabs for tracks, albums and artists; starts PlayerService.
 */
public class PlayerMainActivity extends SherlockFragmentActivity implements ActionBar.TabListener {

	/**
	 * Each fragment is created once per activity instance and reused on every selection of its
	 * tab. The array order must match the tab order below: Music 0, Albums 1, Artists 2.
	 */
	private final Fragment[] fragments = { new FragmentMusic(), new FragmentAlbum(), new FragmentArtist() };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so that it applies before any view is inflated.
		setTheme(R.style.Theme_Sherlock_ForceOverflow);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.playermusicactivity);
		ActionBar bar = getSupportActionBar();
		bar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		for (String name : new String[] { "Music", "Albums", "Artists" }) {
			bar.addTab(bar.newTab().setText(name).setTabListener(this));
		}
		startService(new Intent(this, PlayerService.class)
				.setAction(PlayerService.ACTION_PLAYERSTATE));
	}

	@Override
	public void onTabSelected(Tab tab, FragmentTransaction ft) {
		// Using replace instead of add leaves one fragment in the frame, which is why
		// onTabUnselected can stay empty.
		ft.replace(R.id.frameLayout1, fragments[tab.getPosition()]);
	}

	@Override
	public void onTabUnselected(Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabReselected(Tab tab, FragmentTransaction ft) {
	}
}
