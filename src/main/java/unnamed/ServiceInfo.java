package unnamed;

import android.os.IInterface;

/**
 * The remote measurement service the measurement service client talks to.
 */
public interface ServiceInfo extends IInterface {
}
