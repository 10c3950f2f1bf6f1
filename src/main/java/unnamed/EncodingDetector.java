package unnamed;

import android.icu.text.CharsetDetector;
import android.icu.text.CharsetMatch;

/** Guesses the character set of tag bytes (MusicUtils.readTagText with the "Auto" encoding). */
public final class EncodingDetector {
    private EncodingDetector() {
    }

    /** The charset name the bytes most likely use, or null when none is recognised. */
    public static String detect(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        CharsetDetector detector = new CharsetDetector();
        detector.setText(bytes);
        CharsetMatch match = detector.detect();
        return match == null ? null : match.getName();
    }
}
