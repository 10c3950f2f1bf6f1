/*
 * A click builds a label and a seek bar inside an AlertDialog. Progress p stands for 500 + 100p
 * ms, so the bar's maximum is (12000 - 500) / 100 = 115. Moving the bar only changes the label.
 * Only OK reads the bar, and only when the value differs from the stored one does it save it, set
 * the summary, clear a BassPlayer's envelopes and log an analytics event. Cancel changes nothing.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.draravel.omnia.fragment.settings.AudioFragment;

/**
 * The crossfade-length row: picks 500 to 12000 ms in steps of 100. A changed length is stored under
 * "crossFadeTime", shown as e.g. "5000ms", and the player's fade envelopes are cleared.
 */
public final class PrefClickListener implements Preference.OnPreferenceClickListener {
    public static final int MIN = 500;
    public static final int MAX = 12000;
    public static final int STEP = 100;

    public final AudioFragment fragment;
    public final SharedPreferences sharedPreferences;
    public final Preference preference;

    public PrefClickListener(AudioFragment fragment, SharedPreferences sharedPreferences, Preference preference) {
        this.fragment = fragment;
        this.sharedPreferences = sharedPreferences;
        this.preference = preference;
    }

    @Override
    public final boolean onPreferenceClick(Preference pref) {
        int current = sharedPreferences.getInt("crossFadeTime", 5000);
        LinearLayout layout = new LinearLayout(pref.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // The 16 dp padding is converted to pixels and is not applied below the bar.
        int padding = (int) AppHelper.dpToPixels(pref.getContext().getResources(), 16);
        layout.setPadding(padding, padding, padding, 0);
        final TextView label = new TextView(pref.getContext());
        label.setGravity(Gravity.CENTER_HORIZONTAL);
        // The label first shows the stored value unclamped, for example 20000ms, until the bar is
        // moved.
        label.setText(current + "ms");
        layout.addView(label);
        final SeekBar seekBar = new SeekBar(pref.getContext());
        seekBar.setMax((MAX - MIN) / STEP);
        // The value is clamped, then turned into steps by integer division. Example: 5000 gives
        // (5000 - 500) / 100 = 45, and 20000 gives 115. A value off the grid, such as 5050, also
        // gives 45, so OK without moving the bar saves 5000, because 5000 differs from 5050.
        seekBar.setProgress((Math.max(MIN, Math.min(MAX, current)) - MIN) / STEP);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                label.setText((MIN + progress * STEP) + "ms");
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        layout.addView(seekBar);

        new AlertDialog.Builder(pref.getContext())
                .setTitle(StringResources.crossfade_length)
                .setView(layout)
                .setPositiveButton(StringResources.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int value = MIN + seekBar.getProgress() * STEP;
                        // The stored value is read again when OK is pressed, so an unchanged
                        // length causes no write, no clearing and no event.
                        if (value != sharedPreferences.getInt("crossFadeTime", 5000)) {
                            sharedPreferences.edit().putInt("crossFadeTime", value).apply();
                            preference.setSummary(value + "ms");
                            if (fragment.getMusicService() != null) {
                                Object player = fragment.getMusicService().player;
                                // Players of any other type are left as they are.
                                if (player instanceof BassPlayer) {
                                    ((BassPlayer) player).clearEnvelopes();
                                }
                            }
                            AppHelper.logAnalyticsEvent("playback", "cross fade", value + "ms");
                        }
                    }
                })
                .setNegativeButton(StringResources.cancel, null)
                .show();
        // Returning true marks the click as handled by this listener.
        return true;
    }
}
