package volume.Bass.Equalizer;

import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Owns the equalizer whose bands the effects screen sets.
 */
public class EqualizerFragment extends Fragment
{
	static Equalizer mEqualizer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mEqualizer != null)
		{
			mEqualizer.release();
		}
		// Priority 0 on audio session 0, the global output mix.
		mEqualizer = new Equalizer(0, 0);
		mEqualizer.setEnabled(true);
	}
}
