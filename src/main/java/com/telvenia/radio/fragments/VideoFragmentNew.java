/*
 * Plays the stream at radioView.StreamUrl in a Vitamio video view and shows an overlay with the
 * current planning entry, fetched from radioView.PlanningUrl. onCreate pauses other playback
 * through the event bus. onCreateView binds the views and calls drawLayout, which colours the
 * overlay and starts the planning request, and onViewCreated then sets the stream URI. Turning to
 * landscape calls setFullscreen(true), which hides every child of the activity content root and
 * moves layoutVideo into it. Portrait reverses this using the fields captured on entry:
 * contentViews, parentView and currentLayoutParams.
 */
package com.telvenia.radio.fragments;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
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
import com.telvenia.radio.widget.MyVitamioVideoView;

import de.greenrobot.event.EventBus;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;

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

public class VideoFragmentNew extends BaseFragment {

    String TAG = "VIDEOPLAYER";
    @BindView(R.id.vitamio_videoView) MyVitamioVideoView videoPlayer;
    @BindView(R.id.layoutContainer) RelativeLayout layoutContainer;
    @BindView(R.id.layoutVideo) RelativeLayout layoutVideo;
    @BindView(R.id.layoutPlanning) FrameLayout layoutPlanning;
    @BindView(R.id.textPlanningOrario) TextView textPlanningOrario;
    @BindView(R.id.planningText1) TextView planningText1;
    @BindView(R.id.planningText2) TextView planningText2;
    @BindView(R.id.viewSeparator) View viewSeparator;
    @BindView(R.id.imagePlanning) ImageView imagePlanning;


    /**
     * Filled from the MediaPlayer in onPrepared; resize divides by these to get the video aspect
     * ratio.
     */
    protected int  initialMovieHeight;
    protected int  initialMovieWidth;
    private SurfaceView surfaceView;

    /**
     * The mode last applied by setFullscreen; asking for the same mode again returns at once, so
     * repeated configuration callbacks do no work.
     */
    private boolean fullscreen;
    /**
     * One map per content-root child hidden on entering fullscreen: the child under "VIEW" and its
     * earlier visibility under "VISIBILITY", as an Integer that is cast back on exit.
     */
    List<HashMap<String, Object> > contentViews = new ArrayList<>();
    /**
     * The group that held layoutVideo before it was moved to the content root; once set, it is
     * kept across later fullscreen entries, and onDestroyView clears it.
     */
    protected ViewGroup parentView;
    /**
     * Layout params layoutVideo had in parentView, applied again when it is put back, because
     * addView without params would give it the parent's defaults.
     */
    private ViewGroup.LayoutParams currentLayoutParams;

    private boolean detachedByFullscreen;

    /**
     * The RadioView is wrapped with Parceler under the "radioView" argument key, so it survives
     * the fragment being recreated from its arguments.
     */
    public static BaseFragment newInstance(RadioView radioView) {
        VideoFragmentNew fragment = new VideoFragmentNew();
        final Bundle args = new Bundle();
        args.putParcelable("radioView", Parcels.wrap(radioView));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // UNSPECIFIED lets the system choose the orientation, so the device can be turned and
        // onConfigurationChanged can switch between the normal and fullscreen layouts.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posted on the default EventBus with no payload before the video is set up, so a
        // MediaPlayerEvent listener can pause other playback.
        EventBus.getDefault().post(new MediaPlayerEvent(MediaPlayerEvent.ACTION.ACTION_PAUSE_FOR_PODCAST, null));

        Vitamio.isInitialized(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_new, container, false);

        ButterKnife.bind(this, view);

        videoPlayer.setOnTapListener(new MyVitamioVideoView.OnTapListener(){
            @Override
            public void onSingleTap(MotionEvent e) {

            }
            @Override
            public void onDoubleTap(MotionEvent e) {

            }
        });

        // Must follow ButterKnife.bind, since drawLayout colours and fills the bound views.
        drawLayout();

        return view;
    }



    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // radioView.StreamUrl is parsed as is; the prepared listener set next is what records the
        // video size.
        videoPlayer.setVideoURI(Uri.parse(radioView.StreamUrl));
        videoPlayer.requestFocus();
        videoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                initialMovieHeight = mediaPlayer.getVideoHeight();
                initialMovieWidth  = mediaPlayer.getVideoWidth();
                // Speed 1.0 is normal playback.
                mediaPlayer.setPlaybackSpeed(1.0f);
            }
        });
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape enters fullscreen first, so the video layout already sits in the content root
        // when the Vitamio layout mode is applied; any other orientation leaves fullscreen.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullscreen(true);
            videoPlayer.setVideoLayout(2, 0);
        } else
            setFullscreen(false);
    }


    @Override
    public void onDestroyView() {
        // A view left in fullscreen first gives the content view back, and a view made again for
        // this fragment keeps its own parent.
        setFullscreen(false);
        parentView = null;
        super.onDestroyView();
    }

    public void setFullscreen(boolean fullscreen) throws RuntimeException {
        if (this.fullscreen == fullscreen) return;
        this.fullscreen = fullscreen;
        // Playback is paused while layoutVideo is detached and reattached, and resumed at the end
        // only if it was playing here.
        boolean wasPlaying = videoPlayer.isPlaying();
        if (wasPlaying) videoPlayer.pause();
        if (this.fullscreen) {
            // Hide the content views, remembering their visibility, and move the video layout to the content root
            View v = layoutVideo.getRootView().findViewById(android.R.id.content);
            // The loop runs before layoutVideo is added to the content root, so the video layout
            // is never among the hidden and remembered children.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++){
                View child=((ViewGroup) v).getChildAt(i);
                HashMap<String, Object> map = new HashMap<>();
                map.put("VIEW", child);
                map.put("VISIBILITY", child.getVisibility());
                contentViews.add(map);
                child.setVisibility(View.GONE);
            }
            ViewParent viewParent = layoutVideo.getParent();
            if (viewParent instanceof ViewGroup) {
                // Only the first parent seen is kept, so the place to return to stays fixed across
                // later entries.
                if (parentView == null) {
                    parentView = (ViewGroup) viewParent;
                }
                currentLayoutParams = layoutVideo.getLayoutParams();
                parentView.removeView(layoutVideo);
            } else Log.e(TAG,"Parent View is not a ViewGroup");
            if (v instanceof ViewGroup) {
                ((ViewGroup) v).addView(layoutVideo);
            } else Log.e(TAG,"RootView is not a ViewGroup");
        } else {
            ViewParent viewParent = layoutVideo.getParent();
            if (viewParent instanceof ViewGroup) {
                // The video layout is put back only if the remembered parent is still attached to
                // a parent of its own; otherwise it is just removed from the content root.
                boolean parentHasParent = false;
                if ((parentView != null) && parentView.getParent()!= null) {
                    parentHasParent = true;
                    detachedByFullscreen = true;
                }

                // Each remembered child gets the visibility it had before fullscreen, so views
                // that were already GONE or INVISIBLE stay that way.
                for (HashMap<String, Object> itemMap : contentViews) {
                    View child = (View) itemMap.get("VIEW");
                    child.setVisibility((Integer) itemMap.get("VISIBILITY"));
                }

                ((ViewGroup) viewParent).removeView(layoutVideo);

                if (parentHasParent) {
                    parentView.addView(layoutVideo);
                    layoutVideo.setLayoutParams(currentLayoutParams);
                }

            }
        }
        if (wasPlaying) videoPlayer.start();
    }

    /**
     * Fits the surface inside the current parent of layoutVideo while keeping the video's aspect
     * ratio: the side where the video is relatively wider is filled and the other side is scaled.
     */
    public void resize() {
        // A missing surface or a -1 dimension leaves the layout untouched, as does a detached
        // layout below.
        if ( initialMovieHeight==-1 || initialMovieWidth == -1 || surfaceView == null ) return;

        View currentParent = (View) layoutVideo.getParent();
        if (currentParent == null) return;

        int screenWidth = currentParent.getWidth();
        int screenHeight = currentParent.getHeight();
        float videoProportion = (float)initialMovieWidth / initialMovieHeight;
        float screenProportion = (float)screenWidth / screenHeight;

        int newWidth;
        int newHeight;

        // Example: a 1920x1080 video has a ratio of about 1.778, and a 1080x1920 parent has
        // 0.5625; the video is wider, so the size becomes 1080 by (int)(1080 / 1.778) = 607.
        if ( videoProportion > screenProportion ) {
            newWidth = screenWidth;
            newHeight = (int)(screenWidth / videoProportion);
        } else {
            newWidth = (int)(screenHeight * videoProportion);
            newHeight = screenHeight;
        }

        ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
        // Layout params are set only when the size changes, which avoids another layout pass when
        // nothing moved.
        if ((lp.width != newWidth) || (lp.height != newHeight)) {
            lp.width = newWidth;
            lp.height = newHeight;
            surfaceView.setLayoutParams(lp);
        }

        Log.d(TAG,"Resizing: initialMovieWidth: "+initialMovieWidth+" - initialMovieHeight: "+initialMovieHeight);

        Log.d(TAG,"Resizing: screenWidth: "+screenWidth+" - screenHeight: "+screenHeight);

    }


    private void drawLayout() {
        UIHelper.loadImageWithLoader(theme, radioView.DefaultImageUrl, imagePlanning);

        // Color.parseColor throws IllegalArgumentException for a theme colour string it cannot
        // parse, so each of these theme values must be a valid colour.
        layoutPlanning.setBackgroundColor(Color.parseColor(theme.PlanningOverlayBackgroundColor));
        textPlanningOrario.setTextColor(Color.parseColor(theme.PlanningOverlayTextColor));
        planningText1.setTextColor(Color.parseColor(theme.PlanningOverlayTextColor));
        planningText2.setTextColor(Color.parseColor(theme.PlanningOverlayTextColor));

        viewSeparator.setBackgroundColor(Color.parseColor(theme.ListViewDividerColor));

        // With no planning URL, the overlay is hidden straight away and no request is made.
        if (!StringUtils.isEmpty(radioView.PlanningUrl)) {

            RestClient restClient = new RestClient();
            // The request is asynchronous, so each branch hands its view changes to runOnUi rather
            // than touching views inside the HTTP callback.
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
                    if (response.isSuccessful()) {
                        // Only a success callback is handled; if PlanningHelper never calls it,
                        // the overlay keeps the default image and theme colours set above.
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
                        // The body of an unsuccessful response is never read, so the response is
                        // closed before the overlay is hidden.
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
        } else {
            hidePlanning();
        }

    }

    private void hidePlanning() {
        layoutPlanning.setVisibility(View.GONE);
        viewSeparator.setVisibility(View.GONE);
        // The cast requires layoutContainer to sit inside a RelativeLayout; any other parent's
        // params would throw ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutContainer.getLayoutParams();
        // TRUE turns the centering rule on and 0 removes the bottom alignment, so the container is
        // centred once the overlay is gone.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        layoutContainer.setLayoutParams(layoutParams);
    }

    private void showPlanningInfo(PlanningItem planningItem) {
        // A null item means there is no current entry, and the overlay is hidden just as when the
        // request fails.
        if (planningItem != null) {
            layoutPlanning.setVisibility(View.VISIBLE);
            // The entry image is used only when StringUtils.isUrl accepts it; otherwise the
            // radio's default image is shown.
            if (StringUtils.isUrl(planningItem.image)) {
                UIHelper.loadImageWithLoader(theme, planningItem.image, imagePlanning);
            } else {
                UIHelper.loadImageWithLoader(theme, radioView.DefaultImageUrl, imagePlanning);
            }

            // Shown as start and end joined by a dash, such as "09:00 - 10:00".
            textPlanningOrario.setText(planningItem.hour_start + " - " + planningItem.hour_end);
            planningText1.setText(planningItem.title);
            // The full description is preferred, and the short one is used when it is empty.
            planningText2.setText(StringUtils.isEmpty(planningItem.description) ? planningItem.short_description : planningItem.description);
        } else {
            hidePlanning();
        }
    }

    /**
     * Picks the entry running now from a Planning JSON whose days map is keyed by lowercase
     * three-letter English day names, then fills the overlay on the UI thread of the Activity that
     * context must be.
     */
    private void parsePlanning(String jsonString) {
        Planning planning = GsonHelper.getGson().fromJson(jsonString, Planning.class);

        List<PlanningItem> jsonToday = null;
        List<PlanningItem> jsonTomorrow = null;
        List<PlanningItem> jsonYesterday = null;

        // Locale.US makes "EEE" give English names such as "Mon", which lowercase to the map keys;
        // the time uses the 24-hour "HH:mm" form that getMinutesFromHour reads.
        SimpleDateFormat dateFormatWeek = new SimpleDateFormat("EEE", Locale.US);
        SimpleDateFormat dateFormatTime = new SimpleDateFormat("HH:mm", Locale.ITALY);
        String currentDayOfWeek = dateFormatWeek.format(new Date()).toLowerCase();

        switch (currentDayOfWeek) {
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

        String currentTime = dateFormatTime.format(new Date());

        int currentTimeInMinutes = getMinutesFromHour(currentTime);
        // Today's list must not be empty, since its first item sets the day's start.
        int startTimeInMinutes = getMinutesFromHour(jsonToday.get(0).hour_start);

        // Before today's first show, the last show of yesterday is still running
        if (currentTimeInMinutes < startTimeInMinutes) {
            currentPlanning = jsonYesterday.get(jsonYesterday.size()-1);
        } else {
            // Both bounds are inclusive and later items overwrite earlier ones, so at 10:00,
            // between a show ending at 10:00 and the next starting at 10:00, the later show wins.
            // A show ending past midnight, such as 23:00 to 01:00, never passes the end test.
            for (PlanningItem planningItem : jsonToday) {
                if (getMinutesFromHour(currentTime) >= getMinutesFromHour(planningItem.hour_start) && getMinutesFromHour(currentTime) <= getMinutesFromHour(planningItem.hour_end))
                    currentPlanning = planningItem;
            }

            // If the time falls in no entry, such as a gap or a show crossing midnight, the day's
            // last item is used.
            if (currentPlanning == null) {
                currentPlanning = jsonToday.get(jsonToday.size()-1);
            }
        }

        if (currentPlanning != null) {
            final PlanningItem finalCurrentPlanning = currentPlanning;
            ((Activity) context).runOnUiThread(new Runnable() {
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
     * Turns "H:mm" or "HH:mm" into minutes after midnight: "14:05" gives 14 * 60 + 5 = 845. Text
     * without a colon throws ArrayIndexOutOfBoundsException, and non-numeric parts throw
     * NumberFormatException.
     */
    public int getMinutesFromHour(String time) {
        int minutes = 0;
        String[] split = time.split(":");
        minutes += Integer.parseInt(split[0])*60;
        minutes += Integer.parseInt(split[1]);
        return minutes;
    }
}
