/*
 * Holds one item's label, key and kind together with a box (left, top, right, bottom), a scale and
 * a visibility flag, and converts those six values to and from a comma-separated string. parse
 * starts from the constructor defaults and overwrites them one field at a time. serialize writes
 * them back in the same order.
 */
package unnamed;

public final class ItemStyle {
    public final String label;
    public final String key;
    public final int kind;

    public ItemStyle(int kind, String textLabel, String key) {
        left = 0.5f;
        top = 1.0f;
        right = 0.5f;
        bottom = 0.5f;
        scale = 1f;
        visible = false;
        lastUpdated = -1;

        this.kind = kind;
        label = textLabel;
        this.key = key;
    }

    /**
     * If content is null, too short or holds a bad number, the exception is reported and the
     * fields parsed so far keep their values while the rest keep their defaults. For example,
     * "0.1,0.2" sets left and top, then parts[2] throws, leaving right 0.5, bottom 0.5, scale 1
     * and visible false.
     */
    public static ItemStyle parse(int kind, String textLabel, String key, String content) {
        ItemStyle style = new ItemStyle(kind, textLabel, key);
        try {
            String[] parts = content.split(",");
            style.left = Float.parseFloat(parts[0]);
            style.top = Float.parseFloat(parts[1]);
            style.right = Float.parseFloat(parts[2]);
            style.bottom = Float.parseFloat(parts[3]);
            style.scale = Float.parseFloat(parts[4]);
            style.visible = Integer.parseInt(parts[5]) != 0;
        } catch (Throwable e) {
            Logger2.reportException(e);
        }
        return style;
    }

    /**
     * The order matches parse, and visible is written as 1 or 0, so parse(serialize()) restores
     * all six values. The defaults give "0.5,1.0,0.5,0.5,1.0,0".
     */
    public final String serialize() {
        return String.valueOf(left) +
                "," +
                top +
                "," +
                right +
                "," +
                bottom +
                "," +
                scale +
                "," +
                (visible ? 1 : 0);
    }

    @Override
    public final String toString() {
        // Kind 2 entries are shown with a bullet prefix
        if (kind == 2)
            return StringUtils.concat("• ", label);
        return label;
    }

    public float left;
    public float top;
    public float right;
    public float bottom;
    public float scale;
    public boolean visible;
    /**
     * Not written by serialize, so it does not survive a round trip through the string form.
     */
    public long lastUpdated;
}
