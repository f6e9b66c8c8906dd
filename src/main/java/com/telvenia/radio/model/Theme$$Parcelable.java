/*
 * Wraps a Theme so it can pass through an Android Parcel. writeToParcel writes -1 for a null
 * theme, or 1 followed by writeTheme's output; the Parcel constructor, which CREATOR calls, reads
 * that marker and then calls readTheme. String fields are written directly, and each nullable
 * Integer is written as -1 for null or as 1 followed by its value. readTheme and writeTheme hold
 * only positional values, so the two must keep the same field order.
 */
package com.telvenia.radio.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class Theme$$Parcelable implements Parcelable, ParcelWrapper<Theme> {
    /**
     * The wrapped model; it may be null, and a null round-trips as null.
     */
    private Theme theme;

    public Theme$$Parcelable(Parcel in) {
        // -1 marks a null Theme
        theme = in.readInt() == -1 ? null : readTheme(in);
    }

    public Theme$$Parcelable(Theme theme) {
        this.theme = theme;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        if (theme == null) {
            out.writeInt(-1);
        } else {
            out.writeInt(1);
            writeTheme(theme, out, flags);
        }
    }

    /**
     * createFromParcel expects the read position to be at the marker written by writeToParcel.
     */
    public static final Parcelable.Creator<Theme$$Parcelable> CREATOR = new Parcelable.Creator<Theme$$Parcelable>() {
        @Override
        public Theme$$Parcelable createFromParcel(Parcel source) {
            return new Theme$$Parcelable(source);
        }

        @Override
        public Theme$$Parcelable[] newArray(int size) {
            return new Theme$$Parcelable[size];
        }
    };

    @Override
    public Theme getParcel() {
        return theme;
    }

    /**
     * Reads fields in writeTheme's order. A new Theme starts with GridItemsForRow 3 and two margin
     * strings set, but every field is then assigned from the stream, so a value written as null
     * stays null rather than going back to its default.
     */
    private Theme readTheme(Parcel in) {
        Theme instance = new Theme();
        instance.ChartIconUpColor = in.readString();
        instance.ChartPositionBackgroundImage = in.readString();
        instance.HeaderBackgroundColor = in.readString();
        instance.NavigationBackgroundColor = in.readString();
        instance.SocialBarBackgroundColor = in.readString();
        instance.NavigationButtonColor = in.readString();
        instance.ListViewTextColor3 = in.readString();

        // A negative marker means null; otherwise the following int is the value.
        if (in.readInt() < 0) {
            instance.ListViewImageSize = null;
        } else {
            instance.ListViewImageSize = in.readInt();
        }

        instance.ListViewDividerColor = in.readString();
        instance.GridMargins = in.readString();
        instance.NavigationImage = in.readString();

        if (in.readInt() < 0) {
            instance.ListViewRowHeight = null;
        } else {
            instance.ListViewRowHeight = in.readInt();
        }

        // For example, a null GridItemsForRow is written as -1 and read back as null, not 3, while
        // 4 is written as 1, 4.
        if (in.readInt() < 0) {
            instance.GridItemsForRow = null;
        } else {
            instance.GridItemsForRow = in.readInt();
        }

        instance.PlayerTintColor = in.readString();
        instance.ChartIconDownColor = in.readString();
        instance.ListViewImageBorder = in.readString();
        instance.PlanningOverlayBackgroundColor = in.readString();
        instance.BottomBarBackgroundColor = in.readString();
        instance.ChartIconStableColor = in.readString();
        instance.GridTextViewColor = in.readString();

        // Same marker-then-value layout as the other Integer fields.
        if (in.readInt() < 0) {
            instance.ListViewImageBorderRadius = null;
        } else {
            instance.ListViewImageBorderRadius = in.readInt();
        }

        instance.ListViewTextColor2 = in.readString();
        instance.ListViewTextColor1 = in.readString();
        instance.StatusBarStyle = in.readString();
        instance.BackgroundImage = in.readString();
        instance.HeaderTextColor = in.readString();

        // The last Integer in the stream; four strings follow it.
        if (in.readInt() < 0) {
            instance.MobileAppThemeId = null;
        } else {
            instance.MobileAppThemeId = in.readInt();
        }

        instance.HomeTextViewColor = in.readString();
        instance.PlanningOverlayTextColor = in.readString();
        instance.GridCellsMargins = in.readString();
        instance.BackgroundColor = in.readString();

        return instance;
    }

    /**
     * Writes fields in the exact order readTheme reads them; adding a field means inserting it at
     * the same position in both methods.
     */
    private void writeTheme(Theme instance, Parcel out, int flags) {
        out.writeString(instance.ChartIconUpColor);
        out.writeString(instance.ChartPositionBackgroundImage);
        out.writeString(instance.HeaderBackgroundColor);
        out.writeString(instance.NavigationBackgroundColor);
        out.writeString(instance.SocialBarBackgroundColor);
        out.writeString(instance.NavigationButtonColor);
        out.writeString(instance.ListViewTextColor3);

        // Non-null sizes write the marker 1 and then the value, e.g. ListViewImageSize 48 becomes
        // 1, 48.
        if (instance.ListViewImageSize == null) {
            out.writeInt(-1);
        } else {
            out.writeInt(1);
            out.writeInt(instance.ListViewImageSize);
        }

        out.writeString(instance.ListViewDividerColor);
        out.writeString(instance.GridMargins);
        out.writeString(instance.NavigationImage);

        if (instance.ListViewRowHeight == null) {
            out.writeInt(-1);
        } else {
            out.writeInt(1);
            out.writeInt(instance.ListViewRowHeight);
        }

        if (instance.GridItemsForRow == null) {
            out.writeInt(-1);
        } else {
            out.writeInt(1);
            out.writeInt(instance.GridItemsForRow);
        }

        out.writeString(instance.PlayerTintColor);
        out.writeString(instance.ChartIconDownColor);
        out.writeString(instance.ListViewImageBorder);
        out.writeString(instance.PlanningOverlayBackgroundColor);
        out.writeString(instance.BottomBarBackgroundColor);
        out.writeString(instance.ChartIconStableColor);
        out.writeString(instance.GridTextViewColor);

        if (instance.ListViewImageBorderRadius == null) {
            out.writeInt(-1);
        } else {
            out.writeInt(1);
            out.writeInt(instance.ListViewImageBorderRadius);
        }

        out.writeString(instance.ListViewTextColor2);
        out.writeString(instance.ListViewTextColor1);
        out.writeString(instance.StatusBarStyle);
        out.writeString(instance.BackgroundImage);
        out.writeString(instance.HeaderTextColor);

        // A null theme id writes only -1, so no value int follows it.
        if (instance.MobileAppThemeId == null) {
            out.writeInt(-1);
        } else {
            out.writeInt(1);
            out.writeInt(instance.MobileAppThemeId);
        }

        out.writeString(instance.HomeTextViewColor);
        out.writeString(instance.PlanningOverlayTextColor);
        out.writeString(instance.GridCellsMargins);
        out.writeString(instance.BackgroundColor);
    }
}
