package com.telvenia.radio.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carried in RadioView's list; the app reads none of its fields, so it parcels no data.
 */
public class Banner implements Parcelable {

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Banner> CREATOR = new Parcelable.Creator<Banner>() {
        public Banner createFromParcel(Parcel source) {
            return new Banner();
        }

        public Banner[] newArray(int size) {
            return new Banner[size];
        }
    };
}
