package unnamed;

/**
 * Turns a knob's progress into its label (Croller.setValueTransformer), and hears of progress
 * reports with a label.
 */
public interface ProgressListener {
    String formatPercent(int progress);

    void onProgress(long progress, String label);
}
