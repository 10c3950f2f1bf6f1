package unnamed;

/** A repeated int32 field's list, taking values without boxing. */
public interface IntValueList extends ProtoList {
    void addInt(int value);
}
