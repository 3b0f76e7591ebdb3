/*
 * Plays the same beep for every cue id, gated by the sound preference; cancel stops whatever tone
 * is playing.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

import ie.beldalix.App;

/**
 * The app's sound cues (table actions, shuffles, purchases, intro pages, login): each cue id
 * sounds a short tone while sound is on in the preferences.
 */
public final class PushClient {
    /**
     * Created on the first play while sound is on and reused afterwards; until then cancel does
     * nothing.
     */
    private ToneGenerator tones;

    public PushClient(Context context) {
    }

    public final void play(int sound) {
        AppPreferences2 preferences = App.getInstance().preferences;
        if (preferences != null && preferences.getSoundEnabled()) {
            if (tones == null) {
                // Volume 80 on ToneGenerator's 0 to 100 scale, on the music stream.
                tones = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
            }
            // A 150 ms beep, whatever the sound id.
            tones.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        }
    }

    /** Stops a cue that is still sounding. */
    public final void cancel(int sound) {
        if (tones != null) {
            tones.stopTone();
        }
    }
}
