/*
 * Plays the shared track list in _Constants through one static MediaPlayer, driven by intent
 * actions and by static calls from other classes. onCreate starts a background HandlerThread and
 * sends it one message; handling it creates the player, waits a second, loads the track at
 * _Constants.position through stop(), and registers a completion listener that moves on with
 * next(). Until then mp3 is null: play, pause and stop do nothing, while getDuration,
 * getCurrentPosition, seekTo and exit throw. The play, pause, previous, next and stop methods are
 * synchronized on the class.
 */
package brinodex.yarmetov.aze.hackathon.player;

import android.app.Service;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.Process;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;

public class PlayerService extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener{

	public static final String ACTION_PLAYERSTATE = "brinodex.yarmetov.aze.hackathon.player.action.PLAYERSTATE";
    public static final String ACTION_PLAY = "brinodex.yarmetov.az.player.action.PLAY";
    public static final String ACTION_PAUSE = "brinodex.yarmetov.az.player.action.PAUSE";
    public static final String ACTION_PREVIOUS = "brinodex.yarmetov.az.player.action.PREVIOUS";
    public static final String ACTION_NEXT = "brinodex.yarmetov.az.player.action.NEXT";
    public static final String ACTION_EXIT = "brinodex.yarmetov.az.player.action.EXIT";
	
	
    static final String TAG = "PlayerService";

    /**
     * Static so the static control methods and getters reach it without a service instance; it
     * stays null until PlayerHandler.handleMessage runs.
     */
    private static MediaPlayer mp3;
    private static MediaMetadataRetriever mmr;	
	/**
	 * Starts true and is cleared by the first stop() call that finishes without an exception.
	 */
	private static boolean isEmpty = true;
	private static boolean isPlayingManual = false;
	
	private PlayerHandler handler;
    private Looper playerServiceLooper;

    
    @Override
    public void onCreate() {
    	
        Log.i("PlayerService 1", Thread.currentThread().getName());

        HandlerThread thread = new HandlerThread("PlayerHandler_handleMessage", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        Log.i("thread.start()", Thread.currentThread().getName());
        
        playerServiceLooper = thread.getLooper();
        handler = new PlayerHandler(playerServiceLooper);
        // handleMessage ignores what the message carries, so this single send runs the setup once
        // per service creation.
        handler.sendEmptyMessage(0);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("PlayerService 2", Thread.currentThread().getName());

        // Every start intent must carry an action, since a null one makes equals throw;
        // unrecognised actions fall through and do nothing.
        final String action = intent.getAction();
        if (action.equals(ACTION_PLAYERSTATE)) {
        	// The flag is read and discarded, so this action only gets the service created and its
        	// player thread started.
        	isEmpty();
        } else if (action.equals(ACTION_PLAY)) {
        	play();
        } else if (action.equals(ACTION_PAUSE)) {
            pause();
        } else if (action.equals(ACTION_PREVIOUS)) {
            previous();
        } else if (action.equals(ACTION_NEXT)) {
            next();
        } else if (action.equals(ACTION_EXIT)) {
            exit();
        }
        return START_NOT_STICKY;
    }

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onDestroy() {		
		playerServiceLooper.quit();
	}

	@Override
	public void onPrepared(MediaPlayer player) {
		Log.i("PlayerService 3 onPrepared", Thread.currentThread().getName());		
	}
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning true marks the error handled, so MediaPlayer does not follow it with
		// onCompletion and next() is not triggered.
		Toast.makeText(getApplicationContext(), "Media player error! Resetting.", Toast.LENGTH_SHORT).show();
        return true;
	}
	
	public static boolean isNull(){
		return mp3 == null;
	}	
	
	/* Methods for updating UI */
	
	public static boolean isEmpty() {
		return isEmpty;
	}
	
	public static boolean isPlaying() {
		return mp3 == null ? false : mp3.isPlaying();
	}
	
	public static boolean isPlayingManual(){
		return isPlayingManual;
	}

	/**
	 * Unlike isPlaying(), these dereference mp3 unguarded; check isNull() first.
	 */
	public static int getDuration() {
		return mp3.getDuration();
	}

	public static int getCurrentPosition() {
		return mp3.getCurrentPosition();
	}
		
    private final class PlayerHandler extends Handler {
    	
        public PlayerHandler(Looper looper) {
            super(looper);
            Log.i("PlayerHandler 1", Thread.currentThread().getName());
        }

        @Override
        public void handleMessage(Message msg) {
            Log.i("PlayerHandler 2", Thread.currentThread().getName());
            
            mp3 = new MediaPlayer();
            Log.i(TAG, "mp3 = new MediaPlayer();");
            // A partial wake lock keeps the CPU running while playing with the screen off; it
            // needs the WAKE_LOCK permission.
            mp3.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
            mp3.setOnErrorListener(PlayerService.this);
            
            try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
            // Loads and prepares the current track without starting it, so the first play() begins
            // at _Constants.position.
            stop();
            
    		mp3.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
    			
    			@Override
    			public void onCompletion(MediaPlayer mp) {
                    	Log.i("PlayerHandler 3", Thread.currentThread().getName());
                    	// getNextItem wraps to 0 after the last track, so playback loops through
                    	// the list until paused.
                    	next();
    			}
    		});
        }
    }
    	
    public static synchronized void play() {
        Log.i("PlayerService 4 play()", Thread.currentThread().getName());

        // Does nothing before the handler has created the player.
        if (!isNull() && mp3.isPlaying() == false) {
			mp3.start();
			isPlayingManual = true;
		} 
    }

    public static synchronized void pause() {
        Log.i("PlayerService 4 pause()", Thread.currentThread().getName());

		if(!isNull() && mp3.isPlaying() == true) {
			mp3.pause();
			isPlayingManual = false;
		}
    }
 
    public static synchronized void previous() {
        Log.i("PlayerService 4 previous()", Thread.currentThread().getName());

        // Only the position change is used; with 3 tracks at position 0, position becomes 2,
        // stop() prepares track 2, and play() starts it even if the player was paused.
        _Constants.getPreviousItem();
        stop();
        play();    	
    }
    
    public static synchronized void next() {
        Log.i("PlayerService 4 next()", Thread.currentThread().getName());
    	
        _Constants.getNextItem();
        stop();
        play();    	
    }
    
    /**
     * progress is in milliseconds, as MediaPlayer.seekTo takes; mp3 must already exist.
     */
    public static void seekTo(int progress) {
        Log.i("PlayerService 4 seekTo()", Thread.currentThread().getName());

    	mp3.seekTo(progress);
    }
    
    /**
     * Despite the name, this resets the player and prepares the track at _Constants.position
     * synchronously; with an empty list or no player yet nothing is loaded, yet isEmpty is still
     * cleared.
     */
    public static synchronized void stop() {
    	
        Log.i("PlayerService 4 stop()", Thread.currentThread().getName());
    	try {
			if(!isNull() && _Constants.itemPlayer.size() > 0){
				mp3.reset();
				mp3.setDataSource(_Constants.itemPlayer.get(_Constants.position).getData());
				Log.i(PlayerService.TAG, _Constants.itemPlayer.get(_Constants.position).getData());
				// prepare() is synchronous, so the caller's thread waits here until the file is
				// ready.
				mp3.prepare();	
					
			}
			isEmpty = false;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * stopSelf() leads to onDestroy, which quits the player thread's looper; the player must
     * exist, since mp3 is used unguarded.
     */
    public void exit() {
    	mp3.stop();
    	mp3.reset();
    	stopSelf();
    }
    
	private static byte[] __albumPic(){
		
		// Each call replaces mmr with a new retriever; getEmbeddedPicture returns null when the
		// track has no embedded art.
		mmr = new MediaMetadataRetriever();
		mmr.setDataSource(_Constants.itemPlayer.get(_Constants.position).getData());
		byte [] albumArt = mmr.getEmbeddedPicture();
		
		return albumArt;
	}
}
