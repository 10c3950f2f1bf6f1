package unnamed;

/**
 * One charset guess of a recognizer: the charset name and how sure the recognizer is (0..100).
 * Results order by confidence.
 */
public final class ProbeResult implements Comparable<ProbeResult> {
    public final String name;
    public final int confidence;

    public ProbeResult(String name, int confidence) {
        this.name = name;
        this.confidence = confidence;
    }

    @Override
    public int compareTo(ProbeResult other) {
        return Integer.compare(confidence, other.confidence);
    }
}
