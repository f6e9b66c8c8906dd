/*
 * Plays a stream URL in a video layout and overlays the show currently on air, which it reads from
 * an optional schedule URL. onCreate first posts a pause event. onCreateView then binds the views,
 * starts the video and calls drawLayout. drawLayout applies the theme to the overlay, then either
 * hides the overlay or requests the schedule asynchronously. A failed request, an unsuccessful
 * status and a parsed schedule all end in showPlanningInfo, which hands its view changes to
 * runOnUi.
 */
package com.telvenia.radio.fragments;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvenia.radio.R;
import com.telvenia.radio.helpers.PlanningHelper;
import com.telvenia.radio.helpers.StringUtils;
import com.telvenia.radio.helpers.UIHelper;
import com.telvenia.radio.model.PlanningItem;
import com.telvenia.radio.model.RadioView;
import com.telvenia.radio.rest.RestClient;
import com.telvenia.radio.service.events.MediaPlayerEvent;
import com.telvenia.radio.widget.MyFullscreenVideoLayout;

import de.greenrobot.event.EventBus;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.parceler.Parcels;

/**
 * Plays radioView.StreamUrl in a FullscreenVideoLayout, which brings its own controls and
 * fullscreen, with the show on air drawn over it as VideoFragmentNew5 does.
 */
public class VideoFragment extends BaseFragment {

    /**
     * These views are read by drawLayout and showPlanningInfo, so they must be set by
     * ButterKnife.bind in onCreateView before drawLayout runs.
     */
    ImageView imagePlanning;
    LinearLayout layoutPlanning;
    TextView textPlanningOrario;
    TextView planningText1;
    TextView planningText2;
    MyFullscreenVideoLayout videoView;
    View layoutVideo;
    View viewSeparator;

    public static BaseFragment newInstance(RadioView radioView) {
        VideoFragment fragment = new VideoFragment();
        Bundle args = new Bundle();
        args.putParcelable("radioView", Parcels.wrap(radioView));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pauses the radio so it does not play over the video.
        EventBus.getDefault().post(new MediaPlayerEvent(MediaPlayerEvent.ACTION.ACTION_PAUSE_FOR_PODCAST, null));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        // This must come before any use of the view fields below.
        ButterKnife.bind(this, view);

        videoView.setActivity(getActivity());
        videoView.setShouldAutoplay(true);
        // If the URI cannot be opened, the error is only logged, and the overlay is still drawn
        // afterwards.
        try {
            videoView.setVideoURI(Uri.parse(radioView.StreamUrl));
        } catch (IOException e) {
            Log.e("VIDEOPLAYER", "Cannot open " + radioView.StreamUrl + ": " + e);
        }
        drawLayout();
        return view;
    }

    private void drawLayout() {
        UIHelper.loadImageWithLoader(theme, radioView.DefaultImageUrl, imagePlanning);
        // Color.parseColor throws on a malformed colour, so each theme colour string here must be
        // valid, for example "#80000000".
        layoutPlanning.setBackgroundColor(Color.parseColor(theme.PlanningOverlayBackgroundColor));
        textPlanningOrario.setTextColor(Color.parseColor(theme.PlanningOverlayTextColor));
        planningText1.setTextColor(Color.parseColor(theme.PlanningOverlayTextColor));
        planningText2.setTextColor(Color.parseColor(theme.PlanningOverlayTextColor));
        viewSeparator.setBackgroundColor(Color.parseColor(theme.ListViewDividerColor));

        // When the schedule URL is null or only white space, the overlay and separator are hidden
        // at once and no request is made.
        if (StringUtils.isEmpty(radioView.PlanningUrl)) {
            hidePlanning();
            return;
        }
        new RestClient().requestGETAsync(radioView.PlanningUrl, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure hides the overlay, just as a missing schedule URL does.
                showPlanningInfo(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is closed because this path never reads it, and a non-2xx status also
                // hides the overlay.
                if (!response.isSuccessful()) {
                    response.close();
                    showPlanningInfo(null);
                    return;
                }
                // This runs on the callback's thread. parsePlanning calls back with null when the
                // JSON cannot be read, and a null result hides the overlay.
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
     * Without the overlay the video, alone in its column, is centred by the layout's gravity.
     */
    private void hidePlanning() {
        layoutPlanning.setVisibility(View.GONE);
        viewSeparator.setVisibility(View.GONE);
    }

    private void showPlanningInfo(final PlanningItem planningItem) {
        // This is reached from network callbacks, so the view changes are handed to runOnUi.
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (planningItem == null) {
                    hidePlanning();
                    return;
                }
                layoutPlanning.setVisibility(View.VISIBLE);
                // When the show's image is not a URL, for example an empty string, the station's
                // default image is used instead.
                UIHelper.loadImageWithLoader(theme, StringUtils.isUrl(planningItem.image) ? planningItem.image : radioView.DefaultImageUrl, imagePlanning);
                // The hours are shown as given, for example "09:00 - 10:30".
                textPlanningOrario.setText(planningItem.hour_start + " - " + planningItem.hour_end);
                planningText1.setText(planningItem.title);
                // description is preferred, and short_description is used when description is null
                // or only white space.
                planningText2.setText(StringUtils.isEmpty(planningItem.description) ? planningItem.short_description : planningItem.description);
            }
        });
    }
}
