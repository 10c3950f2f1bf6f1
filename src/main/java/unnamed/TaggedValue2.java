/*
 * Holds an integer tag alongside an arbitrary object value, both final.
 */
package unnamed;

public final class TaggedValue2 {
    public final Object value;
    public final int tag;

    public TaggedValue2(int tag, Object value) {
        this.value = value;
        this.tag = tag;
    }
}
