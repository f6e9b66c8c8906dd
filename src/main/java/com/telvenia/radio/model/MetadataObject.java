/*
 * Holds track metadata in a nested result object and renders it as artist and title.
 */
package com.telvenia.radio.model;

public class MetadataObject {
    public Result result;

    @Override
    public String toString() {
        // result must be non-null here; a null artist or title prints as "null".
        return result.artist + " - " + result.title;
    }

    public class Result {
        public String artist;
        public String title;
        public String storeUrl;
        public String artworkLarge;
        public String artworkSmall;
        public String meta;
        public String detectedOn;
        public String provider;
    }
}
