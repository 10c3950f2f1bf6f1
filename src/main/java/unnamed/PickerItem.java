package unnamed;

import java.io.File;

/**
 * One folder row a picker can check: the folder it stands for.
 */
public final class PickerItem {
    public final File file;

    public PickerItem(File file) {
        this.file = file;
    }
}
