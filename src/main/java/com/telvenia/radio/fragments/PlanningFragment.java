/*
 * Loads a weekly schedule from the URL of the inherited radioView and shows it as a row of day
 * buttons over a list of that day's shows. onCreateView sets up the list and calls drawLayout,
 * which shows the HUD and requests the schedule with OkHttp. The reply is parsed with Gson on the
 * callback thread, and the buttons are built on the UI thread through runOnUi. setAdapterForDay
 * marks the chosen button with swapped theme colors, scrolls it into view and hands its shows to
 * the adapter, using two color lists that onCreate builds from the inherited theme. Tapping a show
 * opens it in PlanningItemActivity.
 */
package com.telvenia.radio.fragments;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvenia.radio.R;
import com.telvenia.radio.activities.PlanningItemActivity;
import com.telvenia.radio.adapters.PlanningAdapter;
import com.telvenia.radio.helpers.UIHelper;
import com.telvenia.radio.helpers.gson.GsonHelper;
import com.telvenia.radio.interfaces.OnItemClickListener;
import com.telvenia.radio.model.Planning;
import com.telvenia.radio.model.PlanningItem;
import com.telvenia.radio.model.RadioView;
import com.telvenia.radio.rest.RestClient;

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

public class PlanningFragment extends BaseFragment implements OnItemClickListener {

  @BindView(R.id.scrollDays)
  HorizontalScrollView scrollDays;
  @BindView(R.id.viewDays)
  LinearLayout viewDays;
  @BindView(R.id.listPlanning)
  RecyclerView listPlanning;

  private PlanningAdapter adapter;
  private View rootView;
  private Planning planning;

  /**
   * Maps the three-letter day keys of the schedule, which are also the lowercased UK day
   * abbreviations, to the labels shown on the buttons.
   */
  HashMap<String, String> dayMap = new HashMap<String, String>() {{
    put("mon", "Lunedì");
    put("tue", "Martedì");
    put("wed", "Mercoledì");
    put("thu", "Giovedì");
    put("fri", "Venerdì");
    put("sat", "Sabato");
    put("sun", "Domenica");
  }};
  /**
   * Holds the day buttons actually added, in display order; setAdapterForDay walks this list to
   * reset the ones not chosen.
   */
  List<AppCompatButton> listButtonDays = new ArrayList<>();
  private ColorStateList colorStateListBackGround;
  private ColorStateList colorStateListForeGround;

  public PlanningFragment() {
  }

  public static BaseFragment newInstance(RadioView radioView) {
    PlanningFragment fragment = new PlanningFragment();
    Bundle args = new Bundle();
    args.putParcelable("radioView", Parcels.wrap(radioView));
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The two lists hold the header colors swapped. The background list is the header text color
    // when pressed or focused and the header background otherwise, and the foreground list is the
    // reverse. Pairing one as tint with the other as text color keeps a button readable in either
    // state.
    colorStateListBackGround = new ColorStateList(
      new int[][]{
        new int[]{android.R.attr.state_pressed},
        new int[]{android.R.attr.state_focused},
        new int[]{}
      },
      new int[]{
        Color.parseColor(theme.HeaderTextColor),
        Color.parseColor(theme.HeaderTextColor),
        Color.parseColor(theme.HeaderBackgroundColor),
      }
    );
    colorStateListForeGround = new ColorStateList(
      new int[][]{
        new int[]{android.R.attr.state_pressed},
        new int[]{android.R.attr.state_focused},
        new int[]{}
      },
      new int[]{
        Color.parseColor(theme.HeaderBackgroundColor),
        Color.parseColor(theme.HeaderBackgroundColor),
        Color.parseColor(theme.HeaderTextColor),
      }
    );
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_planning, container, false);
    ButterKnife.bind(this, rootView);
    listPlanning.setHasFixedSize(true);
    listPlanning.setLayoutManager(new LinearLayoutManager(getActivity()));
    UIHelper.setDivider(listPlanning, theme.ListViewDividerColor);
    adapter = new PlanningAdapter(getActivity(), radioView);
    adapter.setOnItemClickListener(this);
    listPlanning.setAdapter(adapter);
    // Starts the download; the view is returned at once and filled in when the reply arrives.
    drawLayout();
    return rootView;
  }

  private void drawLayout() {
    RestClient restClient = new RestClient();
    showHUD();
    // Both callbacks run on an OkHttp worker thread, so neither touches views directly.
    restClient.requestGETAsync(radioView.Url, new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        error();
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
          // string() reads the whole body and closes it.
          parsePlanning(response.body().string());
        } else {
          // Closing the unread response frees its connection before the error is shown.
          response.close();
          error();
        }
      }
    });
  }

  private void error() {
    // called from the network callback thread, the toast and the HUD need the UI thread
    runOnUi(new Runnable() {
      @Override
      public void run() {
        Toast.makeText(getActivity(), "ERRORE", Toast.LENGTH_LONG).show();
        hideHUD();
      }
    });
  }

  private void parsePlanning(String strPlanning) {
    // Parsed here on the worker thread. The planning field is then read by the UI runnable and by
    // every later setAdapterForDay call.
    planning = GsonHelper.getGson().fromJson(strPlanning, Planning.class);

    runOnUi(new Runnable() {
      @Override
      public void run() {

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UIHelper.convertDpToPixel(getActivity(), 144), LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, 0, 0, 0);
        LinearLayout.LayoutParams layoutParamsDivider = new LinearLayout.LayoutParams(UIHelper.convertDpToPixel(getActivity(), 1), LinearLayout.LayoutParams.MATCH_PARENT);
        SimpleDateFormat dateFormatWeek = new SimpleDateFormat("E", Locale.UK); // the day of the week abbreviated
        // With Locale.UK the "E" pattern gives for example "Wed", which is lowercased to "wed" to
        // match the schedule keys.
        String weekDay = dateFormatWeek.format(new Date()).toLowerCase();
        // Days follow the map's key order, and a day with no shows gets no button.
        String[] days = planning.days.keySet().toArray(new String[0]);
        for (int i = 0; i < days.length; i++) {
          String day = days[i];
          if (planning.days.get(day) == null || planning.days.get(day).size() == 0)
            continue;
          final AppCompatButton button = new AppCompatButton(getActivity());
          button.setLayoutParams(layoutParams);
          // The tag carries the day key, so both the click handler and findViewWithTag can get
          // back to the day.
          button.setText(dayMap.get(day));
          button.setTag(day);

          button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The pressed state is set by hand so the chosen button keeps its pressed colors
              // after the finger lifts; setAdapterForDay clears it on the other buttons.
              button.setPressed(true);
              setAdapterForDay(v.getTag().toString());
            }
          });

          viewDays.addView(button);
          listButtonDays.add(button);
          // The test is on the key index, not on the buttons shown, so a divider still follows the
          // last button when later days are empty and skipped.
          if (i != days.length - 1) {
            View viewDivider = new View(getActivity());
            viewDivider.setLayoutParams(layoutParamsDivider);
            viewDivider.setBackgroundColor(Color.TRANSPARENT);
            viewDays.addView(viewDivider);
          }
        }

        // Today's list is shown when it has items. Otherwise the first child's tag is used, when a
        // day has shows; a divider only ever follows a button, so the first child is a day button.
        if (planning.days.get(weekDay) == null || planning.days.get(weekDay).size() == 0) {
          if (!listButtonDays.isEmpty())
            setAdapterForDay(viewDays.getChildAt(0).getTag().toString());
        } else {
          setAdapterForDay(weekDay);
        }
        hideHUD();
      }
    });
  }

  private void setAdapterForDay(String weekDay) {
    // The day's button is found by its tag anywhere under the root view.
    final AppCompatButton currentDayButton = rootView.findViewWithTag(weekDay);
    // Each other button is unpressed and given the normal tint. Every button, this one included,
    // first gets the foreground text list, and the chosen one is then switched to the swapped pair
    // below.
    for (AppCompatButton buttonDay : listButtonDays) {
      if (buttonDay != currentDayButton) {
        buttonDay.setPressed(false);
        buttonDay.setSupportBackgroundTintList(colorStateListBackGround);
      }
      buttonDay.setTextColor(colorStateListForeGround);
    }
    currentDayButton.setSupportBackgroundTintList(colorStateListForeGround);
    currentDayButton.setTextColor(colorStateListBackGround);

    if (currentDayButton != null)
      new Handler().post(new Runnable() {
        @Override
        public void run() {
          ObjectAnimator animator = ObjectAnimator.ofInt(scrollDays, "scrollX", scrollDays.getScrollX(), currentDayButton.getLeft()).setDuration(500);
          animator.start();
        }
      });

    // The adapter's list is replaced with the chosen day's shows and fully redrawn.
    adapter.setList(planning.days.get(weekDay));
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onItemClicked(int pos) {
    Intent intentItem = new Intent(getActivity(), PlanningItemActivity.class);
    // The item goes under PlanningItem's class name and the radio view under "paramView", both
    // wrapped by Parceler.
    intentItem.putExtra(PlanningItem.class.getName(), Parcels.wrap(adapter.getItem(pos)));
    intentItem.putExtra("paramView", Parcels.wrap(radioView));
    startActivity(intentItem);
  }
}
