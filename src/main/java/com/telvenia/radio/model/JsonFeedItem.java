package com.telvenia.radio.model;

import java.io.Serializable;

/**
 * One feed article, put in an Intent whole, hence Serializable.
 */
public class JsonFeedItem implements Serializable {
    public String title;
    public String subtitle;
    public String short_description;
    public String description;
    public String thumbnail;
    public String image;
    public String media;
    public String link;
}
