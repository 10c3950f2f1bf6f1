/*
 * Keeps one size that serves two interfaces. allocate returns a fresh heap ByteBuffer of that
 * capacity, getLocalVersion reports the same number, and getRemoteVersion always returns 0.
 */
package unnamed;

import android.content.Context;

import java.nio.ByteBuffer;

public final class FixedSizeBuffer
implements BufferFactory,
ActionContext {
    public int size;

    public FixedSizeBuffer(int size) {
        this.size = size;
    }

    /**
     * Leaves size at 0, so allocate returns an empty buffer until size is assigned.
     */
    public FixedSizeBuffer() {
    }

    @Override
    public int getRemoteVersion(Context context, String name, boolean flag) {
        return 0;
    }

    @Override
    public int getLocalVersion(Context context, String name) {
        return this.size;
    }

    @Override
    public ByteBuffer allocate() {
        return ByteBuffer.allocate(this.size);
    }
}
