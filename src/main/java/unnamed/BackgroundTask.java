/*
 * Runs one of several jobs on an AsyncTask, chosen by the kind field set in the constructor.
 * doInBackground does disk, database or palette work off the main thread, and onPostExecute
 * applies the result to views on it. The dedicated constructors for kinds 0, 1, 4 and 6 wrap their
 * context, fragment or player bar in a WeakReference, so a task whose owner has been collected
 * does little or nothing. Kind 1 chains into kind 0: the songs it finds changed are handed to a
 * new task that writes them to the database. The database kinds borrow the helper from
 * DatabaseLookup when a holder exists, and otherwise open and close their own.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.customview.widget.SlidingUpPanelLayout;
import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Target;

import com.draravel.omnia.fragment.MainFolderFragment;
import com.draravel.omnia.model.Song;
import com.draravel.omnia.view.EffectPage;
import com.draravel.omnia.view.EqualizerView;
import com.draravel.omnia.view.PlayerBar;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.ArrayList;
import java.util.List;

public final class BackgroundTask extends AsyncTask {
    /**
     * Selects the branch in both doInBackground and onPostExecute; a value without its own case
     * falls to the song-availability check in doInBackground and to the plain super call in
     * onPostExecute.
     */
    public final int   kind;
    /**
     * A WeakReference for kinds built by the dedicated constructors; for kinds 2, 3 and 5 it is
     * the object itself: the dialog listener, the equalizer preset holder or the Palette.Builder.
     */
    public final Object owner;
    /**
     * Song list, folder path, song or preset name, or for kind 5 the card color holder read after
     * the palette is built.
     */
    public final Object payload;

    /**
     * Stores owner as given, with no WeakReference; kinds 2, 3 and 5 cast owner directly, so they
     * must come through this constructor.
     */
    public BackgroundTask(int kind, Object owner, Object payload) {
        this.kind    = kind;
        this.owner   = owner;
        this.payload = payload;
    }

    // ── kind 1: checks the song files on disk and collects changed songs ────
    public BackgroundTask(Context context, ArrayList songs) {
        kind    = 1;
        // Only a weak reference is kept, so a running scan does not hold the Context; if it has
        // been collected, doInBackground returns null.
        owner   = new WeakReference<>(context);
        payload = songs;
    }

    // ── kind 0: writes modified / lastCheck of songs back to the database ───
    public BackgroundTask(Context context, List songs) {
        // Overload resolution picks this constructor over the ArrayList one only when the
        // argument's static type is List; kind 1's onPostExecute relies on this to start a
        // write-back task instead of another scan.
        kind    = 0;
        owner   = new WeakReference<>(context);
        payload = songs;
    }

    // ── kind 4: folder task of MainFolderFragment, then library reload ──────
    public BackgroundTask(MainFolderFragment fragment, String folderPath) {
        kind    = 4;
        owner   = new WeakReference<>(fragment);
        payload = folderPath;
    }

    // ── kind 6: checks whether the player bar's song is still available ─────
    public BackgroundTask(PlayerBar playerBar, Song song) {
        kind    = 6;
        payload = song;
        owner   = new WeakReference<PlayerBar>(playerBar);
    }

    @Override
    public final Object doInBackground(Object[] params) {
        switch (kind) {
            // ── kind 1 ────────────────────────────────────────────────────────
            case 1: {
                ArrayList updated;
                // A collected Context makes the task return null, which onPostExecute treats like
                // an empty result.
                if ((Context) ((WeakReference) owner).get() != null) {
                    MusicLibrary library = MusicLibrary.INSTANCE;
                    ArrayList songs = (ArrayList) payload;
                    updated = new ArrayList<>();
                    int size = songs.size();
                    // lastCheck works as a file-state flag, 0 for present and -1 for missing, and
                    // only a change between them is collected; for example, a song already at -1
                    // whose file is still missing is not added again.
                    for (int index = 0; index < size; index++) {
                        Song song = (Song) songs.get(index);
                        // Each song is guarded separately, so a failing path is reported and the
                        // scan goes on with the next song.
                        try {
                            File file = new File(song.path);
                            if (!file.exists()) {
                                // Mark a missing file once
                                if (song.lastCheck == 0) {
                                    song.lastCheck = -1;
                                    updated.add(song);
                                }
                            } else {
                                boolean changed = false;
                                // A file that was marked missing but exists again is reset to 0.
                                if (song.lastCheck == -1) {
                                    song.lastCheck = 0;
                                    changed = true;
                                }
                                // modified is filled from the file time only while it is -1; an
                                // existing value is kept even if the file changed.
                                if (song.modified == -1L) {
                                    song.modified = file.lastModified();
                                    changed = true;
                                }
                                if (changed) {
                                    updated.add(song);
                                }
                            }
                        } catch (Throwable t) {
                            Logger2.reportException(t);
                        }
                    }
                    // The in-memory map is changed under library.lock and only when the library is
                    // loaded; otherwise only the database write started in onPostExecute carries
                    // the changes.
                    if (!updated.isEmpty()) {
                        synchronized (library.lock) {
                            if (library.loaded) {
                                int count = updated.size();
                                for (int index = 0; index < count; index++) {
                                    Song song = (Song) updated.get(index);
                                    // Missing songs are dropped from songsByPath, and present ones
                                    // are put back under their path, replacing any entry already
                                    // there.
                                    if (song.lastCheck == -1) {
                                        library.songsByPath.remove(song.path);
                                        continue;
                                    }
                                    library.songsByPath.put(song.path, song);
                                }
                            }
                        }
                    }
                } else {
                    updated = null;
                }
                return updated;
            }
            // ── kind 0 ────────────────────────────────────────────────────────
            case 0: {
                Context ctx = ((WeakReference<Context>) owner).get();
                if (ctx != null) {
                    DatabaseHolder holder = DatabaseLookup.getHolder(ctx);
                    android.database.sqlite.SQLiteOpenHelper helper;
                    // A helper taken from the holder is shared and left open; one created here is
                    // closed in the finally block below.
                    if (holder == null) {
                        helper = new AppDatabaseHelper(ctx);
                    } else {
                        helper = holder.getDatabaseHelper();
                    }
                    try {
                        SQLiteDatabase db = helper.getWritableDatabase();
                        // All updates share one transaction: if any update throws,
                        // setTransactionSuccessful is skipped, endTransaction rolls every row
                        // back, and the outer catch reports the error.
                        db.beginTransaction();
                        try {
                            List<Song> songs = (List<Song>) payload;
                            for (Song song : songs) {
                                ContentValues cv = new ContentValues();
                                cv.put("modified",  Long.valueOf(song.modified));
                                cv.put("lastCheck", Integer.valueOf(song.lastCheck));
                                String[] args = { song.path };
                                // Rows are matched by path; a song whose path has no row updates
                                // nothing and raises no error.
                                db.update("songs", cv, "path=?", args);
                            }
                            db.setTransactionSuccessful();
                        } finally {
                            db.endTransaction();
                        }
                    } catch (Throwable t) {
                        Logger2.reportException(t);
                    } finally {
                        if (holder == null) helper.close();
                    }
                }
                return null;
            }

            // ── kind 4 ────────────────────────────────────────────────────────
            case 4: {
                String folderPath = (String) payload;
                MainFolderFragment fragment = (MainFolderFragment) ((WeakReference<?>) owner).get();
                if (fragment == null) return null;
                Context ctx = fragment.getContext();
                // A detached fragment or a null path ends the work here, but onPostExecute still
                // reloads the fragment if it is alive.
                if (ctx == null || folderPath == null) return null;
                DatabaseHolder holder = DatabaseLookup.getHolder(ctx);
                android.database.sqlite.SQLiteOpenHelper helper = (holder == null) ? new AppDatabaseHelper(ctx) : holder.getDatabaseHelper();
                try {
                    // The database change is made before the library refresh, so the refreshed
                    // library reads it.
                    FolderUtils.deleteFolderSongs(helper, folderPath);
                    MusicLibrary.INSTANCE.refresh(ctx);
                } catch (Throwable t) {
                    Logger2.reportException(t);
                } finally {
                    if (holder == null) helper.close();
                }
                return null;
            }

            // ── kind 2: saves the current reverb settings as a preset ─────────
            case 2: {
                // The page is reached through two links: the dialog listener's target is a
                // ClickListener, whose own target is the EffectPage.
                DialogClickListener mapToState = (DialogClickListener) owner;
                ClickListener listener = (ClickListener) mapToState.target;
                EffectPage page        = (EffectPage) listener.target;
                Context ctx = page.getContext();
                String name      = (String) payload;
                // The settings are serialized before the context check, capturing them as they are
                // when the task runs.
                String serialized = page.userPreset.serialize();
                if (ctx == null) return null;

                DatabaseHolder holder = DatabaseLookup.getHolder(ctx);
                android.database.sqlite.SQLiteOpenHelper helper = (holder == null)
                        ? new AppDatabaseHelper(ctx) : holder.getDatabaseHelper();

                android.database.Cursor cursor = null;
                try {
                    SQLiteDatabase db = helper.getWritableDatabase();
                    ContentValues cv = new ContentValues();
                    cv.put("name", name);
                    cv.put("data",   serialized);
                    // insert returns the new row id, or -1 on failure; -1 ends with null, which
                    // makes onPostExecute show the error.
                    long id = db.insert("reverb_presets", null, cv);
                    if (id == -1L) return null;
                    db = helper.getReadableDatabase();
                    // The inserted row is read back by ROWID to get its _id.
                    cursor = db.query("reverb_presets",
                            new String[]{"_id"},
                            "ROWID=" + id, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        long newId = cursor.getLong(0);
                        // The id string is the row id with a leading minus, so row 7 gives "-7",
                        // and the same number goes into lastUpdated; returning here still runs the
                        // finally block.
                        ItemStyle result = ItemStyle.parse(2, name, "-" + newId, serialized);
                        result.lastUpdated = newId;
                        return result;
                    }
                } catch (Throwable t) {
                    Logger2.reportException(t);
                } finally {
                    if (cursor != null) cursor.close();
                    if (holder == null) helper.close();
                }
                return null;
            }
            // ── kind 3: saves the current equalizer bands as a preset ─────────
            case 3: {
                EqualizerPresetHolder holder = (EqualizerPresetHolder) owner;
                EqualizerView eqView = ((EqualizerViewHolder) holder.viewHolder).view;
                Context ctx = eqView.getContext();
                String name = (String) payload;
                int[] data  = ((EqualizerPreset) holder.preset).levels;
                if (ctx == null) return null;

                DatabaseHolder dbHolder = DatabaseLookup.getHolder(ctx);
                android.database.sqlite.SQLiteOpenHelper dbHelper = (dbHolder == null)
                        ? new AppDatabaseHelper(ctx) : dbHolder.getDatabaseHelper();
                android.database.Cursor cursor = null;
                try {
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    ContentValues cv = new ContentValues();
                    cv.put("name", name);
                    cv.put("data", IntArrayUtils.joinInts(data));
                    long id = db.insert("eq_presets", null, cv);
                    if (id == -1L) return null;
                    db = dbHelper.getReadableDatabase();
                    cursor = db.query("eq_presets",
                            new String[]{"_id"},
                            "ROWID=" + id, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        long newId = cursor.getLong(0);
                        // The levels are copied, so the returned preset keeps the bands saved now
                        // even if the holder's array changes later; its id string uses the same
                        // minus-plus-row-id form as kind 2.
                        EqualizerPreset pf = new EqualizerPreset(2, "-" + newId, name,
                                java.util.Arrays.copyOf(data, data.length));
                        pf.id = newId;
                        return pf;
                    }
                } catch (Throwable t) {
                    Logger2.reportException(t);
                } finally {
                    if (cursor != null) cursor.close();
                    if (dbHolder == null) dbHelper.close();
                }
                return null;
            }
            // ── kind 5: generates the palette ────────────────────────────────
            // Returns the generated Palette or null on failure.
            case 5: {
                Palette.Builder provider = (Palette.Builder) owner;
                try {
                    // Palette generation runs here, off the main thread; only Exception is caught,
                    // and it is logged under the Palette tag.
                    return provider.generate();
                } catch (Exception e) {
                    Log.e("Palette", "Exception thrown during async generate", e);
                    return null;
                }
            }
            // ── default (kind 6): song availability check ─────────────────────
            default: {
                // A null song gives FALSE, and a song with a uri gives TRUE without a lookup; if
                // the view or its context is gone the answer is TRUE, so the panel is left alone;
                // otherwise the song must still be found by path in MusicLibrary.
                Song song = (Song) payload;
                if (song == null) return Boolean.FALSE;
                if (song.uri != null) {
                    return Boolean.TRUE;
                }
                View view = (View) ((WeakReference<?>) owner).get();
                if (view == null || view.getContext() == null) return Boolean.TRUE;
                Song found = MusicLibrary.INSTANCE.findSongByPath(view.getContext(), song.path);
                return found != null;
            }
        }
    }

    @Override
    public void onPostExecute(Object result) {
        switch (kind) {
            // ── kind 1: refresh the activity and store the changes ────────────
            case 1: {
                List updatedSongs = (List) result;
                // A null list (context gone) or an empty one skips both the activity reload and
                // the database write.
                if (updatedSongs != null && !updatedSongs.isEmpty()) {
                    Context context = (Context) ((WeakReference) owner).get();
                    try {
                        Activity activity = AppUtils.getActivity(context);
                        if (activity instanceof ContentRefreshable)
                            ((ContentRefreshable) activity).reload();
                        // updatedSongs is typed List, so this call picks the kind 0 constructor
                        // and writes modified and lastCheck back instead of scanning again; the
                        // task runs on Executors2.executor.
                        if (context != null)
                            new BackgroundTask(context, updatedSongs).executeOnExecutor(Executors2.executor);
                    } catch (Throwable t) {
                        Logger2.reportException(t);
                    }
                }
                return;
            }
            // ── kind 2: add the saved reverb preset and select it ─────────────
            case 2: {
                ItemStyle created = (ItemStyle) result;
                DialogClickListener mapToState = (DialogClickListener) owner;
                ClickListener listener = (ClickListener) mapToState.target;
                // A null result means the context was gone or the insert or read-back failed, and
                // an error is shown instead.
                if (created != null) {
                    EffectPage page = (EffectPage) listener.target;
                    page.presets.add(created);
                    Collator col = CollatorHolder.collator;
                    // The list is sorted again after the add, so the new preset's index is found
                    // with indexOf rather than assumed to be last.
                    AppUtils.sortSafely(page.presets, new ModelComparator(3));
                    page.presetAdapter.notifyDataSetChanged();
                    int idx = page.presets.indexOf(created);
                    // Apply directly when the selected position stays the same
                    boolean needApply = idx == page.presetSpinner.getSelectedItemPosition();
                    page.presetSpinner.setSelection(idx);
                    if (needApply) EffectPage.applyPreset(page, idx);
                } else {
                    AppUtils.showErrorResource(((EffectPage) listener.target).getContext(),
                            StringResources.operation_failed, null, false);
                }
                return;
            }
            // ── kind 3: add the saved equalizer preset and select it ──────────
            case 3: {
                EqualizerPreset created = (EqualizerPreset) result;
                EqualizerPresetHolder holder = (EqualizerPresetHolder) owner;
                EqualizerViewHolder vh = (EqualizerViewHolder) holder.viewHolder;
                // Same steps as kind 2, on the equalizer view: add the preset, sort with
                // ModelComparator(2), refresh the adapter and select the new preset; a null result
                // shows the error.
                if (created != null) {
                    EqualizerView eqView = vh.view;
                    eqView.presets.add(created);
                    Collator col = CollatorHolder.collator;
                    AppUtils.sortSafely(eqView.presets, new ModelComparator(2));
                    eqView.adapter.notifyDataSetChanged();
                    int idx = eqView.presets.indexOf(created);
                    // Apply directly when the selected position stays the same
                    boolean changed = idx == eqView.presetSpinner.getSelectedItemPosition();
                    eqView.presetSpinner.setSelection(idx);
                    if (changed) EqualizerView.selectPreset(eqView, idx);
                } else {
                    AppUtils.showErrorResource(vh.view.getContext(), StringResources.operation_failed, null, false);
                }
                return;
            }

            // ── kind 4: reload the fragment ───────────────────────────────────
            case 4: {
                MainFolderFragment fragment = (MainFolderFragment) ((WeakReference<?>) owner).get();
                // The reload runs whether or not the folder work failed, as long as the fragment
                // is still referenced.
                if (fragment != null) fragment.reload();
                return;
            }

            // ── kind 5: store the palette color and tint the card ─────────────
            case 5: {
                Palette palette = (Palette) result;
                CardColorHolder holder = (CardColorHolder) payload;
                CardColorState st = (CardColorState) holder.state;
                boolean dark   = st.dark;
                Reference cardRef = st.viewRef;
                try {
                    int rgb;
                    // Dark cards try DARK_VIBRANT and then VIBRANT, and light cards try DARK_MUTED
                    // and then MUTED; -1 is the default that means no color was found.
                    if (dark) {
                        rgb = palette.getColorForTarget(Target.DARK_VIBRANT, -1);
                        if (rgb == -1)
                            rgb = palette.getColorForTarget(Target.VIBRANT, -1);
                    } else {
                        rgb = palette.getColorForTarget(Target.DARK_MUTED, -1);
                        if (rgb == -1)
                            rgb = palette.getColorForTarget(Target.MUTED, -1);
                    }
                    SparseIntArray colorMap = dark
                            ? CardColorState.darkColors
                            : CardColorState.lightColors;
                    // Only a found color goes through ensureDarkEnough; -1 is stored unchanged.
                    if (-1 != rgb) {
                        rgb = AppHelper.ensureDarkEnough(rgb);
                    }
                    // The result is cached per holder.id in the dark or light map, -1 included, so
                    // the map also records that no color was found.
                    colorMap.put(holder.id, rgb);
                    // The card is tinted only if it still exists and its tag is the same object as
                    // st.tag, so a view reused for another item keeps its own color.
                    if (rgb != -1 && cardRef.get() != null
                            && ((CardView) cardRef.get()).getTag() == st.tag) {
                        ((CardView) cardRef.get()).setCardBackgroundColor(rgb);
                    }
                } catch (Throwable t) {
                    Logger2.reportException(t);
                }
                return;
            }
            // ── kind 6: hide the panel when the song is gone ──────────────────
            case 6: {
                Reference reference = (WeakReference) owner;
                // The panel is hidden, without animation, only when the checked song is still the
                // bar's current song (the same object) and the check returned FALSE; if a newer
                // song has replaced it, nothing happens.
                if (reference.get() != null && (Song) payload == ((PlayerBar) reference.get()).currentSong
                        && Boolean.FALSE.equals(result) && reference.get() != null) {
                    SlidingUpPanelLayout spl = ((PlayerBar) reference.get()).slidingPanel;
                    if (spl != null) {
                        spl.setPanelState(PanelState.HIDDEN, false);
                    }
                }
                return;
            }

            // ── default ───────────────────────────────────────────────────────
            default:
                // Kind 0 and any unknown kind have nothing to apply, so AsyncTask's own
                // onPostExecute is called.
                super.onPostExecute(result);
                return;
        }
    }
}
