// Stand-in for a class of Google Play services measurement (the metadata of an app), whose
// library is not served from Maven Central, where this build gets its libraries.
package com.google.android.gms.measurement.internal;

public final class zzo {
    public final String packageName;

    public zzo(String packageName) {
        this.packageName = packageName;
    }
}
