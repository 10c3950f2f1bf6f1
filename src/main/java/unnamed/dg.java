package unnamed;

/**
 * Library (crash reporter): the core; d is its start time in ms and g its controller.
 */
public final class dg {
    public final long d;
    public final ag g;

    public dg(long d, ag g) {
        this.d = d;
        this.g = g;
    }
}
