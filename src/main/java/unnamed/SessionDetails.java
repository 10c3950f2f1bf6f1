/*
 * Immutable holder for a session id; two instances are equal exactly when their ids compare equal
 * through CoroutineUtils.areEqual.
 */
package unnamed;

public final class SessionDetails {
    public final String sessionId;

    public SessionDetails(String str) {
        this.sessionId = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionDetails)) {
            return false;
        }
        String str = this.sessionId;
        String str2 = ((SessionDetails) obj).sessionId;
        if (!CoroutineUtils.areEqual(str, str2)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the id's own hash, so equal ids hash alike; the id must be non-null here.
        return this.sessionId.hashCode();
    }

    @Override
    public final String toString() {
        return "SessionDetails(sessionId=" + this.sessionId + ")";
    }
}
