/*
 * Looks up a package's PackageInfo through the service's PackageManager. When the package is not
 * found it logs a warning and returns null, so callers must handle a null result.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.draravel.omnia.music.MusicService;

import java.util.HashMap;

public final class PackageLookup {
    public HashMap entries;

    public static PackageInfo findPackageInfo(MusicService service, String target) {
        try {
            PackageManager manager = service.getPackageManager();
            return manager.getPackageInfo(target, 64);
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.logWarning("Package manager can't find package: ".concat(target));
            return null;
        }
    }
}
