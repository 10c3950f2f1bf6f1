/*
 * Applies the album and artist artwork choices from a type dialog. It checks the download toggle
 * when either type is chosen, saves the combined flag and both per-type flags, and enables the
 * dependent preference only if downloading is on and showArtwork is true. It then refreshes the
 * toggle summary. It reaches the toggle, dependent preference and fragment through the
 * DownloadChangeListener that opened it.
 */
package com.draravel.omnia.fragment.settings;

import android.content.Context;
import android.content.SharedPreferences;

import unnamed.ArtworkTypeDialog;

public class ArtworkDownloadDialog extends ArtworkTypeDialog {

    public final DownloadChangeListener listener;

    public ArtworkDownloadDialog(DownloadChangeListener listener, Context context) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onTypesSelected(boolean downloadAlbum, boolean downloadArtist) {
        listener.toggle.setChecked(downloadAlbum || downloadArtist);
        SharedPreferences prefs = listener.fragment.getPreferenceManager().getSharedPreferences();

        prefs.edit().putBoolean("downloadArtwork", downloadAlbum || downloadArtist)
                .putBoolean("downloadAlbumArtwork", downloadAlbum)
                .putBoolean("downloadArtistArtwork", downloadArtist).apply();

        // An unset showArtwork counts as true, so choosing any type then enables the dependent
        // preference.
        boolean show = prefs.getBoolean("showArtwork", true);
        listener.dependent.setEnabled((downloadAlbum || downloadArtist) && show);
        listener.toggle.setSummary(listener.fragment.getDownloadSummary(downloadAlbum, downloadArtist));
    }
}
