/*
 * Holds one process exit record in final fields: pid, process name, reason code, importance, pss,
 * rss, timestamp, an optional trace file and a mapping list. equals, hashCode and toString all
 * cover the same nine fields, so equal records always hash alike. traceFile and
 * buildIdMappingForArch may be null and are compared null-safely. processName is dereferenced in
 * equals and hashCode, so it must be set.
 */
package unnamed;

import java.util.List;

public final class AppExitInfo extends ExitInfoBase {
    public final int pid;
    public final String processName;
    public final int reasonCode;
    public final int importance;
    public final long pss;
    public final long rss;
    public final long timestamp;
    public final String traceFile;
    public final List buildIdMappingForArch;

    public AppExitInfo(int pid, String processName, int reasonCode, int importance, long pss, long rss, long timestamp, String traceFile, List buildIdMappingForArch) {
        this.pid = pid;
        this.processName = processName;
        this.reasonCode = reasonCode;
        this.importance = importance;
        this.pss = pss;
        this.rss = rss;
        this.timestamp = timestamp;
        this.traceFile = traceFile;
        this.buildIdMappingForArch = buildIdMappingForArch;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof ExitInfoBase) {
            AppExitInfo other = (AppExitInfo)(ExitInfoBase)object;
            List otherMapping = other.buildIdMappingForArch;
            String otherTraceFile = other.traceFile;
            // The primitive fields and processName are compared first. The nullable fields are
            // checked only once these all match.
            if (this.pid == other.pid && this.processName.equals(other.processName) && this.reasonCode == other.reasonCode
                    && this.importance == other.importance && this.pss == other.pss && this.rss == other.rss
                    && this.timestamp == other.timestamp) {
                String traceFile = this.traceFile;
                // A null trace file matches only another null trace file.
                if (traceFile == null ? otherTraceFile == null : traceFile.equals(otherTraceFile)) {
                    List mapping = this.buildIdMappingForArch;
                    // The mapping lists are compared with List.equals, so element order counts.
                    if (mapping == null ? otherMapping == null : mapping.equals(otherMapping)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field is xored into the running hash, which is then multiplied by 1000003. A null
        // field contributes 0.
        int hash = ((((this.pid ^ 1000003) * 1000003 ^ this.processName.hashCode()) * 1000003 ^ this.reasonCode) * 1000003
                ^ this.importance) * 1000003;
        long pss = this.pss;
        long rss = this.rss;
        long timestamp = this.timestamp;
        String traceFile = this.traceFile;
        // Each long is folded to an int by xoring its high half onto its low half. For example,
        // pss 0x1_00000002 becomes 0x1_00000003, which casts to 3.
        hash = ((((hash ^ (int)(pss ^ pss >>> 32)) * 1000003 ^ (int)(rss ^ rss >>> 32)) * 1000003
                ^ (int)(timestamp ^ timestamp >>> 32)) * 1000003 ^ (traceFile == null ? 0 : traceFile.hashCode())) * 1000003;
        List mapping = this.buildIdMappingForArch;
        return hash ^ (mapping != null ? mapping.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // String.valueOf turns a null trace file into "null", so its length can feed the capacity
        // estimate without a null check.
        String string2 = String.valueOf(this.traceFile);
        // The capacity is only a starting size; the builder grows when the name or list text runs
        // longer.
        return new StringBuilder(122 + string2.length()).append("ApplicationExitInfo{pid=").append(this.pid).append(", processName=").append(this.processName).append(", reasonCode=").append(this.reasonCode).append(", importance=").append(this.importance).append(", pss=").append(this.pss).append(", rss=").append(this.rss).append(", timestamp=").append(this.timestamp).append(", traceFile=").append(string2).append(", buildIdMappingForArch=").append(this.buildIdMappingForArch).append("}").toString();
    }
}
