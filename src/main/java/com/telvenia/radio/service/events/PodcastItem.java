package com.telvenia.radio.service.events;

/**
 * The podcast being played: its title and cover URL.
 */
public class PodcastItem {
    public String title;
    public String imageUrl;

    public PodcastItem(String title, String imageUrl) {
        this.title = title;
        this.imageUrl = imageUrl;
    }
}
