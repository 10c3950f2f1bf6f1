/*
 * Static pass-throughs to AudioManager's AudioFocusRequest-based focus calls, each returning the
 * manager's result code unchanged.
 */
package unnamed;

import android.media.AudioFocusRequest;
import android.media.AudioManager;

public abstract class AudioFocusHelper {

    public static int abandonFocusRequest(AudioManager audioManager, AudioFocusRequest audioFocusRequest) {
        return audioManager.abandonAudioFocusRequest(audioFocusRequest);
    }

    public static int requestFocus(AudioManager audioManager, AudioFocusRequest audioFocusRequest) {
        return audioManager.requestAudioFocus(audioFocusRequest);
    }
}
