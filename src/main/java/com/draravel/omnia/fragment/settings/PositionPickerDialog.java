/*
 * Picker opened by SavePositionListener. When a position is chosen, it stores savePosition as true
 * with that position, checks the switch, and rebuilds the switch's summary through the fragment.
 */
package com.draravel.omnia.fragment.settings;

import android.content.Context;

import unnamed.PositionPicker;

public class PositionPickerDialog extends PositionPicker {
    public final SavePositionListener listener;

    public PositionPickerDialog(SavePositionListener listener, Context context) {
        super(context);
        this.listener = listener;
    }


    @Override
    public void onPositionPicked(int position) {
        // The flag and the position are written in one apply, so they are stored together.
        listener.preferences.edit().putBoolean("savePosition", true)
                .putInt("playbackPosition", position).apply();
        listener.preference.setChecked(true);
        listener.preference.setSummary(PlaybackFragment.savePositionSummary(listener.fragment, position));
    }
}
