/*
 * An immutable pair of an int type tag and an untyped value.
 */
package unnamed;

public final class TaggedValue {
    public final Object value;
    public final int type;

    public TaggedValue(int type, Object value) {
        this.type = type;
        this.value = value;
    }
}
