package com.telvenia.radio.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carried in RadioView's list; the app reads none of its fields, so it parcels no data.
 */
public class GeoStream implements Parcelable {

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GeoStream> CREATOR = new Parcelable.Creator<GeoStream>() {
        public GeoStream createFromParcel(Parcel source) {
            return new GeoStream();
        }

        public GeoStream[] newArray(int size) {
            return new GeoStream[size];
        }
    };
}
