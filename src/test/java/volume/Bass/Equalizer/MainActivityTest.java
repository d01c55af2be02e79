package volume.Bass.Equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.view.MotionEvent;

import com.devadvance.circularseekbar.CircularSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	@Test
	public void startShowsTheEffectsScreen() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		CircularSeekBar volume = activity.findViewById(R.id.volume);
		assertEquals(audio.getStreamVolume(AudioManager.STREAM_MUSIC), volume.getProgress());
		// A touch at the end of the knob's sweep turns it to its max.
		volume.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, volume.getWidth() / 2f + 10, volume.getHeight() / 2f + 10, 0));
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), volume.getProgress());
		assertEquals(50, ((CircularSeekBar) activity.findViewById(R.id.balance)).getProgress());
		assertEquals(135f, activity.findViewById(R.id.balance_bar).getRotation(), 0);
		assertEquals(((CircularSeekBar) activity.findViewById(R.id.bass_boost)).getProgress() / 5.5f, activity.findViewById(R.id.bass_boost_bar).getRotation(), 0);
		assertTrue(EqualizerFragment.mEqualizer.getEnabled());
	}
}
