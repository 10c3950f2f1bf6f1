/*
 * Immutable record of one process's name, pid, importance and default-process flag, compared field
 * by field, with a hash built from the same fields and a readable text form.
 */
package unnamed;

public final class ProcessDetails2 {
    public final int importance;
    public final boolean isDefaultProcess;
    public final String processName;
    public final int pid;

    /**
     * Arguments come in the order pid, importance, name, flag, which differs from the field order.
     */
    public ProcessDetails2(int pid, int importance, String processName, boolean isDefaultProcess) {
        this.processName = processName;
        this.pid = pid;
        this.importance = importance;
        this.isDefaultProcess = isDefaultProcess;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ProcessDetails2)) {
            return false;
        } else {
            ProcessDetails2 details = (ProcessDetails2) other;
            // The name comparison is delegated to CoroutineUtils.areEqual; the int and boolean
            // fields are compared directly.
            if (!CoroutineUtils.areEqual(this.processName, details.processName)) {
                return false;
            } else if (this.pid != details.pid) {
                return false;
            } else if (this.importance != details.importance) {
                return false;
            } else {
                return this.isDefaultProcess == details.isDefaultProcess;
            }
        }
    }

    @Override
    public int hashCode() {
        // Example: name hash h, pid 7 and importance 100 give ((h*31+7)*31+100)*31, plus 1 if it
        // is the default process.
        int result = ((this.processName.hashCode() * 31 + this.pid) * 31 + this.importance) * 31;
        int flag = this.isDefaultProcess ? 1 : 0;
        return result + (flag != 0 ? 1 : flag);
    }

    @Override
    public String toString() {
        String name = this.processName;
        int processId = this.pid;
        int processImportance = this.importance;
        boolean isDefault = this.isDefaultProcess;
        // The printed label is ProcessDetails, without the trailing 2.
        return "ProcessDetails(processName=" + name + ", pid=" + processId + ", importance=" + processImportance + ", isDefaultProcess=" + isDefault + ")";
    }
}
