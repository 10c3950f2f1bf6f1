/*
 * Runs as a task formatted from "OkHttp %s stream %d" and formatArgs passed to the superclass. a()
 * passes streamId and windowIncrement to owner.C.t, and an IOException from that call leads to
 * owner.g() instead of propagating.
 */
package unnamed;

import java.io.IOException;

public final class WindowUpdateTask extends MD {
    public final br owner;
    public final int streamId;
    public final int windowIncrement;

    public WindowUpdateTask(br owner, Object[] formatArgs, int i, int i2) {
        super("OkHttp %s stream %d", formatArgs);
        this.owner = owner;
        this.streamId = i;
        this.windowIncrement = i2;
    }

    @Override
    public final void a() {
        br connection = this.owner;
        try {
            int i = this.streamId;
            int i2 = this.windowIncrement;
            connection.C.t(i, i2);
        } catch (IOException unused) {
            connection.g();
        }
    }
}
