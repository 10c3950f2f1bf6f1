package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.draravel.omnia.view.EqualizerView;

/**
 * Preset spinner of the equalizer (kind 2): the chosen preset's levels go into the band sliders.
 */
public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final EqualizerView view;

    public SpinnerSelectionListener(int kind, EqualizerView view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
        // The spinner can report a selection before the view is built (during construction).
        if (view.curveView != null && position >= 0 && position < view.presets.size()) {
            EqualizerView.selectPreset(view, position);
            view.invalidate();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
