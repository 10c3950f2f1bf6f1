// Stand-in for a class of Google Play services measurement (a conditional user property of an
// app), whose library is not served from Maven Central, where this build gets its libraries. It
// holds only what the app's copied measurement code uses: j is the app's package name, l the
// property.
package com.google.android.gms.measurement.internal;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class zzad extends AbstractSafeParcelable {
    public final String j;
    public final zznc l;

    public zzad(String j, zznc l) {
        this.j = j;
        this.l = l;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.j);
        this.l.writeToParcel(dest, flags);
    }
}
