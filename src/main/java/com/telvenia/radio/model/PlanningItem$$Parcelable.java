/*
 * Carries a PlanningItem across a Parcel so Parceler can pass it between components. Writing puts
 * an int marker first, -1 for null and 1 otherwise, then the seven string fields. Reading checks
 * the marker and, unless it is -1, rebuilds the item by reading the strings in the same order.
 * CREATOR is what Android calls to restore the wrapper from a parcel.
 */
package com.telvenia.radio.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

/**
 * Parceler wrapper for PlanningItem
 */
public class PlanningItem$$Parcelable implements Parcelable, ParcelWrapper<PlanningItem> {

    private PlanningItem planningItem;

    public PlanningItem$$Parcelable(PlanningItem output) {
        planningItem=output;
    }

    @Override
    public PlanningItem getParcel() {
        return planningItem;
    }

    // Parceling part
    public PlanningItem$$Parcelable(Parcel in) {
        // The marker must be read before any field, matching writeToParcel.
        planningItem = in.readInt() == -1 ? null : readPlanningItem(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null is encoded only by the -1 marker, with no fields following it.
        if (planningItem == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            writePlanningItem(planningItem,dest,flags);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static CREATOR field by reflection when unparceling.
     */
    public static final Creator$$1 CREATOR=new Creator$$1();

    public static final class Creator$$1 implements android.os.Parcelable.Creator<PlanningItem$$Parcelable> {

        @Override
        public PlanningItem$$Parcelable createFromParcel(Parcel source) {
            return new PlanningItem$$Parcelable(source);
        }

        @Override
        public PlanningItem$$Parcelable[] newArray(int size) {
            return new PlanningItem$$Parcelable[size];
        }
    }

    // Creating the persistence methods
    private PlanningItem readPlanningItem(Parcel parcel) {
        // Fields are read in exactly the order writePlanningItem writes them; reordering either
        // method alone shifts every value into the wrong field.
        PlanningItem planningItem = new PlanningItem();
        planningItem.short_description = parcel.readString();
        planningItem.image = parcel.readString();
        planningItem.thumbnail = parcel.readString();
        planningItem.hour_end = parcel.readString();
        planningItem.description = parcel.readString();
        planningItem.title = parcel.readString();
        planningItem.hour_start = parcel.readString();
        return planningItem;
    }

    /**
     * Each string is written in the fixed order readPlanningItem expects, and null fields are
     * written as null strings.
     */
    private void writePlanningItem(PlanningItem value, Parcel dest, int flags) {
        dest.writeString(value.short_description);
        dest.writeString(value.image);
        dest.writeString(value.thumbnail);
        dest.writeString(value.hour_end);
        dest.writeString(value.description);
        dest.writeString(value.title);
        dest.writeString(value.hour_start);
    }
}
