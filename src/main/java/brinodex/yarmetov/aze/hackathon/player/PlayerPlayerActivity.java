/*
 * Player screen that places a single FragmentPlayer in frameLayout1.
 */
package brinodex.yarmetov.aze.hackathon.player;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.SherlockFragmentActivity;

/**
 * Player screen: holds FragmentPlayer, which reads the "new" extra of the starting intent.
 */
public class PlayerPlayerActivity extends SherlockFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.Theme_Sherlock_ForceOverflow);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.playermusicactivity);

		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		// The fragment is added only on first creation. After a recreation the fragment manager
		// restores it, so adding another one would stack a second player.
		if (savedInstanceState == null)
			fragmentTransaction.add(R.id.frameLayout1, new FragmentPlayer());
		fragmentTransaction.commit();
	}
}
