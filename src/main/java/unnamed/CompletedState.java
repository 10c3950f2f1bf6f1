/*
 * Immutable value holding a result together with cancelHandler, onCancellation, idempotentResume
 * and cancelCause. The mask-taking constructor and copy use bits 2, 4 and 16 to choose which
 * fields are nulled or kept. equals, hashCode and toString cover all five fields.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CompletedState {

    public final Object result;

    public final Throwable cancelCause;

    public final mj cancelHandler;

    public final Object idempotentResume;

    public final dp onCancellation;

    /**
     * Set bits 2, 4 and 16 null cancelHandler, onCancellation and cancelCause; idempotentResume is
     * always null here. Mask 6 keeps only result and cancelCause.
     */
    public CompletedState(Object result, mj cancelHandler, dp onCancellation, CancellationException cancelCause, int mask) {
        this(result, (mask & 2) != 0 ? null : cancelHandler, (mask & 4) != 0 ? null : onCancellation, null, (mask & 16) != 0 ? null : cancelCause);
    }

    public CompletedState(Object result, mj cancelHandler, dp onCancellation, Object idempotentResume, Throwable cancelCause) {
        super();
        this.result = result;
        this.cancelHandler = cancelHandler;
        this.onCancellation = onCancellation;
        this.idempotentResume = idempotentResume;
        this.cancelCause = cancelCause;
    }

    /**
     * Bits have the opposite sense here: a set bit 2 or 16 keeps the state's own cancelHandler or
     * cancelCause, and a clear bit takes the argument. result, onCancellation and idempotentResume
     * are always carried over, so copy(s, h, c, 2) keeps s's handler and takes c as the cause.
     */
    public static CompletedState copy(CompletedState state, mj cancelHandler, CancellationException cancelCause, int mask) {
        Object result2 = state.result;
        mj cancelHandler2 = (mask & 2) != 0 ? state.cancelHandler : cancelHandler;
        return new CompletedState(result2, cancelHandler2, state.onCancellation, state.idempotentResume, (mask & 16) != 0 ? state.cancelCause : cancelCause);
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CompletedState)) {
            return false;
        }
        CompletedState state = (CompletedState) other;
        // Compares the five fields with yt.b in turn, and the first mismatch returns false.
        if (!yt.b(this.result, state.result)) {
            return false;
        }
        if (!yt.b(this.cancelHandler, state.cancelHandler)) {
            return false;
        }
        if (!yt.b(this.onCancellation, state.onCancellation)) {
            return false;
        }
        if (!yt.b(this.idempotentResume, state.idempotentResume)) {
            return false;
        }
        if (!yt.b(this.cancelCause, state.cancelCause)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Combines the same five fields as equals with the multiplier 31, counting each null as 0,
        // so a state with every field null hashes to 0.
        final Object result = this.result;
        int i2 = 0;
        if (result == null) {
            i2 = 0;
        } else {
            i2 = result.hashCode();
        }
        int n3 = i2 * 31;
        final Object cancelHandler = this.cancelHandler;
        if (cancelHandler == null) {
            i2 = 0;
        } else {
            i2 = cancelHandler.hashCode();
        }
        int n5 = (n3 + i2) * 31;
        final Object onCancellation = this.onCancellation;
        if (onCancellation == null) {
            i2 = 0;
        } else {
            i2 = onCancellation.hashCode();
        }
        int n7 = (n5 + i2) * 31;
        final Object idempotentResume = this.idempotentResume;
        if (idempotentResume == null) {
            i2 = 0;
        } else {
            i2 = idempotentResume.hashCode();
        }
        int n9 = (n7 + i2) * 31;
        final Throwable cancelCause = this.cancelCause;
        if (cancelCause == null) {
            i2 = 0;
        } else {
            i2 = cancelCause.hashCode();
        }
        return n9 + i2;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "CompletedContinuation(result=" + this.result + ", cancelHandler=" + this.cancelHandler + ", onCancellation=" + this.onCancellation + ", idempotentResume=" + this.idempotentResume + ", cancelCause=" + this.cancelCause + ')';
    }
}
