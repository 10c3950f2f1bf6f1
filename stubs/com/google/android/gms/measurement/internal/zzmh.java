// Stand-in for a class of Google Play services measurement (a trigger URI to register), whose
// library is not served from Maven Central, where this build gets its libraries. j is the URI.
package com.google.android.gms.measurement.internal;

public final class zzmh {
    public final String j;

    public zzmh(String j) {
        this.j = j;
    }
}
