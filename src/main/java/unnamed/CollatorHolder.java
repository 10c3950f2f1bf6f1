package unnamed;

import com.draravel.omnia.model.Album;
import com.draravel.omnia.model.Artist;
import com.draravel.omnia.model.Playlist;
import com.draravel.omnia.model.SmartPlaylist;
import com.draravel.omnia.model.Song;

import java.text.Collator;
import java.util.Comparator;
import java.util.List;

/**
 * The collator for sorting names, the song and album orders offered by the sort menus, and the
 * checks that tell whether a freshly loaded list differs from the one shown. Sorts are
 * ascending; screens reverse the result for a descending order.
 */
public final class CollatorHolder {
    public static final Collator collator = Collator.getInstance();

    /** Songs by title. */
    public static final Comparator<Song> SONG_BY_TITLE = new Comparator<Song>() {
        @Override
        public int compare(Song a, Song b) {
            return compareNames(a.title, b.title, true, true);
        }
    };

    /** Songs by date added, oldest first. */
    public static final Comparator<Song> SONG_BY_DATE = new Comparator<Song>() {
        @Override
        public int compare(Song a, Song b) {
            return Long.compare(a.modified, b.modified);
        }
    };

    /** Songs by duration, shortest first. */
    public static final Comparator<Song> SONG_BY_DURATION = new Comparator<Song>() {
        @Override
        public int compare(Song a, Song b) {
            return Long.compare(a.duration, b.duration);
        }
    };

    /** Songs by release year, then album name. */
    public static final Comparator<Song> SONG_BY_YEAR = new Comparator<Song>() {
        @Override
        public int compare(Song a, Song b) {
            if (a.year != b.year) {
                return a.year < b.year ? -1 : 1;
            }
            return compareNames(a.album, b.album, true, true);
        }
    };

    /** Songs by the folder they are in, then file name. */
    public static final Comparator<Song> SONG_BY_FOLDER = new Comparator<Song>() {
        @Override
        public int compare(Song a, Song b) {
            int result = compareNames(a.getParentFolderPath(), b.getParentFolderPath(), true, false);
            return result != 0 ? result : compareNames(a.path, b.path, true, false);
        }
    };

    /** Songs by file path. */
    public static final Comparator<Song> SONG_BY_PATH = new Comparator<Song>() {
        @Override
        public int compare(Song a, Song b) {
            return compareNames(a.path, b.path, true, false);
        }
    };

    /** Albums by the newest file time of their songs, oldest first. */
    public static final Comparator<Album> ALBUM_BY_DATE = new Comparator<Album>() {
        @Override
        public int compare(Album a, Album b) {
            return Long.compare(a.id, b.id);
        }
    };

    /** Albums by release year, then name. */
    public static final Comparator<Album> ALBUM_BY_YEAR = new Comparator<Album>() {
        @Override
        public int compare(Album a, Album b) {
            if (a.year != b.year) {
                return a.year < b.year ? -1 : 1;
            }
            return compareNames(a.name, b.name, true, true);
        }
    };

    private CollatorHolder() {
    }

    /**
     * Compares two names. Null or empty names sort after the others. With ignoreArticles a leading
     * article is skipped when the setting asks for it ("The Who" sorts as "Who").
     */
    public static int compareNames(String a, String b, boolean useCollator, boolean ignoreArticles) {
        boolean emptyA = a == null || a.length() == 0;
        boolean emptyB = b == null || b.length() == 0;
        if (emptyA || emptyB) {
            return emptyA == emptyB ? 0 : (emptyA ? 1 : -1);
        }
        if (ignoreArticles) {
            a = AppUtils.removeArticle(a);
            b = AppUtils.removeArticle(b);
        }
        return useCollator ? collator.compare(a, b) : a.compareTo(b);
    }

    /** The songs' default order, by title. */
    public static Comparator<Song> defaultSongOrder() {
        return SONG_BY_TITLE;
    }

    /**
     * True when both lists hold the same items in the same order: songs, albums, artists and
     * playlists compare by the fields the screens show, other items by equals.
     */
    public static boolean sameItems(List a, List b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null || a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            Object x = a.get(i);
            Object y = b.get(i);
            if (x instanceof Song && y instanceof Song) {
                if (!sameSong((Song) x, (Song) y)) {
                    return false;
                }
            } else if (x instanceof Album && y instanceof Album) {
                if (!sameAlbum((Album) x, (Album) y)) {
                    return false;
                }
            } else if (x instanceof Artist && y instanceof Artist) {
                if (!sameArtist((Artist) x, (Artist) y)) {
                    return false;
                }
            } else if (x instanceof Playlist && y instanceof Playlist) {
                if (!samePlaylist((Playlist) x, (Playlist) y)) {
                    return false;
                }
            } else if (x == null ? y != null : !x.equals(y)) {
                return false;
            }
        }
        return true;
    }

    public static boolean sameSongs(List a, List b) {
        return sameItems(a, b);
    }

    public static boolean sameAlbums(List a, List b) {
        return sameItems(a, b);
    }

    public static boolean samePlaylists(List a, List b) {
        return sameItems(a, b);
    }

    /** True when both tab lists name the same tabs, in the same order and state. */
    public static boolean listsEqual(List<TabItem> a, List<TabItem> b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null || a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            TabItem x = a.get(i);
            TabItem y = b.get(i);
            if (x.id != y.id || x.enabled != y.enabled) {
                return false;
            }
        }
        return true;
    }

    private static boolean sameSong(Song x, Song y) {
        return x.id == y.id && x.duration == y.duration && x.modified == y.modified
                && equal(x.path, y.path) && equal(x.title, y.title)
                && equal(x.album, y.album) && equal(x.artist, y.artist);
    }

    private static boolean sameAlbum(Album x, Album y) {
        return x.songCount == y.songCount && x.year == y.year && equal(x.name, y.name)
                && equal(x.artist, y.artist) && equal(x.folder, y.folder) && equal(x.artPath, y.artPath);
    }

    private static boolean sameArtist(Artist x, Artist y) {
        return x.albumCount == y.albumCount && x.trackCount == y.trackCount && equal(x.name, y.name)
                && equal(x.artworkPath, y.artworkPath) && equal(x.imageUrl, y.imageUrl);
    }

    private static boolean samePlaylist(Playlist x, Playlist y) {
        if (x instanceof SmartPlaylist || y instanceof SmartPlaylist) {
            if (!(x instanceof SmartPlaylist) || !(y instanceof SmartPlaylist)
                    || ((SmartPlaylist) x).type != ((SmartPlaylist) y).type) {
                return false;
            }
        }
        return x.id == y.id && x.songCount == y.songCount && equal(x.name, y.name)
                && equal(x.path, y.path);
    }

    private static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
