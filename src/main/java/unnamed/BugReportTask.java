/*
 * Gathers a bug report off the main thread and then opens an email chooser for it on the main
 * thread. doInBackground dumps logcat to a cache file and builds a text body of app, device,
 * audio, storage and included-folder details. It wraps both in a send intent and returns either
 * the chooser Intent or the Throwable that stopped it. onPostExecute starts the chooser through
 * the host activity and shows an operation-failed error for any Throwable, including one thrown
 * while starting.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteOpenHelper;
import android.media.MediaRouter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.draravel.omnia.model.Song;
import com.un4seen.bass.BASS;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BugReportTask extends AsyncTask<Void, Void, Object> {
    /**
     * Only its activity is used, to launch the chooser; every other call goes through context.
     */
    public final ActivityHost host;
    public final Context context;

    public BugReportTask(ActivityHost host, Context context) {
        this.host = host;
        this.context = context;
    }

    /**
     * Runs on the main thread with doInBackground's result; a failure to start the chooser is
     * turned into a Throwable so it reaches the same error display as background failures.
     */
    @Override // android.os.AsyncTask
    public final void onPostExecute(Object obj) {
        Object result = obj;
        if (result instanceof Intent) {
            try {
                this.host.activity.startActivity((Intent) result);
            } catch (Throwable th) {
                result = th;
            }
        }
        if (result instanceof Throwable) {
            AppUtils.showErrorResource(context, StringResources.operation_failed, (Throwable) result, true);
        }
    }

    @Override // android.os.AsyncTask
    public final Object doInBackground(Void[] params) {
        Object result;
        Context context = this.context;
        // Any Throwable from here down becomes the return value instead of propagating, so
        // onPostExecute can report it.
        try {
            // The same file is later passed to FileProvider.getUriForFile, which throws if the
            // provider does not share its directory; that exception then becomes the result.
            File file = new File(context.getExternalCacheDir(), "logcat.txt");
            // Dump the log into the file that is attached to the report
            try {
                // exec starts logcat as a separate process that dumps the log and exits; we wait
                // for it. A failure is only logged, and the report still proceeds.
                Runtime.getRuntime().exec("logcat -d *:I -f " + file.getAbsolutePath()).waitFor();
            } catch (IOException | InterruptedException e) {
                Logger2.reportException(e);
            }
            String appName = context.getString(StringResources.app_name);
            String packageName = context.getPackageName();
            // The body opens with a prompt and blank lines where the user writes above the
            // separator; all diagnostics follow below it.
            StringBuilder sb = new StringBuilder("Please introduce the bug here:\n\n\n\n====================\n\n" + appName + ":\n\nPackage: " + packageName);
            try {
                // If the package lookup fails, the version lines are simply left out.
                PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
                sb.append("\nVersion Name: ").append(info.versionName);
                sb.append("\nVersion Code: ").append(info.versionCode);
            } catch (PackageManager.NameNotFoundException unused) {
            }
            // Loaded once here; the same list supplies both the total and the per-volume counts.
            List<Song> songs = MusicLibrary.INSTANCE.getSongs(context, false);
            sb.append("\nSongs Count: ").append(songs.size());
            sb.append("\n\nDevice Info:");
            sb.append("\n\nOS Release: ").append(Build.VERSION.RELEASE);
            sb.append("\nOS Version: ").append(System.getProperty("os.version")).append("(").append(Build.VERSION.INCREMENTAL).append(")");
            sb.append("\nOS API Level: ").append(Build.VERSION.SDK_INT);
            sb.append("\nDevice: ").append(Build.DEVICE);
            sb.append("\nBrand: ").append(Build.BRAND);
            sb.append("\nManufacturer: ").append(Build.MANUFACTURER);
            sb.append("\nModel: ").append(Build.MODEL);
            sb.append("\nProduct: ").append(Build.PRODUCT);
            sb.append("\nBuild: ").append(Build.DISPLAY);
            // The default route line is added only when the media router service is available.
            MediaRouter router = (MediaRouter) context.getSystemService("media_router");
            if (router != null) {
                MediaRouter.RouteInfo defaultRoute = router.getDefaultRoute();
                sb.append("\nDefault Router: ").append(defaultRoute.getName());
            }
            AudioFeature audioFeature = BassPlayer.usbDevice;
            if (audioFeature != null) {
                sb.append("\nUsb Audio: ").append((String) audioFeature.name).append(" [").append(AppUtils.formatKilohertz(audioFeature.sampleRate)).append("]");
            }
            // BASS_GetInfo fills this struct; its freq field is written out as the sample rate.
            BASS.BASS_INFO bass_info = new BASS.BASS_INFO();
            BASS.BASS_GetInfo(bass_info);
            sb.append("\nSample Rate: ").append(bass_info.freq);
            // Called first so that volumesByPath is filled before its values are copied.
            StorageUtils.ensureVolumes(context);
            ArrayList volumes = new ArrayList(StorageUtils.volumesByPath.values());
            if (!volumes.isEmpty()) {
                sb.append("\nExt Paths: ");
                Iterator it = volumes.iterator();
                while (it.hasNext()) {
                    ExternalPath storageVolume2 = (ExternalPath) it.next();
                    String volumePath = storageVolume2.path;
                    String volumeDescription = storageVolume2.description;
                    // Volumes without a path are skipped. A song counts when its path starts with
                    // the volume path; for /storage/emulated/0 with 12 such songs and an empty
                    // description, the entry reads /storage/emulated/0(12);.
                    if (volumePath != null) {
                        // Count the songs stored below this volume
                        int i = 0;
                        for (Song song : songs) {
                            String songPath = song.path;
                            if (songPath != null && songPath.startsWith(volumePath)) {
                                i++;
                            }
                        }
                        sb.append(volumePath).append("(").append(i).append(TextUtils.isEmpty(volumeDescription) ? "" : ", " + volumeDescription).append(");");
                    }
                }
            }
            // Labeled so the failure path, which closes the helper in its own finally, can jump
            // past the normal close.
            includeFolders:
            {
                SQLiteOpenHelper databaseHelper = null;
                try {
                    databaseHelper = new AppDatabaseHelper(context);
                    List<String> includeFolders = FolderUtils.getIncludeFolders(databaseHelper);
                    if (includeFolders != null && !includeFolders.isEmpty()) {
                        sb.append("\nInclude Folders: ");
                        for (String folder : includeFolders) {
                            sb.append(folder).append(";");
                        }
                    }
                } catch (Throwable th) {
                    // A failing folder lookup only gets logged; the report is still sent
                    try {
                        Logger2.reportException(th);
                    } finally {
                        if (databaseHelper != null) {
                            databaseHelper.close();
                        }
                    }
                    break includeFolders;
                }
                databaseHelper.close();
            }
            Intent intent = new Intent("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.EMAIL", new String[]{"support@mail.example"});
            intent.putExtra("android.intent.extra.SUBJECT", appName + " bug report with logcat");
            Uri logFile = FileProvider.getUriForFile(context, context.getPackageName(), file);
            intent.putExtra("android.intent.extra.TEXT", sb.toString());
            intent.putExtra("android.intent.extra.STREAM", logFile);
            // Read permission (flag 1) goes to every app whose activity can handle the send
            // intent, since any of them may be picked to open the attachment.
            Iterator<ResolveInfo> it2 = context.getPackageManager().queryIntentActivities(intent, 0).iterator();
            while (it2.hasNext()) {
                context.grantUriPermission(it2.next().activityInfo.packageName, logFile, 1);
            }
            // The SENDTO mailto selector limits which apps resolve the intent to email handlers,
            // while the SEND intent still carries the extras and attachment.
            Intent emailSelectorIntent = new Intent("android.intent.action.SENDTO");
            emailSelectorIntent.setData(Uri.parse("mailto:"));
            intent.setSelector(emailSelectorIntent);
            // The chooser wraps the send intent and is what onPostExecute launches.
            result = Intent.createChooser(intent, "Send logcat by email...");
        } catch (Throwable th2) {
            result = th2;
        }
        return result;
    }
}
