/*
 * Holds theme settings: colors, images and margins as strings, and sizes, counts and the theme id
 * as nullable Integers. The @Parcel annotation marks it for the Parceler library, and
 * Theme$$Parcelable copies every field through a Parcel. Only GridItemsForRow, GridMargins and
 * GridCellsMargins have starting values in a new instance.
 */
package com.telvenia.radio.model;

import org.parceler.Parcel;

@Parcel
public class Theme {

    /**
     * Defaults to 3 in a new instance, but it can become null after passing through a Parcel if it
     * was null when written.
     */
    public Integer GridItemsForRow = 3;
    public Integer ListViewImageBorderRadius;
    public Integer ListViewImageSize;
    public Integer ListViewRowHeight;
    public Integer MobileAppThemeId;
    public String BackgroundColor;
    public String BackgroundImage;
    public String BottomBarBackgroundColor;
    public String ChartIconDownColor;
    public String ChartIconStableColor;
    public String ChartIconUpColor;
    public String ChartPositionBackgroundImage;
    /**
     * Defaults to four comma-separated numbers, while GridCellsMargins defaults to a single
     * number.
     */
    public String GridMargins = "25,25,25,25";
    public String GridTextViewColor;
    public String HeaderBackgroundColor;
    public String HeaderTextColor;
    public String HomeTextViewColor;
    public String ListViewDividerColor;
    public String ListViewImageBorder;
    public String ListViewTextColor1;
    public String ListViewTextColor2;
    public String ListViewTextColor3;
    public String NavigationBackgroundColor;
    public String NavigationButtonColor;
    public String NavigationImage;
    public String PlanningOverlayBackgroundColor;
    public String PlanningOverlayTextColor;
    public String PlayerTintColor;
    public String SocialBarBackgroundColor;
    public String StatusBarStyle;
    public String GridCellsMargins = "10";
}
