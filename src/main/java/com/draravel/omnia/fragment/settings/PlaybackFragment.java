/*
 * Builds the playback settings screen, filling it with switches, a scrobbling entry and categories
 * for audio focus, playback position, Bluetooth and headset. The Bluetooth category is added only
 * when AppUtils reports that the device has Bluetooth. Turning that Bluetooth switch on, on API 31
 * and later, may request BLUETOOTH_CONNECT; if the request is denied, onRequestPermissionsResult
 * turns the switch back off and offers a shortcut to the app's system settings. The save-position
 * switch has no key. Its state and the chosen position are stored by SavePositionListener and
 * PositionPickerDialog, which use buildSavePositionSummary to refresh its summary.
 */
package com.draravel.omnia.fragment.settings;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.provider.Settings;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.draravel.omnia.R;

import unnamed.AppUtils;
import androidx.core.content.ContextCompat;
import unnamed.ScrobblingDialog;

public class PlaybackFragment extends PreferenceFragment {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Set only inside the Bluetooth branch of populatePreferences, and stays null on devices
     * without Bluetooth.
     */
    public SwitchPreference autoPlayBluetoothPref;

    /**
     * Static accessor that PositionPickerDialog calls to rebuild the summary after a new position
     * is picked.
     */
    public static String savePositionSummary(PlaybackFragment fragment, int position) {
        return fragment.buildSavePositionSummary(position);
    }

    @Override
    public void populatePreferences(final Activity activity, PreferenceScreen screen, final SharedPreferences preferences) {

        SwitchPreference keepShuffle = createSwitchPreference(activity);
        keepShuffle.setTitle(R.string.keep_shuffle);
        keepShuffle.setSummary(R.string.keep_shuffle_desc);
        keepShuffle.setKey("keepShuffle");
        keepShuffle.setDefaultValue(true);
        screen.addPreference(keepShuffle);

        // Has no key and stores nothing; tapping it opens a ScrobblingDialog.
        Preference scrobblingPref = createPreference(activity);
        scrobblingPref.setTitle(R.string.scrobbling);
        scrobblingPref.setSummary(R.string.scrobbling_via);
        scrobblingPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                new ScrobblingDialog(getActivity()).show();
                return true;
            }
        });
        screen.addPreference(scrobblingPref);

        PreferenceCategory capture = createPreferenceCategory(activity);
        capture.setTitle(R.string.audio_focus);
        screen.addPreference(capture);

        // The only entry in the audio focus category; defaults to on.
        SwitchPreference reduceVolume = createSwitchPreference(activity);
        reduceVolume.setTitle(R.string.reduce_volume);
        reduceVolume.setSummary(R.string.reduce_volume_desc);
        reduceVolume.setKey("reduceVolume");
        reduceVolume.setDefaultValue(true);
        capture.addPreference(reduceVolume);

        PreferenceCategory positionCategory = createPreferenceCategory(activity);
        positionCategory.setTitle(R.string.playback_position);
        screen.addPreference(positionCategory);

        // Reads the values that the listener and picker write; when nothing is stored yet, the
        // position is 10 and saving is off.
        int playbackPosition = preferences.getInt("playbackPosition", 10);
        boolean savePosition = preferences.getBoolean("savePosition",
                false);

        // No key is set, so the switch does not persist itself. setChecked restores the stored
        // flag, and the change listener writes every later change.
        final SwitchPreference savePositionPreference = createSwitchPreference(activity);
        savePositionPreference.setTitle(R.string.save_position);
        savePositionPreference.setSummary(buildSavePositionSummary(playbackPosition));
        savePositionPreference.setOnPreferenceChangeListener(new SavePositionListener(this,
                savePositionPreference, preferences));
        savePositionPreference.setChecked(savePosition);
        positionCategory.addPreference(savePositionPreference);

        // The Bluetooth category and its switch exist only on devices where AppUtils.hasBluetooth
        // returns true.
        if (AppUtils.hasBluetooth(activity)) {
            PreferenceCategory bluetooth = createPreferenceCategory(activity);
            bluetooth.setTitle(R.string.bluetooth);
            screen.addPreference(bluetooth);

            autoPlayBluetoothPref = createSwitchPreference(activity);
            autoPlayBluetoothPref.setTitle(R.string.auto_play_bluetooth);
            autoPlayBluetoothPref.setSummary(R.string.auto_play_bluetooth_desc);
            autoPlayBluetoothPref.setKey("autoplayBluetooth");
            autoPlayBluetoothPref.setDefaultValue(false);
            autoPlayBluetoothPref.setOnPreferenceChangeListener(new android.preference.Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(android.preference.Preference preference, Object newValue) {
                    // Only a switch to on, on API 31 or later, needs BLUETOOTH_CONNECT, and the
                    // request is made only when that permission is not already granted. Request
                    // code 1020 ties the answer to onRequestPermissionsResult.
                    if (Boolean.TRUE.equals(newValue) && Build.VERSION.SDK_INT >= 31) {
                        Context context = getContext();
                        if (context != null) {
                            boolean permitted = ContextCompat.checkSelfPermission(context,
                                    Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
                            if (!permitted) {
                                requestPermissions(new String[]{Manifest.permission.BLUETOOTH_CONNECT},
                                        1020);
                            }
                        }
                    }
                    // The change is always accepted, so the switch turns on at once; a denial is
                    // undone later in onRequestPermissionsResult.
                    return true;
                }
            });
            bluetooth.addPreference(autoPlayBluetoothPref);
        }

        PreferenceCategory headset = createPreferenceCategory(activity);
        headset.setTitle(R.string.headset);
        screen.addPreference(headset);

        SwitchPreference autoPlayHeadset = createSwitchPreference(activity);
        autoPlayHeadset.setTitle(R.string.auto_play_headset);
        autoPlayHeadset.setSummary(R.string.auto_play_headset_desc);
        autoPlayHeadset.setKey("autoplayHeadset");
        autoPlayHeadset.setDefaultValue(false);
        headset.addPreference(autoPlayHeadset);
    }

    public final String buildSavePositionSummary(int position) {
        // Formats position into save_position_desc, then adds a newline and the benefit text; with
        // the default of 10, the first line shows 10.
        return getString(R.string.save_position_desc, position) + " \n" + getString(R.string.save_position_benefit);
    }

    @Override
    public int getTitleResId() {
        return R.string.playback;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Handles only the answer to the Bluetooth request; it stops at the first matching
        // permission entry.
        if (requestCode == 1020) {
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                if (Manifest.permission.BLUETOOTH_CONNECT.endsWith(permission)) {
                    // On denial, the switch is turned back off. The snackbar is shown only while
                    // the fragment has a view, and its action opens this app's details page in
                    // system settings.
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        autoPlayBluetoothPref.setChecked(false);
                        View view = getView();
                        if (view != null) {
                            Snackbar snackbar = Snackbar.make(view, R.string.permission_required,
                                    Snackbar.LENGTH_LONG);
                            snackbar.setAction(R.string.edit, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Any failure to open the settings page is shown through
                                    // AppUtils as an operation_failed error.
                                    try {
                                        Intent intent = new Intent();
                                        intent.setAction(
                                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package",
                                                getActivity().getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                    } catch (Throwable t) {
                                        AppUtils.showErrorResource(getActivity(),
                                                R.string.operation_failed, t, true);
                                    }
                                }
                            });
                            snackbar.show();
                        }
                    }
                    break;
                }
            }
        }
    }
}
