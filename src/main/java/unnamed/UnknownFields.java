package unnamed;

import java.util.Arrays;

/**
 * Protocol-buffer fields a message does not know, kept as read (MusicUtils.skipField): each tag
 * with its value (Integer, Long, a byte string or a nested UnknownFields for a group), in order.
 */
public final class UnknownFields {
    private int count;

    private int[] tags;

    private Object[] objects;

    private UnknownFields() {
        this.tags = new int[8];
        this.objects = new Object[8];
    }

    public static UnknownFields newInstance() {
        return new UnknownFields();
    }

    public void storeField(int tag, Object value) {
        if (count == tags.length) {
            int size = count < 4 ? 8 : count * 2;
            tags = Arrays.copyOf(tags, size);
            objects = Arrays.copyOf(objects, size);
        }
        tags[count] = tag;
        objects[count] = value;
        count++;
    }

    public int getCount() {
        return count;
    }

    public int getTag(int index) {
        return tags[index];
    }

    public Object getValue(int index) {
        return objects[index];
    }
}
