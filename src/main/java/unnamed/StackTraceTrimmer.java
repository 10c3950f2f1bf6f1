package unnamed;

/**
 * Shortens a stack trace before it is stored with a report.
 */
public interface StackTraceTrimmer {
    StackTraceElement[] trimStackTrace(StackTraceElement[] fullTrace);
}
