package unnamed;

/**
 * Decides whether an error was handled; NoOpErrorHandler never handles one.
 */
public abstract class ErrorHandler2 {
    public abstract boolean handleError(Throwable th);
}
