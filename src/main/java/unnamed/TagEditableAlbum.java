package unnamed;

/**
 * Marks an album menu host whose album menu leaves out "edit tags" (MediaItemMenuListener hides
 * it), e.g. because the host is the album's own tag editor.
 */
public interface TagEditableAlbum {
}
