/*
 * Saves a newly chosen default gain. It stores gainDefault, updates the clicked preference's
 * summary, asks a running music service to recompute replay gain and logs an analytics event.
 */
package com.draravel.omnia.fragment.settings;

import android.content.Context;

import unnamed.AppHelper;
import unnamed.DecibelDialog;
import unnamed.MusicController;

public class DefaultGainDialog extends DecibelDialog {
    public final DefaultGainClickListener listener;
    public final int startValue;

    public DefaultGainDialog(DefaultGainClickListener clicker, Context context,
                             int stringRes, int value, int min, int max, int startValue) {
        super(context, stringRes, value, min, max);
        this.listener = clicker;
        this.startValue = startValue;
    }

    @Override
    public void onValueSelected(int eqValue) {
        // Choosing the value the dialog opened with, e.g. 0 when gainDefault was unset, writes
        // nothing and logs nothing.
        if (eqValue != startValue) {
            listener.fragment.getPreferenceManager().getSharedPreferences().edit().putInt("gainDefault", eqValue).apply();
            listener.preference.setSummary(GainFragment.formatGain(eqValue));

            MusicController controller = listener.fragment.getMusicService();
            // With no running service the value is still saved; only the live replay-gain update
            // is skipped.
            if (controller != null) {
                controller.updateReplayGain();
            }

            AppHelper.logAnalyticsEvent("playback", "gain default", GainFragment.formatGain(eqValue));
        }
    }
}
