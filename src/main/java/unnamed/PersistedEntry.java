/*
 * Holds one installation record as final fields, each set once by the constructor and never
 * changed afterwards: an id, a registration status, two token strings, two long values and an
 * error string.
 */
package unnamed;

/**
 * An installation record as MultiHolder stores it in PersistedInstallation.<key>.json.
 */
public final class PersistedEntry {
    public final String fid;

    /** The registration status, one of StringUtils.ordinalsOf(5). */
    public final int status;

    public final String authToken;

    public final String refreshToken;

    public final long expiresInSecs;

    public final long tokenCreationEpochInSecs;

    public final String fisError;

    /**
     * Stores every value exactly as given, with no checks, so null strings and any numbers are
     * kept as they are.
     */
    public PersistedEntry(String fid, int status, String authToken, String refreshToken, long expiresInSecs,
            long tokenCreationEpochInSecs, String fisError) {
        this.fid = fid;
        this.status = status;
        this.authToken = authToken;
        this.refreshToken = refreshToken;
        this.expiresInSecs = expiresInSecs;
        this.tokenCreationEpochInSecs = tokenCreationEpochInSecs;
        this.fisError = fisError;
    }
}
