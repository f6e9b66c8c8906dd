/*
 * Plays a single podcast episode with a play/pause button, elapsed and total time labels and a
 * seek bar, all tinted from the theme. The stream, cover and title come from intent extras.
 * onCreate posts ACTION_PAUSE_FOR_PODCAST, onStart registers on EventBus and binds AudioService,
 * and onPostConnected starts the stream on a background thread unless it was already started.
 * Playback state then arrives as EventBus events handled on the main thread. The back key, the
 * home item and completion each go through reset, which stops the podcast and posts
 * ACTION_PODCAST_ENDED.
 */
package com.telvenia.radio.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.minimize.com.seek_bar_compat.SeekBarCompat;

import butterknife.ButterKnife;

import com.joanzapata.iconify.widget.IconButton;
import com.squareup.picasso.Picasso;
import com.telvenia.radio.Config;
import com.telvenia.radio.R;
import com.telvenia.radio.helpers.StringUtils;
import com.telvenia.radio.helpers.UIHelper;
import com.telvenia.radio.service.AudioService;
import com.telvenia.radio.service.events.MediaPlayerEvent;
import com.telvenia.radio.service.events.PodcastItem;

import de.greenrobot.event.EventBus;

public class ActivityPodcast extends BaseActivity implements
        SeekBar.OnSeekBarChangeListener,
        AudioService.PodcastController {

    /**
     * Extra keys under which callers pass the stream URL, the cover URL and the title. This
     * activity treats each of them as optional.
     */
    public static String INTENT_PARAM_STREAM = "paramStream";
    public static String INTENT_PARAM_COVER = "paramCover";
    public static String INTENT_PARAM_TITLE = "paramTitle";

    TextView textPodcastTitle;
    ImageView imageCover;
    IconButton buttonControl;
    LinearLayout layoutTime;
    TextView textTimeFromStart;
    TextView textTimeToEnd;
    SeekBarCompat seekBar;

    private String stream;
    private String imageUrl;
    private String title;
    /**
     * True from onStartTrackingTouch until onStopTrackingTouch. While it is set, timer events
     * leave the bar and the labels alone, so the thumb is not pulled away from the user's finger.
     */
    private boolean dragSeekBar = false;
    /**
     * Set by startPodcast. onPostConnected checks it so that a later connection callback does not
     * start the stream a second time.
     */
    private boolean isPlay = false;

    /**
     * Performs the same label and progress refresh as updateProgressBar, packaged as a Runnable.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        @Override
        public void run() {
            long totalDuration = getDuration();
            long currentDuration = getCurrentPosition();

            textTimeToEnd.setText("" + StringUtils.milliSecondsToTimer(totalDuration));
            textTimeFromStart.setText("" + StringUtils.milliSecondsToTimer(currentDuration));

            int progress = StringUtils.getProgressPercentage(currentDuration, totalDuration);
            seekBar.setProgress(progress);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides four of the base layout's chrome views, so that mainly the podcast layout remains
        // on screen.
        viewTop.setVisibility(View.GONE);
        viewBottom.setVisibility(View.GONE);
        viewBanner.setVisibility(View.GONE);
        viewSocial.setVisibility(View.GONE);

        viewStub.setLayoutResource(R.layout.activity_podcast);
        View inflated = viewStub.inflate();

        textPodcastTitle = ButterKnife.findById(inflated, R.id.textPodcastTitle);
        imageCover = ButterKnife.findById(inflated, R.id.imageCover);
        buttonControl = ButterKnife.findById(inflated, R.id.buttonControl);
        // The button shows UIHelper's loader text in the player tint color until onPrepared
        // replaces it with the pause icon.
        buttonControl.setText(UIHelper.getLoader(Color.parseColor(theme.PlayerTintColor)));
        buttonControl.setTextColor(Color.parseColor(theme.PlayerTintColor));
        // getStringExtra returns null when no title extra was passed, and setText(null) leaves the
        // view blank.
        textPodcastTitle.setText(getIntent().getStringExtra(INTENT_PARAM_TITLE));
        textPodcastTitle.setTextColor(Color.parseColor(theme.ListViewTextColor1));
        layoutTime = ButterKnife.findById(inflated, R.id.layoutTime);
        textTimeFromStart = ButterKnife.findById(inflated, R.id.textTimeFromStart);
        textTimeToEnd = ButterKnife.findById(inflated, R.id.textTimeToEnd);
        seekBar = ButterKnife.findById(inflated, R.id.seekBar);

        seekBar.setThumbColor(Color.parseColor(theme.PlayerTintColor));
        seekBar.setProgressColor(Color.parseColor(theme.PlayerTintColor));
        seekBar.setProgressBackgroundColor(Color.parseColor(theme.PlayerTintColor));

        // For a LayerDrawable, the secondaryProgress layer (the buffered part) must exist and be a
        // ScaleDrawable, and it is multiplied with the tint. Any other drawable is tinted as a
        // whole by UIHelper.setTint.
        Drawable progressDrawable = seekBar.getProgressDrawable();
        if (progressDrawable instanceof LayerDrawable) {
            ScaleDrawable secondaryProgress = (ScaleDrawable) ((LayerDrawable) seekBar.getProgressDrawable())
                    .findDrawableByLayerId(android.R.id.secondaryProgress);
            secondaryProgress.setColorFilter(Color.parseColor(theme.PlayerTintColor), PorterDuff.Mode.MULTIPLY);
        } else {
            UIHelper.setTint(seekBar, Color.parseColor(theme.PlayerTintColor), true);
        }

        layoutTime.setBackgroundColor(Color.parseColor(theme.BottomBarBackgroundColor));
        textTimeFromStart.setTextColor(Color.parseColor(theme.PlayerTintColor));
        textTimeToEnd.setTextColor(Color.parseColor(theme.PlayerTintColor));

        buttonControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle reads the service's actual state rather than a local flag. The icon
                // then shows the action the next tap will take.
                if (audioService.isPlayingPodcast()) {
                    audioService.pausePodcast();
                    buttonControl.setText("{fa-play-circle 36dp}");

                } else {
                    audioService.playPodcast();
                    buttonControl.setText("{fa-pause-circle 36dp}");
                }
            }
        });


        seekBar.setOnSeekBarChangeListener(this);

        // With no extras at all, stream, imageUrl and title stay null, and nothing is loaded into
        // imageCover.
        Bundle params = getIntent().getExtras();
        if (params != null) {

            if (params.containsKey(INTENT_PARAM_STREAM)) {
                stream = params.getString(INTENT_PARAM_STREAM);
            }

            // The cover URL is used only when isUrl accepts it. Otherwise the splash drawable is
            // shown and imageUrl stays null.
            if (params.containsKey(INTENT_PARAM_COVER) && StringUtils.isUrl(params.getString(INTENT_PARAM_COVER))) {
                imageUrl = params.getString(INTENT_PARAM_COVER);
                Picasso.with(this)
                        .load(imageUrl)
                        .into(imageCover);
            } else {
                Picasso.with(this)
                        .load(R.drawable.splash)
                        .into(imageCover);
            }

            if (params.containsKey(INTENT_PARAM_TITLE)) {
                title = params.getString(INTENT_PARAM_TITLE);
            }
        }

        PodcastItem podcast = new PodcastItem(title, imageUrl);
        // Sent to every EventBus subscriber with no payload. On a fresh instance this runs before
        // onStart registers the activity, so this activity does not receive its own event.
        EventBus.getDefault().post(new MediaPlayerEvent(MediaPlayerEvent.ACTION.ACTION_PAUSE_FOR_PODCAST, null));
    }

    /**
     * Runs on the background thread started in onPostConnected.
     */
    private void playSong(String stream) {
        startPodcast(stream);
    }

    /**
     * Update timer on seekbar
     */
    public void updateProgressBar() {
        // Reads the duration and position from the service once and rewrites both time labels and
        // the bar. It is called after preparing and after a seek.
        long totalDuration = getDuration();
        long currentDuration = getCurrentPosition();

        // Displaying Total Duration time
        textTimeToEnd.setText("" + StringUtils.milliSecondsToTimer(totalDuration));
        // Displaying time completed playing
        textTimeFromStart.setText("" + StringUtils.milliSecondsToTimer(currentDuration));

        // Updating progress bar
        int progress = StringUtils.getProgressPercentage(currentDuration, totalDuration);
        seekBar.setProgress(progress);
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
    }

    /**
     * When user starts moving the progress handler
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // stop timer events from moving the progress bar
        dragSeekBar = true;

    }

    /**
     * When user stops moving the progress hanlder
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        // Converts the released thumb position back into a time against the total duration, seeks
        // there, and refreshes immediately instead of waiting for the next timer event. The drag
        // flag is cleared last, so timer updates resume only after the bar already shows the new
        // position.
        int totalDuration = getDuration();
        int currentPosition = StringUtils.progressToTimer(seekBar.getProgress(), totalDuration);

        // forward or backward to certain second
        seekTo(currentPosition);

        // update timer progress again
        updateProgressBar();
        dragSeekBar = false;
    }

    /**
     * Stops the podcast in the service, then posts ACTION_PODCAST_ENDED with a null payload to
     * EventBus subscribers.
     */
    private void reset() {
        audioService.stopPodcast();
        Log.i(Config.APP_TAG, "RESET");
        EventBus.getDefault().post(new MediaPlayerEvent(MediaPlayerEvent.ACTION.ACTION_PODCAST_ENDED, null));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item triggers reset. The return value is still whatever the base class
        // decides.
        if (item.getItemId() == android.R.id.home) {
            reset();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // reset runs before super.onBackPressed, while the activity is still started and bound to
        // the service.
        reset();
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so registration is guarded.
        // Unregistering happens only in onDestroy, so events still arrive while the activity is
        // stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Intent intentBind = new Intent(this, AudioService.class);
        // BIND_AUTO_CREATE creates the service if it is not already running. mConnection and
        // mBound belong to the base class.
        bindService(intentBind, mConnection, BIND_AUTO_CREATE);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing mBound here makes the same check in onDestroy skip a second unbind.
        if (mBound) {
            unbindService(mConnection);
            mBound = false;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mBound) {
            unbindService(mConnection);
            mBound = false;
        }
        super.onDestroy();
    }

    @Override
    public void onPostConnected() {
        // playSong runs on a new thread, so the service's startPodcast is called off the main
        // thread. isPlay is set inside startPodcast, on that thread.
        if (!isPlay) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    playSong(stream);
                }
            }.start();
        }
    }

    @Override
    public void onEventMainThread(MediaPlayerEvent event) {
        // EventBus delivers this method on the main thread, so views are updated directly.
        switch (event.action) {
            case ACTION_PODCAST_COMPLETED:
                onCompleted();
                break;
            // The payload must be an Integer. With the bar's max at 100, a value of 40 shades 40%
            // of the track as buffered.
            case ACTION_PODCAST_BUFFER_UPD:
                Log.d(Config.APP_TAG, "BUFFER " + event.obj);
                int percent = (Integer) event.obj;
                seekBar.setSecondaryProgress(percent);
                break;
            case ACTION_PODCAST_PREPARED:
                onPrepared();
                break;
            // The payload must be a Long holding the current position. The whole update is skipped
            // while the user drags the thumb.
            case ACTION_PODCAST_TIMER:
                if(!dragSeekBar) {
                    long totalDuration = getDuration();
                    long currentDuration = (Long) event.obj;

                    // Displaying Total Duration time
                    textTimeToEnd.setText("" + StringUtils.milliSecondsToTimer(totalDuration));
                    // Displaying time completed playing
                    textTimeFromStart.setText("" + StringUtils.milliSecondsToTimer(currentDuration));

                    // Updating progress bar
                    int progress = StringUtils.getProgressPercentage(currentDuration, totalDuration);
                    seekBar.setProgress(progress);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void startPodcast(String path) {
        // isPlay is set before the call to the service, so a later onPostConnected will not start
        // the stream again.
        isPlay = true;
        audioService.startPodcast(path);
    }

    @Override
    public void onPrepared() {
        // Swaps the loader for the pause icon and fixes the range at 0 to 100 before the first
        // refresh, so values from getProgressPercentage fit the bar.
        buttonControl.setText("{fa-pause-circle 36dp}");

        seekBar.setProgress(0);
        seekBar.setMax(100);

        // Updating progress bar
        updateProgressBar();
    }

    @Override
    public void pausePodcast() {

    }

    @Override
    public void playPodcast() {

    }

    /**
     * This and the next two methods pass straight through to the audio service held by the base
     * class.
     */
    @Override
    public int getDuration() {
        return audioService.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return audioService.getCurrentPosition();
    }

    @Override
    public void seekTo(int pos) {
        audioService.seekTo(pos);
    }

    /**
     * Has the same effect as the ACTION_PODCAST_BUFFER_UPD branch of the event handler.
     */
    @Override
    public void onBufferUpdated(int percent) {
        Log.d(Config.APP_TAG,"BUFFER "+percent);
        seekBar.setSecondaryProgress(percent);
    }

    @Override
    public void onCompleted() {
        // Stops the podcast and announces its end through reset, then closes this screen.
        reset();
        finish();
    }

}
