/*
 * Drives the now-playing screen: it passes button and seek bar input to the static PlayerService
 * methods and mirrors the service's state in its views. Every command except seekTo and exit ends
 * in playerState. playerState sets the play/pause icon, seek bar, times and track text from
 * _Constants.itemPlayer at _Constants.position, starts a loop that refreshes them each second, and
 * loads the track's embedded cover on an AsyncTask. isActivityRun, set on start and resume and
 * cleared on stop, lets that loop end once the screen is hidden.
 */
package brinodex.yarmetov.aze.hackathon.player;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.Formatter;
import java.util.Locale;

public class FragmentPlayer extends SherlockFragment implements ActionInterface, OnClickListener, OnSeekBarChangeListener {
	private ListView listView;
	private Intent iThread;

	private SeekBar pSeekBar;
	private Button bPlayPauseButton, bExitButton, bNextButton, bPreviousButton;
	private TextView tArtist, tMusic, tAlbum, tDurationCur, tDurationAll;
	private ImageView iAlbumPic;

	private Bitmap artwork = null;

	private boolean isActivityRun = true;
	private boolean isPlaying = false;
	
	/**
	 * Writes into mFormatBuilder, which every __stringForTime call reuses instead of allocating a
	 * new one.
	 */
	private Formatter mFormatter;
    private StringBuilder mFormatBuilder;

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (_Constants.itemPlayer == null) {
			try {
				finalize();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
		View view = inflater.inflate(R.layout.playerinterface, container, false);
		bPlayPauseButton = (Button) view.findViewById(R.id.play_pause);
		bPreviousButton = (Button) view.findViewById(R.id.previous);
		bNextButton = (Button) view.findViewById(R.id.next);
		bExitButton = (Button) view.findViewById(R.id.exit);
		pSeekBar = (SeekBar) view.findViewById(R.id.vaxtbar);
		iAlbumPic = (ImageView) view.findViewById(R.id.album_pic);
		tMusic = (TextView) view.findViewById(R.id.music_name);
		tArtist = (TextView) view.findViewById(R.id.artist_name);
		tAlbum = (TextView) view.findViewById(R.id.album_name);
		tDurationCur = (TextView) view.findViewById(R.id.duration_cur);
		tDurationAll = (TextView) view.findViewById(R.id.duration_all);
		
		bPlayPauseButton.setOnClickListener(this);
		bPreviousButton.setOnClickListener(this);
		bNextButton.setOnClickListener(this);
		bExitButton.setOnClickListener(this);
		pSeekBar.setOnSeekBarChangeListener(this);
		pSeekBar.setProgress(0);	
		return view;
	}
    
    
	@Override
	public void onStart() {
		super.onStart();
		isActivityRun = true;
		// The "new" extra must be present, or this line throws; "yes" restarts playback on the
		// newly chosen track once, then becomes "no" so a return to this screen keeps playing.
		if (getActivity().getIntent().getExtras().getString("new").equals("yes")) {
			// stop comes before play because play does nothing while the service reports it is
			// already playing.
			stop();
			play();
			getActivity().getIntent().putExtra("new", "no");
		} else {
			playerState();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		isActivityRun = true;
	}
	
	@Override
	public void onStop() {
		super.onStop();
		isActivityRun = false;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Only user drags seek; the refresh loop's own setProgress calls arrive with fromUser
		// false and cause no seek.
		if (fromUser)
			seekTo(progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onClick(View v) {
		// The same button plays or pauses, depending on the service state at the moment of the
		// click.
		if (v == bPlayPauseButton && !PlayerService.isPlaying()) {
			play();
		} else if (v == bPlayPauseButton && PlayerService.isPlaying()) {
			pause();
		} else if (v == bPreviousButton) {
			previous();
		} else if (v == bNextButton) {
			next();
		} else if (v == bExitButton) {
			exit();
		}
	}

	@Override
	public void playerState() {
		if (PlayerService.isPlaying())
			bPlayPauseButton.setBackgroundResource(R.drawable.ic_media_pause);
		else
			bPlayPauseButton.setBackgroundResource(R.drawable.ic_media_play);
		
		// Each call starts another refresh thread, which exits at once unless
		// PlayerService.isPlayingManual() is true and the screen is running.
		__playThread();
	
		// Max is set before progress so that the position is not clamped to an older, shorter
		// duration.
		pSeekBar.setMax(PlayerService.getDuration());
		pSeekBar.setProgress(PlayerService.getCurrentPosition());
		
		tDurationAll.setText(__stringForTime(PlayerService.getDuration()));
		tDurationCur.setText(__stringForTime(PlayerService.getCurrentPosition()));

		// _Constants.position must index itemPlayer here, or get throws.
		tMusic.setText(_Constants.itemPlayer.get(_Constants.position).getTitle());
		tArtist.setText(_Constants.itemPlayer.get(_Constants.position).getArtist());
		tAlbum.setText(_Constants.itemPlayer.get(_Constants.position).getAlbum());

		// The cover is read from the track's file path off the UI thread, and the image is
		// replaced when the task finishes.
		new AlbumPicTask().execute(_Constants.itemPlayer.get(_Constants.position).getData());
	}

	@Override
	public void play() {
		if (!PlayerService.isPlaying() ) {
			PlayerService.play();
			playerState();
		}
	}

	@Override
	public void pause() {
		if (PlayerService.isPlaying()) {
			PlayerService.pause();
			playerState();
		}
	}

	@Override
	public void previous() {
		PlayerService.previous();
		playerState();
	}

	@Override
	public void next() {
		PlayerService.next();
		playerState();
	}

	@Override
	public void seekTo(int progress) {
		// progress is in the seek bar's units, whose max playerState takes from
		// PlayerService.getDuration().
		PlayerService.seekTo(progress);
	}

	@Override
	public void stop() {
		PlayerService.stop();
		playerState();
	}

	@Override
	public void exit() {
		// Sends ACTION_EXIT to PlayerService as a start command, then closes this activity.
		getActivity().startService(new Intent(getActivity(), PlayerService.class)
				.setAction(PlayerService.ACTION_EXIT));
		getActivity().finish();
	}
	
	// Refreshes the time, seek bar and track info once a second while playing
	private void __playThread() {
		Log.i("__playThread()", Thread.currentThread().getName());
		new Thread(new Runnable() {
			@Override
			public void run() {
				Log.i("__playThread() run", Thread.currentThread().getName());
				// Both conditions are checked only between one-second sleeps, so the loop ends up
				// to a second after playback or the screen stops.
				while (PlayerService.isPlayingManual() && isActivityRun) {
					final int pos = PlayerService.getCurrentPosition();
					final String posi = __stringForTime(pos);
					// Views may be touched only on the UI thread, so the position is read here and
					// applied through runOnUiThread.
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							tDurationCur.setText(posi);
							pSeekBar.setProgress(pos);
							
							tDurationAll.setText(__stringForTime(PlayerService.getDuration()));
							pSeekBar.setMax(PlayerService.getDuration());
							tMusic.setText(_Constants.itemPlayer.get(_Constants.position).getTitle());
							tArtist.setText(_Constants.itemPlayer.get(_Constants.position).getArtist());
							tAlbum.setText(_Constants.itemPlayer.get(_Constants.position).getAlbum());
						}
					});
				
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}		
			
		}).start();		
	}
	
	/**
	 * synchronized because the refresh thread and the UI thread both format through the one shared
	 * builder.
	 */
	private synchronized String __stringForTime(int timeMs) {
        // Example: 3723500 ms gives 3723 s, that is 1 h 2 min 3 s, shown as 1:02:03; 65000 ms
        // shows as 01:05.
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // Emptied first, since Formatter appends to the builder and toString returns everything in
        // it.
        mFormatBuilder.setLength(0);
        return hours > 0 ?
        		mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
        		:
        			mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }
	
	private byte[] __albumPic(String url) { // url = file path of the track
		MediaMetadataRetriever mmr = null;
		
		// Embedded pictures are read only above Gingerbread; older versions get null and so the
		// default background.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			mmr = new MediaMetadataRetriever();
			mmr.setDataSource(url);
			
			return mmr.getEmbeddedPicture();
		} else {
			return null;
		}
	}
	
	private class AlbumPicTask extends AsyncTask<String, Void, Bitmap> {
		@Override
		protected Bitmap doInBackground(String... params) {
			Log.i("AsynkTask", Thread.currentThread().getName());

			// When there is no embedded picture, the fon_back4 drawable is decoded and shown
			// instead.
			if (__albumPic(params[0]) != null) {
				BitmapFactory.Options opt = new BitmapFactory.Options();
				opt.inDither = true;
				opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
				opt.inPurgeable = true;

				artwork = BitmapFactory.decodeByteArray(
						__albumPic(params[0]), 0,
						__albumPic(params[0]).length);
			} else {
				artwork = BitmapFactory.decodeResource(getResources(),
						R.drawable.fon_back4);
			}

			// The result is also kept in the artwork field, which onPostExecute reads.
			return artwork;
		}
		
		@Override
		protected void onPostExecute(Bitmap result) {
			iAlbumPic.setImageBitmap(artwork);
		}
	}
}
