/*
 * Two-argument function object, exposed as the singleton r, that builds the vb segment following a
 * given one for J9.createSegment.
 */
package unnamed;

public final class I9 extends rp implements hp {
    public static final I9 r = new I9(2, J9.class, "createSegment", "createSegment(JLkotlinx/coroutines/channels/ChannelSegment;)Lkotlinx/coroutines/channels/ChannelSegment;", 1);

    public I9(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object g(Object id, Object prev) {
        long longValue = ((Number) id).longValue();
        vb previous = (vb) prev;
        vb sentinel = J9.a;
        H9 channel = previous.e;
        // yt.g is applied to the channel first; the new segment keeps the previous segment's
        // channel, takes the given id, and gets 0 as its last argument.
        yt.g(channel);
        return new vb(longValue, previous, channel, 0);
    }
}
