// Stand-in for a class of Google Play services measurement (a user property: name and value),
// whose library is not served from Maven Central, where this build gets its libraries. It holds
// only what the app's copied measurement code uses.
package com.google.android.gms.measurement.internal;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class zznc extends AbstractSafeParcelable {
    public final String name;
    public final Object value;

    public zznc(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    /** The value; null clears the property. */
    public final Object a() {
        return this.value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeValue(this.value);
    }
}
