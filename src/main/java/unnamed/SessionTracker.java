/*
 * Creates one session id at construction from the UUID supplier, with hyphens removed and the text
 * lowercased. It also keeps a session index that starts at -1 and a currentSession that must be
 * assigned before getCurrentSession reads it.
 */
package unnamed;

import java.util.Locale;
import java.util.UUID;

public final class SessionTracker {
    public SessionDetails currentSession;
    public final ContextKey sessionTarget;
    public int sessionIndex;
    public final String sessionId;
    public final NoArgFunction uuidGenerator;

    public SessionTracker() {
        ContextKey target = ContextKey.defaultKey;
        UuidSupplier generator = UuidSupplier.instance;
        this.sessionTarget = target;
        this.uuidGenerator = generator;
        this.sessionId = generateSessionId();
        // The index stays -1 until other code assigns it.
        this.sessionIndex = -1;
    }

    public final String generateSessionId() {
        String uuid = ((UUID) this.uuidGenerator.invoke()).toString();
        // A 36-character UUID string with four hyphens becomes 32 characters. Locale.ROOT keeps
        // lowercasing the same under every default locale.
        String lowerCase = StringExtensions.replace(uuid, "-", "").toLowerCase(Locale.ROOT);
        return lowerCase;
    }

    public final SessionDetails getCurrentSession() {
        SessionDetails session = this.currentSession;
        if (session != null) {
            return session;
        }
        // Reading before assignment fails through throwUninitialized. The throw null below raises
        // NullPointerException if that call ever returns.
        CoroutineUtils.throwUninitialized("currentSession");
        throw null;
    }
}
