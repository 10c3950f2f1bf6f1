/*
 * Builds the library settings screen: a rescan action, entries for included and excluded folders
 * that open IncludeFragment and ExcludeFragment, default encoding, a short-track threshold, and
 * multi-artist delimiters. populatePreferences creates the AppDatabaseHelper that the folder
 * summaries read through FolderUtils and that onDestroy closes, and it starts a LoadTask on a
 * shared executor. The folder screens reach back through the public preference fields and summary
 * methods to refresh the summaries after edits.
 */
package com.draravel.omnia.fragment.settings;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceScreen;

import java.util.List;

import unnamed.ActionPref;
import unnamed.AppDatabaseHelper;
import unnamed.ChoiceModel;
import unnamed.DelimiterListPref;
import unnamed.Executors2;
import unnamed.FolderUtils;
import unnamed.IndexClickListener;
import unnamed.LayoutIds;
import unnamed.LoadTask;
import unnamed.Pref;
import unnamed.PreferenceChangeHandler;
import unnamed.StringResources;

public class LibraryFragment extends PreferenceFragment {

    public static final int DEFAULT_VALUE = 0;

    /**
     * These fields are public so that the folder screens can update their summaries, and they are
     * null until populatePreferences runs.
     */
    public Pref excludeFolderPref;
    public Pref musicFolderPref;
    public LoadTask scanTask;
    /**
     * The folder summary methods pass this helper to FolderUtils, so it must be assigned before
     * they are called, as populatePreferences does first.
     */
    public AppDatabaseHelper dbHelper;
    public ActionPref rescanPref;

    @Override
    public final void populatePreferences(Activity activity, PreferenceScreen root, final SharedPreferences prefs) {
        dbHelper = new AppDatabaseHelper(getActivity());

        rescanPref = new ActionPref(activity);
        rescanPref.setWidgetLayoutResource(LayoutIds.pref_wheel);
        rescanPref.setTitle(StringResources.rescan_library);
        // A new LoadTask is created and started each time the screen is populated, and its
        // reference is kept in scanTask.
        scanTask = new LoadTask(8, this);
        scanTask.executeOnExecutor(Executors2.executor, new Void[0]);
        rescanPref.setOnPreferenceClickListener(new IndexClickListener(0, this));

        root.addPreference(rescanPref);

        musicFolderPref = new Pref(activity);
        musicFolderPref.setTitle(StringResources.music_folder);
        // This summary reads the database through dbHelper, which is set at the top of this
        // method.
        musicFolderPref.setSummary(getMusicFolderSummary());
        // Clicking opens the named fragment, whose onDataChanged updates this summary through
        // musicFolderPref.
        musicFolderPref.setFragment(IncludeFragment.class.getName());
        root.addPreference(musicFolderPref);

        excludeFolderPref = new Pref(activity);
        excludeFolderPref.setTitle(StringResources.exclude_folder);
        excludeFolderPref.setSummary(getExcludeSummary());
        excludeFolderPref.setFragment(ExcludeFragment.class.getName());
        root.addPreference(excludeFolderPref);

        Pref encoding = new Pref(activity);
        encoding.setTitle(StringResources.default_encoding);
        encoding.setSummary(getEncodingSummary(prefs));
        encoding.setOnPreferenceClickListener(new EncodingClickListener(this, encoding, prefs));
        root.addPreference(encoding);

        // The default of 6 seconds is used both here and in the getInt read below.
        ChoiceModel ignoreShort = createIntPreference(activity, "ignoreShort", 6);
        ignoreShort.setTitle(StringResources.ignore_short);
        int ignore = prefs.getInt("ignoreShort", 6);
        // Index 0 shows the "not ignore" text with key "0", and each other entry shows its number
        // of seconds, so delays[3] gives the entry "10" and key "10".
        final int[] delays = new int[]{0, 2, 6, 10, 15, 30, 45, 60};
        final String[] strings = new String[delays.length];
        final String[] keys = new String[delays.length];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = i == 0 ? getString(StringResources.not_ignore) : Integer.toString(delays[i]);
            keys[i] = Integer.toString(delays[i]);
        }
        ignoreShort.entries = strings;
        ignoreShort.entryValues = keys;
        // A nonzero value is passed as a format argument to the less_than string, so the default 6
        // fills that template with 6.
        String delayText = ignore == 0 ? getString(StringResources.not_ignore) : getString(StringResources.less_than, ignore);
        ignoreShort.setSummary(delayText);
        ignoreShort.dialogTitle = getString(StringResources.ignore_short) + " (" + getString(StringResources.seconds) + ")";
        ignoreShort.setOnPreferenceChangeListener(new PreferenceChangeHandler(this, prefs, ignoreShort, 2));
        root.addPreference(ignoreShort);

        final DelimiterListPref multiArtistPref = new DelimiterListPref(activity);
        multiArtistPref.value = null;
        multiArtistPref.setOnPreferenceClickListener(new IndexClickListener(1, multiArtistPref));
        multiArtistPref.setKey("multiArtists");
        // The value is a string of single-character delimiters, and the default "&;" means both
        // ampersand and semicolon; it matches the fallback used for the summary below.
        multiArtistPref.value = "&;";
        multiArtistPref.setDefaultValue("&;");
        multiArtistPref.setTitle(StringResources.multiple_artists);
        final String[] strings1 = new String[]{"& (" + getString(StringResources.ampersand) + ")",
                "; (" + getString(StringResources.semicolon) + ")",
                ", (" + getString(StringResources.comma) + ")",
                "/ (" + getString(StringResources.slash) + ")"};
        // The keys are single characters, which matches getDelimiterSummary's loop over one
        // character at a time.
        final String[] keys1 = new String[]{"&", ";", ",", "/"};
        multiArtistPref.entries = strings1;
        multiArtistPref.entryValues = keys1;

        multiArtistPref.setSummary(getDelimiterSummary(prefs.getString("multiArtists", "&;")));
        multiArtistPref.dialogTitle = getString(StringResources.artists_delimiter);
        multiArtistPref.setOnPreferenceChangeListener(new PreferenceChangeHandler(this, prefs, multiArtistPref, 3));
        root.addPreference(multiArtistPref);
    }

    public final String getEncodingSummary(SharedPreferences prefs) {
        // A stored "Auto" shows as the localized auto text, and any other encoding name is shown
        // as stored.
        String encoding = prefs.getString("encoding", "Auto");
        String encodingLabel = "Auto".equals(encoding) ? getString(StringResources.auto) : encoding;
        return getString(StringResources.default_encoding_desc) + " " + encodingLabel;
    }

    public final String getDelimiterSummary(String delimiters) {
        StringBuilder sb = new StringBuilder();
        sb.append(getString(StringResources.artists_delimiter)).append(": ");
        // Each character is wrapped in quotes with a space on both sides, so "&;" gives the label,
        // ": ", then  "&"  and  ";" ; null or empty gives the none text.
        if (delimiters != null && delimiters.length() != 0) {
            for (int i = 0; i < delimiters.length(); i++) {
                sb.append(" \"").append(delimiters.charAt(i)).append("\" ");
            }
        } else {
            sb.append(getString(StringResources.none));
        }
        return sb.toString();
    }

    public final String getMusicFolderSummary() {
        StringBuilder sb = new StringBuilder();
        sb.append(getString(StringResources.music_folder_desc));
        List<String> list = FolderUtils.getIncludeFolders(dbHelper);
        // An empty include list shows the "all" text after the description; otherwise each folder
        // goes on its own line.
        if (list.isEmpty()) {
            sb.append(' ').append(getString(StringResources.all));
            return sb.toString();
        } else {
            for (String folder : list) {
                sb.append('\n').append(folder);
            }
            return sb.toString();
        }
    }

    public final String getExcludeSummary() {
        StringBuilder sb = new StringBuilder();
        sb.append(getString(StringResources.exclude_folder_desc));
        List<String> list = FolderUtils.getExcludeFolders(dbHelper);
        // An empty exclude list shows the "none" text; otherwise each folder goes on its own line.
        if (list.isEmpty()) {
            sb.append(' ').append(getString(StringResources.none));
            return sb.toString();
        } else {
            for (String folder : list) {
                sb.append('\n').append(folder);
            }
            return sb.toString();
        }
    }

    @Override
    public final void onDestroy() {
        // dbHelper is null if populatePreferences never ran.
        if (dbHelper != null) {
            dbHelper.close();
        }
        super.onDestroy();
    }

    @Override
    public final int getTitleResId() {
        return StringResources.library;
    }
}
