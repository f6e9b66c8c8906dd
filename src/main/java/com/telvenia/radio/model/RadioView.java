/*
 * Holds one radio view's configuration as public fields: layout and view type strings, stream and
 * image URLs, display flags, and lists of geo streams, banners and socials. The @Parcel annotation
 * marks it for the Parceler library, and RadioView$$Parcelable copies every field through a
 * Parcel.
 */
package com.telvenia.radio.model;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class RadioView {

    public String LayoutType;

    public String ViewType;

    public String Content;
    public String Claim;
    /**
     * Boxed so that "unset" (null) stays distinct from false; the parcel wrapper keeps that
     * difference with a marker.
     */
    public Boolean DirectLink;
    public Integer MobileAppViewId;


    public String StreamUrl;
    public List<GeoStream> GeoStream;

    public String GlyphIcon;
    public String HomeTitle;
    public String HomeUrl;
    public String IconUrl;

    public String PlayImageUrl;
    public String PauseImageUrl;

    public String VolumeImageUrl;

    public boolean HideThumbnail;
    public boolean HideMenuTitle = false;

    public boolean ShowFirstFeed;
    public boolean ShowTitle;
    public boolean ShowGrid = false;
    public boolean ShowMenu = false;
    public boolean IsPodcast;
    public boolean IsDefault;

    public List<Banner> Banners;
    public List<Social> Socials;

    public String NewsScrollerUrl;
    public String PlanningUrl;

    public String Url;
    public String ViewTitle;
    public String DefaultImageUrl;
    public String DefaultCoverImageUrl;
    public String MetadataProvider;
    public Integer MobileAppThemeId;




    /**
     * True when LayoutType equals "bigPlay" in any letter case, e.g. "BIGPLAY"; the method is
     * called on LayoutType itself, so LayoutType must be set first.
     */
    public boolean isBigPlay() {
        return LayoutType.equalsIgnoreCase("bigPlay");
    }
}
