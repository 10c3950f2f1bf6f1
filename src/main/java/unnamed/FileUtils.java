/*
 * Writes, deletes and copies files on removable volumes through Storage Access Framework tree
 * URIs, plus thumbnail, playlist and stream helpers. The entry points copyFileForContext,
 * copyFileForActivity and saveThumbnail first move a legacy "extSdUri" preference to a per-volume
 * key. They then find the volume holding the path and read a tree URI stored under "volume24:" or
 * "volume:" plus the volume label. When they must ask for access, they call the VolumeCapable
 * context, block on the shared volumeLock until it is notified, and read its cancelled flag
 * afterwards. The worker methods turn the tree URI into a root document, walk the remaining path
 * with findDocument and act on the match.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.draravel.omnia.MainActivity;
import com.draravel.omnia.model.Playlist;
import com.draravel.omnia.model.Song;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Locale;

public abstract class FileUtils {

    /**
     * Monitor shared by every access prompt here. A caller clears cancelled, requests access and
     * waits on it while holding it; if cancelled is true on waking, the waiting loops return
     * false. The static block creates it with cancelled false.
     */
    public static final WaitFlag volumeLock;

    public static final PreferenceHelper threadPool;

    static {
        WaitFlag flag = new WaitFlag();
        flag.cancelled = false;
        volumeLock = flag;
        threadPool = new PreferenceHelper(23);
    }

    /**
     * Method for context, only for using Storage Access Framework on removable storage.
     */
    public static boolean copyFileForContext(final Context context, final String dest, boolean wait) {

        // Runs first so that a URI saved under the legacy key is already stored under "volume:"
        // plus a label when it is read below.
        migrateLegacyExtSdUri(context);

        // The volume whose path is a prefix of dest; with no match or an empty label the method
        // returns false without touching anything.
        ExternalPath volume = StorageUtils.findVolumeByPathPrefix(context, dest);
        String volumeLabel = volume == null ? null : volume.label;
        if (!TextUtils.isEmpty(volumeLabel) && context instanceof VolumeCapable) {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);

            Boolean firstTimeResult = null;

            // If SDK version >= N
            if (Build.VERSION.SDK_INT >= 24 && StorageUtils.canOpenVolumeIntent(context)) {
                try {

                    if (wait) {
                        // Ask the activity for volume access and wait until it answers.
                        volumeLock.cancelled = false;
                        // Requesting access inside the synchronized block means any notify, which
                        // must also hold volumeLock, cannot arrive before wait releases it and so
                        // cannot be missed; an interrupt is swallowed and the code goes on as if
                        // answered.
                        synchronized (volumeLock) {
                            ((VolumeCapable) context).requestVolumeAccess(volumeLabel, true);
                            try {
                                volumeLock.wait();
                            } catch (InterruptedException ignored) {
                            }
                        }
                    }

                    // This branch does not check cancelled; the result depends only on a stored
                    // URI and a successful delete.
                    String uriStr = settings.getString("volume24:" + volumeLabel, null);
                    // volume.path is passed as realPath so it can be cut from the front of dest,
                    // leaving the path inside the tree.
                    if (uriStr != null && deleteDocument(context, dest, uriStr, volume.path)) {
                        firstTimeResult = true;
                    }
                } catch (Throwable thr) {
                    // Any failure is logged and leaves the result null, so false is returned.
                    Logger2.reportException(thr);
                }
            } else if (wait) {
                // Retry loop: the first pass prompts only if no URI is stored, and every later
                // pass prompts again because firstTimeResult is then FALSE. A stored URI whose
                // delete fails leads to a prompt on the second pass; the loop ends only on a
                // successful delete, a cancelled prompt or an exception.
                try {
                    String uriStr;
                    do {
                        uriStr = settings.getString("volume:" + volumeLabel, null);
                        if (uriStr == null || Boolean.FALSE.equals(firstTimeResult)) {

                            volumeLock.cancelled = false;
                            synchronized (volumeLock) {
                                ((VolumeCapable) context).requestVolumeAccess(volumeLabel, false);
                                try {
                                    volumeLock.wait();
                                } catch (InterruptedException ignored) {
                                }
                            }

                            // A cancelled prompt ends the whole operation with false rather than
                            // retrying.
                            if (volumeLock.cancelled) {
                                return false;
                            }

                            // Refresh the uri.
                            uriStr = settings.getString("volume:" + volumeLabel, null);
                        }

                        firstTimeResult = false;
                    } while (uriStr == null || !deleteDocument(context, dest, uriStr, volume.path));
                    firstTimeResult = true;
                } catch (Throwable thr) {
                    Logger2.reportException(thr);
                }
            } else {
                // No waiting and no volume intent: one attempt with the stored URI, and no prompt
                // at all.
                String uriStr = settings.getString("volume:" + volumeLabel, null);
                if (uriStr != null) {
                    try {
                        if (deleteDocument(context, dest, uriStr, volume.path)) {
                            firstTimeResult = true;
                        }
                    } catch (Throwable thr) {
                        Logger2.reportException(thr);
                    }
                }
            }

            return Boolean.TRUE.equals(firstTimeResult);
        }

        return false;
    }

    /**
     * Deletes the document at path inside the tree whose URI string is volumePath, where realPath
     * is the file-system path of that tree's root. Returns false when realPath is empty, the
     * document is not found or the provider throws.
     */
    public static boolean deleteDocument(Context context, String path, String volumePath, String realPath) {
        DocumentRef file = null;

        Uri treeUri = Uri.parse(volumePath);
        DocumentRef dir = new DocumentRef(29, context,
                DocumentsContract.buildDocumentUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri)), false);

        String relativePath = null;

        if (!TextUtils.isEmpty(realPath)) {
            // Requires path to start with realPath: for realPath "/storage/sd" and path
            // "/storage/sd/Music/a.mp3" this yields "/Music/a.mp3".
            relativePath = path.substring(realPath.length());
            file = findDocument(context, dir, relativePath);
        }

        if (file != null) {
            try {
                return DocumentsContract.deleteDocument(((Context) file.context).getContentResolver(), (Uri) file.uri);
            } catch (Exception e) {
                return false;
            }
        }

        return false;
    }

    /**
     * Copies the file at copyJob.path to a same-named cache file, hands it to
     * copyJob.onFileCopied, then overwrites the same-named document in the matching folder of the
     * tree at volumePath with it. realPath, the tree's root on disk, is cut from the source's
     * parent path to find that folder. A missing folder or document gives false and leaves the
     * cache copy in place.
     */
    public static boolean copyToDocumentTree(final Context context, final ArtworkCallbackTarget copyJob, String volumePath, String realPath) throws IOException, ExternalException, StorageException {

        if (TextUtils.isEmpty(realPath)) return false;

        File sourceFile = new File((String) copyJob.path);
        File parent = context.getExternalCacheDir();
        // External cache is preferred; the internal cache is used when getExternalCacheDir returns
        // null. An existing file of that name is reused and overwritten.
        File newFile = new File(parent == null ? context.getCacheDir() : parent, sourceFile.getName());


        FileInputStream inStream = null;
        FileOutputStream outStream = null;
        FileChannel inChannel = null;
        FileChannel destChannel = null;
        try {
            if (!newFile.exists() && !newFile.createNewFile()) {
                throw new IOException("Target file does not exist and can not be created.");
            }

            inStream = new FileInputStream(sourceFile);
            outStream = new FileOutputStream(newFile);

            inChannel = inStream.getChannel();
            destChannel = outStream.getChannel();

            long size = inChannel.size();
            long position = 0;
            while (position < size) {
                // At most 32 KiB per call: a 100 KiB file goes over as 32, 32, 32 and 4 KiB.
                long count = size - position > 32 * 1024 ? 32 * 1024 : size - position;
                long chunk = destChannel.transferFrom(inChannel, position, count);
                // Stops when a call moves no bytes, which would otherwise repeat forever with the
                // same position.
                if (chunk == 0) {
                    break;
                }
                position += chunk;
            }

        } finally {
            closeQuietly(destChannel, outStream, inChannel, inStream);
        }

        // Called once the cache copy is complete and before the tree is searched, so it runs even
        // when the method later returns false.
        copyJob.onFileCopied(newFile);

        // For realPath "/storage/sd" and source "/storage/sd/Music/a.mp3" the folder path is
        // "/Music".
        String relativePath = sourceFile.getParent().substring(realPath.length());

        Uri treeUri = Uri.parse(volumePath);
        DocumentRef rootFile = new DocumentRef(29, context,
                DocumentsContract.buildDocumentUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri)), false);
        DocumentRef targetFolder = findDocument(context, rootFile, relativePath);
        if (targetFolder != null) {
            DocumentRef docFile = null;
            if (sourceFile.exists()) {
                docFile = MusicUtils.findChildDocumentByName(context, targetFolder, sourceFile.getName());
            }
            if (docFile != null) {
                OutputStream outputStream = null;
                FileInputStream fileInputStream = null;
                try {
                    // "rwt" opens the document for writing with truncation on API 29 and up; older
                    // versions use "w".
                    outputStream = context.getContentResolver().openOutputStream((Uri) docFile.uri, Build.VERSION.SDK_INT >= 29 ? "rwt" : "w");
                    if (outputStream == null) {
                        throw new IOException("Have not opened output stream from document file.");
                    }

                    fileInputStream = new FileInputStream(newFile);
                    byte[] buffer = new byte[8192];
                    int readLength;
                    while ((readLength = fileInputStream.read(buffer)) > 0) {
                        outputStream.write(buffer, 0, readLength);
                    }
                } finally {
                    closeQuietly(fileInputStream, outputStream);
                }

                newFile.delete();
                return true;
            }
        }

        return false;
    }

    /**
     * @return true if it is successful.
     */
    public static boolean saveThumbnail(Context context, final Bitmap bm, final File file, final int thumbnailSize) {

        migrateLegacyExtSdUri(context);

        ExternalPath volume = StorageUtils.findVolumeByPathPrefix(context, file.getPath());
        String volumeLabel = volume == null ? null : volume.label;

        if (volume != null && !TextUtils.isEmpty(volumeLabel) && context instanceof VolumeCapable) {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);

            Boolean firstTimeResult = null;

            if (Build.VERSION.SDK_INT >= 24 && StorageUtils.canOpenVolumeIntent(context)) {
                try {

                    // Unlike the copy and delete methods, this branch always prompts and waits
                    // before reading the "volume24:" URI, and does not check cancelled afterwards.
                    volumeLock.cancelled = false;
                    synchronized (volumeLock) {
                        ((VolumeCapable) context).requestVolumeAccess(volumeLabel, true);
                        try {
                            volumeLock.wait();
                        } catch (InterruptedException ignored) {
                        }
                    }

                    String uriStr = settings.getString("volume24:" + volumeLabel, null);
                    if (uriStr != null && saveThumbnailToDocument(context, uriStr, volume.path, file, bm, thumbnailSize)) {
                        firstTimeResult = true;
                    }
                } catch (Throwable thr) {
                    Logger2.reportException(thr);
                }
            } else {
                try {
                    // Loops until a save succeeds or a prompt is cancelled: the first pass prompts
                    // only if no URI is stored, and every later pass prompts because
                    // firstTimeResult is FALSE. An exception ends the loop with FALSE, so false is
                    // returned.
                    do {
                        String uriStr = settings.getString("volume:" + volumeLabel, null);
                        if (uriStr == null || Boolean.FALSE.equals(firstTimeResult)) {

                            volumeLock.cancelled = false;
                            synchronized (volumeLock) {
                                ((VolumeCapable) context).requestVolumeAccess(volumeLabel, false);
                                try {
                                    volumeLock.wait();
                                } catch (InterruptedException ignored) {
                                }
                            }

                            if (volumeLock.cancelled) {
                                return false;
                            }

                            // Refresh the uri.
                            uriStr = settings.getString("volume:" + volumeLabel, null);
                        }

                        firstTimeResult = false;
                        if (uriStr != null && saveThumbnailToDocument(context, uriStr, volume.path, file, bm, thumbnailSize)) {

                            firstTimeResult = true;
                            break;
                        }
                    } while (true);
                } catch (Throwable e) {
                    Logger2.reportException(e);
                }
            }

            return Boolean.TRUE.equals(firstTimeResult);
        }

        return false;
    }

    /**
     * Writes the thumbnail of bm to the document named like file inside the tree at uriStr,
     * creating it if missing. volumePath, the tree's root on disk, is cut from file's parent to
     * find the folder; an empty volumePath or a missing folder gives false.
     */
    public static boolean saveThumbnailToDocument(final Context context, final String uriStr, final String volumePath, final File file, final Bitmap bm, final int thumbnailSize) {
        Uri treeUri = Uri.parse(uriStr);
        DocumentRef rootFile = new DocumentRef(29, context,
                DocumentsContract.buildDocumentUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri)), false);

        String relativePath = null;

        if (!TextUtils.isEmpty(volumePath)) {
            relativePath = file.getParent().substring(volumePath.length());

            DocumentRef targetFolder = findDocument(context, rootFile, relativePath);

            if (targetFolder != null) {
                DocumentRef docFile = MusicUtils.findChildDocumentByName(context, targetFolder, file.getName());

                // A missing document is created as "application/octet-stream" with the file's name
                // in the same folder; if creation throws or returns null, docFile stays null and
                // false is returned.
                if (docFile == null) {
                    String fileName = file.getName();
                    Context ctx = (Context) targetFolder.context;
                    Uri pathUri = (Uri) targetFolder.uri;
                    Uri docUri = null;

                    try {
                        docUri = DocumentsContract.createDocument(ctx.getContentResolver(), pathUri, "application/octet-stream", fileName);
                    } catch (Exception ignored) {
                    }

                    if (docUri != null) {
                        docFile = new DocumentRef(29, ctx, docUri, false);
                    }
                }
                if (docFile != null) {
                    boolean ret = false;
                    OutputStream outStream = null;
                    try {
                        // Any failure while opening or writing is logged and returns false; the
                        // stream is closed either way.
                        outStream = context.getContentResolver().openOutputStream((Uri) docFile.uri, Build.VERSION.SDK_INT >= 29 ? "rwt" : "w");
                        writeThumbnailPng(bm, outStream, thumbnailSize);
                        ret = true;
                    } catch (Throwable e) {
                        Logger2.reportException(e);
                        ret = false;
                    } finally {
                        closeQuietly(outStream);
                    }

                    return ret;
                }
            }
        }

        return false;
    }

    /**
     * Center-crops bm to a square and, when its shorter side exceeds thumbnailSize, scales it so
     * that side equals thumbnailSize, then writes PNG. For 400x300 with size 100, scale is 1/3 and
     * the 300x300 region from x=50 becomes 100x100. For 120x80 with size 100, the 80x80 region
     * from x=20 is written unscaled.
     */
    public static void writeThumbnailPng(Bitmap bm, OutputStream outputStream, int thumbnailSize) throws IOException {
        Bitmap thumb = bm;
        int width = bm.getWidth();
        int height = bm.getHeight();

        // max holds the shorter side, which is the side of the square crop compared with
        // thumbnailSize.
        int max = Math.min(width, height);
        if (max > thumbnailSize) { // need to scale the thumbnail.
            float scale = (float) thumbnailSize / (float) max;
            if (width == height) { // the bitmap is square, it is easy and safe to shrink.
                // Rounds to nearest: 500x500 with size 100 gives 500*0.2+0.5 = 100.5, cast to 100.
                int newSize = (int) (width * scale + 0.5f);
                thumb = Bitmap.createScaledBitmap(bm, newSize, newSize, true);
            } else {
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                if (width > height) {
                    // The crop starts at half the excess width, rounded, so equal margins are
                    // dropped on both sides; the matrix then scales the cropped region.
                    thumb = Bitmap.createBitmap(bm, (int) ((width - height) / 2.0f + 0.5f), 0, height, height, matrix, true);
                } else {
                    thumb = Bitmap.createBitmap(bm, 0, (int) ((height - width) / 2.0f + 0.5f), width, width, matrix, true);
                }
            }
        } else {
            // No scaling is needed, but a non-square bitmap is still cropped to its centered
            // square; a square one is written as is.
            if (width != height) {
                if (width > height) {
                    thumb = Bitmap.createBitmap(bm, (int) ((width - height) / 2.0f + 0.5f), 0, height, height);
                } else {
                    thumb = Bitmap.createBitmap(bm, 0, (int) ((height - width) / 2.0f + 0.5f), width, width);
                }
            }
        }

        if (!thumb.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
            throw new IOException("Compressing bitmap error.");
        }
    }

    /**
     * Resolves relativePath one segment at a time from fileOrSubDir by child name. For
     * "/Music/Rock/a.mp3" the leading slash is dropped, "Music" is looked up, and the call repeats
     * with "/Rock/a.mp3". An empty path returns the start document; a null start or path, or any
     * missing segment, gives null.
     */
    public static DocumentRef findDocument(Context context, DocumentRef fileOrSubDir, String relativePath) {
        if (fileOrSubDir != null && relativePath != null) {
            if (relativePath.startsWith("/")) {
                relativePath = relativePath.substring(1);
            }
            if (relativePath.length() == 0) {
                return fileOrSubDir;
            }
            int index = relativePath.indexOf("/");
            if (index == -1) {
                return MusicUtils.findChildDocumentByName(context, fileOrSubDir, relativePath);
            } else {
                // The rest keeps its leading slash, which the next call strips; a null child makes
                // the next call return null.
                return findDocument(context, MusicUtils.findChildDocumentByName(context, fileOrSubDir, relativePath.substring(0, index)), relativePath.substring(index));
            }
        } else {
            return null;
        }
    }

    /**
     * Returns true when the file already exists; otherwise creates missing parent folders,
     * ignoring whether that worked, and returns the result of createNewFile.
     */
    public static boolean ensureFileExists(File file) throws IOException {
        if (!file.exists()) {
            File parentFile = file.getParentFile();
            if (parentFile != null) {
                parentFile.mkdirs();
            }
            return file.createNewFile();
        }
        return true;
    }

    /**
     * Copies the content at uri into dest, replacing what dest held. dest is created before the
     * stream is opened, so a false return, when the resolver gives no stream, can leave an empty
     * file.
     */
    public static boolean copyUriToFile(MainActivity activity, Uri uri, File dest) throws IOException {
        InputStream input = null;
        OutputStream output = null;
        try {
            ensureFileExists(dest);

            input = activity.getContentResolver().openInputStream(uri);

            if (input != null) {
                output = new FileOutputStream(dest);
                byte[] buffer = new byte[8192];
                int readLength;
                while ((readLength = input.read(buffer)) > 0) {
                    output.write(buffer, 0, readLength);
                }

                output.flush();
                return true;
            } else {
                return false;
            }
        } finally {
            closeQuietly(input, output);
        }
    }

    /**
     * @param songPath     directory the parsed song path is resolved against.
     * @param parseContent the song path parsed from playlist file
     * @return the correct song path, or null if it can not be found
     */
    public static String resolvePlaylistSongPath(String songPath, String parseContent) {
        if (parseContent.contains("\\")) {
            parseContent = parseContent.replace("\\", "/");
        }

        // Backslashes become slashes and the entry is resolved against songPath and made
        // canonical, so "..\Music\a.mp3" with songPath "/sdcard/Lists" becomes
        // "/sdcard/Music/a.mp3".
        File songFile = new File(songPath, parseContent);
        try {
            String realSongPath = songFile.getCanonicalPath();
            if (new File(realSongPath).exists()) {
                return realSongPath;
            } else {
                // new File(parent, child) joins even an absolute entry under songPath, so the
                // entry is also tried on its own; if it exists it is returned unchanged, not
                // canonical.
                if (new File(parseContent).exists()) {
                    songPath = parseContent;
                } else {
                    Log.d("com.example.omnia", "Unknown song path " + parseContent + " from playlist file " + parseContent);
                    return null;
                }
            }
        } catch (IOException e) {
            Log.d("com.example.omnia", "Parse song path " + parseContent + " error from playlist file " + parseContent + ": " + e.getMessage());
            return null;
        }

        return songPath;
    }

    /**
     * Writes each playlist to its own text file in targetDir, one song path per line, creating
     * targetDir if needed. Every element must be a Playlist, and an existing file of the same name
     * is overwritten.
     */
    public static void exportPlaylists(MainActivity activity, ArrayList playlists, File targetDir) throws IOException {
        BufferedWriter writer = null;
        ArrayList<String> filePaths = new ArrayList<>();
        try {
            if (!targetDir.exists()) {
                targetDir.mkdirs();
            }

            for (Object i : playlists) {
                Playlist playlist = (Playlist) i;

                // Removes \ | / : < > " ? * from the name and adds the id so names stay distinct:
                // "Rock/Pop?" with id 7 becomes "RockPop_7.txt".
                String fileName = playlist.name.replaceAll("[\\\\|/:<>\"?*]", "");
                fileName = fileName + "_" + playlist.id + ".txt";

                File playlistFile = new File(targetDir, fileName);
                if (!playlistFile.exists()) {
                    playlistFile.createNewFile();
                }

                // The previous playlist's writer is closed before a new one is opened; the last
                // one is closed in finally.
                closeQuietly(writer);
                writer = new BufferedWriter(new FileWriter(playlistFile));

                ArrayList<Song> songs = CoroutineUtils.getPlaylistSongs(activity, playlist);
                for (Object j : songs) {
                    Song song = (Song) j;
                    writer.write(song.path);
                    writer.newLine();
                }

                filePaths.add(playlistFile.getPath());
            }

        } finally {
            closeQuietly(writer);
        }
    }

    public static void closeQuietly(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ignored) {
                }
            }
        }
    }


    /**
     * One-time move of a URI saved under "extSdUri" to the "volume:" key of a chosen volume.
     * Volumes are scanned in the order of StorageUtils.volumesByPath.values() after ensureVolumes
     * fills them.
     */
    public static void migrateLegacyExtSdUri(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);

        String uriStr = settings.getString("extSdUri", null);
        if (uriStr != null) {
            StorageUtils.ensureVolumes(context);
            String volumePath = null;
            for (Object item : StorageUtils.volumesByPath.values()) {
                ExternalPath volume = (ExternalPath) item;
                String volumeLabel = volume.label;
                String path = volume.path;

                if (volumeLabel != null) {
                    volumeLabel = volumeLabel.toLowerCase(Locale.ENGLISH);
                    if (volumeLabel.contains("usb") || volumeLabel.contains("udisk")) {
                        continue;
                    }
                }

                // Take the first non-USB volume that is not a private storage.
                if (path == null || !path.toLowerCase(Locale.ENGLISH).startsWith("/storage/private")) {
                    volumePath = path;
                    break;
                }
            }

            if (volumePath != null) {
                ExternalPath volume = StorageUtils.findVolumeByPathPrefix(context, volumePath);
                String volumeLabel = volume == null ? null : volume.label;
                if (volumeLabel != null) {
                    settings.edit().putString("volume:" + volumeLabel, uriStr).apply();
                }
            }

            // The legacy key is removed whether or not a volume was found, so the move is
            // attempted only once.
            settings.edit().remove("extSdUri").apply();
        }
    }

    /**
     * Same prompt-and-retry flow as copyFileForContext, keyed on the volume holding copyJob.path,
     * but each attempt copies that file into the tree with copyToDocumentTree. Returns true only
     * when a copy attempt returned true.
     */
    public static boolean copyFileForActivity(final FragmentActivity context, final ArtworkCallbackTarget copyJob, boolean wait) {
        migrateLegacyExtSdUri(context);

        ExternalPath volume = StorageUtils.findVolumeByPathPrefix(context, (String) copyJob.path);
        String volumeLabel = (volume == null) ? null : volume.label;
        if (!TextUtils.isEmpty(volumeLabel)
                && context instanceof VolumeCapable) {

            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
            Boolean firstTimeResult = null;

            if (Build.VERSION.SDK_INT >= 24 && StorageUtils.canOpenVolumeIntent(context)) {
                try {

                    if (wait) {
                        volumeLock.cancelled = false;
                        synchronized (volumeLock) {
                            ((VolumeCapable) context).requestVolumeAccess(volumeLabel, true);
                            try {
                                volumeLock.wait();
                            } catch (InterruptedException ignored) {
                            }
                        }
                    }

                    String uriStr = settings.getString("volume24:" + volumeLabel, null);
                    if (uriStr != null && copyToDocumentTree(context, copyJob, uriStr, volume.path)) {

                        firstTimeResult = true;
                    }
                } catch (Throwable thr) {
                    Logger2.reportException(thr);
                }
            } else if (wait) {
                try {
                    String uriStr;
                    do {
                        uriStr = settings.getString("volume:" + volumeLabel, null);
                        if (uriStr == null || Boolean.FALSE.equals(firstTimeResult)) {

                            volumeLock.cancelled = false;
                            synchronized (volumeLock) {
                                ((VolumeCapable) context).requestVolumeAccess(volumeLabel, false);
                                try {
                                    volumeLock.wait();
                                } catch (InterruptedException ignored) {
                                }
                            }

                            if (volumeLock.cancelled) {
                                return false;
                            }

                            // Refresh the uri.
                            uriStr = settings.getString("volume:" + volumeLabel, null);
                        }

                        // After the first attempt every pass prompts again, so a failing copy
                        // repeats until it succeeds, the prompt is cancelled or an exception is
                        // thrown.
                        firstTimeResult = false;
                    } while (uriStr == null || !copyToDocumentTree(context, copyJob, uriStr, volume.path));
                    firstTimeResult = true;
                } catch (Throwable thr) {
                    Logger2.reportException(thr);
                }
            } else {
                String uriStr = settings.getString("volume:" + volumeLabel, null);
                if (uriStr != null) {
                    try {
                        if (copyToDocumentTree(context, copyJob, uriStr, volume.path)) {
                            firstTimeResult = true;
                        }
                    } catch (Throwable thr) {
                        Logger2.reportException(thr);
                    }
                }
            }

            return Boolean.TRUE.equals(firstTimeResult);
        }

        return false;
    }
}
