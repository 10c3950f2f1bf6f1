/*
 * TimeoutException whose fillInStackTrace stores an empty trace and returns itself, so creating
 * one records no call frames.
 */
package unnamed;

import java.util.concurrent.TimeoutException;

public final class NoStackTimeoutException extends TimeoutException {

    @Override
    public final Throwable fillInStackTrace() {
        synchronized (this) {
            setStackTrace(new StackTraceElement[0]);
        }
        return this;
    }

    public NoStackTimeoutException(String s) {
        super(s);
    }
}
