package unnamed;

import com.draravel.omnia.model.Folder;

import java.util.Comparator;

/**
 * Orders items by a name taken from each and handed to the inner comparator. Kind 0 takes a
 * folder's name, and folders of the same name go by their path.
 */
public final class NestedComparator implements Comparator {
    public final int kind;
    public Comparator inner;

    public NestedComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object o1, Object o2) {
        Folder a = (Folder) o1;
        Folder b = (Folder) o2;
        int result = inner.compare(a.name, b.name);
        return result != 0 ? result : inner.compare(a.path, b.path);
    }
}
