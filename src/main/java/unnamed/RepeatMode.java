package unnamed;

/**
 * Repeat setting of the play queue. The stored value ("repeat" in the music preferences) is
 * ordinal() + 1: 1 off, 2 repeat one, 3 repeat all, the numbering StringUtils.orderOf reads back.
 */
public enum RepeatMode {
    REPEAT_NONE(StringResources.repeat_off),
    REPEAT_ONE(StringResources.repeat_one),
    REPEAT_ALL(StringResources.repeat_all);

    public final int labelRes;

    RepeatMode(int labelRes) {
        this.labelRes = labelRes;
    }

    public int getValue() {
        return ordinal() + 1;
    }

    public int getLabelRes() {
        return labelRes;
    }

    /** The widget's and the player's repeat button cycle: off, all, one, off again. */
    public RepeatMode next() {
        switch (this) {
            case REPEAT_NONE:
                return REPEAT_ALL;
            case REPEAT_ALL:
                return REPEAT_ONE;
            default:
                return REPEAT_NONE;
        }
    }

    /** An unknown stored value reads as off. */
    public static RepeatMode fromValue(int value) {
        for (RepeatMode mode : values()) {
            if (mode.getValue() == value) {
                return mode;
            }
        }
        return REPEAT_NONE;
    }
}
