package com.telvenia.radio.service.events;

/**
 * Posted on EventBus between the players. obj carries the payload some actions have.
 */
public class MediaPlayerEvent {

    public enum ACTION {
        ACTION_PAUSE_FOR_PODCAST,
        ACTION_PODCAST_ENDED,
        ACTION_PODCAST_PREPARED,
        ACTION_PODCAST_TIMER,
        ACTION_PODCAST_BUFFER_UPD,
        ACTION_PODCAST_COMPLETED,
        ACTION_SEND_RECORD
    }

    public ACTION action;
    public Object obj;

    public MediaPlayerEvent(ACTION action, Object obj) {
        this.action = action;
        this.obj = obj;
    }
}
