/*
 * Declares the playback commands a player screen implements, from play and pause to seeking by
 * progress.
 */
package brinodex.yarmetov.aze.hackathon.player;

public interface ActionInterface {
	public void playerState();
	public void play();
	public void pause();
	public void stop();
	public void exit();
	public void previous();
	public void next();
	public void seekTo(int progress);
}
