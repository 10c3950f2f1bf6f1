/*
 * Keeps one in-memory index of songs keyed by file path, loaded lazily from the app's SQLite
 * database, and builds albums, artists, folders, genres, searches and recent songs from a fresh
 * copy of that index on each call. Albums are grouped by an AlbumKey of album name plus the song's
 * parent folder path, and artwork paths are cached per key. Most listing methods read a sort code
 * and an ascending flag from the default SharedPreferences, sort, and reverse the result when the
 * flag is false. Writes go to the database first and then to memory. The shared lock guards the
 * song map and the loaded check, so the first caller of getSongs triggers scanSongs and later
 * callers reuse the loaded index.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Pair;

import androidx.fragment.app.FragmentActivity;

import com.draravel.omnia.model.Album;
import com.draravel.omnia.model.Artist;
import com.draravel.omnia.model.Folder;
import com.draravel.omnia.model.Genre;
import com.draravel.omnia.model.Song;
import com.draravel.omnia.music.MusicService;

import androidx.collection.ArrayMap;
import androidx.collection.ArraySet;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class MusicLibrary {

    /**
     * One shared instance, so every caller sees the same song index and artwork cache.
     */
    public static final MusicLibrary INSTANCE = new MusicLibrary();

    /**
     * Guards songsByPath and the loaded check. Java monitors are reentrant, so scanSongs can take
     * it again while getSongs already holds it.
     */
    public final Object lock = new Object();
    /**
     * Maps a song path to its Song; a later put with the same path replaces the earlier song.
     * androidx ArrayMap does not iterate in insertion order, so unsorted results built from it
     * have no meaningful order.
     */
    public final ArrayMap songsByPath = new ArrayMap(0);
    /**
     * Maps AlbumKey (album name, parent folder path) to an artwork path. ConcurrentHashMap accepts
     * no null key or value, which is why the loaders skip entries with a null side.
     */
    public final ConcurrentHashMap<AlbumKey, String> artworkCache = new ConcurrentHashMap<>();
    /**
     * Set to true by scanSongs or refresh after a load; once it is true, getSongs no longer scans.
     */
    public boolean loaded = false;

    /**
     * Returns a new list holding the indexed songs, loading them on first use; sort applies the
     * user's song sort preference.
     */
    public final ArrayList getSongs(Context ctx, boolean sort) {
        // A null context gives an empty list, so every method built on this one yields nothing for
        // a null context.
        if (ctx == null) return new ArrayList<>();
        ArrayList list;
        synchronized (lock) {
            if (!loaded) scanSongs(ctx);
            // Copying while the lock is held lets callers sort or edit the list without touching
            // the shared map; the Song objects themselves are shared, not copied.
            list = new ArrayList<>(songsByPath.values());
        }
        if (sort) {
            // The default song order is applied first. songSort codes 1 to 6 then run a second
            // sort, and code 0 or any other value keeps the default order.
            AppUtils.sortSafely(list, CollatorHolder.defaultSongOrder());
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
            int sort2 = prefs.getInt("songSort", 0);
            if (sort2 == 1) {
                AppUtils.sortSafely(list, new ModelComparator(7));
            } else if (sort2 == 2) {
                AppUtils.sortSafely(list, new ModelComparator(9));
            } else if (sort2 == 3) {
                AppUtils.sortSafely(list, CollatorHolder.SONG_BY_FOLDER);
            } else if (sort2 == 4) {
                AppUtils.sortSafely(list, CollatorHolder.SONG_BY_DATE);
            } else if (sort2 == 6) {
                AppUtils.sortSafely(list, CollatorHolder.SONG_BY_YEAR);
            } else if (sort2 == 5) {
                AppUtils.sortSafely(list, CollatorHolder.SONG_BY_DURATION);
            }
            // The reversal runs after whichever sort was chosen, so a false songAsc turns the
            // final order around.
            if (!prefs.getBoolean("songAsc", true)) {
                Collections.reverse(list);
            }
        }
        return list;
    }

    /**
     * Exact, case-sensitive path comparison over a full copy of the index; the first match wins.
     */
    public final Song findSongByPath(Context ctx, String path) {
        if (ctx == null || TextUtils.isEmpty(path)) return null;
        ArrayList<Song> all = getSongs(ctx, false);
        for (Song song : all) {
            if (path.equals(song.path)) return song;
        }
        return null;
    }

    public final Song findSongById(Context ctx, long id) {
        if (ctx == null) return null;
        ArrayList<Song> all = getSongs(ctx, false);
        for (Song song : all) {
            if (song.id == id) return song;
        }
        return null;
    }

    /**
     * Returns the songs whose id appears in ids, keyed by the id string. The service is passed to
     * getSongs as its Context.
     */
    public final ArrayMap getSongsById(MusicService svc, String[] ids) {
        ArrayMap result = new ArrayMap(0);
        if (ids == null || ids.length == 0) return result;
        ArraySet idSet = new ArraySet(0);
        idSet.addAll(Arrays.asList(ids));
        ArrayList<Song> all = getSongs(svc, false);
        for (Song s : all) {
            // Ids are compared as decimal strings, so "7" matches a song with id 7 but "007" or "
            // 7" match nothing. Duplicate ids in the input collapse in the set.
            if (idSet.contains(Long.toString(s.id))) {
                result.put(Long.toString(s.id), s);
            }
        }
        return result;
    }

    public final ArrayList getRecentSongs(Context ctx) {
        ArrayList recent = new ArrayList<>();
        if (ctx == null) return recent;
        // 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, one week. modified holds a file time in
        // milliseconds, so a song still at -1 never counts as recent.
        long sevenDaysAgo = System.currentTimeMillis() - (7 * 24 * 60 * 60 * 1000L);
        ArrayList<Song> songs = getSongs(ctx, false);
        for (Song song : songs) {
            if (song.modified >= sevenDaysAgo) recent.add(song);
        }
        AppUtils.sortSafely(recent, CollatorHolder.SONG_BY_DATE);
        return recent;
    }

    /**
     * Appends the songs whose title contains the query, both lower-cased in the default locale. A
     * null context adds nothing because getSongs returns an empty list.
     */
    public final void searchSongs(Context ctx, String query, List out) {
        if (TextUtils.isEmpty(query)) return;
        String q = query.toLowerCase();
        ArrayList<Song> songs = getSongs(ctx, false);
        for (Song song : songs) {
            if (song.title != null && song.title.toLowerCase().contains(q)) {
                out.add(song);
            }
        }
        // Sorts the whole out list, including any items the caller put there beforehand.
        AppUtils.sortSafely(out, CollatorHolder.defaultSongOrder());
    }

    /** Albums whose name holds the query, case-insensitively, added to out by name. */
    public final void searchAlbums(Context ctx, String query, List out) {
        if (TextUtils.isEmpty(query)) return;
        String q = query.toLowerCase();
        ArrayList<Album> albums = getAlbums(ctx, false);
        for (Album album : albums) {
            if (album.name != null && album.name.toLowerCase().contains(q)) {
                out.add(album);
            }
        }
        // As in searchSongs, the whole out list is re-sorted, not only the albums just added.
        AppUtils.sortSafely(out, new ModelComparator(4));
    }

    /** Artists whose name holds the query, case-insensitively, added to out by name. */
    public final void searchArtists(Context ctx, String query, List out) {
        if (TextUtils.isEmpty(query)) return;
        String q = query.toLowerCase();
        ArrayList<Artist> artists = getArtists(ctx, false);
        for (Artist artist : artists) {
            if (artist.name != null && artist.name.toLowerCase().contains(q)) {
                out.add(artist);
            }
        }
        // The whole out list is re-sorted here too, including entries already present.
        AppUtils.sortSafely(out, new ModelComparator(6));
    }

    /**
     * Builds one Album per AlbumKey by walking the songs once, then attaches cached artwork and
     * applies the album sort preference when sort is set.
     */
    public final ArrayList getAlbums(Context ctx, boolean sort) {
        ArrayList result = new ArrayList<>();
        if (ctx == null) return result;
        ArrayList<Song> songs = getSongs(ctx, false);
        ArrayMap albumMap = new ArrayMap(0);
        for (Song song : songs) {
            // A song with an empty album name is left out of every album.
            if (TextUtils.isEmpty(song.album)) continue;
            String artistName = song.getParentFolderPath();
            // An album is identified by its name together with the song's parent folder path, so
            // one album name in two folders gives two albums, and the folder field holds that
            // folder path.
            AlbumKey key = new AlbumKey(song.album, artistName);
            Album album = (Album) albumMap.get(key);
            if (album == null) {
                album = new Album();
                album.name = song.album;
                // The album's artist is albumArtist, or artist when albumArtist is empty, cut by
                // trimAfterSeparator.
                album.artist = AppUtils.trimAfterSeparator(TextUtils.isEmpty(song.albumArtist) ? song.artist : song.albumArtist);
                album.folder = artistName;
                albumMap.put(key, album);
                album.songCount = 1;
                // id starts at the first song's modified time and is raised by later songs.
                album.id = song.modified;
            } else {
                album.songCount++;
                // Albums whose songs have differing artists are marked as "<various>"
                if (!"<various>".equals(album.artist)) {
                    String artistVal = AppUtils.trimAfterSeparator(TextUtils.isEmpty(song.albumArtist) ? song.artist : song.albumArtist);
                    // When either artist value is empty, the current artist is kept. Otherwise
                    // values are compared in upper case, so case-only differences still count as
                    // the same artist.
                    if (!TextUtils.isEmpty(artistVal) && !TextUtils.isEmpty(album.artist)) {
                        String curUpper = album.artist.toUpperCase(Locale.getDefault());
                        String newUpper = artistVal.toUpperCase(Locale.getDefault());
                        if (!curUpper.equals(newUpper)) {
                            album.artist = "<various>";
                        } else if (curUpper.equals(album.artist) && !newUpper.equals(artistVal)) {
                            album.artist = artistVal;
                        }
                    }
                }
                // The album keeps the latest modified time of its songs.
                if (song.modified > album.id) {
                    album.id = song.modified;
                }
            }
            // year ends as the latest year of its songs.
            if (song.year > album.year) {
                album.year = song.year;
            }
        }
        // Artwork is looked up by the same key used for grouping; if the lookup fails, artPath is
        // null.
        for (Object item : albumMap.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            Album a = (Album) entry.getValue();
            try {
                a.artPath = artworkCache.get(entry.getKey());
            } catch (Throwable t) {
                a.artPath = null;
            }
            result.add(a);
        }
        // albumMSort 0 and 1 pick ModelComparator 4 and 5, 2 sorts by year, and any other code
        // leaves the map's order. albumMSortAsc false then reverses.
        if (sort) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
            int sort2 = prefs.getInt("albumMSort", 0);
            if (sort2 == 1) {
                Collator collator = CollatorHolder.collator;
                AppUtils.sortSafely(result, new ModelComparator(5));
            } else if (sort2 == 0) {
                Collator collator = CollatorHolder.collator;
                AppUtils.sortSafely(result, new ModelComparator(4));
            } else if (sort2 == 2) {
                AppUtils.sortSafely(result, CollatorHolder.ALBUM_BY_YEAR);
            }
            if (!prefs.getBoolean("albumMSortAsc", true)) {
                Collections.reverse(result);
            }
        }
        return result;
    }

    /**
     * Returns the album's songs, sorted by the albumSort preference.
     */
    public final ArrayList getAlbumSongs(Context ctx, Album album) {
        if (ctx == null || album == null) return new ArrayList<>();
        ArrayList list = new ArrayList<>();
        ArrayList<Song> songs = getSongs(ctx, false);
        for (Song s : songs) {
            // A song belongs to the album when its album name equals the album's name under
            // equalsTrimmed and its parent folder path equals album.folder exactly, which is the
            // same pairing getAlbums used.
            if (AppUtils.equalsTrimmed(album.name, s.album) && TextUtils.equals(album.folder, s.getParentFolderPath())) {
                list.add(s);
            }
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        int sort2 = prefs.getInt("albumSort", 0);
        // Code 1 uses the default song order, 0 ModelComparator 8, 2 duration and 3 year. Other
        // codes keep the unsorted order, which albumAsc false can still reverse.
        if (sort2 == 1) {
            AppUtils.sortSafely(list, CollatorHolder.defaultSongOrder());
        } else if (sort2 == 0) {
            Collator collator = CollatorHolder.collator;
            AppUtils.sortSafely(list, new ModelComparator(8));
        } else if (sort2 == 2) {
            AppUtils.sortSafely(list, CollatorHolder.SONG_BY_DURATION);
        } else if (sort2 == 3) {
            AppUtils.sortSafely(list, CollatorHolder.SONG_BY_YEAR);
        }
        if (!prefs.getBoolean("albumAsc", true)) {
            Collections.reverse(list);
        }
        return list;
    }

    /**
     * Counts songs and distinct albums per artist name, reading albumArtist when countAlbumArtist
     * is set and artist otherwise, then joins images and info from the database.
     */
    public final ArrayList getArtists(Context ctx, boolean countAlbumArtist) {
        ArrayList artists = new ArrayList<>();
        if (ctx == null) return artists;
        ArrayMap artistMap = new ArrayMap(0);
        ArrayList<Song> songs = getSongs(ctx, false);
        for (Song song : songs) {
            String raw = countAlbumArtist ? song.albumArtist : song.artist;
            // Unlike getAlbums, there is no fallback from an empty album artist to the artist, so
            // such songs are skipped in album-artist mode.
            if (TextUtils.isEmpty(raw)) continue;
            String[] names;
            // A value with no separator gives null from splitArtists, and the raw value is used
            // whole and untrimmed. Split parts are trimmed, and empty ones are skipped below.
            String[] parts = splitArtists(raw);
            if (parts != null && parts.length > 0) {
                names = new String[parts.length];
                for (int i = 0; i < parts.length; i++) {
                    names[i] = parts[i].trim();
                }
            } else {
                names = new String[]{raw};
            }
            for (String n : names) {
                if (TextUtils.isEmpty(n)) continue;
                // Names that differ only in case share one entry, keyed by the default-locale
                // lower case.
                String key = n.toLowerCase(Locale.getDefault());
                ArtistEntry prev = (ArtistEntry) artistMap.get(key);
                if (prev == null) {
                    prev = new ArtistEntry();
                    prev.name = n;
                    // upperCase records whether the stored spelling is all capitals, so a later
                    // mixed-case spelling such as "Abba" can replace "ABBA" once and then stick.
                    prev.upperCase = n.equals(n.toUpperCase(Locale.getDefault()));
                    artistMap.put(key, prev);
                } else if (prev.upperCase && !n.equals(n.toUpperCase(Locale.getDefault()))) {
                    // Prefer a spelling that is not all upper case
                    prev.upperCase = false;
                    prev.name = n;
                }
                // Distinct AlbumKeys give albumCount; a song with no album adds to the track count
                // only.
                String folder = song.getParentFolderPath();
                if (!TextUtils.isEmpty(song.album) && folder != null) {
                    if (prev.songKeys == null) {
                        prev.songKeys = new ArraySet(0);
                    }
                    AlbumKey ak = new AlbumKey(song.album, folder);
                    prev.songKeys.add(ak);
                }
                // count rises once per name per song, so a song naming the same artist twice
                // counts twice.
                prev.count++;
            }
        }
        // Uses the holder's helper when there is one; otherwise it opens its own helper and closes
        // it in the finally block. The borrowed helper is left open.
        DatabaseHolder host = DatabaseLookup.getHolder(ctx);
        SQLiteOpenHelper helper = host == null ? new AppDatabaseHelper(ctx) : host.getDatabaseHelper();
        Map images;
        Map infos;
        try {
            images = CompatUtils.loadArtistImages(helper);
            infos = ArtistInfoTable.load(helper);
        } finally {
            if (host == null) helper.close();
        }
        for (Object value : artistMap.values()) {
            ArtistEntry entry = (ArtistEntry) value;
            Artist artist = new Artist();
            String name = artist.name = entry.name;
            artist.trackCount = entry.count;
            // Images and info are looked up by the chosen display spelling, so they match only
            // when stored under exactly that name.
            artist.artworkPath = (String) images.get(name);
            artist.imageUrl = (String) infos.get(artist.name);
            ArraySet keys = entry.songKeys;
            artist.albumCount = keys == null ? 0 : keys.size();
            artist.byAlbumArtist = countAlbumArtist;
            artists.add(artist);
        }
        Collator collator = CollatorHolder.collator;
        // Always sorted with ModelComparator 6, whatever the preferences say.
        AppUtils.sortSafely(artists, new ModelComparator(6));
        return artists;
    }

    /**
     * Collects the AlbumKeys of songs crediting the artist, then keeps the albums from getAlbums
     * whose name and folder form one of those keys.
     */
    public final ArrayList getArtistAlbums(Context ctx, Artist artist) {
        ArrayList albums = new ArrayList<>();
        if (ctx == null || artist == null) return albums;
        ArrayList<Song> songs = getSongs(ctx, false);
        ArraySet albumKeys = new ArraySet(0);
        for (Song s : songs) {
            String matchField = artist.byAlbumArtist ? s.albumArtist : s.artist;
            if (matchesAnyPart(matchField, artist.name)) {
                // Songs with an empty album give keys that getAlbums never produces, so they add
                // no album.
                albumKeys.add(new AlbumKey(s.album, s.getParentFolderPath()));
            }
        }
        ArrayList<Album> allAlbums = getAlbums(ctx, false);
        for (Album a : allAlbums) {
            if (albumKeys.contains(new AlbumKey(a.name, a.folder))) {
                albums.add(a);
            }
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        int sort = prefs.getInt("artistSort", 0);
        // artistSort 2 sorts by date and 3 by year; every other code, including those artist song
        // lists treat differently, sorts with ModelComparator 4.
        if (sort == 2) {
            AppUtils.sortSafely(albums, CollatorHolder.ALBUM_BY_DATE);
        } else if (sort == 3) {
            AppUtils.sortSafely(albums, CollatorHolder.ALBUM_BY_YEAR);
        } else {
            Collator collator = CollatorHolder.collator;
            AppUtils.sortSafely(albums, new ModelComparator(4));
        }
        if (!prefs.getBoolean("artistSortAsc", true)) {
            Collections.reverse(albums);
        }
        return albums;
    }

    /**
     * Returns the songs whose artist, or album artist for an album-artist entry, includes the
     * artist's name as one of its split parts.
     */
    public final ArrayList getArtistSongs(Context ctx, Artist artist) {
        ArrayList list = new ArrayList<>();
        if (ctx == null || artist == null) return list;
        ArrayList<Song> songs = getSongs(ctx, false);
        for (Song s : songs) {
            String matchField = artist.byAlbumArtist ? s.albumArtist : s.artist;
            if (matchesAnyPart(matchField, artist.name)) {
                list.add(s);
            }
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        int sort = prefs.getInt("artistSort", 0);
        // The default order comes first. artistSort 0 then uses ModelComparator 7, 2 date, 3 year
        // and 4 duration, and code 1 keeps the default order.
        AppUtils.sortSafely(list, CollatorHolder.defaultSongOrder());
        if (sort == 0) {
            AppUtils.sortSafely(list, new ModelComparator(7));
        } else if (sort == 2) {
            AppUtils.sortSafely(list, CollatorHolder.SONG_BY_DATE);
        } else if (sort == 3) {
            AppUtils.sortSafely(list, CollatorHolder.SONG_BY_YEAR);
        } else if (sort == 4) {
            AppUtils.sortSafely(list, CollatorHolder.SONG_BY_DURATION);
        }
        if (!prefs.getBoolean("artistSortAsc", true)) {
            Collections.reverse(list);
        }
        return list;
    }

    /**
     * Lists each directory that directly holds at least one song, with its song count. Parent
     * directories without songs of their own are not listed.
     */
    public final ArrayList getFolders(Context ctx) {
        if (ctx == null) return new ArrayList<>();
        ArrayList<Song> songs = getSongs(ctx, false);
        ArrayMap folderMap = new ArrayMap(0);
        for (Song s : songs) {
            String path = s.path;
            if (TextUtils.isEmpty(path)) continue;
            File f = new File(path);
            // getParent returns null for a bare file name, so such paths are skipped.
            String parent = f.getParent();
            if (TextUtils.isEmpty(parent)) continue;
            Folder folder = (Folder) folderMap.get(parent);
            if (folder == null) {
                folder = new Folder(parent);
                folderMap.put(parent, folder);
            }
            folder.songCount += 1;
        }
        ArrayList folders = new ArrayList<>(folderMap.values());
        Collator collator = CollatorHolder.collator;
        // Folders are always sorted by this fixed comparator, with ModelComparator 10 inside it;
        // no preference is read.
        NestedComparator folderOrder = new NestedComparator(0);
        folderOrder.inner = new ModelComparator(10);
        AppUtils.sortSafely(folders, folderOrder);
        return folders;
    }

    /**
     * Splits the songs under parent's directory into direct songs and first-level subfolders,
     * returned as a Pair of folders then songs.
     */
    public final Pair getFolderContents(FragmentActivity activity, SelectableItem parent) {
        ArrayList folders = new ArrayList<>();
        ArrayList songs = new ArrayList<>();
        if (activity == null || parent == null) return new Pair(folders, songs);
        String prefix = parent.file.getPath();
        // The trailing slash stops "/music" from matching "/music2/a.mp3".
        if (!prefix.endsWith("/")) prefix = prefix + "/";
        ArrayMap folderMap = new ArrayMap(0);
        ArrayList<Song> all = getSongs(activity, false);
        for (Song s : all) {
            String p = s.path;
            if (TextUtils.isEmpty(p) || !p.startsWith(prefix)) continue;
            // Example: prefix "/m/" and path "/m/a/b/x.mp3" give rest "a/b/x.mp3", slash 1 and
            // folder name "a", so a Folder for "/m/a" gains one song.
            String rest = p.substring(prefix.length());
            if (rest.startsWith("/")) rest = rest.substring(1);
            int slash = rest.indexOf("/");
            // No slash left means the file sits directly in this folder.
            if (slash < 0) {
                songs.add(s);
            } else if (slash > 0) {
                String folderName = rest.substring(0, slash);
                Folder folder = (Folder) folderMap.get(folderName);
                if (folder == null) {
                    folder = new Folder(StringUtils.concat(prefix, folderName));
                    folderMap.put(folderName, folder);
                }
                // A subfolder's count includes songs at any depth below it, not only its direct
                // files.
                folder.songCount++;
            }
        }
        folders.addAll(folderMap.values());
        Collator collator = CollatorHolder.collator;
        NestedComparator folderOrder = new NestedComparator(0);
        folderOrder.inner = new ModelComparator(10);
        AppUtils.sortSafely(folders, folderOrder);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        int fsort = prefs.getInt("folderSort", 0);
        // Songs get the default order first. folderSort 2, 1, 4 and 7 then re-sort; codes 3, 5 and
        // 6 keep the default here even though getFolderSongs honours them.
        AppUtils.sortSafely(songs, CollatorHolder.defaultSongOrder());
        if (fsort == 2) {
            AppUtils.sortSafely(songs, new ModelComparator(9));
        } else if (fsort == 1) {
            AppUtils.sortSafely(songs, new ModelComparator(7));
        } else if (fsort == 4) {
            AppUtils.sortSafely(songs, CollatorHolder.SONG_BY_PATH);
        } else if (fsort == 7) {
            AppUtils.sortSafely(songs, new ModelComparator(8));
        }
        if (!prefs.getBoolean("folderSortAsc", true)) {
            Collections.reverse(songs);
        }
        return new Pair(folders, songs);
    }

    /**
     * Returns the songs under the folder: every descendant when recursive is set, otherwise only
     * files directly inside it.
     */
    public final ArrayList getFolderSongs(Context ctx, Folder folder, boolean recursive) {
        ArrayList list = new ArrayList<>();
        if (ctx == null || folder == null || TextUtils.isEmpty(folder.path)) return list;
        String prefix = folder.path;
        if (!prefix.endsWith("/")) prefix = prefix + "/";
        ArrayList<Song> songs = getSongs(ctx, false);
        for (Song s : songs) {
            String p = s.path;
            if (TextUtils.isEmpty(p)) continue;
            // The prefix ends with a separator, as in getFolderContents.
            if (prefix == null || !p.startsWith(prefix)) continue;
            if (recursive) {
                list.add(s);
            } else {
                String rest = p.substring(prefix.length());
                if (rest.startsWith("/")) rest = rest.substring(1);
                int slash = rest.indexOf("/");
                if (slash < 0) {
                    list.add(s);
                }
            }
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        int sort = prefs.getInt("folderSort", 0);
        // The default order comes first, then folderSort codes 1 to 7 pick a second comparator.
        // folderSortAsc false reverses the final list.
        AppUtils.sortSafely(list, CollatorHolder.defaultSongOrder());
        int sortMask = 7 | 2;
        if (sort == 2) {
            AppUtils.sortSafely(list, new ModelComparator(9));
        } else if (sort == 1) {
            AppUtils.sortSafely(list, new ModelComparator(7));
        } else if (sort == 3) {
            AppUtils.sortSafely(list, CollatorHolder.SONG_BY_DATE);
        } else if (sort == 4) {
            AppUtils.sortSafely(list, CollatorHolder.SONG_BY_PATH);
        } else if (sort == 6) {
            AppUtils.sortSafely(list, CollatorHolder.SONG_BY_YEAR);
        } else if (sort == 5) {
            AppUtils.sortSafely(list, CollatorHolder.SONG_BY_DURATION);
        } else if (sort == 7) {
            AppUtils.sortSafely(list, new ModelComparator(8));
        }
        if (!prefs.getBoolean("folderSortAsc", true)) {
            Collections.reverse(list);
        }
        return list;
    }

    /**
     * Builds one Genre per distinct genre name with its song and album counts, sorted with
     * ModelComparator 0.
     */
    public final ArrayList getGenres(Context ctx) {
        if (ctx == null) return new ArrayList<>();
        ArrayList<Song> songs = getSongs(ctx, false);
        ArrayMap genreMap = new ArrayMap(0);
        Map genreSongs = new ArrayMap(0);
        for (Song s : songs) {
            // genre is read here as a ';'-separated list.
            String g = s.genre;
            if (TextUtils.isEmpty(g)) continue;
            String album = s.album;
            String folder = s.getParentFolderPath();
            String[] names = new String[]{g};
            if (g.contains(";")) {
                // Example: "Rock; Pop" splits into "Rock" and " Pop", trimmed to "Rock" and "Pop";
                // a value without ';' is used untrimmed.
                String[] parts = g.split(";");
                if (parts.length > 0) {
                    names = new String[parts.length];
                    for (int i = 0; i < parts.length; i++) {
                        names[i] = parts[i].trim();
                    }
                }
            }
            for (String name : names) {
                if (!TextUtils.isEmpty(album) && folder != null) {
                    Set albums = (Set) genreSongs.get(name);
                    if (albums == null) {
                        albums = new ArraySet(0);
                        genreSongs.put(name, albums);
                    }
                    AlbumKey ak = new AlbumKey(album, folder);
                    albums.add(ak);
                }
                // Genre names are matched case-sensitively, so "rock" and "Rock" form two genres.
                Genre genre = (Genre) genreMap.get(name);
                if (genre == null) {
                    genre = new Genre();
                    genre.name = name;
                    genreMap.put(name, genre);
                }
                // songCount counts the songs in the genre, and albumCount below counts its album
                // keys.
                genre.songCount++;
            }
        }
        ArrayList<Genre> genres = new ArrayList<>(genreMap.values());
        // Genres whose songs all lack an album keep the albumCount they were created with.
        for (Genre ge : genres) {
            Set albums = (Set) genreSongs.get(ge.name);
            if (albums != null) {
                ge.albumCount = albums.size();
            }
        }
        Collator collator = CollatorHolder.collator;
        AppUtils.sortSafely(genres, new ModelComparator(0));
        return genres;
    }

    /**
     * Returns the songs tagged with the genre, sorted by the genreSort preference after the
     * default order.
     */
    public final ArrayList getGenreSongs(Context ctx, Genre genre) {
        ArrayList list = new ArrayList<>();
        if (genre == null || TextUtils.isEmpty(genre.name)) return list;
        ArrayList<Song> songs = getSongs(ctx, false);
        for (Song s : songs) {
            if (TextUtils.isEmpty(s.genre)) continue;
            // Matches exactly after trimming each ';' part, so case must agree.
            if (matchesSemicolonList(s.genre, genre.name)) {
                list.add(s);
            }
        }
        AppUtils.sortSafely(list, CollatorHolder.defaultSongOrder());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        int sort = prefs.getInt("genreSort", 0);
        if (sort == 2) {
            // genreSort 2 and 1 use ModelComparator 9 and 7, 3 date, 4 duration and 5 year; other
            // codes keep the default order.
            AppUtils.sortSafely(list, new ModelComparator(9));
        } else if (sort == 1) {
            AppUtils.sortSafely(list, new ModelComparator(7));
        } else if (sort == 3) {
            AppUtils.sortSafely(list, CollatorHolder.SONG_BY_DATE);
        } else if (sort == 4) {
            AppUtils.sortSafely(list, CollatorHolder.SONG_BY_DURATION);
        } else if (sort == 5) {
            AppUtils.sortSafely(list, CollatorHolder.SONG_BY_YEAR);
        }
        if (!prefs.getBoolean("genreSortAsc", true)) {
            Collections.reverse(list);
        }
        return list;
    }

    /**
     * Writes the songs to the database, then updates the in-memory index. An empty list returns
     * before any database work.
     */
    public final void saveSongs(Context ctx, ArrayList songs) {
        if (songs.size() == 0) return;
        DatabaseHolder host = DatabaseLookup.getHolder(ctx);
        SQLiteOpenHelper helper = host == null ? new AppDatabaseHelper(ctx) : host.getDatabaseHelper();
        try {
            AppUtils4.syncSongs(helper, songs);
        } finally {
            if (host == null) helper.close();
        }
        synchronized (lock) {
            // When the index is not loaded yet, memory is left alone; the next scan reads the
            // saved rows from the database.
            if (loaded) {
                for (int i = 0, size = songs.size(); i < size; i++) {
                    Song song = (Song) songs.get(i);
                    songsByPath.put(song.path, song);
                }
            }
        }
    }

    /**
     * Stores each album's artPath in the albums table and the artwork cache, comparing against the
     * artwork already in the database.
     */
    public final void saveAlbumArtwork(Context ctx, ArrayList albums) {
        if (albums.size() == 0) return;
        DatabaseHolder host = DatabaseLookup.getHolder(ctx);
        SQLiteOpenHelper helper = host == null ? new AppDatabaseHelper(ctx) : host.getDatabaseHelper();
        try {
            Map existing = CollectorUtils.loadAlbumArtwork(helper);
            for (int i = 0, size = albums.size(); i < size; i++) {
                Album album = (Album) albums.get(i);
                AlbumKey key = new AlbumKey(album.name, album.folder);
                String oldArt = (String) existing.get(key);
                // With no stored row, only a non-empty artPath is saved. An album with neither
                // stored nor new artwork is skipped.
                if (oldArt == null) {
                    if (!TextUtils.isEmpty(album.artPath)) {
                        String name = album.name;
                        String artist = album.folder;
                        String art = album.artPath;
                        // The row is inserted only when both name and folder are non-empty, but
                        // the cache below is updated either way. An insert failure is reported and
                        // does not stop the loop.
                        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(artist)) {
                            try {
                                ContentValues values = new ContentValues();
                                values.put("album", name);
                                values.put("folder", artist);
                                values.put("artwork", art);
                                helper.getWritableDatabase().insert("albums", null, values);
                            } catch (Throwable t) {
                                Logger2.reportException(t);
                            }
                        }
                        artworkCache.put(key, album.artPath);
                    }
                } else if (!TextUtils.equals(album.artPath, oldArt)) {
                    CollectorUtils.updateAlbumArtwork(ctx, helper, album.name, album.folder, oldArt, album.artPath);
                    if (album.artPath != null) {
                        artworkCache.put(key, album.artPath);
                    } else {
                        artworkCache.remove(key);
                    }
                }
            }
        } finally {
            if (host == null) helper.close();
        }
    }

    /**
     * Reloads all songs from the database, drops those whose file no longer exists, and replaces
     * the index.
     */
    public final void refresh(Context ctx) {
        DatabaseHolder host = DatabaseLookup.getHolder(ctx);
        SQLiteOpenHelper helper = host == null ? new AppDatabaseHelper(ctx) : host.getDatabaseHelper();
        try {
            ArrayList fresh = AppUtils4.loadSongs(ctx, helper);
            Iterator iterator = fresh.iterator();
            while (iterator.hasNext()) {
                Song s = (Song) iterator.next();
                // This file check runs on whatever thread calls refresh, unlike scanSongs, which
                // skips it on the main thread.
                if (!new File(s.path).exists()) {
                    iterator.remove();
                }
            }
            // The database load and file checks run before the lock is taken, and the map is
            // cleared and refilled inside it, so getSongs never sees a half-built map.
            synchronized (lock) {
                songsByPath.clear();
                for (int i = 0, size = fresh.size(); i < size; i++) {
                    Song s = (Song) fresh.get(i);
                    songsByPath.put(s.path, s);
                }
            }
            // Artwork entries are added without clearing the cache first, so keys absent from the
            // database keep their cached values.
            for (Object item : CollectorUtils.loadAlbumArtwork(helper).entrySet()) {
                Map.Entry e = (Map.Entry) item;
                if (e.getKey() != null && e.getValue() != null) {
                    artworkCache.put((AlbumKey) e.getKey(), (String) e.getValue());
                }
            }
            loaded = true;
        } finally {
            if (host == null) helper.close();
        }
    }

    /**
     * Returns the cached artwork path for the song's album key, or null when none is cached.
     */
    public final String getArtwork(Song song) {
        String artist;
        String album = song.album;
        // A song with no album name uses the name that AlbumKey.getAlbumFromPath derives from its
        // path, so it can still find artwork.
        if (TextUtils.isEmpty(album)) album = AlbumKey.getAlbumFromPath(song.path);
        artist = song.getParentFolderPath();
        AlbumKey key = new AlbumKey(album, artist);
        try {
            String art = (String) artworkCache.get(key);
            return art;
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Loads the songs from the database into the index once, validates files off the main thread,
     * and queues background work for songs that need a later check or update.
     */
    public final void scanSongs(Context ctx) {
        synchronized (lock) {
            // A second caller that waited for the lock returns here without loading again.
            if (loaded) return;
            DatabaseHolder host = DatabaseLookup.getHolder(ctx);
            SQLiteOpenHelper helper = host == null ? new AppDatabaseHelper(ctx) : host.getDatabaseHelper();
            try {
                // File checks are skipped on the main thread and done later in the background
                boolean mainThread = Looper.myLooper() == Looper.getMainLooper();
                songsByPath.clear();
                ArrayList changed = new ArrayList<>();
                ArrayList<Song> fresh = AppUtils4.loadSongs(ctx, helper);
                for (int i = 0, size = fresh.size(); i < size; i++) {
                    Song s = (Song) fresh.get(i);
                    // On the main thread no file is touched: only songs whose lastCheck is 0 are
                    // listed, and the full list goes to a background task afterwards. lastCheck
                    // -1 marks a song whose file was missing at the last check.
                    if (mainThread) {
                        if (s.lastCheck == 0) {
                            songsByPath.put(s.path, s);
                        }
                        continue;
                    }
                    try {
                        File f = new File(s.path);
                        if (f.exists()) {
                            songsByPath.put(s.path, s);
                            boolean dirty = false;
                            if (s.lastCheck == -1) {
                                s.lastCheck = 0;
                                dirty = true;
                            }
                            // A modified of -1 means no time is stored yet, so the file's
                            // last-modified time in milliseconds is filled in; getRecentSongs
                            // compares against this value.
                            if (s.modified == -1) {
                                s.modified = f.lastModified();
                                dirty = true;
                            }
                            if (dirty) changed.add(s);
                        } else if (s.lastCheck == 0) {
                            s.lastCheck = -1;
                            changed.add(s);
                        }
                    } catch (Throwable t) {
                        Logger2.reportException(t);
                    }
                }
                // The artwork cache is rebuilt from the database rows, not merged as in refresh.
                artworkCache.clear();
                for (Object item : CollectorUtils.loadAlbumArtwork(helper).entrySet()) {
                    Map.Entry e = (Map.Entry) item;
                    if (e.getKey() != null && e.getValue() != null) {
                        artworkCache.put((AlbumKey) e.getKey(), (String) e.getValue());
                    }
                }
                // loaded is set before the tasks start, so callers use this partial main-thread
                // index without scanning again.
                loaded = true;
                if (mainThread) {
                    // On the main thread the full fresh list goes to a BackgroundTask on
                    // Executors2.executor.
                    new BackgroundTask(ctx, fresh).executeOnExecutor(Executors2.executor, new Void[0]);
                }
                // Songs whose lastCheck or modified changed go to another BackgroundTask.
                if (!changed.isEmpty()) {
                    new BackgroundTask(ctx, changed).executeOnExecutor(Executors2.executor, new Void[0]);
                }
            } finally {
                if (host == null) helper.close();
            }
        }
    }

    /**
     * Splits an artist string on any single character of AppUtils.separators. It returns parts
     * only when there are two or more, and null when nothing splits or no separators are set.
     */
    public static String[] splitArtists(String artist) {
        String seps = AppUtils.separators;
        if (!TextUtils.isEmpty(seps)) {
            // Example: if the separators were ",&", "Ann & Bob" would split into "Ann " and "
            // Bob"; trimming is left to callers.
            String[] parts = artist.split("[" + seps + "]");
            if (parts.length > 1) return parts;
        }
        return null;
    }

    /**
     * True when target equals the whole artist string, or one of its trimmed split parts, ignoring
     * case in the default locale.
     */
    public static boolean matchesAnyPart(String artist, String target) {
        if (artist == null || target == null) return false;
        String[] parts = splitArtists(artist);
        String targetLc = target.toLowerCase(Locale.getDefault());
        if (parts != null) {
            for (String part : parts) {
                String trimmed = part.trim().toLowerCase(Locale.getDefault());
                if (TextUtils.equals(trimmed, targetLc)) return true;
            }
        } else {
            // An unsplit value is compared without trimming, so "Bob " does not match "Bob".
            String artistLc = artist.toLowerCase(Locale.getDefault());
            return TextUtils.equals(artistLc, targetLc);
        }
        return false;
    }

    /**
     * True when value equals the whole list or one of its trimmed ';' parts; case must agree.
     * Example: "Rock; Pop" matches "Pop".
     */
    public static boolean matchesSemicolonList(String list, String value) {
        if (list == null || value == null) return false;
        if (list.contains(";")) {
            for (String part : list.split(";")) {
                if (TextUtils.equals(part.trim(), value)) return true;
            }
        } else {
            return TextUtils.equals(list, value);
        }
        return false;
    }

    /**
     * Finds the album built from the same name and parent folder as the song, rebuilding all
     * albums on each call.
     */
    public final Album findAlbum(Context ctx, Song song) {
        if (song == null) return null;
        String name = song.album;
        String artist = song.getParentFolderPath();
        if (name != null) name = name.trim();
        if (ctx == null) return null;
        ArrayList<Album> allAlbums = getAlbums(ctx, false);
        for (Album a : allAlbums) {
            if (AppUtils.equalsTrimmed(name, a.name) &&
                    AppUtils.equalsTrimmed(artist, a.folder)) {
                return a;
            }
        }
        return null;
    }

    /**
     * Returns the first plain-artist entry whose name equals the given name, ignoring case and
     * surrounding spaces; album-artist entries are not searched.
     */
    public final Artist findArtist(Context ctx, String name) {
        if (ctx == null || name == null) return null;
        ArrayList<Artist> all = getArtists(ctx, false);
        for (Artist a : all) {
            if (a.name == null) continue;
            String n1 = name.toLowerCase(Locale.getDefault());
            String n2 = a.name.toLowerCase(Locale.getDefault());
            if (AppUtils.equalsTrimmed(n1, n2)) {
                return a;
            }
        }
        return null;
    }

    /**
     * Returns the paths of the album's songs, matched as in getAlbumSongs but left unsorted.
     */
    public final ArrayList getAlbumSongPaths(Context ctx, Album album) {
        ArrayList out = new ArrayList<>();
        if (ctx == null || album == null) return out;
        ArrayList<Song> list = getSongs(ctx, false);
        for (Song s : list) {
            if (AppUtils.equalsTrimmed(s.album, album.name) &&
                    TextUtils.equals(s.getParentFolderPath(), album.folder)) {
                out.add(s.path);
            }
        }
        return out;
    }
}
