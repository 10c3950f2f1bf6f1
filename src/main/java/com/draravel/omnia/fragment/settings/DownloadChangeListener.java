/*
 * Intercepts changes to the artwork download toggle and shows an ArtworkDownloadDialog in their
 * place. The dialog later sets the toggle, the stored preferences and the dependent preference
 * through this listener's fields.
 */
package com.draravel.omnia.fragment.settings;

import android.preference.Preference;
import android.preference.TwoStatePreference;

public class DownloadChangeListener implements Preference.OnPreferenceChangeListener {
    /**
     * Checked or unchecked by the dialog, never by the change this listener rejects.
     */
    public final TwoStatePreference toggle;
    /**
     * Enabled by the dialog only when some artwork type is chosen and showArtwork is true.
     */
    public final Preference dependent;
    public final ArtworkFragment fragment;

    public DownloadChangeListener(ArtworkFragment fragment, TwoStatePreference toggle, Preference dependent) {
        this.fragment = fragment;
        this.toggle = toggle;
        this.dependent = dependent;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        ArtworkDownloadDialog dialog = new ArtworkDownloadDialog(this, fragment.getActivity());
        dialog.show();

        // wait for the dialog to call us back later
        return false;
    }
}
