package unnamed;

/**
 * The ordinals 0..count-1 of an enum with count values, as SwitchMaps sizes its tables by them.
 */
public abstract class EnumOrdinals {
    public static int[] values(int count) {
        int[] ordinals = new int[count];
        for (int i = 0; i < count; i++) {
            ordinals[i] = i;
        }
        return ordinals;
    }
}
