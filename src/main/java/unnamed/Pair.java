package unnamed;

/**
 * A charset recognizer and whether it takes part in detection (DetectorState.recognizers).
 */
public final class Pair {
    /** Looks at the detector's input and returns its guess, or null. */
    public interface Recognizer {
        ProbeResult match(DetectorState detector);
    }

    public final Recognizer recognizer;
    public boolean enabled;

    public Pair(Recognizer recognizer, boolean enabled) {
        this.recognizer = recognizer;
        this.enabled = enabled;
    }
}
