/*
 * Creates threads whose class is chosen by the kind fixed at construction: 0 yields a PoolThread,
 * anything else a FontThread.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

/**
 * Various thread factories
 */
public final class KindedThreadFactory implements ThreadFactory {

    public final int kind;

    public KindedThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Thread newThread(Runnable r) {
        switch (kind) {
            case 0:
                return new PoolThread(r);
            case 1:
            // Negative and unknown kinds fall through here as well.
            default:
                return new FontThread(r);
        }
    }
}
