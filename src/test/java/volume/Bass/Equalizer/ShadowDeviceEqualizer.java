package volume.Bass.Equalizer;

import android.media.audiofx.Equalizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

/**
 * Test stand-in for the device's equalizer: five bands with levels from -1500 to 1500 mB, where
 * Robolectric's own shadow answers a range of 0..0 and cannot look up a frequency's band.
 */
@Implements(Equalizer.class)
public class ShadowDeviceEqualizer extends ShadowEqualizer
{
	// The highest frequency of each band, in milliHertz.
	static final int[] BAND_TOPS = {120000, 460000, 1800000, 7000000, Integer.MAX_VALUE};

	@Override
	protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
		ByteBuffer in = parameter.duplicate().order(ByteOrder.nativeOrder());
		ByteBuffer out = ByteBuffer.allocate(4).order(ByteOrder.nativeOrder());
		if (in.getInt(0) == Equalizer.PARAM_LEVEL_RANGE)
		{
			out.putShort((short) -1500).putShort((short) 1500);
		}
		else if (in.getInt(0) == Equalizer.PARAM_GET_BAND)
		{
			short band = 0;
			while (in.getInt(4) > BAND_TOPS[band])
			{
				band++;
			}
			out.putShort(band);
		}
		else
		{
			return super.getDefaultParameter(parameter);
		}
		return Optional.of(out.flip());
	}
}
