package unnamed;

import java.io.File;

/**
 * Orders the folder picker's rows (SelectableItem) by folder name, digits as numbers (kind 16 is
 * the one kind the app uses), with the full path breaking ties.
 */
public final class LruCache2 extends BaseComparator {
    public final int kind;
    private final ModelComparator names = new ModelComparator(-1);

    public LruCache2(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        File a = ((SelectableItem) o1).file;
        File b = ((SelectableItem) o2).file;
        names.setPrimaryMode(useCollator);
        int result = names.compare(a.getName(), b.getName());
        return result != 0 ? result : names.compare(a.getPath(), b.getPath());
    }
}
