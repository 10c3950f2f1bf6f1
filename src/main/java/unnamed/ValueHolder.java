/*
 * Plain mutable holder with int, long, object and second int slots and no behaviour.
 */
package unnamed;

public final class ValueHolder {
    public int intValue;
    public long longValue;
    public Object objectValue;
    public int secondIntValue;
}
