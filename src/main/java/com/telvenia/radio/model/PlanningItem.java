/*
 * Plain holder for an entry with start and end hour strings; @Parcel lets Parceler wrap it through
 * PlanningItem$$Parcelable.
 */
package com.telvenia.radio.model;

import org.parceler.Parcel;

@Parcel
public class PlanningItem {
    public String short_description;
    public String image;
    public String thumbnail;
    public String hour_end;
    public String description;
    public String title;
    public String hour_start;
}
