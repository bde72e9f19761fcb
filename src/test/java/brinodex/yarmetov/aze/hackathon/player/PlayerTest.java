/*
 * Drives the app end to end under Robolectric on the tracks that MediaStoreStub serves. launch
 * starts the main activity and then the service from the intent the activity sent. tap clicks a
 * list row and starts the activity that the click requested. idle drains the service's handler
 * thread and then the main looper. Assertions read static PlayerService state and
 * _Constants.position and itemPlayer, which the service and the screens share, so setUp resets
 * them. Each started activity is recorded so that tearDown can stop it.
 */
package brinodex.yarmetov.aze.hackathon.player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
	/**
	 * The tests expect the music tracks in this file to be Alpha One and Alpha Two by Ann on Red,
	 * and Beta One on Blue.
	 */
	private static final String TRACKS = "src/test/resources/tracks.tsv";

	/**
	 * Holds controllers in start order, and tests take the last one to recreate or restart the
	 * newest screen.
	 */
	private final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();
	/**
	 * Set by launch, so it stays null in a test that never calls launch.
	 */
	private PlayerService service;

	/**
	 * Each test starts as a fresh process: no queue and no player yet; players report a call in a
	 * wrong state as an error, as Android's do.
	 */
	@Before
	public void setUp() {
		// Clears the static mp3 field of PlayerService, because static state would otherwise carry
		// over from the previous test.
		ReflectionHelpers.setStaticField(PlayerService.class, "mp3", null);
		ShadowMediaPlayer.setCreateListener(
				(player, shadow) -> shadow.setInvalidStateBehavior(InvalidStateBehavior.EMULATE));
		_Constants.itemPlayer = new ArrayList<ItemMusic>();
		_Constants.position = 0;
		// AsyncTasks run inline on the calling thread, so their results are in place as soon as
		// execute returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Stops the screens, so that no player refresh thread outlives its test. */
	@After
	public void tearDown() {
		for (ActivityController<?> controller : started) {
			controller.pause().stop();
		}
	}

	/**
	 * setup takes the activity through create, start and resume, and idle then lets the service
	 * and the main thread catch up.
	 */
	private <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		started.add(controller);
		idle();
		return controller.get();
	}

	/** Starts the app as a user does, with the service created from the intent it started. */
	private PlayerMainActivity launch(String tracks) throws Exception {
		MediaStoreStub.register(tracks);
		PlayerMainActivity main = start(PlayerMainActivity.class, null);
		// This is the ACTION_PLAYERSTATE intent from PlayerMainActivity.onCreate, delivered with
		// start id 1. Later direct calls therefore use ids from 2 upward.
		service = Robolectric.buildService(PlayerService.class,
				shadowOf(main).getNextStartedService()).create().startCommand(0, 1).get();
		idle();
		return main;
	}

	/** Lets the service's handler thread and the main thread finish what they were given. */
	private static void idle() {
		for (Looper looper : ShadowLooper.getAllLoopers()) {
			// Only the service's own handler thread is drained. It goes first so that anything it
			// posts to the main thread is run by the following idleMainLooper.
			if (looper.getThread().getName().equals("PlayerHandler_handleMessage")) {
				shadowOf(looper).idle();
			}
		}
		ShadowLooper.idleMainLooper();
	}

	private static ListView list(FragmentActivity activity) {
		// Idling first commits pending fragment transactions, such as the one a tab selection
		// queued, before the fragment is looked up.
		ShadowLooper.idleMainLooper();
		return ((ListFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.frameLayout1)).getListView();
	}

	private static String[] rows(FragmentActivity activity) {
		ListView list = list(activity);
		String[] rows = new String[list.getAdapter().getCount()];
		for (int i = 0; i < rows.length; i++) {
			// Only the top line of each row is compared.
			rows[i] = text(list.getAdapter().getView(i, null, list).findViewById(R.id.text_up));
		}
		return rows;
	}

	/** Taps a row and starts the activity that the tap asked for. */
	private <T extends Activity> T tap(FragmentActivity activity, int position, Class<T> next) {
		ListView list = list(activity);
		// The row's position is passed as both position and id. Whatever activity the click
		// handler started is picked up by getNextStartedActivity.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return start(next, shadowOf(activity).getNextStartedActivity());
	}

	private PlayerMusicActivity openFromTab(int tab, int position) throws Exception {
		PlayerMainActivity main = launch(TRACKS);
		// Tab 1 lists albums and tab 2 lists artists. Tapping a row opens PlayerMusicActivity on
		// that album's or artist's tracks.
		main.getSupportActionBar().selectTab(main.getSupportActionBar().getTabAt(tab));
		return tap(main, position, PlayerMusicActivity.class);
	}

	private static String text(Object view) {
		return ((TextView) view).getText().toString();
	}

	private static void click(Activity player, int id) {
		player.findViewById(id).performClick();
		idle();
	}

	@Test
	public void startWithEmptyMediaStoreShowsTabsAndNoMusic() throws Exception {
		// An empty file loads no rows. The next and previous calls below then check that an empty
		// queue keeps position at 0.
		ActionBar bar = launch("/dev/null").getSupportActionBar();
		assertEquals(3, bar.getTabCount());
		assertEquals("Music", bar.getTabAt(0).getText());
		assertEquals("Albums", bar.getTabAt(1).getText());
		assertEquals("Artists", bar.getTabAt(2).getText());
		assertEquals("no music", bar.getTitle());
		assertEquals("no music", bar.getSubtitle());
		service.onStartCommand(new Intent(PlayerService.ACTION_NEXT), 0, 2);
		service.onStartCommand(new Intent(PlayerService.ACTION_PREVIOUS), 0, 3);
		assertEquals(0, _Constants.position);
	}

	@Test
	public void musicTabListsMusicOnlyWithCurrentTrackInActionBar() throws Exception {
		PlayerMainActivity main = launch(TRACKS);
		// Rows with is_music 0 are not listed, and the first listed track is shown in the action
		// bar.
		assertArrayEquals(new String[] { "Alpha One", "Alpha Two", "Beta One" }, rows(main));
		assertEquals("Alpha One", main.getSupportActionBar().getTitle());
		assertEquals("Ann", main.getSupportActionBar().getSubtitle());
	}

	@Test
	public void albumTapListsThatAlbumsTracksUnderItsName() throws Exception {
		// The second album row is Blue, whose only track is Beta One. After recreate, the frame
		// must still hold exactly one child, which means the fragment was not added twice.
		PlayerMusicActivity album = openFromTab(1, 1);
		assertEquals("Blue", album.getSupportActionBar().getTitle());
		assertArrayEquals(new String[] { "Beta One" }, rows(album));
		album = (PlayerMusicActivity) started.get(started.size() - 1).recreate().get();
		assertEquals(1, ((ViewGroup) album.findViewById(R.id.frameLayout1)).getChildCount());
		assertArrayEquals(new String[] { "Beta One" }, rows(album));
	}

	@Test
	public void artistTapListsThatArtistsTracks() throws Exception {
		assertArrayEquals(new String[] { "Alpha One", "Alpha Two" }, rows(openFromTab(2, 0)));
	}

	@Test
	public void trackTapPlaysItAndShowsIt() throws Exception {
		PlayerPlayerActivity player = tap(launch(TRACKS), 0, PlayerPlayerActivity.class);
		assertTrue(PlayerService.isPlaying());
		assertEquals("Alpha One", text(player.findViewById(R.id.music_name)));
		assertEquals("Ann", text(player.findViewById(R.id.artist_name)));
		assertEquals("Red", text(player.findViewById(R.id.album_name)));
		// A duration of 65000 ms is 1 min 5 s, so it shows as 01:05, and the seek bar's maximum is
		// the duration in ms.
		assertEquals("01:05", text(player.findViewById(R.id.duration_all)));
		assertEquals("00:00", text(player.findViewById(R.id.duration_cur)));
		assertEquals(65000, ((SeekBar) player.findViewById(R.id.vaxtbar)).getMax());
		assertEquals(R.drawable.ic_media_pause,
				shadowOf(player.findViewById(R.id.play_pause).getBackground()).getCreatedFromResId());
		ImageView artwork = (ImageView) player.findViewById(R.id.album_pic);
		assertEquals(128, ((BitmapDrawable) artwork.getDrawable()).getBitmap().getWidth());
		// SystemClock.sleep advances Robolectric's clock. Taking the screen through pause, stop,
		// restart and resume then has it read the position again, which must be at least 5 s.
		SystemClock.sleep(5000);
		started.get(started.size() - 1).pause().stop().restart().resume();
		assertTrue(PlayerService.getCurrentPosition() >= 5000);
	}

	@Test
	public void albumTrackTapPlaysFromThatAlbumOnly() throws Exception {
		// The tap is album row 0, track 1, which is Alpha Two. Next then wraps within that album's
		// two tracks to Alpha One, so the queue holds only that album.
		PlayerPlayerActivity player = tap(openFromTab(1, 0), 1, PlayerPlayerActivity.class);
		assertEquals("Alpha Two", text(player.findViewById(R.id.music_name)));
		click(player, R.id.next);
		assertEquals("Alpha One", text(player.findViewById(R.id.music_name)));
	}

	@Test
	public void controlsToggleWrapSeekAndShowHours() throws Exception {
		PlayerPlayerActivity player = tap(launch(TRACKS), 0, PlayerPlayerActivity.class);
		click(player, R.id.play_pause);
		assertFalse(PlayerService.isPlaying());
		assertEquals(R.drawable.ic_media_play,
				shadowOf(player.findViewById(R.id.play_pause).getBackground()).getCreatedFromResId());
		click(player, R.id.play_pause);
		assertTrue(PlayerService.isPlaying());

		// Previous from index 0 wraps to the last track, Beta One. Next twice goes to Alpha One
		// and then Alpha Two, whose 3,725,000 ms (1 h 2 min 5 s) shows as 1:02:05.
		click(player, R.id.previous);
		assertEquals("Beta One", text(player.findViewById(R.id.music_name)));
		click(player, R.id.next);
		assertEquals("Alpha One", text(player.findViewById(R.id.music_name)));
		click(player, R.id.next);
		assertEquals("1:02:05", text(player.findViewById(R.id.duration_all)));

		SeekBar seekBar = (SeekBar) player.findViewById(R.id.vaxtbar);
		// The listener is called with fromUser true, so the service should seek to 30000 ms.
		shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 30000, true);
		idle();
		assertEquals(30000, PlayerService.getCurrentPosition());
	}

	@Test
	public void trackEndPlaysNextWrappingToFirst() throws Exception {
		tap(launch(TRACKS), 2, PlayerPlayerActivity.class);
		// Row 2 is the last track. After 120 s on the fake clock, playback has passed its end and
		// moved on, wrapping to index 0, which is Alpha One with its 65000 ms.
		SystemClock.sleep(120000);
		idle();
		assertEquals(0, _Constants.position);
		assertTrue(PlayerService.isPlaying());
		assertEquals(65000, PlayerService.getDuration());
	}

	@Test
	public void playerMenuItemShowsCurrentTrackWithoutRestartAndHomeCloses() throws Exception {
		PlayerMusicActivity album = openFromTab(1, 0);
		tap(album, 1, PlayerPlayerActivity.class);
		SystemClock.sleep(5000);
		// The menu item with id 1580 asks for the player screen with the extra new=no. That screen
		// shows the current track at its current 00:05 instead of restarting it.
		shadowOf(album).clickMenuItem(1580);
		Intent intent = shadowOf(album).getNextStartedActivity();
		assertEquals("no", intent.getStringExtra("new"));
		PlayerPlayerActivity player = start(PlayerPlayerActivity.class, intent);
		assertEquals("Alpha Two", text(player.findViewById(R.id.music_name)));
		assertEquals("00:05", text(player.findViewById(R.id.duration_cur)));

		// Home must finish the list screen.
		shadowOf(album).clickMenuItem(android.R.id.home);
		assertTrue(album.isFinishing());
	}

	@Test
	public void serviceTakesItsStartActions() throws Exception {
		// Before any tracks are loaded, ACTION_PLAY on a freshly built service leaves playback
		// stopped.
		Robolectric.buildService(PlayerService.class).create().get()
				.onStartCommand(new Intent(PlayerService.ACTION_PLAY), 0, 1);
		assertFalse(PlayerService.isPlaying());
		launch(TRACKS);
		String[] actions = { PlayerService.ACTION_PLAY, PlayerService.ACTION_PAUSE,
				PlayerService.ACTION_NEXT, PlayerService.ACTION_PREVIOUS, PlayerService.ACTION_PLAYERSTATE };
		boolean[] playing = { true, false, true, true, true };
		// Expected trace: play starts index 0, pause stops it, next plays index 1, previous plays
		// index 0, and playerstate leaves playback running at 0.
		int[] position = { 0, 0, 1, 0, 0 };
		for (int i = 0; i < actions.length; i++) {
			service.onStartCommand(new Intent(actions[i]), 0, i + 2);
			assertEquals(actions[i], playing[i], PlayerService.isPlaying());
			assertEquals(actions[i], position[i], _Constants.position);
		}
	}

	@Test
	public void exitStopsMusicAndService() throws Exception {
		PlayerPlayerActivity player = tap(launch(TRACKS), 0, PlayerPlayerActivity.class);
		click(player, R.id.exit);
		// The exit button only sends a service intent, which Robolectric does not deliver, so the
		// test passes it to the service by hand.
		service.onStartCommand(shadowOf(player).getNextStartedService(), 0, 2);
		assertFalse(PlayerService.isPlaying());
		assertTrue(shadowOf(service).isStoppedBySelf());
		assertTrue(player.isFinishing());
	}
}
