/*
 * Scans the device for media on a background thread, shows progress in a view's two text lines and
 * rebuilds the music library and playlists. The caller sets the fields before execute.
 * onPreExecute locks a LibraryFragment's rescan preference when fragmentHolder is set,
 * doInBackground does the work, and onProgressUpdate applies "file", "message" and "refresh"
 * updates on the UI thread. onPostExecute then hides the view and unlocks the preference.
 * cancelAndHide sets a flag that doInBackground checks between its later stages, and the database
 * helper is shared when DatabaseLookup has a holder, otherwise opened and closed by this task.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.draravel.omnia.MainActivity;
import com.draravel.omnia.fragment.ContentFragment;
import com.draravel.omnia.fragment.settings.LibraryFragment;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class MediaScanTask extends AsyncTask<Void, String, Void> {
   /**
    * Passed unchanged to whichever scan helper runs.
    */
   public MediaFilter mediaFilter;
   /**
    * While false with no include folders, a full device scan runs; doInBackground sets it true
    * once any include folder exists, which switches to scanning only those folders.
    */
   public boolean libraryInitialized;
   /**
    * Must not be null: doInBackground falls back to it when contextRef is null, and
    * onProgressUpdate, onPostExecute and cancelAndHide all dereference it.
    */
   public WeakReference<View> viewRef;
   /**
    * Preferred context source; when null, the context is taken from the view instead.
    */
   public WeakReference<Context> contextRef;
   /**
    * Its payload must be an IndexClickListener whose owner is a LibraryFragment, or the casts in
    * onPreExecute and onPostExecute throw.
    */
   public DelegateHolder fragmentHolder;
   public boolean started;
   /**
    * Set by cancelAndHide; doInBackground reads it only after the scan step, once before the
    * library refresh and again before the playlist work.
    */
   public boolean cancelled;

   /**
    * These three helpers behave identically: each lets outside code reach the protected
    * publishProgress. The array must really be a String[] or the cast throws ClassCastException,
    * and onProgressUpdate expects {"file", path}, {"message", text} or {"refresh"}.
    */
   public static void publishScanProgress(MediaScanTask task, Object[] file) {
      task.publishProgress((String[]) file);
   }

   public static void publishScanMessage(MediaScanTask task, Object[] file) {
      task.publishProgress((String[]) file);
   }

   public static void publishScanRefresh(MediaScanTask task, Object[] file) {
      task.publishProgress((String[]) file);
   }

   /**
    * Adds the WhatsApp voice-notes folder to the exclude folders when it exists; any Throwable is
    * reported to Logger2 instead of thrown, so a failure here does not stop the caller.
    */
   public static void scanVoiceNotes(Context context) {
      try {
         String audioPath = Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/WhatsApp Voice Notes";
         File voiceNotesFolder = new File(audioPath);
         if (voiceNotesFolder.exists()) {
            DatabaseHolder databaseHolder = DatabaseLookup.getHolder(context);
            SQLiteOpenHelper openHelper;
            if (databaseHolder == null) {
               openHelper = new AppDatabaseHelper(context);
            } else {
               openHelper = databaseHolder.getDatabaseHelper();
            }

            try {
               FolderUtils.addExcludeFolder(openHelper, audioPath);
            } finally {
               // Only a helper created here is closed; a shared helper belongs to its holder and
               // stays open.
               if (databaseHolder == null) {
                  openHelper.close();
               }

            }
         }
      } catch (Throwable error) {
         Logger2.reportException(error);
      }

   }

   @Override
   public final Void doInBackground(Void... params) {
      MediaFilter filter = this.mediaFilter;
      // The context comes from contextRef, else from the view; if neither is alive, the whole body
      // is skipped and null is returned with nothing scanned.
      Context context = null;
      if (this.contextRef != null) {
         context = (Context)this.contextRef.get();
      } else {
         View view = (View)this.viewRef.get();
         if (view != null) {
            context = view.getContext();
         }
      }

      if (context != null) {
         this.publishProgress(new String[]{"message", context.getString(StringResources.search_media)});
         // In Linux niceness a positive value lowers this thread below the default priority of 0,
         // so the scan competes less with other work.
         android.os.Process.setThreadPriority(9);
         PowerManager powerManager = (PowerManager)context.getApplicationContext().getSystemService("power");
         PowerManager.WakeLock wakeLock = powerManager.newWakeLock(6, context.getPackageName() + ": Music Scanner");
         // Held until the finally block so the device stays awake for the whole scan.
         wakeLock.acquire();
         DatabaseHolder databaseHolder = DatabaseLookup.getHolder(context);
         SQLiteOpenHelper openHelper;
         if (databaseHolder == null) {
            openHelper = new AppDatabaseHelper(context);
         } else {
            openHelper = databaseHolder.getDatabaseHelper();
         }

         SharedPreferences preferences;
         try {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
            // dataInit stays false until a scan finishes without cancellation, so the voice-notes
            // exclusion reruns on every scan until then.
            if (!preferences.getBoolean("dataInit", false)) {
               scanVoiceNotes(context);
            }

            if (!this.libraryInitialized && FolderUtils.getIncludeFolders(openHelper).size() > 0) {
               this.libraryInitialized = true;
            }

            // Raw list passed to both scan helpers and afterwards to importPlaylists.
            ArrayList artFiles = new ArrayList();
            if (!this.libraryInitialized) {
               MediaScanUtils.scanAll(context, filter, artFiles);
            } else {
               MediaScanUtils.scanFolders(context, filter, artFiles);
            }

            // Skipped after cancelAndHide, so dataInit stays false and the next run repeats the
            // first-run steps.
            if (!this.cancelled) {
               MusicLibrary.INSTANCE.refresh(context);
               preferences.edit().putBoolean("dataInit", true).apply();
               // The shown lists (each loaded tab of the main screen) reload from the library as refreshed (short songs, excluded and removed files left out).
               this.publishProgress(new String[]{"refresh"});
            }

            // Checked again because cancelAndHide may have run during the library refresh.
            if (!this.cancelled) {
               this.publishProgress(new String[]{"message", context.getString(StringResources.init_playlist)});
               CoroutineUtils.initPlaylists(context);
               CoroutineUtils.importPlaylists(context, artFiles, false);
               CoroutineUtils.syncPlaylistsFromMediaStore(context);
            }
         } finally {
            // Runs even when a scan step throws; a failed release is swallowed so the private
            // helper still gets closed.
            try {
               wakeLock.release();
            } catch (Exception ignore) {
            }

            if (databaseHolder == null) {
               openHelper.close();
            }

         }
      }

      return null;
   }

   @Override
   public final void onProgressUpdate(String... message) {
      // Runs on the UI thread and message[0] picks the action; "file" and "message" updates with a
      // length other than two are ignored, as is every update once the view is gone.
      if (message != null && message.length != 0) {
         String action = message[0];
         View view = (View)this.viewRef.get();
         if (view != null) {
            TextView textView1 = (TextView)view.findViewById(ViewIds.scan_text1);
            TextView textView2 = (TextView)view.findViewById(ViewIds.scan_text2);
            if ("file".equals(action) && message.length == 2) {
               textView2.setVisibility(View.VISIBLE);
               // A file update shows the fixed scan_media caption on the first line and the path
               // on the second.
               textView1.setText(StringResources.scan_media);
               textView2.setText(message[1]);
            } else if ("message".equals(action) && message.length == 2) {
               textView2.setVisibility(View.GONE);
               textView1.setText(message[1]);
            } else if ("refresh".equals(action)) {
               Context context = null;
               if (this.contextRef != null) {
                  context = (Context)this.contextRef.get();
               } else {
                  View parentView = (View)this.viewRef.get();
                  if (parentView != null) {
                     context = parentView.getContext();
                  }
               }

               // Only a MainActivity whose current fragment implements ContentRefreshable is
               // refreshed; an error from refresh is reported rather than thrown, so later updates
               // still arrive.
               Activity activity = AppUtils.getActivity(context);
               if (activity instanceof MainActivity) {
                  MainActivity mainActivity = (MainActivity)activity;
                  ContentFragment fragment = mainActivity.getCurrentFragment();
                  if (fragment instanceof ContentRefreshable) {
                     try {
                        ((ContentRefreshable)fragment).refresh();
                     } catch (Throwable error) {
                        Logger2.reportException(error);
                     }
                  }
               }
            }

         }
      }
   }

   @Override
   public final void onPostExecute(Void result) {
      View view = (View)this.viewRef.get();
      if (view != null) {
         view.setVisibility(View.GONE);
      }

      if (this.fragmentHolder != null) {
         LibraryFragment fragment = (LibraryFragment)((IndexClickListener)this.fragmentHolder.payload).owner;
         fragment.rescanPref.scanning = false;
         fragment.rescanPref.setEnabled(true);

         try {
            // The summary is set only while the activity is alive; for example, 120 songs sets the
            // song_num plural text for a count of 120.
            if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
               fragment.rescanPref.setSummary(AppHelper.getPluralString(fragment.getResources(), PluralIds.song_num, MusicLibrary.INSTANCE.getSongs(fragment.getActivity(), false).size()));
            }
         } catch (Throwable error) {
            Logger2.reportException(error);
         }
      }

   }

   /**
    * AsyncTask does not call onPostExecute after cancel, so the view is hidden here; the flag also
    * stops doInBackground's later stages.
    */
   public final void cancelAndHide() {
      this.cancel(true);
      this.cancelled = true;
      View view = (View)this.viewRef.get();
      if (view != null) {
         view.setVisibility(View.GONE);
      }

   }

   @Override
   public final void onPreExecute() {
      super.onPreExecute();
      if (this.fragmentHolder != null) {
         LibraryFragment fragment = (LibraryFragment)((IndexClickListener)this.fragmentHolder.payload).owner;
         fragment.rescanPref.scanning = true;
         fragment.rescanPref.setEnabled(false);
      }

   }
}
