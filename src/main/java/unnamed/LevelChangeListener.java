package unnamed;

import android.widget.Spinner;

import com.draravel.omnia.view.DiscreteSeekBar;
import com.draravel.omnia.view.EqualizerView;

/**
 * Sliders of the equalizer: kind 0 a band, kind 1 the preamp. Moving redraws the curve; when a
 * drag ends the levels are saved. A band dragged away from a preset makes the levels the user
 * preset, which is then selected.
 */
public final class LevelChangeListener implements DiscreteSeekBar.OnProgressChangeListener {
    public final EqualizerView view;
    public final int kind;

    public LevelChangeListener(EqualizerView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        view.invalidate();
    }

    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
        if (kind == 0) {
            useAsUserPreset(view);
        } else {
            view.saveLevels();
        }
    }

    /**
     * Copies the band levels into the user preset; selecting it (when another preset was
     * selected) saves them through the spinner, else they are saved here.
     */
    public static void useAsUserPreset(EqualizerView view) {
        EqualizerPreset userPreset = view.userPreset;
        DiscreteSeekBar[] bars = view.bars;
        Spinner spinner = view.presetSpinner;
        if (userPreset == null || bars == null || spinner == null) {
            view.saveLevels();
            return;
        }
        int count = Math.min(bars.length, userPreset.levels.length);
        for (int i = 0; i < count; i++) {
            userPreset.levels[i] = bars[i].getProgress();
        }
        if (spinner.getSelectedItem() != userPreset) {
            spinner.setSelection(view.presets.indexOf(userPreset));
        } else {
            view.saveLevels();
        }
    }
}
