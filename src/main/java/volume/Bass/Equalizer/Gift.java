package volume.Bass.Equalizer;

import android.app.Activity;

/**
 * The screen that the gift button opens.
 */
public class Gift extends Activity
{
}
