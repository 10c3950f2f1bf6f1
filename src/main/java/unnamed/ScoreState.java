package unnamed;

/**
 * One character read by ContentScorer.readNext: its value, the offset reached, whether its bytes
 * were invalid, and whether the input is used up.
 */
public final class ScoreState {
    public int value;
    public int offset;
    public boolean invalid;
    public boolean finished;
}
