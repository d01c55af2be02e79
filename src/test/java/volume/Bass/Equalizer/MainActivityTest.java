/*
 * Robolectric tests that build MainActivity, then turn its knobs, press its buttons, open its
 * dialog, send media-button broadcasts and start MusicService, checking the equalizer,
 * virtualizer, music stream, dial rotations and player. start builds a fresh activity before each
 * test, and stopMusic destroys any service a test started. openWithASong registers a 60-second
 * song with the media player shadow, opens the activity on that Uri and starts the service the
 * activity asked for. Static state such as the equalizer, the player and the balance progress
 * outlives one activity, so some tests set it back before they end.
 */
package volume.Bass.Equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.audiofx.Equalizer;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.devadvance.circularseekbar.CircularSeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	ActivityController<MainActivity> controller;
	MainActivity activity;
	AudioManager audio;
	Equalizer eq;
	MusicService service;

	@Before
	public void start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// Read after setup, since EqualizerFragment.onCreate swaps in a new static equalizer each
		// time the fragment is created.
		eq = EqualizerFragment.mEqualizer;
	}

	@After
	public void stopMusic() {
		if (service != null)
		{
			// Releases the static player and abandons focus, so the next test does not find a song
			// still playing.
			service.onDestroy();
		}
	}

	void openWithASong() {
		Uri song = Uri.parse("file:///sdcard/song.mp3");
		// Duration 60000 ms with a preparation delay of 0 lets MediaPlayer.create prepare the Uri
		// although no file exists.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, song), new ShadowMediaPlayer.MediaInfo(60000, 0));
		// Replaces activity, so knob and dial in the calling test work on the screen that was
		// opened with the song.
		activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW).setDataAndType(song, "audio/mpeg")).setup().get();
		// The activity only asks for the service; this builds it from that intent and runs
		// onStartCommand, which creates and starts the player.
		service = Robolectric.buildService(MusicService.class, shadowOf(activity).getNextStartedService()).create().startCommand(0, 1).get();
	}

	CircularSeekBar knob(int id) {
		return activity.findViewById(id);
	}

	float dial(int id) {
		return activity.findViewById(id).getRotation();
	}

	@Test
	public void startShowsTheEffectsScreen() {
		CircularSeekBar volume = knob(R.id.volume);
		assertEquals(audio.getStreamVolume(AudioManager.STREAM_MUSIC), volume.getProgress());
		// A touch at the end of the sweep turns the knob to its max.
		volume.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, volume.getWidth() / 2f + 10, volume.getHeight() / 2f + 10, 0));
		// The touch lies 45 degrees clockwise from the right, so its angle from the arc's start is
		// (45 - 135 + 720) % 360 = 270, the whole sweep, which rounds to max.
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), volume.getProgress());
		assertEquals(50, knob(R.id.balance).getProgress());
		// Both balance rotations tested here are 2.7 degrees per step of progress: 50 gives 135
		// and 75 gives 202.5.
		assertEquals(135f, dial(R.id.balance_bar), 0);
		assertTrue(eq.getEnabled());
	}

	@Test
	public void bassSetsTheLowestBand() {
		knob(R.id.bass_boost).setProgress(1100);
		assertEquals(-400, eq.getBandLevel((short) 0));
		assertEquals(200f, dial(R.id.bass_boost_bar), 0.01);
	}

	@Test
	public void trebleSetsTheTopBandsAndResetsTheOthers() {
		knob(R.id.bass_boost).setProgress(1100);
		knob(R.id.trebel).setProgress(1000);
		// Setting treble after bass returns band 0 from -400 to 0 and changes only bands 3 and 4.
		short[] levels = {0, 0, 0, -750, -500};
		for (short band = 0; band < 5; band++)
		{
			assertEquals(levels[band], eq.getBandLevel(band));
		}
		assertEquals(181.82f, dial(R.id.trebel_bar), 0.01);
	}

	@Test
	public void virtualizerSetsTheStrength() {
		knob(R.id.virtualizer).setProgress(383);
		// Both fragments sit in the same container; findFragmentById returns the one added last,
		// the effects screen.
		EffectsFragment effects = (EffectsFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
		assertEquals(383, effects.mVirtualizer.getRoundedStrength());
		assertEquals(100f, dial(R.id.virtualizer_bar), 0.01);
		// After recreation, calls on the old virtualizer and equalizer throw
		// IllegalStateException, as released audio effects do.
		controller.recreate();
		assertThrows(IllegalStateException.class, effects.mVirtualizer::getRoundedStrength);
		assertThrows(IllegalStateException.class, eq::getEnabled);
	}

	@Test
	public void volumeSetsTheMusicStreamAndSurvivesAPause() {
		knob(R.id.volume).setProgress(9);
		assertEquals(9, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(9, MainActivity.volume_2);
		assertEquals(157.5f, dial(R.id.volume_bar), 0.01);
		// The knob and its dial must still read 9 after a pause and resume.
		controller.pause().resume();
		assertEquals(9, knob(R.id.volume).getProgress());
		assertEquals(157.5f, dial(R.id.volume_bar), 0.01);
	}

	@Test
	public void balanceWithoutMusicTurnsTheDial() {
		knob(R.id.balance).setProgress(75);
		assertEquals(202.5f, dial(R.id.balance_bar), 0.01);
		assertEquals(75f, EffectsFragment.progress, 0);
		// Kept across screens: back to the middle for the other tests.
		knob(R.id.balance).setProgress(50);
	}

	@Test
	public void giftOpensGift() {
		activity.findViewById(R.id.giftBtn).performClick();
		assertEquals(Gift.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void optionsDialogOpensStorePagesAndExits() {
		activity.findViewById(R.id.optionbtn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// A non-null animation shows one is set on the paid-app button when the dialog opens.
		assertNotNull(dialog.findViewById(R.id.btnpaidapp).getAnimation());
		int[] buttons = {R.id.rate, R.id.more, R.id.btnpaidapp};
		String[] pages = {"details?id=volume.Bass.Equalizer", "developer?id=ExampleStudio", "details?id=com.player.music.equalizer"};
		for (int i = 0; i < 3; i++)
		{
			dialog.findViewById(buttons[i]).performClick();
			Intent page = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, page.getAction());
			// Each button must open its own page with ACTION_VIEW, compared as the full https
			// address.
			assertEquals("https://play.google.com/store/apps/" + pages[i], page.getDataString());
		}
		dialog.findViewById(R.id.exit).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void mediaButtonsAreHeardWhileTheScreenIsUp() {
		Intent button = new Intent(Intent.ACTION_MEDIA_BUTTON);
		// The first broadcast carries no key event and must add no line ending in " Pressed".
		activity.sendBroadcast(button);
		for (int key : new int[] {KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.KEYCODE_VOLUME_UP})
		{
			activity.sendBroadcast(new Intent(button).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, key)));
		}
		// Broadcasts are delivered on the main looper, so it is idled before the log is read.
		shadowOf(Looper.getMainLooper()).idle();
		// Only messages ending in " Pressed" are compared, in send order, with their exact text.
		assertEquals("[VOLUME_DOWN Pressed, VOLUME_Up Pressed]", ShadowLog.getLogs().stream().map(log -> log.msg).filter(msg -> msg.endsWith(" Pressed")).toList().toString());
		controller.pause();
		// Pausing must unregister the receiver, so no receiver is left for the media-button
		// intent.
		assertTrue(shadowOf(activity.getApplication()).getReceiversForIntent(button).isEmpty());
	}

	@Test
	public void openingWithASongPlaysIt() {
		openWithASong();
		assertTrue(MusicService.mPlayer.isPlaying());
	}

	@Test
	public void focusLossPausesDuckingLowersGainResumes() {
		openWithASong();
		// The listener from the service's own focus request, so the calls below go straight to
		// onAudioFocusChange.
		AudioManager.OnAudioFocusChangeListener focus = shadowOf(service.audioManager).getLastAudioFocusRequest().listener;
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
		assertFalse(MusicService.mPlayer.isPlaying());
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		assertTrue(MusicService.mPlayer.isPlaying());
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
		assertTrue(MusicService.mPlayer.isPlaying());
		// Ducking keeps the song playing; only the left channel's 0.1 is checked.
		assertEquals(0.1f, shadowOf(MusicService.mPlayer).getLeftVolume(), 0);
	}

	@Test
	public void balanceSetsThePlayersChannels() {
		openWithASong();
		ShadowMediaPlayer player = shadowOf(MusicService.mPlayer);
		// Left of the middle, the left channel stays at 1.0 and the right drops to 0.5; at 75 the
		// sides swap.
		knob(R.id.balance).setProgress(25);
		assertEquals(1.0f, player.getLeftVolume(), 0);
		assertEquals(0.5f, player.getRightVolume(), 0);
		knob(R.id.balance).setProgress(75);
		assertEquals(0.5f, player.getLeftVolume(), 0);
		assertEquals(1.0f, player.getRightVolume(), 0);
		knob(R.id.balance).setProgress(50);
	}
}
