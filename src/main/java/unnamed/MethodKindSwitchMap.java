/*
 * Filled once at class load: ordinal 3 becomes case 1, ordinal 4 case 2, and ordinal 0 case 6. Any
 * slot past index 6 stays 0, which matches no case.
 */
package unnamed;

// Maps MethodKinds ordinals to the case labels used by switch statements.
public abstract class MethodKindSwitchMap {
    public static final int[] ORDINALS = new int[EnumOrdinals.values(7).length];

    static {
        // Each store sits in its own try, so a NoSuchFieldError on one leaves the remaining
        // mappings in place.
        try {
            ORDINALS[3] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ORDINALS[4] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ORDINALS[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            ORDINALS[5] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            ORDINALS[6] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            ORDINALS[0] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            ORDINALS[1] = 7;
        } catch (NoSuchFieldError e) {
        }
    }
}
