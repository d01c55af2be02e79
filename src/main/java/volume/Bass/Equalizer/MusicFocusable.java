/*
 * Two callbacks for audio focus changes, with a flag on loss.
 */
package volume.Bass.Equalizer;

public interface MusicFocusable {
    public void onGainedAudioFocus();
    public void onLostAudioFocus(boolean canDuck);
}
