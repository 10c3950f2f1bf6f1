package unnamed;

/**
 * One frame of a tag as listed in its frame table: the four-character frame identifier and the
 * id of the entry it belongs to.
 */
public final class FrameEntry {
    public final String identifier;
    public final int entryId;

    public FrameEntry(String identifier, int entryId) {
        this.identifier = identifier;
        this.entryId = entryId;
    }
}
