/*
 * Builds its layout in code as two labelled seek bars whose integer progress maps to the float
 * speed and the signed pitch. onProgressChanged keeps both fields and labels in step while the
 * user drags. The positive button gets DialogClickListener kind 28 with this dialog, so that
 * listener works from the fields as they stand when OK is pressed. Cancel has no listener and
 * leaves the stored values untouched.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Playback speed and pitch, from the player page's speed label (ClickListener2 kind 4). Speed runs
 * from 0.5 to 2.0 in steps of 0.05, pitch from -12 to +12 semitones; both start from the stored
 * "speed" and "pitch". OK hands over to DialogClickListener's speed branch, which saves them.
 */
public class SpeedDialog extends AlertDialog implements SeekBar.OnSeekBarChangeListener {
    public static final float MIN_SPEED = 0.5f;
    public static final float SPEED_STEP = 0.05f;
    public static final int MAX_PITCH = 12;

    public final ClickListener2 listener;
    public float speed;
    public int pitch;
    public final SeekBar speedSeek;
    public final SeekBar pitchSeek;
    public final TextView speedLabel;
    public final TextView pitchLabel;

    public SpeedDialog(Context context, ClickListener2 listener) {
        super(context);
        this.listener = listener;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        speed = prefs.getFloat("speed", 1.0f);
        pitch = prefs.getInt("pitch", 0);
        setTitle(StringResources.speed);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (context.getResources().getDisplayMetrics().density * 20);
        layout.setPadding(padding, padding, padding, 0);
        speedLabel = new TextView(context);
        speedSeek = new SeekBar(context);
        // The range is (2.0 - 0.5) / 0.05 = 30 steps; rounding absorbs float error in the
        // division.
        speedSeek.setMax(Math.round((2.0f - MIN_SPEED) / SPEED_STEP));
        // A stored speed of 1.0 gives round(0.5 / 0.05) = 10. A value outside 0.5 to 2.0 gives
        // progress outside 0 to 30, which SeekBar clamps.
        speedSeek.setProgress(Math.round((speed - MIN_SPEED) / SPEED_STEP));
        pitchLabel = new TextView(context);
        pitchSeek = new SeekBar(context);
        pitchSeek.setMax(MAX_PITCH * 2);
        // Progress 0 to 24 stands for pitch -12 to +12, so a stored pitch of 0 sits at 12.
        pitchSeek.setProgress(pitch + MAX_PITCH);
        layout.addView(speedLabel);
        layout.addView(speedSeek);
        layout.addView(pitchLabel);
        layout.addView(pitchSeek);
        setView(layout);
        // The listeners are attached only after the initial setProgress calls, so those calls do
        // not reach onProgressChanged and the labels are filled here instead.
        updateLabels();
        speedSeek.setOnSeekBarChangeListener(this);
        pitchSeek.setOnSeekBarChangeListener(this);

        setButton(BUTTON_POSITIVE, context.getString(StringResources.ok), new DialogClickListener(28, this));
        setButton(BUTTON_NEGATIVE, context.getString(StringResources.cancel), (DialogInterface.OnClickListener) null);
    }

    public final void updateLabels() {
        Context context = getContext();
        speedLabel.setText(context.getString(StringResources.speed) + ": " + AppUtils.formatDecimal(speed));
        // A positive pitch gets an explicit plus sign; a negative one carries its own minus, and
        // zero shows as 0.
        pitchLabel.setText(context.getString(StringResources.pitch) + ": " + (pitch > 0 ? "+" : "") + pitch);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == speedSeek) {
            // Progress 10 gives 0.5 + 10 * 0.05 = 1.0. Scaling by 100, rounding and dividing back
            // trims float error to two decimals.
            speed = Math.round((MIN_SPEED + progress * SPEED_STEP) * 100) / 100f;
        } else {
            // Progress 24 gives +12 and progress 0 gives -12.
            pitch = progress - MAX_PITCH;
        }
        updateLabels();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
