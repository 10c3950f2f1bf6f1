/*
 * Three plain modes, DEFAULT, SIGNED and FIXED, with no data or behavior attached.
 */
package unnamed;

public enum ValueMode {
    DEFAULT, SIGNED, FIXED;
}
