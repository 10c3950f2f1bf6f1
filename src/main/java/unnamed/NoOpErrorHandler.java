/*
 * Error handler that handles nothing, returning false for every throwable.
 */
package unnamed;

public final class NoOpErrorHandler extends ErrorHandler2 {
    @Override
    public final boolean handleError(Throwable th) {
        return false;
    }
}
