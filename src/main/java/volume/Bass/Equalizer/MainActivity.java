package volume.Bass.Equalizer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * The launcher: holds EqualizerFragment, which creates the equalizer, and the effects screen.
 */
public class MainActivity extends FragmentActivity
{
	// The music volume last set by the volume knob.
	static int volume_2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null)
		{
			// Added in this order so that the equalizer exists before the effects screen reads it.
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new EqualizerFragment())
					.add(android.R.id.content, new EffectsFragment())
					.commit();
			// Opened with an audio file: MusicService plays it.
			if (getIntent().getData() != null)
			{
				startService(new Intent(this, MusicService.class).setData(getIntent().getData()));
			}
		}
	}
}
