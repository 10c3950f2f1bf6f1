/*
 * Mutable holder for two strings, key and value, both initially null.
 */
package unnamed;

public final class KeyValuePair2 {
    
    public String key;
    public String value;
}
