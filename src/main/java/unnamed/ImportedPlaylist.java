package unnamed;

import java.util.ArrayList;

/**
 * A playlist read from an m3u, pls or wpl file: the file's path, the title the file names (if
 * any) and the paths of its songs in file order.
 */
public final class ImportedPlaylist {
    public String path;
    public String title;
    public final ArrayList<String> songs = new ArrayList<>();
}
