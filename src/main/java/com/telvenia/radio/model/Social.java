package com.telvenia.radio.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carried in RadioView's list; the app reads none of its fields, so it parcels no data.
 */
public class Social implements Parcelable {

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Social> CREATOR = new Parcelable.Creator<Social>() {
        public Social createFromParcel(Parcel source) {
            return new Social();
        }

        public Social[] newArray(int size) {
            return new Social[size];
        }
    };
}
