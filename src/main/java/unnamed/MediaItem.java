package unnamed;

import java.util.ArrayList;

/**
 * A playlist backup file found on storage: the playlist id and name from its file name
 * ("name_id"), the file's time, and the song paths it lists, one a line.
 */
public final class MediaItem {
    public long id;
    public String name;
    public long lastModified;
    public final ArrayList<String> entries = new ArrayList<>();
}
