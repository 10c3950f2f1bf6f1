package unnamed;

import android.os.IInterface;

/**
 * The Play Store's install referrer service, asked by the measurement code for the referrer of
 * this install.
 */
public interface ReferrerService extends IInterface {
}
