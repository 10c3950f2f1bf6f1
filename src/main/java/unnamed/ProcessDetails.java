/*
 * Immutable value describing one process: its name, pid, importance and whether it is the default
 * process. It has value equality, a matching hash and a readable string form. processName must be
 * non-null, because equals, hashCode and toString all call methods on it.
 */
package unnamed;

public final class ProcessDetails extends ProcessDetailsBase {
    public final boolean defaultProcess;
    public final int importance;
    public final String processName;
    public final int pid;

    public ProcessDetails(int pid, int importance, String processName, boolean defaultProcess) {
        this.processName = processName;
        this.pid = pid;
        this.importance = importance;
        this.defaultProcess = defaultProcess;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ProcessDetailsBase) {
            ProcessDetails processDetails = (ProcessDetails) ((ProcessDetailsBase) obj);
            // Equality compares all four fields, the name with equals and the others by value.
            return this.processName.equals(processDetails.processName) && this.pid == processDetails.pid && this.importance == processDetails.importance && this.defaultProcess == processDetails.defaultProcess;
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Each step XORs in a field and multiplies by the prime 1000003. The boolean adds 1231 for
        // true and 1237 for false, the same values Boolean.hashCode uses.
        return ((((((this.processName.hashCode() ^ 1000003) * 1000003) ^ this.pid) * 1000003) ^ this.importance) * 1000003) ^ (true != this.defaultProcess ? 1237 : 1231);
    }

    @Override // java.lang.Object
    public final String toString() {
        String str = this.processName;
        int pidValue = this.pid;
        int importanceValue = this.importance;
        boolean isDefault = this.defaultProcess;
        // Capacity is the name length plus 104, room for the fixed labels and the three other
        // values, so the builder rarely grows.
        StringBuilder sb = new StringBuilder(str.length() + 104);
        sb.append("ProcessDetails{processName=");
        sb.append(str);
        sb.append(", pid=");
        sb.append(pidValue);
        sb.append(", importance=");
        sb.append(importanceValue);
        sb.append(", defaultProcess=");
        sb.append(isDefault);
        sb.append("}");
        return sb.toString();
    }
}
