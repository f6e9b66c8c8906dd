/*
 * Drives the live radio screen. onCreateView picks the big or normal layout, and drawLayout themes
 * it, sets up the volume bar and starts the one-off loads of the show on air and the news ticker.
 * onStart starts and binds AudioService and posts refreshTask, which updates the clock and now
 * playing at once and then every 20 seconds until onStop removes it and unbinds. The play control
 * toggles the service's radio, and showPlayerState redraws the control and loader from the service
 * state. Network results come back on OkHttp threads and reach the views through runOnUi.
 */
package com.telvenia.radio.fragments;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.minimize.com.seek_bar_compat.SeekBarCompat;

import butterknife.ButterKnife;

import com.joanzapata.iconify.widget.IconButton;
import com.squareup.picasso.Picasso;
import com.telvenia.radio.R;
import com.telvenia.radio.helpers.PlanningHelper;
import com.telvenia.radio.helpers.RssHelper;
import com.telvenia.radio.helpers.StringUtils;
import com.telvenia.radio.helpers.UIHelper;
import com.telvenia.radio.helpers.gson.GsonHelper;
import com.telvenia.radio.model.MetadataObject;
import com.telvenia.radio.model.PlanningItem;
import com.telvenia.radio.model.RadioView;
import com.telvenia.radio.model.RssItem;
import com.telvenia.radio.rest.RestClient;
import com.telvenia.radio.service.AudioService;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.parceler.Parcels;

/**
 * The live radio: play/stop of radioView.StreamUrl in AudioService, now playing from
 * MetadataProvider every 20 s, the show on air, a news ticker with a clock, and the volume.
 */
public class AudioFragment extends BaseFragment {

    /**
     * imageControl, imageLoader, imageVolume and volumeBar are null-checked before use, so a
     * layout without them still works.
     */
    ImageView imagePlanning;
    LinearLayout layoutPlanning;
    TextView textPlanningOrario;
    TextView planningText1;
    TextView planningText2;
    View viewSeparator;
    ImageView imageCover;
    ImageView imageControl;
    IconButton imageLoader;
    ImageView imageVolume;
    SeekBarCompat volumeBar;
    TextView textOnAirLabel;
    TextView textArtist;
    TextView textTitle;
    View viewScrollFeed;
    TextView textScrollClock;
    TextView textScrollNews;

    /**
     * Set on connection and used by the play control; null before the first connection.
     */
    private AudioService audioService;
    /**
     * True between connection and disconnection or unbinding, so onStop unbinds only a connection
     * that was made.
     */
    private boolean mBound;
    /**
     * Built with the creating thread's looper, so refreshTask runs on the main thread and can
     * touch the views directly.
     */
    private final Handler handler = new Handler();

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            audioService = ((AudioService.AudioServiceBinder) service).getService();
            mBound = true;
            // The control is redrawn as soon as the service is known; before that, showPlayerState
            // can only show play.
            showPlayerState();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mBound = false;
        }
    };

    /**
     * Reloads now playing and the clock every 20 seconds while the screen shows.
     */
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // The clock uses 24-hour time, for example 14:05.
            textScrollClock.setText(new SimpleDateFormat("HH:mm", Locale.ITALY).format(new Date()));
            loadMetadata();
            // The task reposts itself, so the single post in onStart keeps one chain going until
            // onStop removes it.
            handler.postDelayed(this, 20000);
        }
    };

    public static BaseFragment newInstance(RadioView radioView) {
        AudioFragment fragment = new AudioFragment();
        Bundle args = new Bundle();
        // The view is wrapped with Parceler into the arguments so it survives fragment recreation.
        args.putParcelable("radioView", Parcels.wrap(radioView));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // isBigPlay picks the bigger layout; the views found in it are themed in drawLayout.
        View view = inflater.inflate(radioView.isBigPlay() ? R.layout.fragment_audio_big : R.layout.fragment_audio, container, false);
        ButterKnife.bind(this, view);
        drawLayout();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Started as well as bound, so the radio goes on while other screens are open.
        Intent intent = new Intent(getActivity(), AudioService.class);
        getActivity().startService(intent);
        // BIND_AUTO_CREATE creates the service if needed; onServiceConnected arrives later, on the
        // main thread.
        getActivity().bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        // post runs the first refresh at once rather than after 20 seconds.
        handler.post(refreshTask);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removing the task stops both the clock and the metadata requests while the screen is
        // hidden.
        handler.removeCallbacks(refreshTask);
        if (mBound) {
            getActivity().unbindService(mConnection);
            mBound = false;
        }
    }

    public void playerButtonClicked(View view) {
        // Taps before the service connects are ignored.
        if (audioService == null) {
            return;
        }
        if (audioService.isPlayingRadio()) {
            audioService.stopRadio();
        } else {
            // The listener redraws once the stream is prepared, which hides the loader.
            audioService.startRadio(radioView.StreamUrl, new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    showPlayerState();
                }
            });
        }
        // The control is also drawn at once, so the loader shows while the stream prepares, and
        // play shows after a stop.
        showPlayerState();
    }

    /**
     * The control offers pause while the service plays, play otherwise; the loader shows until the
     * stream is prepared.
     */
    private void showPlayerState() {
        // Also called from the service connection and the prepared listener, which may arrive
        // after the fragment has left its activity.
        if (getActivity() == null) {
            return;
        }
        boolean playing = audioService != null && audioService.isPlayingRadio();
        if (imageControl != null) {
            // A non-URL image leaves the control's current image in place.
            String url = playing ? radioView.PauseImageUrl : radioView.PlayImageUrl;
            if (StringUtils.isUrl(url)) {
                Picasso.with(getActivity()).load(url).into(imageControl);
            }
        }
        if (imageLoader != null) {
            // The loader shows only while the radio plays but is not yet prepared; once it is
            // prepared, or when it is stopped, the loader is hidden.
            imageLoader.setVisibility(playing && !audioService.isRadioPrepared() ? View.VISIBLE : View.GONE);
        }
    }

    private void drawLayout() {
        int tint = Color.parseColor(theme.PlayerTintColor);
        textArtist.setTextColor(Color.parseColor(theme.ListViewTextColor1));
        textTitle.setTextColor(Color.parseColor(theme.ListViewTextColor2));
        textOnAirLabel.setTextColor(Color.parseColor(theme.PlanningOverlayTextColor));
        layoutPlanning.setBackgroundColor(Color.parseColor(theme.PlanningOverlayBackgroundColor));
        textPlanningOrario.setTextColor(Color.parseColor(theme.PlanningOverlayTextColor));
        planningText1.setTextColor(Color.parseColor(theme.PlanningOverlayTextColor));
        planningText2.setTextColor(Color.parseColor(theme.PlanningOverlayTextColor));
        viewSeparator.setBackgroundColor(Color.parseColor(theme.ListViewDividerColor));
        textScrollClock.setTextColor(Color.parseColor(theme.ListViewTextColor1));
        textScrollNews.setTextColor(Color.parseColor(theme.ListViewTextColor2));
        UIHelper.loadImageWithLoader(theme, radioView.DefaultCoverImageUrl, imageCover);

        if (imageLoader != null) {
            // The loader icon takes the player tint and starts hidden.
            imageLoader.setText(UIHelper.getLoader(tint));
            imageLoader.setVisibility(View.GONE);
        }
        if (imageVolume != null && StringUtils.isUrl(radioView.VolumeImageUrl)) {
            Picasso.with(getActivity()).load(radioView.VolumeImageUrl).into(imageVolume);
        }
        if (volumeBar != null) {
            final AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            volumeBar.setThumbColor(tint);
            volumeBar.setProgressColor(tint);
            volumeBar.setProgressBackgroundColor(tint);
            // The bar works in the music stream's own steps, from 0 to its maximum, so progress
            // maps straight to volume.
            volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            // The listener is attached after the initial setProgress, so that call does not write
            // the volume back.
            volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Flags 0 change the volume without showing the system volume panel.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }
        // This gives the control an image before the service connects.
        showPlayerState();
        loadPlanning();
        loadNews();
    }

    private void loadMetadata() {
        // Without a provider, now playing keeps the layout's texts and the default cover.
        if (StringUtils.isEmpty(radioView.MetadataProvider)) {
            return;
        }
        new RestClient().requestGETAsync(radioView.MetadataProvider, new Callback() {
            // Failures are ignored; the previous texts stay until the next refresh.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    // The body is unread on this path, so it is closed to release the connection;
                    // on success, string() reads and closes it.
                    response.close();
                    return;
                }
                final MetadataObject metadata = GsonHelper.getGson().fromJson(response.body().string(), MetadataObject.class);
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        textArtist.setText(metadata.result.artist);
                        textTitle.setText(metadata.result.title);
                        // Artwork that is not a URL falls back to DefaultCoverImageUrl.
                        UIHelper.loadImageWithLoader(theme, StringUtils.isUrl(metadata.result.artworkLarge) ? metadata.result.artworkLarge : radioView.DefaultCoverImageUrl, imageCover);
                    }
                });
            }
        });
    }

    private void loadPlanning() {
        if (StringUtils.isEmpty(radioView.PlanningUrl)) {
            // Called directly here, since drawLayout runs on the main thread.
            hidePlanning();
            return;
        }
        new RestClient().requestGETAsync(radioView.PlanningUrl, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request goes through showPlanningInfo with null, which hides the
                // overlay on the main thread.
                showPlanningInfo(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    showPlanningInfo(null);
                    return;
                }
                // parsePlanning reports the show on air through onSuccess, which puts it on
                // screen.
                PlanningHelper.parsePlanning(response.body().string(), new PlanningHelper.PlanningCallback() {
                    @Override
                    public void onSuccess(PlanningItem planningItem) {
                        showPlanningInfo(planningItem);
                    }
                });
            }
        });
    }

    /**
     * As the video fragments show it; a null item hides the overlay. Any thread may call it.
     */
    private void showPlanningInfo(final PlanningItem planningItem) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (planningItem == null) {
                    hidePlanning();
                    return;
                }
                layoutPlanning.setVisibility(View.VISIBLE);
                UIHelper.loadImageWithLoader(theme, StringUtils.isUrl(planningItem.image) ? planningItem.image : radioView.DefaultImageUrl, imagePlanning);
                // For example, hour_start "10:00" and hour_end "12:00" give "10:00 - 12:00".
                textPlanningOrario.setText(planningItem.hour_start + " - " + planningItem.hour_end);
                planningText1.setText(planningItem.title);
                // An empty description falls back to short_description.
                planningText2.setText(StringUtils.isEmpty(planningItem.description) ? planningItem.short_description : planningItem.description);
            }
        });
    }

    private void hidePlanning() {
        layoutPlanning.setVisibility(View.GONE);
        // The separator is hidden along with the overlay so no stray line is left.
        viewSeparator.setVisibility(View.GONE);
    }

    /**
     * The titles of the NewsScrollerUrl feed scroll as a marquee; no URL hides the ticker.
     */
    private void loadNews() {
        if (StringUtils.isEmpty(radioView.NewsScrollerUrl)) {
            viewScrollFeed.setVisibility(View.GONE);
            return;
        }
        new RestClient().requestGETAsync(radioView.NewsScrollerUrl, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A failed status, or a feed that parses to null, ends here without touching the
                // ticker.
                List<RssItem> items = response.isSuccessful() ? RssHelper.parseRSSFeedItems(response.body().string()) : null;
                if (items == null) {
                    response.close();
                    return;
                }
                final StringBuilder news = new StringBuilder();
                for (RssItem item : items) {
                    // A separator goes before each title once text exists, so titles A, B and C
                    // give "A   •   B   •   C".
                    news.append(news.length() > 0 ? "   •   " : "").append(item.getTITLE());
                }
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        textScrollNews.setText(news);
                        // A TextView's marquee scrolls only while the view is selected, so
                        // selecting it starts the scroll.
                        textScrollNews.setSelected(true);
                    }
                });
            }
        });
    }
}
