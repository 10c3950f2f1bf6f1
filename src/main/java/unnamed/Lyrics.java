package unnamed;

import java.util.ArrayList;

/**
 * Parsed lyrics of a song: the header tags (title, artist, album; empty ones are filled from the
 * song by MediaLoadTask), the offset in milliseconds added to every line's time, and the timed
 * lines.
 */
public final class Lyrics {
    public String title;
    public String artist;
    public String album;
    public long offset;
    public final ArrayList<LyricLine> lines = new ArrayList<>();
}
