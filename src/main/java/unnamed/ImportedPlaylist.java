package unnamed;

import java.util.ArrayList;

/**
 * A playlist read from a playlist file or the system media store before it is stored: its
 * source path, its title and the paths of its songs in order.
 */
public final class ImportedPlaylist {
    public String path;
    public String title;
    public final ArrayList<String> songs = new ArrayList<>();
}
