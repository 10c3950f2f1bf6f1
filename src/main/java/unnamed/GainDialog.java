package unnamed;

/**
 * A chosen gain in tenths of a dB, as DialogClickListener kind 8 reads it: saved as "gainPreamp"
 * (mode 0) or "gainDefault" (any other mode) when it differs from initialValue. No screen hands
 * this kind on.
 */
public final class GainDialog {
    public final Object owner;
    public final int mode;
    public final int initialValue;
    public int value;

    public GainDialog(Object owner, int value, int mode) {
        this.owner = owner;
        this.mode = mode;
        this.initialValue = value;
        this.value = value;
    }
}
