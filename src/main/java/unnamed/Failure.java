package unnamed;

/**
 * The end of a block by a throw, kept as its state until the caller takes it
 * (RootContinuation, MusicUtils.runSuspending rethrow {@link #cause}).
 */
public final class Failure {
    public final Throwable cause;

    public final boolean handled;

    public Failure(Throwable cause, boolean handled) {
        this.cause = cause;
        this.handled = handled;
    }
}
