package unnamed;

/**
 * One radio row of an options popup. Rows sharing a group form one choice: picking a row selects
 * it and clears the others of its group.
 */
public final class SelectableEntry {
    public final int id;
    public final int group;
    public final int label;
    public boolean selected;

    /**
     * @param id    the id reported when the row is picked (a menu or view id)
     * @param group the group the row belongs to
     * @param label string resource shown on the row
     */
    public SelectableEntry(int id, int group, int label) {
        this.id = id;
        this.group = group;
        this.label = label;
    }
}
