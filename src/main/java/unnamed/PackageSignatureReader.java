/*
 * Reads the signatures of an installed package through PackageManager.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

public final class PackageSignatureReader extends IntPool {
    @Override
    public final Signature[] getSigningSignatures(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        // Flag 64 is GET_SIGNATURES, which fills the signatures field. An unknown package throws
        // NameNotFoundException.
        PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 64);
        return packageInfo.signatures;
    }

    public PackageSignatureReader(int i) {
        super(i);
    }
}
