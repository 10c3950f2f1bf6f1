/*
 * Builds a gain picker in code: a centred label above a SeekBar, with OK and Cancel buttons. A
 * SeekBar only runs from zero up, so its progress stores the value shifted by min, and getValue
 * adds min back. The label is refreshed from getValue on every progress change, and OK passes that
 * same value to the subclass's onValueSelected.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.draravel.omnia.fragment.settings.GainFragment;

/**
 * Picks a gain in tenths of a dB between min and max (e.g. -150 to 150 for ±15 dB). OK hands the
 * chosen value to onValueSelected; the caller decides whether it changed.
 */
public abstract class DecibelDialog extends AlertDialog {
    public final int min;
    public final SeekBar seekBar;
    public final TextView valueText;

    public DecibelDialog(Context context, int titleRes, int value, int min, int max) {
        super(context);
        this.min = min;
        setTitle(titleRes);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) AppHelper.dpToPixels(context.getResources(), 16);
        layout.setPadding(padding, padding, padding, 0);

        valueText = new TextView(context);
        valueText.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.addView(valueText);

        seekBar = new SeekBar(context);
        // The bar's range is 0 to max - min. For -150 to 150 it runs from 0 to 300.
        seekBar.setMax(max - min);
        // The start value is first clamped into [min, max]. With max 150, a value of 200 gives
        // progress 300; with min -150, a value of -20 gives progress 130.
        seekBar.setProgress(Math.max(min, Math.min(max, value)) - min);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                showValue();
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        layout.addView(seekBar);
        // This call is needed because setProgress ran before the listener was attached, so the
        // label would otherwise stay empty until the first move.
        showValue();
        setView(layout);

        setButton(BUTTON_POSITIVE, context.getString(StringResources.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onValueSelected(getValue());
            }
        });
        // Cancel has no listener, so the dialog just closes and onValueSelected is not called.
        setButton(BUTTON_NEGATIVE, context.getString(StringResources.cancel), (DialogInterface.OnClickListener) null);
    }

    public final int getValue() {
        // With min -150 and progress 130 this gives -20, which is -2.0 dB.
        return min + seekBar.getProgress();
    }

    public final void showValue() {
        valueText.setText(GainFragment.formatGain(getValue()));
    }

    public abstract void onValueSelected(int value);
}
