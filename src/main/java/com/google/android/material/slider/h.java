/*
 * Rebuilds a BaseSlider.SliderState from a parcel by reading two floats, a list of Floats, another
 * float, then the first element of a boolean array. These reads must follow the exact order in
 * which the values were written.
 */
package com.google.android.material.slider;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class h implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        BaseSlider.SliderState state = new BaseSlider.SliderState(parcel);
        state.j = parcel.readFloat();
        state.k = parcel.readFloat();
        state.l = new ArrayList();
        parcel.readList(state.l, Float.class.getClassLoader());
        state.m = parcel.readFloat();
        state.n = parcel.createBooleanArray()[0];
        return state;
    }

    @Override
    public final Object[] newArray(int i) {
        return new BaseSlider.SliderState[i];
    }
}
