/*
 * Checks that Parceler-annotated model objects keep their fields after the wrap, write, read and
 * unwrap path an Intent extra takes. Each test builds an object, passes it through roundTrip and
 * compares the copy field by field, including nulls and empty lists. Robolectric supplies the
 * Android Parcel.
 */
package com.telvenia.radio.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelsTest {

    /** Wraps, writes to a Parcel, reads back and unwraps, as an Intent extra travels. */
    private static <T> T roundTrip(T value) {
        // Parcels.wrap gives the Parcelable wrapper that Parceler generates for the model class.
        Parcelable wrapped = Parcels.wrap(value);
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(wrapped, 0);
        // The position is left after the written data, so it is reset before reading.
        parcel.setDataPosition(0);
        // The class loader lets the Parcel find the generated wrapper class by name.
        Parcelable read = parcel.readParcelable(ParcelsTest.class.getClassLoader());
        // The value is fully read before the Parcel is returned to the pool.
        parcel.recycle();
        return Parcels.unwrap(read);
    }

    @Test
    public void planningItemKeepsItsFields() {
        PlanningItem item = new PlanningItem();
        item.title = "Sera";
        item.hour_start = "18:00";
        item.hour_end = "20:00";
        item.image = null;

        PlanningItem copy = roundTrip(item);

        assertEquals("Sera", copy.title);
        assertEquals("18:00", copy.hour_start);
        assertEquals("20:00", copy.hour_end);
        // A null String field comes back as null, not as an empty string.
        assertNull(copy.image);
    }

    @Test
    public void radioViewKeepsNullsAndEmptyLists() {
        RadioView view = new RadioView();
        view.ViewType = "audio";
        view.ViewTitle = "Diretta";
        view.Banners = new ArrayList<>();
        view.ShowGrid = true;
        view.MobileAppViewId = 7;

        RadioView copy = roundTrip(view);

        assertEquals("audio", copy.ViewType);
        assertEquals("Diretta", copy.ViewTitle);
        // An empty list stays an empty list, while fields never set, such as Socials, come back
        // null.
        assertTrue(copy.Banners.isEmpty());
        assertNull(copy.Socials);
        assertNull(copy.GeoStream);
        assertNull(copy.DirectLink);
        assertNull(copy.MobileAppThemeId);
        // MobileAppViewId is a boxed Integer, so it is compared against Integer.valueOf(7).
        assertEquals(Integer.valueOf(7), copy.MobileAppViewId);
        assertTrue(copy.ShowGrid);
    }

    @Test
    public void themeKeepsNullIntegersInsteadOfItsDefaults() {
        Theme theme = new Theme();
        theme.GridItemsForRow = null;
        theme.ListViewImageSize = 48;
        theme.HeaderTextColor = "#FFFFFF";

        Theme copy = roundTrip(theme);

        // A null Integer field comes back null rather than taking the value the class would
        // otherwise give it.
        assertNull(copy.GridItemsForRow);
        assertEquals(Integer.valueOf(48), copy.ListViewImageSize);
        assertEquals("#FFFFFF", copy.HeaderTextColor);
        // GridMargins is never set here, so the copy carries the value the new Theme already held.
        assertEquals("25,25,25,25", copy.GridMargins);
    }
}
