package volume.Bass.Equalizer;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

/**
 * Plays music; the balance knob sets the channel volumes of its player.
 */
public class MusicService extends Service
{
	static MediaPlayer mPlayer;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
