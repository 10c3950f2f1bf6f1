package unnamed;

/**
 * Shortens a stack trace before it is sent.
 */
public interface Sender {
    StackTraceElement[] collapseStackTrace(StackTraceElement[] trace);
}
