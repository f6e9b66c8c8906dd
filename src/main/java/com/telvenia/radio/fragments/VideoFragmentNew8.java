/*
 * Plays a video stream inside a fragment, with controls that a tap shows or hides, and below the
 * video a programme-schedule panel filled from a remote request. Fullscreen hides every child of
 * the activity's content view and records each child's earlier visibility in contentViews. It then
 * moves layoutVideo out of its parent and into that content view. Leaving fullscreen restores
 * those visibilities and returns layoutVideo to the saved parentView with its saved layout params.
 * The fullscreen button and orientation changes both go through setFullscreen, which does nothing
 * when asked for the state it is already in. The schedule panel shows the item parsed from the
 * response or is hidden, and hiding it recentres the video container.
 */
package com.telvenia.radio.fragments;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvenia.radio.R;
import com.telvenia.radio.helpers.PlanningHelper;
import com.telvenia.radio.helpers.StringUtils;
import com.telvenia.radio.helpers.UIHelper;
import com.telvenia.radio.helpers.gson.GsonHelper;
import com.telvenia.radio.model.Planning;
import com.telvenia.radio.model.PlanningItem;
import com.telvenia.radio.model.RadioView;
import com.telvenia.radio.rest.RestClient;
import com.telvenia.radio.service.events.MediaPlayerEvent;
import com.telvenia.radio.widget.MyVideoView;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.parceler.Parcels;

public class VideoFragmentNew8 extends BaseFragment {


    /**
     * Bound by the generated VideoFragmentNew8_ViewBinding when ButterKnife.bind runs in
     * onCreateView, and set back to null by its unbind, as are the other bound fields below.
     */
    @BindView(R.id.videoPlayer)
    MyVideoView videoPlayer;

    @BindView(R.id.imagePlanning)
    ImageView imagePlanning;
    @BindView(R.id.layoutPlanning) FrameLayout layoutPlanning;
    @BindView(R.id.textPlanningOrario) TextView textPlanningOrario;
    @BindView(R.id.planningText1) TextView planningText1;
    @BindView(R.id.planningText2) TextView planningText2;
    @BindView(R.id.viewSeparator) View viewSeparator;

    @BindView(R.id.layoutVideo) RelativeLayout layoutVideo;
    @BindView(R.id.layoutContainer) RelativeLayout layoutContainer;
    /**
     * Overlay holding the pause and fullscreen buttons; a single tap on the video switches it
     * between VISIBLE and INVISIBLE.
     */
    @BindView(R.id.viewController) RelativeLayout viewController;
    @BindView(R.id.controlFullscreen) ImageButton controlFullscreen;
    @BindView(R.id.controlPause) ImageButton controlPause;

    String TAG = "VIDEOPLAYER";
    private SurfaceView surfaceView;
    /**
     * Layout params layoutVideo had in its original parent, taken on each fullscreen entry and
     * applied again after it is added back on exit.
     */
    private ViewGroup.LayoutParams currentLayoutParams;

    /**
     * Video size in pixels, recorded in onPrepared once the stream reports it.
     */
    protected int initialMovieHeight;
    protected int initialMovieWidth;

    /**
     * One map per content-view child hidden on fullscreen entry: key VIEW holds the child and key
     * VISIBILITY holds its earlier visibility as an Integer, which exit reads back.
     */
    List<HashMap<String, Object>> contentViews = new ArrayList<>();
    /**
     * Holds the parent of layoutVideo. It is captured only on the first fullscreen entry of each
     * view, so later entries cannot overwrite it with the content view.
     */
    protected ViewGroup parentView;
    /**
     * Current state that setFullscreen compares against, so a repeated call with the same value
     * changes nothing.
     */
    private boolean fullscreen;
    /**
     * Set on fullscreen exit when the saved parent still has a parent of its own.
     */
    private boolean detachedByFullscreen;


    /**
     * Wraps the RadioView with Parceler and stores it in the fragment arguments under the key
     * radioView.
     */
    public static BaseFragment newInstance(final RadioView radioView) {
        VideoFragmentNew8 fragment = new VideoFragmentNew8();
        Bundle b = new Bundle();
        b.putParcelable("radioView", Parcels.wrap(radioView));
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Clears any orientation requested earlier, for example by the fullscreen button, so the
        // system chooses again.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posts a pause request on the default EventBus before this fragment's own player starts;
        // subscribers decide what pauses.
        EventBus.getDefault().post(new MediaPlayerEvent(MediaPlayerEvent.ACTION.ACTION_PAUSE_FOR_PODCAST, null));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_video_8, container, false);
        ButterKnife.bind(this, v);

        // A single tap shows or hides the controls; a double tap is ignored.
        videoPlayer.setOnTapListener(new MyVideoView.OnTapListener() {

            @Override
            public void onSingleTap(MotionEvent event) {
                if(viewController.getVisibility()==View.VISIBLE) viewController.setVisibility(View.INVISIBLE);
                else viewController.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDoubleTap(MotionEvent event) {

            }
        });

        controlFullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The orientation request and the fullscreen state change together. If the
                // rotation then reaches onConfigurationChanged, its call carries the same value
                // and finds nothing to do.
                if(!fullscreen) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    VideoFragmentNew8.this.setFullscreen(true);
                }
                else {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    VideoFragmentNew8.this.setFullscreen(false);
                }

            }
        });

        controlPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon shows the action the next press will take: play while paused, pause
                // while playing.
                if(videoPlayer.isPlaying()) {
                    videoPlayer.pause();
                    controlPause.setImageResource(R.drawable.mediacontroller_play);
                }
                else {
                    videoPlayer.start();
                    controlPause.setImageResource(R.drawable.mediacontroller_pause);
                }
            }
        });

        // Keeps the video surface beneath the window, so the controller overlay in the window can
        // draw over it.
        videoPlayer.setZOrderOnTop(false);

        // Runs after binding, because it reads and styles the bound views.
        drawLayout();

        return v;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Playback starts only after preparation: onPrepared records the size, starts the player
        // and switches the button to its pause icon.
        videoPlayer.setVideoURI(Uri.parse(radioView.StreamUrl));
        videoPlayer.requestFocus();
        videoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                initialMovieHeight = mediaPlayer.getVideoHeight();
                initialMovieWidth = mediaPlayer.getVideoWidth();
                mediaPlayer.start();
                controlPause.setImageResource(R.drawable.mediacontroller_pause);
            }
        });
        setFullscreen(false);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        // Landscape means fullscreen and every other orientation means embedded, so rotating the
        // device has the same effect as the button.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullscreen(true);
        } else {
            setFullscreen(false);
        }
    }

    @Override
    public void onDestroyView() {
        // A view left in fullscreen first gives the content view back, and a view made again for
        // this fragment keeps its own parent.
        setFullscreen(false);
        parentView = null;
        super.onDestroyView();
    }

    /**
     * Pauses a playing video while layoutVideo moves between parents and restarts it afterwards.
     * On entry each content-view child is recorded and set to GONE, and layoutVideo's parent and
     * params are saved before it is detached and appended to the content view. On exit the
     * recorded visibilities come back and layoutVideo leaves its current parent. It is added back
     * to the saved parent with its old params only when that parent still has a parent.
     */
    public void setFullscreen(boolean fullscreen) throws RuntimeException
    {
        if (this.fullscreen != fullscreen)
        {
            this.fullscreen = fullscreen;

            // Read before anything moves, so playback resumes at the end only if it was running
            // when the call began.
            boolean wasPlaying = videoPlayer.isPlaying();

            if (wasPlaying)
            {
                videoPlayer.pause();
            }
            if (this.fullscreen)
            {
                // hide all children
                View v = layoutVideo.getRootView().findViewById(android.R.id.content);

                // The children are hidden before layoutVideo is added, so layoutVideo itself stays
                // visible and is the only child left showing.
                for (int i = 0; i < ((ViewGroup)v).getChildCount(); i++)
                {
                    View child = ((ViewGroup)v).getChildAt(i);

                    HashMap<String, Object> map = new HashMap<>();
                    map.put("VIEW", child);
                    map.put("VISIBILITY", child.getVisibility());
                    contentViews.add(map);

                    child.setVisibility(View.GONE);
                }

                // move to root view
                ViewParent viewParent = layoutVideo.getParent();
                if (viewParent instanceof ViewGroup)
                {
                    // Save this view to restore it after the exit of full-screen.
                    if (parentView == null)
                        parentView = (ViewGroup)viewParent;

                    // Read just before removal, these are the params from the original parent,
                    // which exit applies again.
                    currentLayoutParams = layoutVideo.getLayoutParams();

                    // Remove the view from the view hierarchy.
                    parentView.removeView(layoutVideo);
                }
                else
                {
                    Log.e(TAG, "Parent View is not a ViewGroup");
                }

               // layoutVideo joins the content view as its last child, after all the others were
               // hidden.
               if (v instanceof ViewGroup)
                    ((ViewGroup)v).addView(layoutVideo);
                else
                    Log.e(TAG, "RootView is not a ViewGroup");
            }
            else
            {
                // After a normal entry this parent is the content view that layoutVideo was moved
                // into.
                final ViewParent viewParent = layoutVideo.getParent();
                if (viewParent instanceof ViewGroup)
                {
                    boolean parentHasParent = false;
                    // If the saved parent no longer has a parent, layoutVideo is only removed here
                    // and is not added back.
                    if ((parentView != null) && (parentView.getParent() != null)) {
                        parentHasParent = true;
                        detachedByFullscreen = true;
                    }

                    // Restore the visibility the views had before they were hidden
                    for (HashMap<String, Object> map : contentViews) {
                        ((View)map.get("VIEW")).setVisibility(((Integer) map.get("VISIBILITY")).intValue());
                    }

                    // Move the view back to its original parent.
                    ((ViewGroup)viewParent).removeView(layoutVideo);

                    // WARNING: Need to addView before setLayoutParams!
                    if (parentHasParent) {
                        parentView.addView(layoutVideo);

                        layoutVideo.setLayoutParams(currentLayoutParams);

                    }
                }
            }

            // Resumes only what was playing before the move; a video paused by the user stays
            // paused.
            if (wasPlaying)
            {
                videoPlayer.start();
            }
        }
    }

    /**
     * Applies the theme colours to the schedule panel and shows the default image. It then either
     * requests the schedule from PlanningUrl or, when there is none, hides the panel at once.
     * Color.parseColor throws IllegalArgumentException for a colour string it cannot read.
     */
    private void drawLayout() {

        UIHelper.loadImageWithLoader(theme, radioView.DefaultImageUrl, imagePlanning);

        layoutPlanning.setBackgroundColor(Color.parseColor(theme.PlanningOverlayBackgroundColor));
        textPlanningOrario.setTextColor(Color.parseColor(theme.PlanningOverlayTextColor));
        planningText1.setTextColor(Color.parseColor(theme.PlanningOverlayTextColor));
        planningText2.setTextColor(Color.parseColor(theme.PlanningOverlayTextColor));
        viewSeparator.setBackgroundColor(Color.parseColor(theme.ListViewDividerColor));

        if(!StringUtils.isEmpty(radioView.PlanningUrl)) {
            RestClient restClient = new RestClient();
            // OkHttp delivers these callbacks on a background thread, so showing the result goes
            // through runOnUi, and a screen already left shows nothing.
            restClient.requestGETAsync(radioView.PlanningUrl, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUi(new Runnable() {
                        @Override
                        public void run() {
                            hidePlanning();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Only a successful body reaches PlanningHelper, and reading it with string()
                    // also closes it; other responses are closed here before the panel is hidden.
                    if(response.isSuccessful()) {
                        PlanningHelper.parsePlanning(response.body().string(), new PlanningHelper.PlanningCallback() {
                            @Override
                            public void onSuccess(final PlanningItem planningItem) {
                                runOnUi(new Runnable() {
                                    @Override
                                    public void run() {
                                        showPlanningInfo(planningItem);

                                    }
                                });
                            }
                        });
                    }
                    else {
                        response.close();
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                hidePlanning();
                            }
                        });
                    }

                }
            });
        }
        else {
            hidePlanning();
        }


    }

    /**
     * Reached on each path with nothing to show: no URL, a failed request, a response that is not
     * successful, or a null item.
     */
    private void hidePlanning() {
        layoutPlanning.setVisibility(View.GONE);
        viewSeparator.setVisibility(View.GONE);

        // With the planning area gone, the video container is centred instead of pinned to the
        // bottom. A rule value of 0 removes the rule.
        RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) layoutContainer.getLayoutParams());

        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,0);

        layoutContainer.setLayoutParams(layoutParams);

    }

    /**
     * A null item hides the panel. Otherwise the item's image is used when StringUtils.isUrl
     * accepts it, or else the default image. The time line reads like "06:00 - 09:00", and the
     * second text falls back to short_description when description is empty.
     */
    private void showPlanningInfo(PlanningItem planningItem) {
        if(planningItem != null) {
            layoutPlanning.setVisibility(View.VISIBLE);

            if(StringUtils.isUrl(planningItem.image)) UIHelper.loadImageWithLoader(theme, planningItem.image, imagePlanning);
            else UIHelper.loadImageWithLoader(theme, radioView.DefaultImageUrl, imagePlanning);

            textPlanningOrario.setText(planningItem.hour_start + " - " + planningItem.hour_end);
            planningText1.setText(planningItem.title);
            planningText2.setText(StringUtils.isEmpty(planningItem.description) ? planningItem.short_description : planningItem.description);
        }
        else {
            hidePlanning();
        }
    }

    /**
     * Picks the item on air now from a Planning whose days map has lowercase English three-letter
     * day names as keys. Before today's first start it takes the last item of the previous day.
     * Otherwise it takes the last of today's items whose range contains now, or today's last item
     * if none does. The result is shown on the UI thread through context cast to Activity.
     */
    private void parsePlanning(String planningString) {

        Planning planning = GsonHelper.getGson().fromJson(planningString, Planning.class);

        SimpleDateFormat dateFormatWeek = new SimpleDateFormat("EEE", Locale.US);
        SimpleDateFormat dateFormatTime = new SimpleDateFormat("HH:mm", Locale.ITALY);
        // The US locale keeps the switch keys in English whatever the device language: on a
        // Wednesday "Wed" becomes "wed", so today is wed and yesterday is tue.
        String dayOfWeek = dateFormatWeek.format(new Date()).toLowerCase();

        List<PlanningItem> jsonToday = null;
        List<PlanningItem> jsonTomorrow = null;
        List<PlanningItem> jsonYesterday = null;

        switch (dayOfWeek) {
            case "mon":
                jsonToday = planning.days.get("mon");
                jsonTomorrow = planning.days.get("tue");
                jsonYesterday = planning.days.get("sun");
                break;
            case "tue":
                jsonToday = planning.days.get("tue");
                jsonTomorrow = planning.days.get("wed");
                jsonYesterday = planning.days.get("mon");
                break;
            case "wed":
                jsonToday = planning.days.get("wed");
                jsonTomorrow = planning.days.get("thu");
                jsonYesterday = planning.days.get("tue");
                break;
            case "thu":
                jsonToday = planning.days.get("thu");
                jsonTomorrow = planning.days.get("fri");
                jsonYesterday = planning.days.get("wed");
                break;
            case "fri":
                jsonToday = planning.days.get("fri");
                jsonTomorrow = planning.days.get("sat");
                jsonYesterday = planning.days.get("thu");
                break;
            case "sat":
                jsonToday = planning.days.get("sat");
                jsonTomorrow = planning.days.get("sun");
                jsonYesterday = planning.days.get("fri");
                break;
            case "sun":
                jsonToday = planning.days.get("sun");
                jsonTomorrow = planning.days.get("mon");
                jsonYesterday = planning.days.get("sat");
                break;
            default:
                break;
        }

        PlanningItem currentPlanning = null;

        final String now = dateFormatTime.format(new Date());

        // Example: at 05:30 minutesNow is 330. If today's first item starts at 06:00, which is
        // 360, then 330 < 360 and yesterday's last item is chosen.
        int minutesNow = getMinutesFromHour(now);
        int minutesStart = getMinutesFromHour(jsonToday.get(0).hour_start);

        if(minutesNow < minutesStart) {
            currentPlanning = jsonYesterday.get(jsonYesterday.size()-1);
        }
        else {
            for (PlanningItem planningItem : jsonToday) {
                int minutesItemStart = getMinutesFromHour(planningItem.hour_start);
                int minutesEnd = getMinutesFromHour(planningItem.hour_end);

                // Both ends are inclusive and the loop never breaks, so at 09:00 with items
                // 06:00-09:00 and 09:00-12:00 both match and the later one is kept.
                if ((minutesItemStart <= minutesNow) && (minutesNow <= minutesEnd)) {
                    currentPlanning = planningItem;
                }
            }

            if(currentPlanning == null) {
                currentPlanning = jsonToday.get(jsonToday.size()-1);
            }
        }

        if(currentPlanning != null) {
            final PlanningItem finalCurrentPlanning = currentPlanning;
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (StringUtils.isUrl(finalCurrentPlanning.image))
                        UIHelper.loadImageWithLoader(theme, finalCurrentPlanning.image, imagePlanning);
                    else
                        UIHelper.loadImageWithLoader(theme, radioView.DefaultImageUrl, imagePlanning);

                    textPlanningOrario.setText(finalCurrentPlanning.hour_start + " - " + finalCurrentPlanning.hour_end);
                    planningText1.setText(finalCurrentPlanning.title);
                    planningText2.setText(StringUtils.isEmpty(finalCurrentPlanning.description) ? finalCurrentPlanning.short_description : finalCurrentPlanning.description);
                }
            });
        }

    }

    /**
     * Turns "HH:mm" into minutes after midnight: "09:45" gives 9*60 + 45 = 585, and fields after
     * the second are ignored. A string without a colon throws ArrayIndexOutOfBoundsException at
     * hourArr[1], and a field that is not a number throws NumberFormatException.
     */
    public int getMinutesFromHour(String hour)
    {
        int result = 0;
        String[] hourArr = hour.split(":");
        result += Integer.parseInt(hourArr[0])*60;
        result += Integer.parseInt(hourArr[1]);

        return result;
    }



}
