package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A tag's frame table (FrameEntry items in file order) and the id of the entry the tag itself
 * starts at.
 */
public final class Id3Tag {
    public final List frames = new ArrayList();
    private final int id;

    public Id3Tag(int id) {
        this.id = id;
    }

    public final int getId() {
        return id;
    }
}
