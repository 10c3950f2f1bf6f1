/*
 * onItemSelected casts target back to EffectPage and applies a preset only when the position
 * indexes page.presets. The kind field is stored but not read here.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.draravel.omnia.view.EffectPage;

/**
 * Preset spinner of the effects page (kind 1): the chosen reverb preset goes into the knobs.
 */
public final class SpinnerListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final Object target;

    public SpinnerListener(int kind, EffectPage page) {
        this.kind = kind;
        this.target = page;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        EffectPage page = (EffectPage) target;
        // Any position that is not a valid index into presets is skipped.
        if (position >= 0 && position < page.presets.size()) {
            EffectPage.applyPreset(page, position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
