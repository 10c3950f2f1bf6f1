package unnamed;

import com.draravel.omnia.view.DiscreteSeekBar;
import com.draravel.omnia.view.EqualizerView;

/**
 * Shows an equalizer level, kept in tenths of a decibel, in decibels: -35 gives "-3.5".
 */
public final class LevelFormatter implements DiscreteSeekBar.NumericTransformer {
    public final EqualizerView view;

    public LevelFormatter(EqualizerView view) {
        this.view = view;
    }

    @Override
    public String transformToString(int value) {
        return EqualizerView.decimalFormat.format(value / 10.0);
    }
}
