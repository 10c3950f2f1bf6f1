package unnamed;

import android.icu.text.CharsetDetector;
import android.icu.text.CharsetMatch;

import java.util.ArrayList;
import java.util.List;

/**
 * Input of a charset detection (AppUtils4.detectCharset): the raw bytes, the first part of them
 * the recognizers look at, and whether C1 control bytes occur. The recognizer is the platform's
 * ICU charset detector, asked for all its guesses.
 */
public final class DetectorState {
    public byte[] inputBytes;
    public int inputLength;
    public byte[] rawInput;
    public int rawLength;
    public boolean hasC1Bytes;

    public static final List recognizers = new ArrayList();

    static {
        recognizers.add(new Pair(new Pair.Recognizer() {
            @Override
            public ProbeResult match(DetectorState detector) {
                byte[] input = java.util.Arrays.copyOf(detector.inputBytes, detector.inputLength);
                CharsetDetector icu = new CharsetDetector();
                icu.setText(input);
                CharsetMatch best = icu.detect();
                return best == null ? null : new ProbeResult(best.getName(), best.getConfidence());
            }
        }, true));
    }
}
