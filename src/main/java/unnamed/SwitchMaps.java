/*
 * Holds two int arrays, sized from EnumOrdinals.values(5) and values(7), which a static
 * initializer fills so that index i holds i, for 1 to 4 and for 1 to 6.
 */
package unnamed;

// Switch tables mapping ordinals to case labels
public abstract class SwitchMaps {
    public static final int[] fiveValueMap = new int[EnumOrdinals.values(5).length];
    public static final int[] sevenValueMap;

    static {
        // Each assignment has its own catch, so a NoSuchFieldError leaves only that entry at 0
        // while the rest are still set; index 0 is never assigned and stays 0.
        try {
            fiveValueMap[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            fiveValueMap[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            fiveValueMap[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            fiveValueMap[4] = 4;
        } catch (NoSuchFieldError e) {}
        sevenValueMap = new int[EnumOrdinals.values(7).length];
        try {
            sevenValueMap[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            sevenValueMap[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            sevenValueMap[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            sevenValueMap[4] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            sevenValueMap[5] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            sevenValueMap[6] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
