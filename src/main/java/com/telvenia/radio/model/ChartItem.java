/*
 * One chart entry of seven strings, passed between Android components as a Parcelable. The Parcel
 * constructor reads the fields back in the same order writeToParcel wrote them, and CREATOR is how
 * Android rebuilds an item or an array of items from a Parcel.
 */
package com.telvenia.radio.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One chart row. writeToParcel and the Parcel constructor keep the same field order.
 */
public class ChartItem implements Parcelable {
    public String position;
    public String title;
    public String artist;
    public String trend;
    public String image;
    public String media;
    public String artwork;

    public ChartItem() {
    }

    /**
     * Parcel strings carry no names, so a new field must be read here at the same place where
     * writeToParcel writes it.
     */
    protected ChartItem(Parcel in) {
        position = in.readString();
        title = in.readString();
        artist = in.readString();
        trend = in.readString();
        image = in.readString();
        media = in.readString();
        artwork = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(position);
        dest.writeString(title);
        dest.writeString(artist);
        dest.writeString(trend);
        dest.writeString(image);
        dest.writeString(media);
        dest.writeString(artwork);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by its name when it unparcels items.
     */
    public static final Parcelable.Creator<ChartItem> CREATOR = new Parcelable.Creator<ChartItem>() {
        public ChartItem createFromParcel(Parcel source) {
            return new ChartItem(source);
        }

        public ChartItem[] newArray(int size) {
            return new ChartItem[size];
        }
    };
}
