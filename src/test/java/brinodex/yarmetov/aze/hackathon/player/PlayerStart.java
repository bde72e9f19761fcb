/*
 * Runs the real launch path under Robolectric on a chosen track file and prints the action bar and
 * the first tab's rows instead of asserting anything.
 */
package brinodex.yarmetov.aze.hackathon.player;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app the way a user does, on the tracks of the file named by -Dmedia, and prints the
 * main screen: mvn -q test -Dtest=PlayerStart -Dmedia=stubs/media.tsv
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerStart {

	@Test
	public void start() throws Exception {
		// stubs/media.tsv is used when -Dmedia is absent. Registering before the activity is built
		// means the fragments' queries reach this provider.
		MediaStoreStub.register(System.getProperty("media", "stubs/media.tsv"));
		PlayerMainActivity activity = Robolectric.buildActivity(PlayerMainActivity.class).setup().get();
		// Robolectric records started services but does not run them, so the service is built from
		// the intent the activity sent and given start id 1.
		Robolectric.buildService(PlayerService.class, shadowOf(activity).getNextStartedService())
				.create().startCommand(0, 1);
		// Runs the work posted to the main looper so that the title, subtitle and list are filled
		// before they are read.
		ShadowLooper.idleMainLooper();

		ActionBar bar = activity.getSupportActionBar();
		System.out.println("Title: " + bar.getTitle() + " / " + bar.getSubtitle());
		for (int i = 0; i < bar.getTabCount(); i++) {
			System.out.println("Tab: " + bar.getTabAt(i).getText());
		}
		// This is the list of the fragment shown for the selected tab, and each row prints its
		// text_up and text_down.
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			System.out.println("  " + ((TextView) row.findViewById(R.id.text_up)).getText() + " / "
					+ ((TextView) row.findViewById(R.id.text_down)).getText());
		}
	}
}
