/*
 * Plain mutable holder for a count, an index and a done flag.
 */
package unnamed;

public final class ValueBox {
    public int count;
    public int index;
    public boolean done;
}
