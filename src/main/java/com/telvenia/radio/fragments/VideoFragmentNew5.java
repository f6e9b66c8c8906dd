/*
 * A fragment that plays the StreamUrl of the radioView from its arguments in a video view with a
 * custom media controller, and shows an overlay with the schedule entry fetched from the planning
 * URL. Fullscreen moves layoutVideo out of its parent into the activity's android.R.id.content
 * view and hides that view's other children, then reverses both steps when fullscreen ends.
 * setFullscreen is driven by the controller's fullscreen button, which also forces the
 * orientation, and by onConfigurationChanged. The overlay is filled on the UI thread from okhttp
 * callbacks through runOnUi, or hidden on any failure. ButterKnife binds the views in
 * onCreateView, so drawLayout and the tap listener run only after binding, while the controller
 * they use is created later in onViewCreated.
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
import com.telvenia.radio.widget.CustomMediaController;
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

public class VideoFragmentNew5 extends BaseFragment {

    @BindView(R.id.imagePlanning)
    ImageView imagePlanning;
    @BindView(R.id.layoutPlanning)
    FrameLayout layoutPlanning;
    @BindView(R.id.planningText1)
    TextView planningText1;
    @BindView(R.id.planningText2)
    TextView planningText2;
    @BindView(R.id.viewSeparator)
    View viewSeparator;
    @BindView(R.id.videoPlayer)
    MyVideoView videoPlayer;
    @BindView(R.id.textPlanningOrario)
    TextView textPlanningOrario;
    @BindView(R.id.layoutContainer)
    RelativeLayout layoutContainer;
    @BindView(R.id.layoutVideo)
    RelativeLayout layoutVideo;

    /**
     * Layout params that layoutVideo had in its original parent, saved on entering fullscreen and
     * applied again when it returns there.
     */
    private ViewGroup.LayoutParams currentLayoutParams;
    /**
     * First ViewGroup that held layoutVideo, kept across fullscreen toggles so the video can be
     * re-added to it, and cleared in onDestroyView.
     */
    protected ViewGroup parentView;
    /**
     * True while layoutVideo sits in the content view; setFullscreen acts only when asked for a
     * different value.
     */
    private boolean fullscreen;
    /**
     * Set to true when fullscreen ends while parentView still has a parent of its own.
     */
    private boolean detachedByFullscreen;

    /**
     * One map per content-view child hidden on entering fullscreen, holding the child under "VIEW"
     * and its earlier visibility under "VISIBILITY", replayed when fullscreen ends.
     */
    List<HashMap<String, Object>> contentViews = new ArrayList<>();
    String TAG = "VIDEOPLAYER";

    /**
     * Video size in pixels, read from the player once it is prepared; resize works from their
     * ratio.
     */
    protected int initialMovieHeight;
    protected int initialMovieWidth;
    /**
     * Extra surface added to layoutVideo, centered, whose layout params resize rewrites.
     */
    private SurfaceView surfaceView;

    CustomMediaController mediaController;

    /**
     * Stores the RadioView in the arguments, wrapped by Parcels under the key "radioView".
     */
    public static BaseFragment newInstance(RadioView radioView) {
        VideoFragmentNew5 fragment = new VideoFragmentNew5();

        Bundle args = new Bundle();
        args.putParcelable("radioView", Parcels.wrap(radioView));
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // UNSPECIFIED lets the system choose the orientation, which releases any portrait or
        // landscape lock set earlier by the fullscreen button.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Posts a MediaPlayerEvent with ACTION_PAUSE_FOR_PODCAST and a null payload on the default
        // EventBus as soon as the fragment is created, before any view exists.
        EventBus.getDefault().post(new MediaPlayerEvent(MediaPlayerEvent.ACTION.ACTION_PAUSE_FOR_PODCAST, null));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_new5, container, false);
        // Binding must come first, because the tap listener and drawLayout below use the bound
        // fields, which are null until then.
        ButterKnife.bind(this, view);

        // A single tap shows or hides the controller. mediaController is only assigned in
        // onViewCreated, which runs after this method returns, so taps depend on that order.
        // Double taps are ignored.
        videoPlayer.setOnTapListener(new MyVideoView.OnTapListener() {
            @Override
            public void onSingleTap(MotionEvent event) {
                if(mediaController.isShowing()){
                    mediaController.hide();
                }else {
                    mediaController.show();
                }
            }

            @Override
            public void onDoubleTap(MotionEvent event) {

            }
        });

        // Keeps the video surface from being placed above the window, so it stays behind the
        // window's own views.
        videoPlayer.setZOrderOnTop(false);

        drawLayout();

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The controller's fullscreen button locks the orientation to landscape or portrait and
        // switches fullscreen to match. The configuration change that follows calls setFullscreen
        // with the same value, which then does nothing.
        mediaController = new CustomMediaController(getActivity(), false);
        mediaController.setListener(new CustomMediaController.OnMediaControllerInteractionListener() {
            @Override
            public void onRequestFullScreen() {

                if (!fullscreen){
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    setFullscreen(true);
                }else {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    setFullscreen(false);
                }
            }
        });
        videoPlayer.setVideoURI(Uri.parse(radioView.StreamUrl));
        videoPlayer.setMediaController(mediaController);
        videoPlayer.requestFocus();
        // Records the video size for resize and starts playback as soon as the stream is ready,
        // with no user action.
        videoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                initialMovieHeight = mp.getVideoHeight();
                initialMovieWidth = mp.getVideoWidth();

                mp.start();
            }
        });

        // The surface fills layoutVideo and is centered, so once resize shrinks it, equal margins
        // remain on both sides.
        surfaceView = new SurfaceView(context);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        surfaceView.setLayoutParams(layoutParams);

        layoutVideo.addView(surfaceView);

        // Does nothing while fullscreen is still false, because setFullscreen acts only when the
        // value changes.
        setFullscreen(false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Any orientation other than landscape, including an undefined one, leaves fullscreen.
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
     * Moves layoutVideo between its own parent and the activity content view, and does nothing
     * when fullscreen already equals the argument. Playback is paused before the view changes
     * parent, and it is started again afterwards only if it was playing.
     */
    public void setFullscreen(boolean fullscreen) throws RuntimeException {
        if (this.fullscreen != fullscreen) {

            this.fullscreen = fullscreen;
            boolean wasPlaying = videoPlayer.isPlaying();

            if (wasPlaying) {
                videoPlayer.pause();
            }

            if (this.fullscreen) {

                // Hides every current child of the content view and saves its visibility. This
                // runs before layoutVideo is added, so the video itself stays visible.
                final View v = layoutVideo.getRootView().findViewById(android.R.id.content);

                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    View child = ((ViewGroup) v).getChildAt(i);

                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("VIEW", child);
                    map.put("VISIBILITY", child.getVisibility());

                    contentViews.add(map);

                    child.setVisibility(View.GONE);
                }

                ViewParent viewParent = layoutVideo.getParent();

                if (viewParent instanceof ViewGroup) {
                    // Only the first parent is kept, so later toggles re-add the video to that
                    // same parent.
                    if (parentView == null) {
                        parentView = (ViewGroup) viewParent;
                    }

                    currentLayoutParams = layoutVideo.getLayoutParams();

                    parentView.removeView(layoutVideo);
                } else {
                    Log.e(TAG, "Parent View is not a ViewGroup");
                }

                if (v instanceof ViewGroup) {
                    ((ViewGroup) v).addView(layoutVideo);
                } else {
                    Log.e(TAG, "RootView is not a ViewGroup");
                }
            } else {
                // Leaving fullscreen restores each saved child visibility and detaches layoutVideo
                // from wherever it is. It puts the video back with its saved layout params only if
                // parentView still has a parent; otherwise layoutVideo stays detached.
                ViewParent viewParent = layoutVideo.getParent();

                if (viewParent instanceof ViewGroup) {
                    boolean parentHasParent = false;

                    if (parentView != null && parentView.getParent() != null) {
                        parentHasParent = true;
                        detachedByFullscreen = true;
                    }

                    for (HashMap<String, Object> itemMap : contentViews) {
                        ((View) itemMap.get("VIEW")).setVisibility((int) itemMap.get("VISIBILITY"));
                    }

                    ((ViewGroup) viewParent).removeView(layoutVideo);

                    if (parentHasParent) {
                        parentView.addView(layoutVideo);
                        layoutVideo.setLayoutParams(currentLayoutParams);
                    }
                }
            }

            // Resumes only when playback was running before the move.
            if (wasPlaying) {
                videoPlayer.start();
            }
        }
    }

    /**
     * Fits the surface inside layoutVideo's parent while keeping the video's aspect ratio.
     * Example: a 1920x1080 video (1.78) in a 1080x1920 parent (0.56) takes the first branch and
     * becomes 1080 wide and 1080/1.78 = 607 high. A 4:3 video (1.33) in a 1920x1080 parent (1.78)
     * takes the second branch and becomes 1080*1.33 = 1440 wide and 1080 high.
     */
    public void resize() {
        if (initialMovieHeight != -1 && initialMovieWidth != -1 && surfaceView != null) {

            View currentParent = (View) layoutVideo.getParent();

            if (currentParent != null) {
                float videoProportion = (float) initialMovieWidth / initialMovieHeight;
                int newWidth, newHeight;

                final int screenWidth = currentParent.getWidth();
                final int screenHeight = currentParent.getHeight();
                final float screenProportion = (float) screenWidth / screenHeight;

                if (videoProportion > screenProportion) {
                    newWidth = screenWidth;
                    newHeight = (int) (screenWidth / videoProportion);
                } else {
                    newWidth = (int) (screenHeight * videoProportion);
                    newHeight = screenHeight;
                }

                ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();

                // Params are set only on a change, which avoids a needless relayout.
                if(lp.width != newWidth || lp.height != newHeight){
                    lp.width = newWidth;
                    lp.height = newHeight;

                    surfaceView.setLayoutParams(lp);
                }

                Log.d(TAG, "Resizing: initialMovieWidth: "+ initialMovieWidth +" - initialMovieHeight: " + initialMovieHeight);
                Log.d(TAG, "Resizing: screenWidth: "+ screenWidth +" - screenHeight: " + screenHeight);
            }
        }
    }

    /**
     * Applies the theme colours and the default image, then fetches the planning URL to fill the
     * overlay, or hides the overlay when no URL is set.
     */
    private void drawLayout() {
        UIHelper.loadImageWithLoader(theme, radioView.DefaultImageUrl, imagePlanning);

        // Color.parseColor throws IllegalArgumentException on a string it can't parse, so each
        // theme colour must be a valid colour string.
        layoutPlanning.setBackgroundColor(Color.parseColor(theme.PlanningOverlayBackgroundColor));
        textPlanningOrario.setTextColor(Color.parseColor(theme.PlanningOverlayTextColor));
        planningText1.setTextColor(Color.parseColor(theme.PlanningOverlayTextColor));
        planningText2.setTextColor(Color.parseColor(theme.PlanningOverlayTextColor));
        viewSeparator.setBackgroundColor(Color.parseColor(theme.ListViewDividerColor));

        // Load planning if necessary
        if (!StringUtils.isEmpty(radioView.PlanningUrl)) {

            // The request is asynchronous and its callbacks run off the main thread, so every view
            // change goes through runOnUi.
            RestClient restClient = new RestClient();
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
                    // On success the body goes to PlanningHelper.parsePlanning, and only its
                    // onSuccess result updates the overlay. A response that is not successful is
                    // closed and hides the overlay, just like a network failure.
                    if (response.isSuccessful()) {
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
                    } else {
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
        } else
            hidePlanning();
    }

    /**
     * With the planning overlay gone, the container is centered and no longer pinned to the bottom
     * (0 removes the rule).
     */
    private void hidePlanning() {
        layoutPlanning.setVisibility(View.GONE);
        viewSeparator.setVisibility(View.GONE);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutContainer.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        layoutContainer.setLayoutParams(layoutParams);
    }

    /**
     * Fills the overlay from the item. It uses the item's image when that is a URL and the default
     * image otherwise, and the description or, if that is empty, the short description. A null
     * item hides the overlay.
     */
    private void showPlanningInfo(PlanningItem planningItem) {
        if (planningItem != null) {
            layoutPlanning.setVisibility(View.VISIBLE);

            if (StringUtils.isUrl(planningItem.image)) {
                UIHelper.loadImageWithLoader(theme, planningItem.image, imagePlanning);
            } else {
                UIHelper.loadImageWithLoader(theme, radioView.DefaultImageUrl, imagePlanning);
            }

            textPlanningOrario.setText(planningItem.hour_start + " - " + planningItem.hour_end);
            planningText1.setText(planningItem.title);
            planningText2.setText(StringUtils.isEmpty(planningItem.description) ? planningItem.short_description : planningItem.description);
        } else {
            hidePlanning();
        }
    }

    /**
     * Picks the schedule entry running now from Planning JSON and shows it on the activity's UI
     * thread. Today's list is chosen by the US-locale short day name, so "Mon" is lowercased to
     * "mon", and yesterday's list covers the time before today's first slot begins.
     */
    private void parsePlanning(String planningString) {
        Planning planning = GsonHelper.getGson().fromJson(planningString, Planning.class);

        SimpleDateFormat dateFormatWeek = new SimpleDateFormat("EEE", Locale.US);
        SimpleDateFormat dateFormatTime = new SimpleDateFormat("HH:mm", Locale.ITALY);

        String dayOfWeek = dateFormatWeek.format(new Date());

        List<PlanningItem> jsonToday = null;
        List<PlanningItem> jsonTomorrow = null;
        List<PlanningItem> jsonYesterday = null;

        switch (dayOfWeek.toLowerCase()) {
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
        }

        PlanningItem currentPlanning = null;
        String now = dateFormatTime.format(new Date());

        int minutesNow = getMinutesFromHour(now);
        // Today's list must be non-null and non-empty, or get(0) throws.
        int minutesStart = getMinutesFromHour(jsonToday.get(0).hour_start);

        // Before today's first start, for example at 05:00 when the first slot starts at 06:00,
        // the last entry of yesterday is still running.
        if (minutesNow < minutesStart) {// è l'ultimo del giorno prima
            currentPlanning = jsonYesterday.get(jsonYesterday.size() - 1);
        } else {
            // Ciclo solo per la giornata
            for (PlanningItem planningItem : jsonToday) {

                minutesNow = getMinutesFromHour(now);
                minutesStart = getMinutesFromHour(planningItem.hour_start);
                int minutesEnd = getMinutesFromHour(planningItem.hour_end);

                // Both bounds are inclusive and the loop never stops early, so the last match
                // wins: at 11:00, with slots 10:00-11:00 and 11:00-12:00, the second slot is
                // chosen.
                if (minutesStart <= minutesNow && minutesNow <= minutesEnd) {
                    currentPlanning = planningItem;
                }
            }

            // Non trovo niente e l'ultimo del giorno va avanti fino alla mezzanotte
            if (currentPlanning == null) {
                // When nothing matches, the current time is past every listed end, so the last
                // entry of the day is taken.
                currentPlanning = jsonToday.get(jsonToday.size() - 1);
            }
        }

        if (currentPlanning != null) {
            final PlanningItem finalCurrentPlanning = currentPlanning;

            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (StringUtils.isUrl(finalCurrentPlanning.image)) {
                        UIHelper.loadImageWithLoader(theme, finalCurrentPlanning.image, imagePlanning);
                    } else {
                        UIHelper.loadImageWithLoader(theme, radioView.DefaultImageUrl, imagePlanning);
                    }

                    textPlanningOrario.setText(finalCurrentPlanning.hour_start + " - " + finalCurrentPlanning.hour_end);
                    planningText1.setText(finalCurrentPlanning.title);
                    planningText2.setText(StringUtils.isEmpty(finalCurrentPlanning.description) ? finalCurrentPlanning.short_description : finalCurrentPlanning.description);
                }
            });
        }
    }

    /**
     * Converts "HH:mm" to minutes since midnight, so "08:30" gives 8*60+30 = 510. A string with no
     * colon throws ArrayIndexOutOfBoundsException, and parts that are not digits throw
     * NumberFormatException.
     */
    public int getMinutesFromHour(String hour) {
        int result = 0;
        String[] hourArr = hour.split(":");

        result += Integer.parseInt(hourArr[0]) * 60;
        result += Integer.parseInt(hourArr[1]);
        return result;
    }

}
