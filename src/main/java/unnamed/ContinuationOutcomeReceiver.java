/*
 * Adapts a platform outcome callback to a Kotlin continuation, resuming it with the result or with
 * a failure wrapping the throwable. The inherited atomic flag starts false and the first callback
 * to flip it wins. The continuation therefore resumes once, even if both callbacks fire or race.
 */
package unnamed;

import android.os.OutcomeReceiver;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

public final class ContinuationOutcomeReceiver extends AtomicBoolean implements OutcomeReceiver {
    public final Continuation continuation;

    public ContinuationOutcomeReceiver(Continuation continuation) {
        super(false);
        this.continuation = continuation;
    }

    public final void onError(Throwable throwable) {
        if (compareAndSet(false, true)) {
            this.continuation.resumeWith(ResultKt.createFailure(throwable));
        }
    }

    public final void onResult(Object obj) {
        if (compareAndSet(false, true)) {
            this.continuation.resumeWith(obj);
        }
    }

    @Override
    public final String toString() {
        return "ContinuationOutcomeReceiver(outcomeReceived = " + get() + ")";
    }
}
