package unnamed;

import java.util.List;

/** The days on which one user agent sent a heartbeat. */
public final class s7 {
    public final String userAgent;
    public final List dates;

    public s7(String userAgent, List dates) {
        this.userAgent = userAgent;
        this.dates = dates;
    }
}
