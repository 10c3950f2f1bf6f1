/*
 * Encoding chooser that refreshes the preference summary when told of a change, through the
 * listener it was opened from.
 */
package com.draravel.omnia.fragment.settings;

import android.content.Context;

import unnamed.EncodingChooserDialog;

public class EncodingDialog extends EncodingChooserDialog {

    public final EncodingClickListener listener;

    public EncodingDialog(EncodingClickListener listener, Context context) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onEncodingChanged() {
        // Summary text comes from the fragment, computed over the listener's shared preferences.
        listener.preference.setSummary(listener.fragment.getEncodingSummary(listener.preferences));
    }

}
