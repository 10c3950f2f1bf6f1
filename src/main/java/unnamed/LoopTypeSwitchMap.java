/*
 * The table is built once at class load and gives each of the eight LoopType constants a fixed
 * label from 1 to 8, so a switch keeps its labels even if the enum's ordinals change. Any slot
 * that is not filled stays 0.
 */
package unnamed;

// Maps LoopType ordinals to the case labels of switches over LoopType.
public abstract class LoopTypeSwitchMap {
    /**
     * Sized from the enum at run time, so every ordinal has a slot.
     */
    public static final int[] $SwitchMap$unnamed$LoopType = new int[LoopType.values().length];

    static {
        // Catching NoSuchFieldError lets the table build even when a constant is missing at run
        // time. That constant's slot stays 0.
        try {
            $SwitchMap$unnamed$LoopType[LoopType.FOR_IN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LoopType[LoopType.FOR_IN_CONST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LoopType[LoopType.FOR_IN_LET.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LoopType[LoopType.FOR_LET.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LoopType[LoopType.FOR_OF.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LoopType[LoopType.FOR_OF_CONST.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LoopType[LoopType.FOR_OF_LET.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LoopType[LoopType.WHILE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
    }
}
