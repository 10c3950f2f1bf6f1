package unnamed;

import androidx.collection.ArraySet;

/**
 * An artist being gathered from the songs: the spelling kept, whether that spelling is all upper
 * case (a mixed-case one found later replaces it), the albums seen and the song count.
 */
public final class ArtistEntry {
    public String name;
    public boolean upperCase;
    public ArraySet songKeys;
    public int count;
}
