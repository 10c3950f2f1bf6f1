package unnamed;

/**
 * Marks an artist menu host whose artist menu leaves out "edit tags" (MediaItemMenuListener hides
 * it), e.g. because the host is the artist's own tag editor.
 */
public interface TagEditableArtist {
}
