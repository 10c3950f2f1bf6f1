// Stand-in for com.google.android.gms.measurement.internal.AppMeasurementDynamiteService (Google
// Play services measurement is not served from Maven Central, where this build gets its
// libraries). It holds only what the app's copied measurement code uses: e, the measurement parts
// the service drives.
package com.google.android.gms.measurement.internal;

import unnamed.ConfigHolder;

public class AppMeasurementDynamiteService {
    public ConfigHolder e;
}
