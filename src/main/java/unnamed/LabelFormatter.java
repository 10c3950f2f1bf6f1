package unnamed;

/**
 * Turns a slider or knob position into the text shown for it.
 */
public interface LabelFormatter {
    String formatValue(int value);
}
