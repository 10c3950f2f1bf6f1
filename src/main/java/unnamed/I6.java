/*
 * Value holder for client info whose client type is fixed at bd.ANDROID_FIREBASE and which carries
 * one F6 androidClientInfo. Equality, hash and text form all come from that fixed type plus the
 * F6.
 */
package unnamed;

public final class I6 extends cd {
    public final F6 androidClientInfo;

    public I6(F6 androidClientInfo) {
        this.androidClientInfo = androidClientInfo;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        } else if (!(object instanceof cd)) {
            return false;
        } else {
            cd cd = (cd) object;
            // The client type is a constant, so the first test always holds and equality rests on
            // androidClientInfo alone.
            if (bd.ANDROID_FIREBASE.equals(bd.ANDROID_FIREBASE)
                && androidClientInfo.equals(((I6) cd).androidClientInfo)) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // The constant type's hash is mixed with the F6 hash by multiplying by 1000003 and XOR.
        return (bd.ANDROID_FIREBASE.hashCode() ^ 1000003) * 1000003 ^ androidClientInfo.hashCode();
    }

    @Override
    public final String toString() {
        return "ClientInfo{clientType=" + bd.ANDROID_FIREBASE + ", androidClientInfo=" + androidClientInfo + "}";
    }
}
