package volume.Bass.Equalizer;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.media.AudioManager;
import android.media.audiofx.Equalizer;

import com.devadvance.circularseekbar.CircularSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class EffectsFragmentTest
{
	ActivityController<MainActivity> controller;
	MainActivity activity;
	Equalizer eq;

	@Before
	public void start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		eq = EqualizerFragment.mEqualizer;
	}

	void turn(int knob, int progress) {
		((CircularSeekBar) activity.findViewById(knob)).setProgress(progress);
	}

	float dial(int id) {
		return activity.findViewById(id).getRotation();
	}

	@Test
	public void bassSetsTheLowestBand() {
		turn(R.id.bass_boost, 1100);
		assertEquals(-400, eq.getBandLevel((short) 0));
		assertEquals(200f, dial(R.id.bass_boost_bar), 0.01);
	}

	@Test
	public void trebleSetsTheTopBandsAndResetsTheOthers() {
		turn(R.id.bass_boost, 1100);
		turn(R.id.trebel, 1000);
		short[] levels = {0, 0, 0, -750, -500};
		for (short band = 0; band < 5; band++)
		{
			assertEquals(levels[band], eq.getBandLevel(band));
		}
		assertEquals(181.82f, dial(R.id.trebel_bar), 0.01);
	}

	@Test
	public void virtualizerSetsTheStrength() {
		turn(R.id.virtualizer, 383);
		EffectsFragment effects = (EffectsFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
		assertEquals(383, effects.vv.getRoundedStrength());
		assertEquals(100f, dial(R.id.virtualizer_bar), 0.01);
	}

	@Test
	public void volumeSetsTheMusicStreamAndSurvivesAPause() {
		turn(R.id.volume, 9);
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		assertEquals(9, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(9, MainActivity.volume_2);
		controller.pause().resume();
		assertEquals(9, ((CircularSeekBar) activity.findViewById(R.id.volume)).getProgress());
		assertEquals(157.5f, dial(R.id.volume_bar), 0.01);
	}

	@Test
	public void balanceWithoutMusicTurnsTheDial() {
		turn(R.id.balance, 75);
		assertEquals(202.5f, dial(R.id.balance_bar), 0.01);
		assertEquals(75f, EffectsFragment.progress, 0);
		// The balance is kept across screens: back to the middle for the other tests.
		turn(R.id.balance, 50);
	}
}
