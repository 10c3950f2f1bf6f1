/*
 * Maps a property name to an untyped value.
 */
package unnamed;

public interface PropertyLookup {
    public Object lookup(String propertyName);
}
