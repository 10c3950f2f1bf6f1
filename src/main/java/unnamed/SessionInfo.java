/*
 * Immutable holder of six session values with field-by-field equals, hashCode and toString.
 * sessionId and firstSessionId go through checkParamNotNull before being stored, and hashCode
 * calls their hashCode directly. dataCollectionStatus and firebaseInstallationId may be null and
 * hash as 0.
 */
package unnamed;

/**
 * Holds information about the current session.
 *
 */
public final class SessionInfo
{
    public final String sessionId;
    public final String firstSessionId;
    public final int sessionIndex;
    public final long eventTimestampUs;
    public final CollectionStatus dataCollectionStatus;
    public final String firebaseInstallationId;
    
    public SessionInfo(final String sessionId, final String firstSessionId, final int sessionIndex, final long eventTimestampUs, final CollectionStatus dataCollectionStatus, final String firebaseInstallationId) {
        super();
        CoroutineUtils.checkParamNotNull("sessionId", sessionId);
        CoroutineUtils.checkParamNotNull("firstSessionId", firstSessionId);
        this.sessionId = sessionId;
        this.firstSessionId = firstSessionId;
        this.sessionIndex = sessionIndex;
        this.eventTimestampUs = eventTimestampUs;
        this.dataCollectionStatus = dataCollectionStatus;
        this.firebaseInstallationId = firebaseInstallationId;
    }
    
    @Override
    public boolean equals(final Object o) {
        // The same instance skips all checks and returns true. Otherwise all six fields must
        // match; they are compared in declaration order, and the first mismatch returns false.
        if (this != o) {
            if (!(o instanceof SessionInfo)) {
                return false;
            }
            final SessionInfo sessionInfo = (SessionInfo)o;
            if (!CoroutineUtils.areEqual(this.sessionId, sessionInfo.sessionId)) {
                return false;
            }
            if (!CoroutineUtils.areEqual(this.firstSessionId, sessionInfo.firstSessionId)) {
                return false;
            }
            if (this.sessionIndex != sessionInfo.sessionIndex) {
                return false;
            }
            if (this.eventTimestampUs != sessionInfo.eventTimestampUs) {
                return false;
            }
            if (!CoroutineUtils.areEqual(this.dataCollectionStatus, sessionInfo.dataCollectionStatus)) {
                return false;
            }
            if (!CoroutineUtils.areEqual(this.firebaseInstallationId, sessionInfo.firebaseInstallationId)) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        // Folds the fields in declaration order with a multiplier of 31. The long timestamp is
        // reduced to an int by xoring its high and low halves, as Long.hashCode does, so a
        // timestamp of 0x100000001 contributes 0.
        final int n = this.sessionId.hashCode() * 31 + this.firstSessionId.hashCode();
        final int sessionIndex = this.sessionIndex;
        final long eventTimestampUs = this.eventTimestampUs;
        return ((((n * 31 + sessionIndex) * 31 + (int)(eventTimestampUs ^ eventTimestampUs >>> 32)) * 31 + (this.dataCollectionStatus == null ? 0 : this.dataCollectionStatus.hashCode())) * 31) + (this.firebaseInstallationId == null ? 0 : this.firebaseInstallationId.hashCode());
    }
    
    @Override
    public String toString() {
        // Fields are copied to locals, then appended in declaration order, giving text such as
        // SessionInfo(sessionId=a, firstSessionId=a, sessionIndex=0, ...); null fields print as
        // null.
        final String sessionId = this.sessionId;
        final String firstSessionId = this.firstSessionId;
        final int sessionIndex = this.sessionIndex;
        final long eventTimestampUs = this.eventTimestampUs;
        final CollectionStatus dataCollectionStatus = this.dataCollectionStatus;
        final String firebaseInstallationId = this.firebaseInstallationId;
        final StringBuilder sb = new StringBuilder();
        sb.append("SessionInfo(sessionId=");
        sb.append(sessionId);
        sb.append(", firstSessionId=");
        sb.append(firstSessionId);
        sb.append(", sessionIndex=");
        sb.append(sessionIndex);
        sb.append(", eventTimestampUs=");
        sb.append(eventTimestampUs);
        sb.append(", dataCollectionStatus=");
        sb.append(dataCollectionStatus);
        sb.append(", firebaseInstallationId=");
        sb.append(firebaseInstallationId);
        sb.append(')');
        return sb.toString();
    }
}
