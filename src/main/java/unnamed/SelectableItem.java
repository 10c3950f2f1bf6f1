package unnamed;

import java.io.File;
import java.util.ArrayList;

/**
 * A file or folder as the folder screens and scans walk it.
 */
public final class SelectableItem {
    public final File file;

    public SelectableItem(File file) {
        this.file = file;
    }

    public SelectableItem(String path) {
        this(new File(path));
    }

    /** The folder holding this item, or null at the top of the file system. */
    public SelectableItem getParent() {
        File parent = file.getParentFile();
        return parent == null ? null : new SelectableItem(parent);
    }

    /** Hidden items: a name starting with '.' or a file the system marks hidden. */
    public boolean isHidden() {
        return file.getName().startsWith(".") || file.isHidden();
    }

    /** The folder's entries, empty for a file or an unreadable folder. */
    public ArrayList listChildren() {
        ArrayList children = new ArrayList();
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                children.add(new SelectableItem(child));
            }
        }
        return children;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SelectableItem && file.equals(((SelectableItem) o).file);
    }

    @Override
    public int hashCode() {
        return file.hashCode();
    }

    @Override
    public String toString() {
        return file.getPath();
    }
}
