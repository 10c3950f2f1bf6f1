package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.draravel.omnia.model.Album;
import com.draravel.omnia.model.Song;

import org.jaudiotagger.tag.reference.GenreTypes;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The library scan: walks the music folders (the included folders, or else the external storage
 * and every removable volume), reads the tags of audio files that are new or changed since their
 * songs row was written, stores them in the songs table (MusicLibrary.saveSongs) with the album
 * artwork found in their tags (MusicLibrary.saveAlbumArtwork), and collects the playlist files it
 * meets for the playlist import. Also the small checks the scanning tasks share.
 */
public final class MediaScanUtils {
    /** Told of each file the scan looks at, to show it. */
    public interface ScanProgress {
        void onScanFile(String path);
    }

    /** Songs are written in batches of this size, so a long scan shows its results early. */
    private static final int BATCH_SIZE = 50;

    private MediaScanUtils() {
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    public static <T> T checkNotNull(T value, Object message) {
        if (value == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return value;
    }

    public static void checkState(boolean state) {
        if (!state) {
            throw new IllegalStateException();
        }
    }

    public static void checkState(boolean state, Object message) {
        if (!state) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }

    public static void checkMainThread() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("Must be called from the main thread.");
        }
    }

    /** m3u, m3u8, wpl and pls files, as the playlist import reads them. */
    public static boolean isPlaylistFile(String name) {
        if (name == null) {
            return false;
        }
        String lower = name.toLowerCase(Locale.ROOT);
        return lower.endsWith(".m3u") || lower.endsWith(".m3u8") || lower.endsWith(".wpl") || lower.endsWith(".pls");
    }

    /** True when path is one of the excluded folders or lies inside one. */
    public static boolean isExcludedPath(String path, List excluded) {
        if (path == null || excluded == null) {
            return false;
        }
        for (Object item : excluded) {
            String folder = (String) item;
            if (TextUtils.isEmpty(folder)) {
                continue;
            }
            String prefix = folder.endsWith("/") ? folder : folder + "/";
            if (path.equals(folder) || path.equals(prefix.substring(0, prefix.length() - 1)) || path.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An ID3v1-style genre given by number ("13" or "(13)", possibly followed by text) becomes its
     * name; other text is kept; empty gives null.
     */
    public static String resolveGenreName(String genre) {
        if (TextUtils.isEmpty(genre)) {
            return null;
        }
        String value = genre.trim();
        String digits = value;
        String rest = "";
        if (value.startsWith("(")) {
            int close = value.indexOf(')');
            if (close > 1) {
                digits = value.substring(1, close);
                rest = value.substring(close + 1).trim();
            }
        }
        try {
            int id = Integer.parseInt(digits);
            String name = GenreTypes.getInstanceOf().getValueForId(id);
            if (name != null) {
                return name;
            }
            return rest.length() > 0 ? rest : value;
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /**
     * Reads the song of one file; null when the file is not a song or its tags cannot be read.
     */
    public static Song scanSongFile(Context context, File file, Map artworkMap, String encoding) {
        try {
            return TagReader.readSong(context, file, artworkMap, encoding);
        } catch (Exception e) {
            Logger2.logWarning("Scanner: cannot read " + file.getPath(), e);
            return null;
        }
    }

    /**
     * Reads the given files (SelectableItem) again and stores their songs; with refresh the
     * library is reloaded afterwards.
     */
    public static void updateSongLibrary(Context context, List items, Map artworkMap, boolean refresh) {
        String encoding = PreferenceManager.getDefaultSharedPreferences(context).getString("encoding", "Auto");
        Map artwork = artworkMap != null ? artworkMap : new HashMap();
        ArrayList songs = new ArrayList();
        for (Object item : items) {
            File file = ((SelectableItem) item).file;
            Song song = scanSongFile(context, file, artwork, encoding);
            if (song != null) {
                songs.add(song);
            }
        }
        MusicLibrary.INSTANCE.saveSongs(context, songs);
        saveArtwork(context, artwork);
        if (refresh) {
            MusicLibrary.INSTANCE.refresh(context);
        }
    }

    /** Scans the external storage and every removable volume. */
    public static void scanAll(Context context, Object progress, ArrayList playlistFiles) {
        ArrayList<String> roots = new ArrayList<>();
        File external = Environment.getExternalStorageDirectory();
        if (external != null) {
            roots.add(external.getPath());
        }
        StorageUtils.ensureVolumes(context);
        for (ExternalPath volume : new ArrayList<>(StorageUtils.volumesByPath.values())) {
            if (volume.path != null && !roots.contains(volume.path)) {
                roots.add(volume.path);
            }
        }
        scanRoots(context, roots, progress, playlistFiles);
    }

    /** Scans the included folders; with none, everything (scanAll). */
    public static void scanFolders(Context context, Object progress, ArrayList playlistFiles) {
        List<String> included;
        DatabaseHolder holder = DatabaseLookup.getHolder(context);
        SQLiteOpenHelper helper = holder == null ? new AppDatabaseHelper(context) : holder.getDatabaseHelper();
        try {
            included = FolderUtils.getIncludeFolders(helper);
        } finally {
            if (holder == null) {
                helper.close();
            }
        }
        if (included == null || included.isEmpty()) {
            scanAll(context, progress, playlistFiles);
            return;
        }
        scanRoots(context, new ArrayList<>(included), progress, playlistFiles);
    }

    private static void scanRoots(Context context, List<String> roots, Object progress, ArrayList playlistFiles) {
        DatabaseHolder holder = DatabaseLookup.getHolder(context);
        SQLiteOpenHelper helper = holder == null ? new AppDatabaseHelper(context) : holder.getDatabaseHelper();
        List<String> excluded;
        Map<String, Long> known;
        try {
            excluded = FolderUtils.getExcludeFolders(helper);
            known = loadModifiedTimes(helper);
        } finally {
            if (holder == null) {
                helper.close();
            }
        }
        String encoding = PreferenceManager.getDefaultSharedPreferences(context).getString("encoding", "Auto");
        Map artwork = new HashMap();
        ArrayList songs = new ArrayList();
        LinkedList<File> pending = new LinkedList<>();
        for (String root : roots) {
            pending.add(new File(root));
        }
        while (!pending.isEmpty()) {
            File folder = pending.removeFirst();
            String folderPath = folder.getPath();
            if (isExcludedPath(folderPath, excluded) || folder.getName().startsWith(".") || new File(folder, ".nomedia").exists()) {
                continue;
            }
            File[] children = folder.listFiles();
            if (children == null) {
                continue;
            }
            for (File child : children) {
                String name = child.getName();
                if (name.startsWith(".")) {
                    continue;
                }
                if (child.isDirectory()) {
                    pending.add(child);
                    continue;
                }
                if (isPlaylistFile(name)) {
                    if (playlistFiles != null) {
                        playlistFiles.add(new SelectableItem(child));
                    }
                    continue;
                }
                if (!isAudioFile(name)) {
                    continue;
                }
                Long modified = known.get(child.getPath());
                // A file whose row was written after its last change is not read again.
                if (modified != null && modified == child.lastModified()) {
                    continue;
                }
                if (progress instanceof ScanProgress) {
                    ((ScanProgress) progress).onScanFile(child.getPath());
                }
                Song song = scanSongFile(context, child, artwork, encoding);
                if (song != null) {
                    song.folderId = child.lastModified();
                    songs.add(song);
                    if (songs.size() >= BATCH_SIZE) {
                        MusicLibrary.INSTANCE.saveSongs(context, songs);
                        songs = new ArrayList();
                    }
                }
            }
        }
        MusicLibrary.INSTANCE.saveSongs(context, songs);
        saveArtwork(context, artwork);
    }

    private static boolean isAudioFile(String name) {
        int dot = name.lastIndexOf('.');
        return dot > 0 && TagReader.EXTENSIONS.contains(name.substring(dot + 1).toLowerCase(Locale.ROOT));
    }

    /** path to the modified time stored in its songs row. */
    private static Map<String, Long> loadModifiedTimes(SQLiteOpenHelper helper) {
        Map<String, Long> times = new HashMap<>();
        Cursor cursor = null;
        try {
            cursor = helper.getReadableDatabase().query("songs", new String[]{"path", "modified"}, null, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    times.put(cursor.getString(0), cursor.getLong(1));
                }
            }
        } catch (Throwable e) {
            Logger2.reportException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return times;
    }

    /** Stores the artwork found in tags (AlbumKey to cached image) as albums rows. */
    private static void saveArtwork(Context context, Map artwork) {
        ArrayList albums = new ArrayList();
        for (Object item : artwork.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            AlbumKey key = (AlbumKey) entry.getKey();
            Album album = new Album();
            album.name = key.name;
            album.artist = key.folder;
            album.artPath = (String) entry.getValue();
            albums.add(album);
        }
        MusicLibrary.INSTANCE.saveAlbumArtwork(context, albums);
    }
}
