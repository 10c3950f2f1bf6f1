/*
 * Keeps two flag bytes, a and b inherited from v, for frame holder. Constructors seed both with
 * the same value, then refreshFlags sets bit 0x20 of b only if holder.l is in Vr.e().g and always
 * clears bit 0x40.
 */
package unnamed;

public final class ResourceFlags extends v {
    public final Tr holder;

    public ResourceFlags(Tr holder) {
        this.holder = holder;
    }

    public ResourceFlags(Tr frame, byte flags) {
        holder = frame;
        a = flags;
        b = flags;
        refreshFlags();
    }

    /**
     * Moves source bit 0x40 to 0x20 and bit 0x80 to 0x40, e.g. 0xC0 gives 0x60.
     */
    public ResourceFlags(Tr frame, Kr statusFlags) {
        holder = frame;
        byte source = statusFlags.a;
        byte converted;
        if ((source & 0x40) != 0) {
            converted = 32;
        } else {
            converted = 0;
        }
        byte result = converted;
        if ((source & 0x80) != 0) {
            result = (byte)(converted | 0x40);
        }
        a = result;
        b = result;
        refreshFlags();
    }

    public final void refreshFlags() {
        String identifier = holder.l;
        if (!Vr.e().g.contains(identifier))
            b = (byte)(byte)(b & 0xffffffdf);
        else
            b = (byte)(byte)(b | 0x20);
        b = (byte)(byte)(b & 0xffffffbf);
    }
}
