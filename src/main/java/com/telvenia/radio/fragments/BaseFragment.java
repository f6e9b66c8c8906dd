/*
 * Common base for the app's fragments. It keeps the host context, the RadioView passed in the
 * arguments and the Theme looked up by that view's theme id, and offers helpers for error toasts,
 * progress display and main-thread work. onAttach stores the context and host, then onCreate
 * unwraps the arguments and sets the host background. Subclasses can read radioView and theme
 * after calling super.onCreate. The progress helpers do nothing when the host is not a
 * BaseActivity.
 */
package com.telvenia.radio.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.telvenia.radio.activities.BaseActivity;
import com.telvenia.radio.model.DataModel;
import com.telvenia.radio.model.RadioView;
import com.telvenia.radio.model.Theme;

import org.parceler.Parcels;

public class BaseFragment extends Fragment {

    /**
     * Argument key under which the newInstance methods store the Parcels-wrapped RadioView.
     */
    protected static final String ARG_RADIO_VIEW = "radioView";
    protected Context context;
    protected RadioView radioView;
    protected Theme theme;

    /**
     * Host cast in onAttach. The cast throws ClassCastException when the host activity is not a
     * BaseActivity.
     */
    BaseActivity baseActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.baseActivity = (BaseActivity)getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            // Parcels.unwrap restores the RadioView wrapped by newInstance. The theme lookup and
            // background on the next lines depend on it.
            this.radioView = Parcels.unwrap(getArguments().getParcelable(ARG_RADIO_VIEW));
            theme = DataModel.getInstance().getTheme(this.radioView.MobileAppThemeId);
            BaseActivity activity = (BaseActivity)getActivity();
            activity.setBackground(radioView.DefaultImageUrl);
        }
    }

    protected void error(String message){
        // A null message falls back to a fixed generic text. The progress display is hidden in
        // both cases, so a failed load does not leave it showing.
        if(message == null){
            Toast.makeText(getActivity(), "Impossibile recuperare i dati", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }
        hideHUD();
    }

    /**
     * Runs on the main thread while the fragment has its view; a late answer, one that comes after
     * the screen has been left, is dropped.
     */
    protected void runOnUi(final Runnable runnable){
        Activity activity = getActivity();
        if(activity != null){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // getView is checked when the runnable runs, not when it is posted, because
                    // the view can be destroyed in between.
                    if(getView() != null){
                        runnable.run();
                    }
                }
            });
        }
    }

    public void showHUD(String message){
        Activity activity = getActivity();
        if(activity instanceof BaseActivity){
            ((BaseActivity)activity).showHUD(message);
        }
    }

    public void showHUD(){
        this.showHUD(null);
    }

    public void hideHUD(){
        Activity activity = getActivity();
        if(activity instanceof BaseActivity){
            ((BaseActivity)activity).hideHUD();
        }
    }

}
