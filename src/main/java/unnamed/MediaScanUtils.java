package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.draravel.omnia.model.Album;
import com.draravel.omnia.model.Song;

import org.jaudiotagger.audio.SupportedFileFormat;
import org.jaudiotagger.tag.id3.framebody.FrameBodyTCON;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The library scanner: walks the storage volumes (or the chosen music folders), reads the tags of
 * the song files it finds and keeps the songs table in step through AppUtils4 and MusicLibrary.
 * Playlist files met on the way are handed back for import.
 */
public final class MediaScanUtils {
    /** Songs are saved in batches of this size, each followed by a refresh of the shown list. */
    public static final int BATCH_SIZE = 50;

    public static final HashSet<String> SONG_EXTENSIONS = new HashSet<>();

    static {
        // What the tag library reads, the APE files ApeTagReader reads, and TagReader's own list.
        for (SupportedFileFormat format : SupportedFileFormat.values()) {
            SONG_EXTENSIONS.add(format.getFilesuffix().toLowerCase(Locale.ROOT));
        }
        SONG_EXTENSIONS.add("ape");
        for (Object extension : TagReader.EXTENSIONS) {
            if (!TextUtils.isEmpty((String) extension)) {
                SONG_EXTENSIONS.add((String) extension);
            }
        }
    }

    private MediaScanUtils() {
    }

    public static boolean isSongExtension(String extension) {
        return SONG_EXTENSIONS.contains(extension);
    }

    public static boolean isPlaylistFile(String name) {
        if (name == null) {
            return false;
        }
        String lower = name.toLowerCase(Locale.ROOT);
        return lower.endsWith(".m3u") || lower.endsWith(".m3u8") || lower.endsWith(".pls") || lower.endsWith(".wpl");
    }

    /** True when path is one of the folders or lies below one of them. */
    public static boolean isExcludedPath(String path, ArrayList folders) {
        if (path == null || folders == null) {
            return false;
        }
        for (int i = 0, size = folders.size(); i < size; i++) {
            String folder = (String) folders.get(i);
            if (TextUtils.isEmpty(folder)) {
                continue;
            }
            if (folder.endsWith("/")) {
                folder = folder.substring(0, folder.length() - 1);
            }
            if (path.equals(folder) || path.startsWith(folder + "/")) {
                return true;
            }
        }
        return false;
    }

    /** ID3 genre references such as "(17)" or "17" become the genre's name; other text stays. */
    public static String resolveGenreName(String genre) {
        if (TextUtils.isEmpty(genre)) {
            return genre;
        }
        try {
            String name = FrameBodyTCON.convertID3v23GenreToGeneric(genre);
            return TextUtils.isEmpty(name) ? genre : name;
        } catch (Throwable e) {
            return genre;
        }
    }

    /**
     * Reads one song file: APE files through ApeTagReader, the rest through TagReader with the tag
     * encoding (a charset name or "Auto"). Covers go into artworkMap when it is given. A file
     * without tags still gives a song, titled by its file name. The song carries the file's
     * duration, size and modification time, as the songs table stores them.
     */
    public static Song scanSongFile(Context context, SelectableItem item, Map artworkMap, String encoding) {
        File file = item.file;
        String path = file.getPath();
        Song song = null;
        try {
            if (path.toLowerCase(Locale.ROOT).endsWith(".ape")) {
                song = ApeTagReader.readSong(context, item, artworkMap);
            } else {
                song = TagReader.readSong(context, file, artworkMap, encoding);
            }
        } catch (Throwable e) {
            if (e instanceof OutOfMemoryError) {
                System.gc();
            }
            Logger2.logWarning("Scanner-W: Error when scan song file " + path + ": " + e.getMessage());
        }
        if (song == null) {
            song = new Song();
        }
        song.path = path;
        if (TextUtils.isEmpty(song.title)) {
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            song.title = dot > 0 ? name.substring(0, dot) : name;
        }
        song.duration = AppUtils2.getStreamDurationSeconds(context, item);
        song.size = file.length();
        song.modified = file.lastModified();
        song.lastCheck = 0;
        return song;
    }

    /**
     * Reads the given files (SelectableItems) again and saves their songs. With extractArtwork the
     * embedded covers are cached and stored as album artwork too. The filter, if given, sees each
     * file and can stop the work.
     */
    public static void updateSongLibrary(Context context, ArrayList items, MediaFilter filter, boolean extractArtwork) {
        if (context == null || items == null || items.isEmpty()) {
            return;
        }
        String encoding = PreferenceManager.getDefaultSharedPreferences(context).getString("encoding", "Auto");
        HashMap artworkMap = null;
        if (extractArtwork) {
            // Albums that already have a cover are not extracted again.
            artworkMap = new HashMap(MusicLibrary.INSTANCE.artworkCache);
        }
        ArrayList songs = new ArrayList();
        for (int i = 0, size = items.size(); i < size; i++) {
            if (filter != null && filter.isCancelled()) {
                break;
            }
            SelectableItem item = (SelectableItem) items.get(i);
            if (filter != null) {
                filter.onFile(item.file.getPath());
            }
            songs.add(scanSongFile(context, item, artworkMap, encoding));
            if (songs.size() >= BATCH_SIZE) {
                saveSongs(context, songs, artworkMap, filter);
                songs = new ArrayList();
            }
        }
        saveSongs(context, songs, artworkMap, filter);
    }

    public static void saveSongs(Context context, ArrayList songs, HashMap artworkMap, MediaFilter filter) {
        if (!songs.isEmpty()) {
            MusicLibrary.INSTANCE.saveSongs(context, songs);
        }
        if (artworkMap != null && !artworkMap.isEmpty()) {
            ArrayList albums = new ArrayList();
            for (Object item : artworkMap.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                AlbumKey key = (AlbumKey) entry.getKey();
                // Covers the library already holds need no new save.
                if (TextUtils.equals((String) entry.getValue(), MusicLibrary.INSTANCE.artworkCache.get(key))) {
                    continue;
                }
                Album album = new Album();
                album.name = key.name;
                album.folder = key.folder;
                album.artPath = (String) entry.getValue();
                albums.add(album);
            }
            if (!albums.isEmpty()) {
                MusicLibrary.INSTANCE.saveAlbumArtwork(context, albums);
            }
        }
        if (filter != null && !songs.isEmpty()) {
            filter.onRefresh();
        }
    }

    /** Scans at start: every storage volume; only new and changed files are read (all on the first scan). */
    public static void scanAll(Context context, MediaFilter filter, ArrayList playlists) {
        scan(context, filter, playlists, getStorageRoots(context), false);
    }

    /**
     * Scans that ignore the dates (MediaScanTask.libraryInitialized, e.g. the rescan after the
     * encoding dialog): the chosen music folders (all volumes when none are chosen); every file
     * is read again.
     */
    public static void scanFolders(Context context, MediaFilter filter, ArrayList playlists) {
        ArrayList roots = new ArrayList();
        DatabaseHolder databaseHolder = DatabaseLookup.getHolder(context);
        SQLiteOpenHelper openHelper = databaseHolder == null ? new AppDatabaseHelper(context) : databaseHolder.getDatabaseHelper();
        try {
            roots.addAll(FolderUtils.getIncludeFolders(openHelper));
        } finally {
            if (databaseHolder == null) {
                openHelper.close();
            }
        }
        if (roots.isEmpty()) {
            roots = getStorageRoots(context);
        }
        scan(context, filter, playlists, roots, true);
    }

    /** The primary external storage and the roots of the other mounted volumes. */
    public static ArrayList getStorageRoots(Context context) {
        LinkedHashSet<String> roots = new LinkedHashSet<>();
        try {
            File primary = Environment.getExternalStorageDirectory();
            if (primary != null) {
                roots.add(primary.getPath());
            }
        } catch (Throwable e) {
            Logger2.reportException(e);
        }
        try {
            // App folders look like <volume>/Android/data/<package>/files.
            File[] dirs = context.getExternalFilesDirs(null);
            if (dirs != null) {
                for (File dir : dirs) {
                    if (dir == null) {
                        continue;
                    }
                    String path = dir.getPath();
                    int index = path.indexOf("/Android/");
                    if (index > 0) {
                        roots.add(path.substring(0, index));
                    }
                }
            }
        } catch (Throwable e) {
            Logger2.reportException(e);
        }
        return new ArrayList(roots);
    }

    /**
     * Walks the roots, skipping excluded folders, hidden items and folders holding ".nomedia";
     * playlist files go to playlists as SelectableItems. Songs whose files are gone from the
     * walked roots are deleted from the table.
     */
    public static void scan(Context context, MediaFilter filter, ArrayList playlists, List roots, boolean readAll) {
        DatabaseHolder databaseHolder = DatabaseLookup.getHolder(context);
        SQLiteOpenHelper openHelper = databaseHolder == null ? new AppDatabaseHelper(context) : databaseHolder.getDatabaseHelper();
        ArrayList found = new ArrayList();
        try {
            ArrayList excluded = new ArrayList(FolderUtils.getExcludeFolders(openHelper));
            HashMap<String, long[]> stored = loadStoredFiles(openHelper);

            HashSet<String> seen = new HashSet<>();
            LinkedList<File> pending = new LinkedList<>();
            for (Object root : roots) {
                File folder = new File((String) root);
                if (folder.isDirectory()) {
                    pending.add(folder);
                }
            }
            while (!pending.isEmpty()) {
                if (filter != null && filter.isCancelled()) {
                    return;
                }
                File folder = pending.removeFirst();
                if (isExcludedPath(folder.getPath(), excluded) || folder.getName().startsWith(".")
                        || new File(folder, ".nomedia").exists()) {
                    continue;
                }
                File[] children = folder.listFiles();
                if (children == null) {
                    continue;
                }
                for (File child : children) {
                    if (child.isDirectory()) {
                        pending.addFirst(child);
                    } else if (child.getName().startsWith(".")) {
                        continue;
                    } else if (isPlaylistFile(child.getName())) {
                        if (playlists != null) {
                            playlists.add(new SelectableItem(child));
                        }
                    } else if (filter == null ? isSongExtension(extensionOf(child)) : filter.accept(child)) {
                        String path = child.getPath();
                        if (!seen.add(path)) {
                            continue;
                        }
                        long[] row = stored.get(path);
                        // A stored song whose file kept its time and size needs no new read.
                        if (readAll || row == null || row[0] != child.lastModified() || row[1] != child.length()) {
                            found.add(new SelectableItem(child));
                        }
                    }
                }
            }

            // Rows of files no longer found below the walked roots, or no longer on disk.
            ArrayList gone = new ArrayList();
            ArrayList rootList = new ArrayList(roots);
            for (String path : stored.keySet()) {
                if (seen.contains(path)) {
                    continue;
                }
                if (isExcludedPath(path, rootList) || !new File(path).exists()) {
                    Song song = new Song();
                    song.path = path;
                    gone.add(song);
                }
            }
            if (!gone.isEmpty()) {
                AppUtils4.deleteSongs(openHelper, gone);
            }
        } finally {
            if (databaseHolder == null) {
                openHelper.close();
            }
        }
        // found is read after the database is let go, since saving opens it again.
        updateSongLibrary(context, found, filter, true);
    }

    private static String extensionOf(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /** path -> {modified, length} of every song row. */
    public static HashMap<String, long[]> loadStoredFiles(SQLiteOpenHelper openHelper) {
        HashMap<String, long[]> stored = new HashMap<>();
        Cursor cursor = null;
        try {
            cursor = openHelper.getReadableDatabase().query("songs", new String[]{"path", "modified", "length"}, null, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    if (path != null) {
                        stored.put(path, new long[]{cursor.getLong(1), cursor.getLong(2)});
                    }
                }
            }
        } catch (Throwable e) {
            Logger2.reportException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return stored;
    }
}
