/*
 * Record with a shared default instance zzc, a presence bitmask zze, a string, a list of K60
 * entries, an optional M60 and several boolean flags. t() gets a builder by calling j() on the
 * default instance. The static q and r write into a given instance. d dispatches an operation
 * number through D60.a to return a new instance, a builder, the field-layout descriptor, the
 * default instance or the shared parser.
 */
package unnamed;

public final class I60 extends Ea0 {
    /**
     * Created lazily in case 5 of d; volatile so the double-checked lock publishes it to other
     * threads.
     */
    private static volatile Wb0 zzd;
    private static final I60 zzc = new I60();
    private int zze;
    private int zzf;
    private boolean zzi;
    private M60 zzj;
    private boolean zzk;
    private boolean zzl;
    private boolean zzm;
    private String zzg = "";
    private Ua0 zzh = dc0.m;

    static {
        Ea0.i(I60.class, zzc);
    }

    public static void q(I60 receiver, int index, K60 value) {
        receiver.getClass();
        Ua0 list = receiver.zzh;
        // When the list's j flag is clear, zzh is first replaced by the copy from Ea0.g, so set
        // runs on that copy and not on the earlier list.
        if (!((D90) list).j) {
            receiver.zzh = Ea0.g(list);
        }

        receiver.zzh.set(index, value);
    }

    public static void r(I60 receiver, String value) {
        receiver.getClass();

        // Bit 2 of zze records that zzg was set; B, A and C test bits 1, 8 and 64 the same way.
        receiver.zze |= 2;
        receiver.zzg = value;
    }

    public static H60 t() {
        return (H60) zzc.j();
    }

    public final boolean A() {
        return ((zze & 8) != 0);
    }

    public final boolean B() {
        return ((zze & 1) != 0);
    }

    public final boolean C() {
        return ((zze & 64) != 0);
    }

    @Override
    public final Object d(int type) {
        // type counts from 1, so type 0 would index -1 in D60.a and throw.
        switch (D60.a[type - 1]) {
            case 1:
                return new I60();
            case 2:
                return new H60(zzc);
            case 3:
                return new ac0(zzc, "", new Object[]{"", "", "", "", K60.class, "", "", "", "", ""});
            case 4:
                return zzc;
            case 5:
                Wb0 parser = zzd;
                if (parser == null) {
                    // The second read inside the lock stops two threads from each creating a
                    // parser.
                    synchronized (I60.class) {
                        parser = zzd;
                        if (parser == null) {
                            parser = new Ca0();
                            zzd = parser;
                        }
                    }
                }

                return parser;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public final int o() {
        return zzh.size();
    }

    public final K60 p(int index) {
        return (K60) zzh.get(index);
    }

    public final int s() {
        return zzf;
    }

    public final M60 u() {
        M60 _metadata;
        // With no M60 set, M60.p() is returned instead of null.
        return ((_metadata = zzj) == null) ? M60.p() : _metadata;
    }

    public final String v() {
        return zzg;
    }

    public final Ua0 w() {
        return zzh;
    }

    public final boolean x() {
        return zzk;
    }

    public final boolean y() {
        return zzl;
    }

    public final boolean z() {
        return zzm;
    }
}
