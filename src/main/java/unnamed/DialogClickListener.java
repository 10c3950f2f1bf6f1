/*
 * Routes a dialog button click to one of many actions, chosen by an integer kind fixed at
 * construction, with the target holding the state each action reads. Each case casts the target,
 * and sometimes the clicked dialog, to the type that kind expects, so a kind paired with the wrong
 * target fails with ClassCastException at click time. Most actions either write default or
 * fragment preferences and then refresh a summary, swatch or view, or hand an item list to a
 * background task on the shared Executors2.executor. Several cases pass this listener itself to
 * those tasks. The which argument is not read by any case that returns normally.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.preference.ListPreferenceDialogFragment;
import androidx.preference.ListPreferenceDialogFragmentCompat;

import com.draravel.omnia.MainActivity;
import com.draravel.omnia.SettingsActivity;
import com.draravel.omnia.fragment.MainFolderFragment;
import com.draravel.omnia.fragment.MainGenreFragment;
import com.draravel.omnia.fragment.MainPlaylistFragment;
import com.draravel.omnia.fragment.QueueFragment;
import com.draravel.omnia.fragment.settings.AudioFragment;
import com.draravel.omnia.fragment.settings.EncodingClickListener;
import com.draravel.omnia.fragment.settings.GainFragment;
import com.draravel.omnia.fragment.settings.LibraryFragment;
import com.draravel.omnia.fragment.settings.PlaybackFragment;
import com.draravel.omnia.fragment.settings.PreferenceFragment;
import com.draravel.omnia.fragment.settings.ThemeFragment;
import com.draravel.omnia.music.MusicService;
import com.draravel.omnia.view.PlayerPage;

import java.util.ArrayList;
import java.util.List;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Both fields are final, so one listener stays bound to a single action and target for its whole
 * life.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 27 have their own cases, and any other value
     * falls through to the playback speed and pitch branch at the end.
     */
    public final int type;
    /**
     * Untyped on purpose: its real type depends on type, for example AlbumActionTask for 0,
     * QueueFragment for 23 and SpeedDialog for the default branch.
     */
    public final Object target;

    public DialogClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int value;
        SharedPreferences sharedPrefs;
        int type = this.type;
        Object obj = this.target;
        switch (type) {
            case 0:
                // Reads the owner's context through its reference and passes it on as is, while
                // kind 1 first checks it for null.
                Context context = (Context) ((AlbumActionTask) obj).owner.contextRef.get();
                // The items come from the clicked DeleteSongDialog, not from the target. The
                // trailing int passed to DialogItemsTask differs per caller: 0, 1, 2, 3, 4 and 5
                // for kinds 0, 1, 16, 17, 19 and 27.
                new DialogItemsTask(this, context, ((DeleteSongDialog) dialog).items, 0).executeOnExecutor(Executors2.executor, new Void[0]);
                return;
            case 1:
                Context artistContext = (Context) ((ArtistActionTask) obj).owner.contextRef.get();
                // If the owner's reference no longer yields a context, the click does nothing.
                if (artistContext != null) {
                    new DialogItemsTask(this, artistContext, ((DeleteSongDialog) dialog).items, 1).executeOnExecutor(Executors2.executor, new Void[0]);
                    return;
                }
                return;
            case 2:
                PlaylistSelector playlistSelector = (PlaylistSelector) obj;
                // Hands the task a new ArrayList copied from the selection, so later edits to
                // playlistSelector.items do not reach it. Mode 0 is used here with a fragment
                // owner; kind 25 uses mode 1 with an Activity owner.
                new PlaylistTask2(((MainPlaylistFragment) playlistSelector.owner).requireActivity(), new ArrayList(playlistSelector.items), 0).executeOnExecutor(Executors2.executor, new Void[0]);
                return;
            case 3:
                ChoiceDialog choiceDialog = (ChoiceDialog) obj;
                int themeColor = choiceDialog.selectedColor;
                // A selected colour of 0 skips the whole branch. Nothing is saved, no swatch is
                // refreshed and nothing is restarted.
                if (themeColor != 0) {
                    int mode = choiceDialog.mode;
                    Object colorListener = choiceDialog.callback;
                    // mode chooses the theme colour to edit: 0 is primary, 1 is accent, and any
                    // other value is background. All three follow the same save rule.
                    switch (mode) {
                        case 0:
                            ThemeColorPreferenceListener primaryListener = (ThemeColorPreferenceListener) colorListener;
                            Activity primaryActivity = primaryListener.activity;
                            // The theme's own primary colour, resolved from the activity. Choosing
                            // it clears the stored override instead of saving a copy of it.
                            int defaultPrimary = AppHelper.resolveThemeColor(primaryActivity, AttrIds3.colorPrimary);
                            SharedPreferences primaryPreferences = primaryListener.preferences;
                            int savedPrimary = primaryPreferences.getInt("primaryColor", 0);
                            // Example with theme default D and stored S: choosing D while S is
                            // nonzero writes 0, choosing D while S is 0 writes nothing, and
                            // choosing C writes C unless C equals S. So 0 always stands for the
                            // default, and an unchanged value is never rewritten.
                            if (themeColor == defaultPrimary) {
                                if (savedPrimary != 0) {
                                    primaryPreferences.edit().putInt("primaryColor", 0).apply();
                                }
                            } else if (themeColor != savedPrimary) {
                                primaryPreferences.edit().putInt("primaryColor", themeColor).apply();
                            }
                            // The swatch is refreshed from AppHelper.getPrimaryColor rather than
                            // from themeColor, so it shows the effective colour after the
                            // reset-or-save decision.
                            primaryListener.fragment.primaryColorPref.setColor(AppHelper.getPrimaryColor(primaryActivity));
                            // Only a SettingsActivity host is restarted to apply the theme. Any
                            // other host keeps the saved value but gets no restart from here.
                            if (primaryListener.fragment.getActivity() instanceof SettingsActivity) {
                                ((SettingsActivity) primaryListener.fragment.getActivity()).restartForThemeChange();
                                break;
                            }
                            break;
                        case 1:
                            ThemeColorPreferenceListener accentListener = (ThemeColorPreferenceListener) colorListener;
                            Activity accentActivity = accentListener.activity;
                            int defaultAccent = AppHelper.resolveThemeColor(accentActivity, AttrIds3.colorAccent);
                            SharedPreferences accentPreferences = accentListener.preferences;
                            int savedAccent = accentPreferences.getInt("accentColor", 0);
                            // Same reset-to-0-or-save rule as the primary branch, this time keyed
                            // on accentColor.
                            if (themeColor == defaultAccent) {
                                if (savedAccent != 0) {
                                    accentPreferences.edit().putInt("accentColor", 0).apply();
                                }
                            } else if (themeColor != savedAccent) {
                                accentPreferences.edit().putInt("accentColor", themeColor).apply();
                            }
                            accentListener.fragment.accentColorPref.setColor(AppHelper.getAccentColor(accentActivity));
                            if (accentListener.fragment.getActivity() instanceof SettingsActivity) {
                                ((SettingsActivity) accentListener.fragment.getActivity()).restartForThemeChange();
                                break;
                            }
                            break;
                        default:
                            ThemeColorPreferenceListener backgroundListener = (ThemeColorPreferenceListener) colorListener;
                            ThemeFragment themeFragment = backgroundListener.fragment;
                            Activity backgroundActivity = backgroundListener.activity;
                            // For the background, the default comes from the theme's
                            // windowBackground attribute rather than from an app colour attribute.
                            int defaultBackground = AppHelper.resolveThemeColor(backgroundActivity, android.R.attr.windowBackground);
                            SharedPreferences backgroundPreferences = backgroundListener.preferences;
                            int savedBackground = backgroundPreferences.getInt("backgroundColor", 0);
                            if (themeColor == defaultBackground) {
                                if (savedBackground != 0) {
                                    backgroundPreferences.edit().putInt("backgroundColor", 0).apply();
                                }
                            } else if (themeColor != savedBackground) {
                                backgroundPreferences.edit().putInt("backgroundColor", themeColor).apply();
                            }
                            themeFragment.backgroundColorPref.setColor(AppHelper.getBackgroundColor(backgroundActivity));
                            if (themeFragment.getActivity() instanceof SettingsActivity) {
                                SettingsActivity settingsActivity = (SettingsActivity) themeFragment.getActivity();
                                BackgroundSettings backgroundSettings = settingsActivity.backgroundSettings;
                                // Unlike primary and accent, the background is reapplied in place
                                // rather than by a restart. BackgroundSettings.apply and
                                // applyThemeColors run only when hasChanged reports a difference
                                // for this activity.
                                if (backgroundSettings.hasChanged(settingsActivity)) {
                                    backgroundSettings.apply(settingsActivity, settingsActivity.backgroundHelper);
                                    settingsActivity.applyThemeColors();
                                    break;
                                }
                            }
                            break;
                    }
                }
                return;
            case 4:
                SeekHolder seekHolder = (SeekHolder) obj;
                value = seekHolder.value;
                PrefClickListener prefClickListener = (PrefClickListener) seekHolder.owner;
                sharedPrefs = prefClickListener.sharedPreferences;
                PreferenceFragment audioFragment = (AudioFragment) prefClickListener.fragment;
                // Compares against the stored crossFadeTime, which defaults to 5000 when unset. So
                // picking 5000 on a fresh install writes nothing, logs nothing and leaves the
                // summary as it was.
                if (value != sharedPrefs.getInt("crossFadeTime", 5000)) {
                    sharedPrefs.edit().putInt("crossFadeTime", value).apply();
                    // The summary shows the raw milliseconds; for example, 3000 becomes "3000ms".
                    prefClickListener.preference.setSummary(value + "ms");
                    if (audioFragment.getMusicService() != null) {
                        PlaybackController player = audioFragment.getMusicService().player;
                        // Only a BassPlayer has its envelopes cleared when the fade time changes.
                        // Other PlaybackController types, and the case with no running service,
                        // get no call.
                        if (player instanceof BassPlayer) {
                            ((BassPlayer) player).clearEnvelopes();
                        }
                    }
                    AppHelper.logAnalyticsEvent("playback", "cross fade", value + "ms");
                    return;
                }
                return;
            case 5:
                SelectionHolder selectionHolder = (SelectionHolder) obj;
                value = selectionHolder.selectedIndex;
                // selectedIndex is checked against both 0 and values.length before indexing, so an
                // out-of-range index does nothing.
                if (value >= 0) {
                    // Here values must be an int[]. Kind 12 uses the same holder type with values
                    // as a LinkedHashMap.
                    int[] values = (int[]) selectionHolder.values;
                    if (value < values.length) {
                        // Maps the chosen code to the two flags of applySelection: 0 gives (true,
                        // true), 1 gives (true, false), 2 gives (false, true), and any other code
                        // gives (false, false).
                        int selection = values[value];
                        if (selection == 1) {
                            selectionHolder.applySelection(true, false);
                            return;
                        }
                        if (selection == 2) {
                            selectionHolder.applySelection(false, true);
                            return;
                        }
                        if (selection == 0) {
                            selectionHolder.applySelection(true, true);
                            return;
                        }
                        selectionHolder.applySelection(false, false);
                        return;
                    }
                    return;
                }
                return;
            case 6:
                // The text comes from the clicked ConfirmDialog's input, and the target is not
                // read here. BackgroundTask gets mode 2, this listener and the text.
                String text = ((ConfirmDialog) dialog).input.getText().toString();
                new BackgroundTask(2, this, text).executeOnExecutor(Executors2.executor, new Void[0]);
                return;
            case 7:
                EncodingDialog encodingDialog = (EncodingDialog) obj;
                // The encoding is saved to default preferences before either follow-up runs, in
                // both modes.
                PreferenceManager.getDefaultSharedPreferences(encodingDialog.getContext()).edit().putString("encoding", encodingDialog.encoding).apply();
                // mode 0 expects an EncodingClickListener owner and only refreshes its preference
                // summary. Any other mode expects a MainActivity owner and starts a library scan.
                switch (encodingDialog.mode) {
                    case 0:
                        EncodingClickListener encodingListener = (EncodingClickListener) encodingDialog.owner;
                        Preference encodingPreference = encodingListener.preference;
                        LibraryFragment libraryFragment = (LibraryFragment) encodingListener.fragment;
                        sharedPrefs = encodingListener.preferences;
                        int defaultValue = LibraryFragment.DEFAULT_VALUE;
                        // The summary is rebuilt by getEncodingSummary from the listener's own
                        // SharedPreferences.
                        encodingPreference.setSummary(libraryFragment.getEncodingSummary(sharedPrefs));
                        return;
                    default:
                        MainActivity mainActivity = (MainActivity) encodingDialog.owner;
                        boolean dataInit = PreferenceManager.getDefaultSharedPreferences(mainActivity).getBoolean("dataInit", false);
                        int drawerValue = MainActivity.BACKGROUND_DRAWER_UNUSED;
                        // The scan gets the stored dataInit flag, false when unset, and false as
                        // its second argument.
                        mainActivity.startLibraryScan(dataInit, false);
                        return;
                }
            case 8:
                GainDialog gainDialog = (GainDialog) obj;
                value = gainDialog.value;
                // mode 0 edits gainPreamp and any other mode edits gainDefault. Both share the
                // change check, summary format, service notice and event logging.
                switch (gainDialog.mode) {
                    case 0:
                        GainClickListener preampListener = (GainClickListener) gainDialog.owner;
                        GainFragment preampFragment = preampListener.fragment;
                        // Compares against the dialog's initialValue rather than the stored
                        // preference. Confirming without moving the value writes, notifies and
                        // logs nothing.
                        if (value != gainDialog.initialValue) {
                            preampFragment.getPreferenceManager().getSharedPreferences().edit().putInt("gainPreamp", value).apply();
                            preampListener.preference.setSummary(GainFragment.formatGain(value));
                            // A running service is told the gain settings changed. With no
                            // service, the new value is only stored.
                            if (preampFragment.getMusicService() != null) {
                                preampFragment.getMusicService().onGainTagsChanged();
                            }
                            AppHelper.logAnalyticsEvent("playback", "gain preamp", GainFragment.formatGain(value));
                            return;
                        }
                        return;
                    default:
                        GainClickListener defaultGainListener = (GainClickListener) gainDialog.owner;
                        GainFragment defaultGainFragment = defaultGainListener.fragment;
                        if (value != gainDialog.initialValue) {
                            defaultGainFragment.getPreferenceManager().getSharedPreferences().edit().putInt("gainDefault", value).apply();
                            defaultGainListener.preference.setSummary(GainFragment.formatGain(value));
                            if (defaultGainFragment.getMusicService() != null) {
                                defaultGainFragment.getMusicService().onGainTagsChanged();
                            }
                            AppHelper.logAnalyticsEvent("playback", "gain default", GainFragment.formatGain(value));
                            return;
                        }
                        return;
                }
            case 9:
                ((DialogInterface.OnCancelListener) obj).onCancel(dialog);
                return;
            case 10:
                BackgroundImageDialog backgroundImageDialog = (BackgroundImageDialog) obj;
                SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(backgroundImageDialog.getContext()).edit();
                long modifiedTime = backgroundImageDialog.lastUpdateTime;
                // A modification time of 0 or less is not written, so any earlier
                // backgroundImageModified value stays in place.
                if (modifiedTime > 0) {
                    edit.putLong("backgroundImageModified", modifiedTime);
                }
                // Each slider value is saved only when its checkbox is ticked; an unticked box
                // stores -1 instead. For example, blur ticked at 12 with transparency unticked
                // stores 12 and -1.
                edit.putString("backgroundImage", backgroundImageDialog.backgroundImage).putInt("backgroundImageBlur", backgroundImageDialog.blurCheck.isChecked() ? backgroundImageDialog.blurSeek.getProgress() : -1).putInt("backgroundImageTransparency", backgroundImageDialog.transparencyCheck.isChecked() ? backgroundImageDialog.transparencySeek.getProgress() : -1).putInt("toolbarTransparency", backgroundImageDialog.toolbarTransCheck.isChecked() ? backgroundImageDialog.toolbarTransSeek.getProgress() : -1);
                // All keys go through one editor, so the image path and its three settings are
                // applied together.
                edit.apply();
                return;
            case 11:
                MediaScanDialog mediaScanDialog = (MediaScanDialog) obj;
                // LoadImageTask gets the dialog, the fragment's activity, a copy of the items and
                // mode 1. requireActivity throws IllegalStateException if the fragment is
                // detached.
                new LoadImageTask(mediaScanDialog, mediaScanDialog.fragment.requireActivity(), new ArrayList(mediaScanDialog.items), 1).executeOnExecutor(Executors2.executor, new Void[0]);
                return;
            case 12:
                SelectionHolder languageHolder = (SelectionHolder) obj;
                int index = languageHolder.selectedIndex;
                String language = null;
                // An index of 0 or below leaves language null, and null is then stored or compared
                // like any other choice.
                if (index > 0) {
                    // Index to label, then label to value through the map. The labels list and the
                    // map keys must therefore match exactly.
                    String label = (String) ((ArrayList) languageHolder.labels).get(index);
                    language = (String) ((LinkedHashMap) languageHolder.values).get(label);
                }
                LanguagePreferenceListener languageListener = (LanguagePreferenceListener) languageHolder.listener;
                Pref pref = (Pref) languageListener.preference;
                Fragment fragment = languageListener.fragment;
                SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(languageHolder.getContext());
                // TextUtils.equals treats two nulls as equal, so choosing index 0 when no language
                // is stored writes nothing.
                if (!TextUtils.equals(language, defaultSharedPreferences.getString("language", null))) {
                    defaultSharedPreferences.edit().putString("language", language).apply();
                    String languageName = DatabaseLookup.getLanguageName(language);
                    // A null or empty name falls back to the localized "auto (system)" summary
                    // built from two string resources.
                    if (TextUtils.isEmpty(languageName)) {
                        pref.setSummary(fragment.getString(StringResources.auto) + " (" + fragment.getString(StringResources.system) + ")");
                    } else {
                        pref.setSummary(languageName);
                    }
                    AppHelper.logAnalyticsEvent("settings", "locale", language);
                }
                // The restart runs even when the language did not change, as long as the host is a
                // SettingsActivity.
                if (fragment.getActivity() instanceof SettingsActivity) {
                    ((SettingsActivity) fragment.getActivity()).restartForThemeChange();
                    return;
                }
                return;
            case 13:
                StringBuilder sb = new StringBuilder();
                CharSequenceSelector charSequenceSelector = (CharSequenceSelector) obj;
                // Joins the selected CharSequences in iteration order with nothing between them.
                // An empty selection passes an empty string to applyValue.
                Iterator it = charSequenceSelector.selected.iterator();
                while (it.hasNext()) {
                    sb.append((CharSequence) it.next());
                }
                DelimiterListPref.applyValue(charSequenceSelector.target, sb.toString());
                return;
            case 14:
                ListPreferenceDialogFragment listPreferenceDialogFragment = (ListPreferenceDialogFragment) obj;
                // The clicked position is stored before dismiss() so it is already set while the
                // dismissal runs.
                // ListPreferenceDialogFragment keeps the clicked index private; nothing in the app starts this kind.
                throw new UnsupportedOperationException("ListPreferenceDialogFragment clicked index is private");
                // listPreferenceDialogFragment.r = which;
                // listPreferenceDialogFragment.q = -1;
                // dialog.dismiss();
                // return;
            case 15:
                ListPreferenceDialogFragmentCompat listPreferenceDialogFragmentCompat = (ListPreferenceDialogFragmentCompat) obj;
                // The clicked position is stored before dismiss() so it is already set while the
                // dismissal runs.
                // ListPreferenceDialogFragmentCompat keeps the clicked index private; nothing in the app starts this kind.
                throw new UnsupportedOperationException("ListPreferenceDialogFragmentCompat clicked index is private");
                // listPreferenceDialogFragmentCompat.C0 = which;
                // listPreferenceDialogFragmentCompat.B0 = -1;
                // dialog.dismiss();
                // return;
            case 16:
                // requireContext throws IllegalStateException if the folder fragment is not
                // attached. DialogItemsTask mode 2 gets the dialog's items.
                new DialogItemsTask(this, ((MainFolderFragment) ((FolderActionCallback) obj).owner.fragment).requireContext(), ((DeleteSongDialog) dialog).items, 2).executeOnExecutor(Executors2.executor, new Void[0]);
                return;
            case 17:
                // Same flow as kind 16, but with the genre fragment's context and mode 3.
                new DialogItemsTask(this, ((MainGenreFragment) ((GenreActionCallback) obj).owner.fragment).requireContext(), ((DeleteSongDialog) dialog).items, 3).executeOnExecutor(Executors2.executor, new Void[0]);
                return;
            case 18:
                ColorChooserDialog colorChooserDialog = (ColorChooserDialog) obj;
                int chosenColor = colorChooserDialog.selectedColor;
                // A chosen colour of 0 ends the click with no view changed.
                if (chosenColor != 0) {
                    int colorMode = colorChooserDialog.mode;
                    Object colorCallback = colorChooserDialog.callback;
                    // mode 0 colours backgroundView, 1 primaryView, and any other value
                    // secondaryView. Each then calls applyPreview so the preview shows the change.
                    switch (colorMode) {
                        case 0:
                            WidgetConfigureClickListener primaryWidgetListener = (WidgetConfigureClickListener) colorCallback;
                            primaryWidgetListener.configure.backgroundView.setColor(chosenColor);
                            primaryWidgetListener.configure.applyPreview();
                            return;
                        case 1:
                            WidgetConfigureClickListener secondaryWidgetListener = (WidgetConfigureClickListener) colorCallback;
                            secondaryWidgetListener.configure.primaryView.setColor(chosenColor);
                            secondaryWidgetListener.configure.applyPreview();
                            return;
                        default:
                            WidgetConfigureClickListener tertiaryWidgetListener = (WidgetConfigureClickListener) colorCallback;
                            tertiaryWidgetListener.configure.secondaryView.setColor(chosenColor);
                            tertiaryWidgetListener.configure.applyPreview();
                            return;
                    }
                }
                return;
            case 19:
                // Uses the player page's view context, with DialogItemsTask mode 4.
                new DialogItemsTask(this, ((PlayerPage) obj).getContext(), ((DeleteSongDialog) dialog).items, 4).executeOnExecutor(Executors2.executor, new Void[0]);
                return;
            case 20:
                String inputText = ((ConfirmDialog) dialog).input.getText().toString();
                ListItemClickListener listItemClickListener = (ListItemClickListener) obj;
                // Context and items come from the ActionDialog held by the listener's target; only
                // the name comes from the clicked dialog.
                Context playlistContext = ((ActionDialog) listItemClickListener.target).getContext();
                List playlistItems = ((ActionDialog) listItemClickListener.target).items;
                // Creating the playlist and adding songs run in one executor task, so the playlist
                // exists before songs are added to it.
                Executors2.executor.execute(() -> CoroutineUtils.addSongsToPlaylist(playlistContext, CoroutineUtils.createPlaylist(playlistContext, inputText), playlistItems));
                return;
            case 21:
                SeekHolder positionHolder = (SeekHolder) obj;
                value = positionHolder.value;
                PreferenceChangeHandler preferenceChangeHandler = (PreferenceChangeHandler) positionHolder.owner;
                ((SharedPreferences) preferenceChangeHandler.extra).edit().putBoolean("savePosition", true).putInt("playbackPosition", value).apply();
                SwitchPref savePositionPref = (SwitchPref) preferenceChangeHandler.preference;
                savePositionPref.setChecked(true);
                PlaybackFragment playbackFragment = (PlaybackFragment) preferenceChangeHandler.fragment;
                int defaultPosition = PlaybackFragment.DEFAULT_VALUE;
                // The switch is checked to match the stored flag, and its summary is built from
                // the chosen position.
                savePositionPref.setSummary(playbackFragment.buildSavePositionSummary(value));
                return;
            case 22:
                ChoiceModel choiceModel = ((ChoiceHolder) obj).model;
                // Commits the model's current value through the static apply.
                ChoiceModel.apply(choiceModel, choiceModel.current);
                return;
            case 23:
                QueueFragment queueFragment = (QueueFragment) obj;
                MediaList mediaList = queueFragment.adapter;
                // A null or empty adapter ends the click, so the queue never yields an empty
                // playlist.
                if (mediaList != null && mediaList.getCount() > 0) {
                    Context queueContext = queueFragment.getActivity();
                    String queueName = ((ConfirmDialog) dialog).input.getText().toString();
                    // Copies the adapter's items on the calling thread, so the background task
                    // works on a snapshot of the queue.
                    ArrayList queueItems = new ArrayList(queueFragment.adapter.items);
                    Executors2.executor.execute(() -> CoroutineUtils.addSongsToPlaylist(queueContext, CoroutineUtils.createPlaylist(queueContext, queueName), queueItems));
                    return;
                }
                return;
            case 24:
                AppUtils4.resetRater(((RaterDialog) obj).getContext(), true);
                return;
            case 25:
                PlaylistSelector activitySelector = (PlaylistSelector) obj;
                new PlaylistTask2((Activity) activitySelector.owner, new ArrayList(activitySelector.items), 1).executeOnExecutor(Executors2.executor, new Void[0]);
                return;
            case 26:
                FolderListFragment folderListFragment = (FolderListFragment) obj;
                FolderPickerFragment folderPickerFragment = (FolderPickerFragment) dialog;
                // Dereferences the dialog first, so a null dialog throws NullPointerException
                // before any folder is written.
                folderPickerFragment.getClass();
                // Iterates over a copy, so the loop is unaffected if selectedItems changes
                // meanwhile.
                ArrayList selectedFolders = new ArrayList(folderPickerFragment.selectedItems);
                for (int folderIndex = 0; folderIndex < selectedFolders.size(); folderIndex++) {
                    // One createFolder call per selected entry, each stored by its file path
                    // through the fragment's dbHelper.
                    folderListFragment.createFolder(folderListFragment.dbHelper, ((SelectableItem) selectedFolders.get(folderIndex)).file.getPath());
                }
                // The list refresh, the change notice and the background SongRefreshTask all run
                // once, after every folder has been created.
                folderListFragment.refreshList();
                folderListFragment.onDataChanged();
                new SongRefreshTask(folderListFragment.getActivity()).executeOnExecutor(Executors2.executor, new Void[0]);
                return;
            case 27:
                new DialogItemsTask(this, ((SelectionActionCallback) obj).activity, ((DeleteSongDialog) dialog).items, 5).executeOnExecutor(Executors2.executor, new Void[0]);
                return;
            default:
                SpeedDialog speedDialog = (SpeedDialog) obj;
                SharedPreferences speedPrefs = PreferenceManager.getDefaultSharedPreferences(speedDialog.getContext());
                // Writes only when speed or pitch differs from the stored value, with defaults 1.0
                // and 0 when unset. So speed 1.0 and pitch 0 on a fresh install change nothing.
                if (speedDialog.speed != speedPrefs.getFloat("speed", 1.0f) || speedDialog.pitch != speedPrefs.getInt("pitch", 0)) {
                    float speed = speedDialog.speed;
                    int pitch = speedDialog.pitch;
                    PreferenceManager.getDefaultSharedPreferences(speedDialog.getContext()).edit().putFloat("speed", speed).putInt("pitch", pitch).apply();
                    ClickListener2 speedListener = speedDialog.listener;
                    PlayerPage playerPage = speedListener.playerPage;
                    PlayerPage controllerPage = speedListener.playerPage;
                    EasingInterpolator easingInterpolator = PlayerPage.FADE_INTERPOLATOR;
                    // The speed label is refreshed before the controller check, so it updates even
                    // when no controller exists.
                    playerPage.updateSpeedLabel();
                    // The controller is cast to MusicService. The audio refresh and the analytics
                    // event happen only when a controller is present.
                    if (PlayerPage.musicControllerOf(controllerPage) != null) {
                        ((MusicService) PlayerPage.musicControllerOf(controllerPage)).onAudioSettingsChanged();
                        AppHelper.logAnalyticsEvent("playback", "change speed", Float.toString(speed));
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
