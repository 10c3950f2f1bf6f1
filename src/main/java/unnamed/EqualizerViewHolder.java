/*
 * Handles the equalizer's reset and save/delete buttons, the kind fixed at construction choosing
 * which. Reset zeroes the preamp and every band bar and then hands the levels to
 * LevelChangeListener as the user preset. The other button acts on the preset selected in the
 * spinner: the user preset is saved under a name the user types, by a BackgroundTask run on the
 * shared task pool, while a stored preset is deleted and the selection moved back to the user
 * preset.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.draravel.omnia.view.DiscreteSeekBar;
import com.draravel.omnia.view.EqualizerView;

/**
 * Buttons of the equalizer: kind 0 resets preamp and bands to 0 (as the user preset); kind 1 saves
 * the user preset under a new name (BackgroundTask kind 3) or deletes the selected saved preset.
 */
public final class EqualizerViewHolder implements View.OnClickListener {
    public final EqualizerView view;
    public final int kind;

    public EqualizerViewHolder(EqualizerView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            if (view.preampBar != null) {
                view.preampBar.setProgress(0);
            }
            if (view.bars != null) {
                for (DiscreteSeekBar bar : view.bars) {
                    bar.setProgress(0);
                }
            }
            LevelChangeListener.useAsUserPreset(view);
            return;
        }
        // Without a spinner or a selected preset, the button does nothing.
        if (view.presetSpinner == null) {
            return;
        }
        EqualizerPreset preset = (EqualizerPreset) view.presetSpinner.getSelectedItem();
        if (preset == null) {
            return;
        }
        // Built-in presets (types other than 2 and 3) can be neither saved nor deleted, so the
        // click is ignored.
        if (preset.type == 3) {
            askName(preset);
        } else if (preset.type == 2) {
            delete(preset);
        }
    }

    public final void askName(final EqualizerPreset preset) {
        Context context = view.getContext();
        final EditText input = new EditText(context);
        input.setSingleLine(true);
        new AlertDialog.Builder(context)
                .setTitle(StringResources.save_preset)
                .setMessage(StringResources.preset_message)
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // A name that is empty after trimming saves nothing; the dialog still closes.
                    String name = input.getText().toString().trim();
                    if (!TextUtils.isEmpty(name)) {
                        new BackgroundTask(3, new EqualizerPresetHolder(3, this, preset), name)
                                .executeOnExecutor(Executors2.executor);
                    }
                })
                .show();
    }

    /**
     * Removes the preset's row, then selects the user preset.
     */
    public final void delete(EqualizerPreset preset) {
        // When the row cannot be removed, the list and spinner stay untouched.
        if (!ClickListener.deletePresetRow(view.getContext(), "eq_presets", preset.id)) {
            return;
        }
        view.presets.remove(preset);
        view.adapter.notifyDataSetChanged();
        // If the user preset is not in the list, indexOf gives -1 and the spinner keeps whatever
        // selection it falls back to.
        int index = view.presets.indexOf(view.userPreset);
        if (index >= 0) {
            view.presetSpinner.setSelection(index);
        }
    }
}
