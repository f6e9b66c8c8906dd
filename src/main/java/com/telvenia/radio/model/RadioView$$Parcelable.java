/*
 * Wraps a RadioView so it can pass through an Android Parcel and come back as an equal set of
 * field values. writeToParcel writes a presence marker (-1 for null, 1 otherwise) and then calls
 * writeRadioView; the Parcel constructor, which CREATOR calls, reads that marker and then calls
 * readRadioView. Nullable Integer and Boolean fields get the same marker in front of their value,
 * and each list writes its size (or -1 for null) followed by its elements as Parcelables. The
 * stream holds only values in position order, so writeRadioView and readRadioView must list the
 * fields in the same sequence.
 */
package com.telvenia.radio.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.ParcelWrapper;

public class RadioView$$Parcelable implements Parcelable, ParcelWrapper<RadioView> {
    /**
     * The wrapped model; it may be null, and a null writes only the -1 marker and is read back as
     * null.
     */
    private RadioView radioView;

    public RadioView$$Parcelable(Parcel in) {
        // -1 marks a null RadioView
        radioView = in.readInt() == -1 ? null : readRadioView(in);
    }

    public RadioView$$Parcelable(RadioView radioView) {
        this.radioView = radioView;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        if (radioView == null) {
            out.writeInt(-1);
        } else {
            out.writeInt(1);
            writeRadioView(radioView, out, flags);
        }
    }

    /**
     * Android uses this to rebuild the wrapper; createFromParcel expects the read position to be
     * at the marker written by writeToParcel.
     */
    public static final Parcelable.Creator<RadioView$$Parcelable> CREATOR = new Parcelable.Creator<RadioView$$Parcelable>() {
        @Override
        public RadioView$$Parcelable createFromParcel(Parcel source) {
            return new RadioView$$Parcelable(source);
        }

        @Override
        public RadioView$$Parcelable[] newArray(int size) {
            return new RadioView$$Parcelable[size];
        }
    };

    @Override
    public RadioView getParcel() {
        return radioView;
    }

    /**
     * Consumes fields in exactly the order writeRadioView produces them; one read out of place
     * shifts every later read onto the wrong value. It starts from a fresh RadioView, but every
     * field is assigned from the stream, so the class's own defaults never survive.
     */
    private RadioView readRadioView(Parcel in) {
        RadioView instance = new RadioView();
        instance.PlayImageUrl = in.readString();

        // A size of -1 restores a null list; 0 gives an empty list, which stays distinct from
        // null. Elements are read back with this class's class loader.
        int size = in.readInt();

        if (size < 0) {
            instance.Banners = null;
        } else {
            instance.Banners = new ArrayList<Banner>();
            for (int i = 0; i < size; i++) {
                instance.Banners.add((Banner) in.readParcelable(RadioView$$Parcelable.class.getClassLoader()));
            }
        }

        instance.VolumeImageUrl = in.readString();

        // A negative marker means the Integer was null; otherwise the next int is the value, e.g.
        // MobileAppViewId 7 arrives as the pair 1, 7.
        if (in.readInt() < 0) {
            instance.MobileAppViewId = null;
        } else {
            instance.MobileAppViewId = in.readInt();
        }

        // A Boolean takes a marker and then 1 or 0: false arrives as 1, 0 and reads back as
        // Boolean false, while null is the single int -1.
        if (in.readInt() < 0) {
            instance.DirectLink = null;
        } else {
            instance.DirectLink = in.readInt() == 1;
        }

        instance.PlanningUrl = in.readString();
        instance.HomeTitle = in.readString();
        instance.LayoutType = in.readString();
        instance.NewsScrollerUrl = in.readString();
        instance.StreamUrl = in.readString();
        instance.Url = in.readString();

        size = in.readInt();

        if (size < 0) {
            instance.GeoStream = null;
        } else {
            instance.GeoStream = new ArrayList<GeoStream>();
            for (int i = 0; i < size; i++) {
                instance.GeoStream.add((GeoStream) in.readParcelable(RadioView$$Parcelable.class.getClassLoader()));
            }
        }

        instance.ViewTitle = in.readString();
        // Primitive booleans carry no null marker: one int each, and only the value 1 reads as
        // true.
        instance.ShowFirstFeed = in.readInt() == 1;
        instance.HideMenuTitle = in.readInt() == 1;
        instance.IsDefault = in.readInt() == 1;
        instance.ShowGrid = in.readInt() == 1;
        instance.GlyphIcon = in.readString();
        instance.ShowTitle = in.readInt() == 1;
        instance.PauseImageUrl = in.readString();
        instance.HomeUrl = in.readString();
        instance.IsPodcast = in.readInt() == 1;
        instance.HideThumbnail = in.readInt() == 1;
        instance.IconUrl = in.readString();
        instance.DefaultCoverImageUrl = in.readString();
        instance.MetadataProvider = in.readString();

        
        // The same size variable is reused; the Socials list follows the same -1, empty or
        // size-plus-elements layout as Banners and GeoStream.
        size = in.readInt();

        if (size < 0) {
            instance.Socials = null;
        } else {
            instance.Socials = new ArrayList<Social>();
            for (int i = 0; i < size; i++) {
                instance.Socials.add((Social) in.readParcelable(RadioView$$Parcelable.class.getClassLoader()));
            }
        }
        

        // Same marker-then-value layout as MobileAppViewId.
        if (in.readInt() < 0) {
            instance.MobileAppThemeId = null;
        } else {
            instance.MobileAppThemeId = in.readInt();
        }

        instance.Content = in.readString();
        instance.ShowMenu = in.readInt() == 1;
        instance.DefaultImageUrl = in.readString();
        instance.ViewType = in.readString();
        instance.Claim = in.readString();

        return instance;
    }

    /**
     * Writes each field as one string, one int, a marker plus an int, or a size plus elements, in
     * the order readRadioView expects.
     */
    private void writeRadioView(RadioView instance, Parcel out, int flags) {
        out.writeString(instance.PlayImageUrl);

        // Two banners, for example, write 2 followed by two parcelable entries; each element is
        // written with the caller's flags.
        if (instance.Banners == null) {
            out.writeInt(-1);
        } else {
            out.writeInt(instance.Banners.size());
            for (Banner item : instance.Banners) {
                out.writeParcelable(item, flags);
            }
        }

        out.writeString(instance.VolumeImageUrl);

        if (instance.MobileAppViewId == null) {
            out.writeInt(-1);
        } else {
            out.writeInt(1);
            out.writeInt(instance.MobileAppViewId);
        }

        // A non-null Boolean writes the marker 1 and then 1 for true or 0 for false.
        if (instance.DirectLink == null) {
            out.writeInt(-1);
        } else {
            out.writeInt(1);
            out.writeInt(instance.DirectLink ? 1 : 0);
        }

        out.writeString(instance.PlanningUrl);
        out.writeString(instance.HomeTitle);
        out.writeString(instance.LayoutType);
        out.writeString(instance.NewsScrollerUrl);
        out.writeString(instance.StreamUrl);
        out.writeString(instance.Url);

        if (instance.GeoStream == null) {
            out.writeInt(-1);
        } else {
            out.writeInt(instance.GeoStream.size());
            for (GeoStream item : instance.GeoStream) {
                out.writeParcelable(item, flags);
            }
        }

        out.writeString(instance.ViewTitle);
        // true becomes 1 and false becomes 0, matching the == 1 test used on read.
        out.writeInt(instance.ShowFirstFeed ? 1 : 0);
        out.writeInt(instance.HideMenuTitle ? 1 : 0);
        out.writeInt(instance.IsDefault ? 1 : 0);
        out.writeInt(instance.ShowGrid ? 1 : 0);
        out.writeString(instance.GlyphIcon);
        out.writeInt(instance.ShowTitle ? 1 : 0);
        out.writeString(instance.PauseImageUrl);
        out.writeString(instance.HomeUrl);
        out.writeInt(instance.IsPodcast ? 1 : 0);
        out.writeInt(instance.HideThumbnail ? 1 : 0);
        out.writeString(instance.IconUrl);
        out.writeString(instance.DefaultCoverImageUrl);
        out.writeString(instance.MetadataProvider);

        if (instance.Socials == null) {
            out.writeInt(-1);
        } else {
            out.writeInt(instance.Socials.size());
            for (Social item : instance.Socials) {
                out.writeParcelable(item, flags);
            }
        }

        // A null theme id writes only -1, so the reader must not expect a second int in that case.
        if (instance.MobileAppThemeId == null) {
            out.writeInt(-1);
        } else {
            out.writeInt(1);
            out.writeInt(instance.MobileAppThemeId);
        }

        out.writeString(instance.Content);
        out.writeInt(instance.ShowMenu ? 1 : 0);
        out.writeString(instance.DefaultImageUrl);
        out.writeString(instance.ViewType);
        out.writeString(instance.Claim);
    }
}
