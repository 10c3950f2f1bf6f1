package unnamed;

import com.draravel.omnia.model.Song;

import java.io.File;

/**
 * Identifies an album in the library: its name together with the folder its songs are in, so two
 * albums of one name in different folders stay apart.
 */
public final class AlbumKey {
    public final String name;
    public final String folder;

    public AlbumKey(String name, String folder) {
        this.name = name;
        this.folder = folder;
    }

    /**
     * The album name for a song file without an album tag: its folder's name, or the folder above
     * when the folder is a "cdN" disc folder. "/m/Best Of/CD2/x.mp3" gives "Best Of"; a path with
     * no folder gives null.
     */
    public static String getAlbumFromPath(String path) {
        if (path == null) {
            return null;
        }
        File parent = new File(path).getParentFile();
        if (parent == null) {
            return null;
        }
        String name = parent.getName();
        if (Song.CD_PATTERN.matcher(name).matches() && parent.getParentFile() != null) {
            name = parent.getParentFile().getName();
        }
        return name.length() == 0 ? null : name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AlbumKey)) {
            return false;
        }
        AlbumKey other = (AlbumKey) o;
        return (name == null ? other.name == null : name.equals(other.name))
                && (folder == null ? other.folder == null : folder.equals(other.folder));
    }

    @Override
    public int hashCode() {
        return (name == null ? 0 : name.hashCode()) * 31 + (folder == null ? 0 : folder.hashCode());
    }

    @Override
    public String toString() {
        return name + "@" + folder;
    }
}
