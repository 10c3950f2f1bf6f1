package unnamed;

/** Receives the exceptions that Logger2.reportException hands on (a crash reporter, when one is registered). */
public interface ErrorReporter {
    void report(Throwable error);
}
