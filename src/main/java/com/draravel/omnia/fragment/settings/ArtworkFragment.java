/*
 * Builds the artwork settings screen from four on/off switches, where the show-artwork switch
 * decides whether the other three can be used. populatePreferences makes each switch through
 * createSwitch and reads stored values to set the starting enabled states. It gives the change
 * handlers the switches that depend on them, then adds all four to the root in display order. The
 * download switch's summary comes from separate album and artist flags through getDownloadSummary.
 */
package com.draravel.omnia.fragment.settings;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceScreen;

import unnamed.PreferenceChangeHandler;
import unnamed.SettingsChangeListener;
import unnamed.StringResources;
import unnamed.SwitchPref;

public class ArtworkFragment extends PreferenceFragment {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void populatePreferences(Activity activity, PreferenceScreen root, SharedPreferences prefs) {
        // Each switch gets default true from createSwitch, so a key that was never stored shows as
        // checked.
        SwitchPref showArtworkPref = createSwitch(activity, "showArtwork", StringResources.show_artwork, activity.getString(StringResources.show_artwork_desc));
        SwitchPref downloadWiFiPref = createSwitch(activity, "downloadWiFi", StringResources.download_wifi, activity.getString(StringResources.download_wifi_desc));
        SwitchPref lockScreenArtworkPref = createSwitch(activity, "lockScreenArtwork", StringResources.lock_screen_artwork, activity.getString(StringResources.lock_screen_artwork_desc));

        // Each flag falls back to the combined "downloadArtwork" value when its own key is
        // missing, then to true; with only downloadArtwork=false stored, both flags are false and
        // the summary ends with the "none" text.
        boolean downloadAlbumArtwork = prefs.getBoolean("downloadAlbumArtwork", prefs.getBoolean("downloadArtwork", true));
        boolean downloadArtistArtwork = prefs.getBoolean("downloadArtistArtwork", prefs.getBoolean("downloadArtwork", true));

        SwitchPref downloadArtworkPref = createSwitch(activity, "downloadArtwork", StringResources.download_artwork, getDownloadSummary(downloadAlbumArtwork, downloadArtistArtwork));
        // The handler receives the Wi-Fi switch along with the download switch, because the Wi-Fi
        // switch's enabled state depends on the download switch.
        downloadArtworkPref.setOnPreferenceChangeListener(new PreferenceChangeHandler(this, downloadArtworkPref, downloadWiFiPref, 0));

        boolean showArtwork = prefs.getBoolean("showArtwork", true);
        downloadArtworkPref.setEnabled(showArtwork);
        // Wi-Fi-only download starts enabled only when artwork is shown and downloads are on, and
        // both default to true here.
        downloadWiFiPref.setEnabled(showArtwork && prefs.getBoolean("downloadArtwork", true));
        lockScreenArtworkPref.setEnabled(showArtwork);

        // This listener gets the three switches whose enabled state was just set from showArtwork.
        showArtworkPref.setOnPreferenceChangeListener(new SettingsChangeListener(this, downloadArtworkPref, downloadWiFiPref, lockScreenArtworkPref, 0));

        root.addPreference(showArtworkPref);
        root.addPreference(downloadArtworkPref);
        root.addPreference(downloadWiFiPref);
        root.addPreference(lockScreenArtworkPref);
    }

    public static SwitchPref createSwitch(Activity activity, String key, int title, String summary) {
        SwitchPref pref = new SwitchPref(activity);
        pref.setKey(key);
        pref.setTitle(title);
        pref.setSummary(summary);
        // The default of true matches the true fallbacks used when these keys are read in
        // populatePreferences.
        pref.setDefaultValue(true);
        return pref;
    }

    public final String getDownloadSummary(boolean downloadAlbumArtwork, boolean downloadArtistArtwork) {
        String values = null;
        // Picks the label for which artwork kinds are downloaded; album true and artist false
        // gives the download description, a space, then the album text.
        if (downloadAlbumArtwork && downloadArtistArtwork) {
            values = getString(StringResources.album) + " & " + getString(StringResources.artist);
        } else if (downloadAlbumArtwork) {
            values = getString(StringResources.album);
        } else if (downloadArtistArtwork) {
            values = getString(StringResources.artist);
        } else {
            values = getString(StringResources.none);
        }

        return getString(StringResources.download_artwork_desc) + " " + values;
    }

    @Override
    public final int getTitleResId() {
        return StringResources.artwork;
    }
}
