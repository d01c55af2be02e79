/*
 * Plays the audio Uri that each start command carries, through one static MediaPlayer, and asks
 * for music-stream audio focus each time it starts. Focus changes arrive at onAudioFocusChange,
 * which sends a gain to onGainedAudioFocus and every other value to onLostAudioFocus. onDestroy
 * releases the player and gives up the focus.
 */
package volume.Bass.Equalizer;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;

/**
 * Plays the audio Uri that it is started with; the balance knob sets the channel volumes of its
 * player. Changes of audio focus reach it as a MusicFocusable.
 */
public class MusicService extends Service implements MusicFocusable, AudioManager.OnAudioFocusChangeListener
{
	/**
	 * Static, so code outside the service reaches the current player through the class; it is null
	 * before the first start and after onDestroy.
	 */
	static MediaPlayer mPlayer;
	AudioManager audioManager;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A new start replaces the player, so the old one is released first, which also stops it.
		if (mPlayer != null)
		{
			mPlayer.release();
		}
		mPlayer = MediaPlayer.create(this, intent.getData());
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		mPlayer.start();
		return START_NOT_STICKY;
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		if (focusChange == AudioManager.AUDIOFOCUS_GAIN)
		{
			onGainedAudioFocus();
		}
		else
		{
			// Only a transient loss that allows ducking keeps playing at a lower volume; any other
			// value pauses.
			onLostAudioFocus(focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
		}
	}

	public void onGainedAudioFocus() {
		// Undoes a duck and restarts after a pause.
		mPlayer.setVolume(1.0f, 1.0f);
		mPlayer.start();
	}

	public void onLostAudioFocus(boolean canDuck) {
		if (canDuck)
		{
			mPlayer.setVolume(0.1f, 0.1f);
		}
		else
		{
			mPlayer.pause();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mPlayer.release();
		mPlayer = null;
		audioManager.abandonAudioFocus(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
