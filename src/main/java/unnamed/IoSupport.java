package unnamed;

import java.util.logging.Logger;

/**
 * The logger the disk cache's journal code reports I/O trouble to.
 */
public final class IoSupport {
    public static final Logger logger = Logger.getLogger(IoSupport.class.getName());

    private IoSupport() {
    }
}
