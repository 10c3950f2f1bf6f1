/*
 * Value wrapper around a list of log requests, where equality and hashing depend only on the
 * list's contents.
 */
package unnamed;

import java.util.ArrayList;

public final class BatchedLogRequest extends BatchedLogRequestBase {
    public final ArrayList logRequests;

    public BatchedLogRequest(ArrayList arrayList) {
        this.logRequests = arrayList;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BatchedLogRequestBase)) {
            return false;
        }
        // Any BatchedLogRequestBase is cast to this class before its list is compared.
        ArrayList arrayList = ((BatchedLogRequest) ((BatchedLogRequestBase) obj)).logRequests;
        return this.logRequests.equals(arrayList);
    }

    @Override
    public final int hashCode() {
        // XOR with 1000003 keeps equal lists mapping to equal hashes, which matches equals.
        return this.logRequests.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        return "BatchedLogRequest{logRequests=" + this.logRequests + "}";
    }
}
