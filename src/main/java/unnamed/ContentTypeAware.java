package unnamed;

/**
 * A screen of the main activity that tells which drawer item it stands for, so the drawer can
 * check that item while the screen shows.
 */
public interface ContentTypeAware {
    int getCurrentType();
}
