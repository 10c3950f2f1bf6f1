package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A number picker (a seek bar from min to max in steps) for a settings row. OK stores the picked
 * number in value and hands the dialog to DialogClickListener of the given type: 4 for the
 * crossfade length (owner a PrefClickListener), 21 for the saved playback position (owner a
 * PreferenceChangeHandler).
 */
public final class SeekHolder extends AlertDialog {
    public final Object owner;
    public final int type;
    public final int min;
    public final int step;
    public final String unit;
    public final SeekBar seekBar;
    public final TextView valueText;
    public int value;

    public SeekHolder(Context context, Object owner, int type, int titleRes, int value, int min, int max, int step, String unit) {
        super(context);
        this.owner = owner;
        this.type = type;
        this.min = min;
        this.step = step;
        this.unit = unit;
        this.value = value;
        setTitle(titleRes);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) AppHelper.dpToPixels(context.getResources(), 16);
        layout.setPadding(padding, padding, padding, 0);
        valueText = new TextView(context);
        valueText.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.addView(valueText);
        seekBar = new SeekBar(context);
        seekBar.setMax((max - min) / step);
        seekBar.setProgress((Math.max(min, Math.min(max, value)) - min) / step);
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
        showValue();
        setView(layout);

        setButton(BUTTON_POSITIVE, context.getString(StringResources.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SeekHolder.this.value = getPickedValue();
                new DialogClickListener(SeekHolder.this.type, SeekHolder.this).onClick(dialog, which);
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(StringResources.cancel), (DialogInterface.OnClickListener) null);
    }

    public final int getPickedValue() {
        return min + seekBar.getProgress() * step;
    }

    public final void showValue() {
        valueText.setText(getPickedValue() + unit);
    }
}
