/*
 * Loads a chart feed from the RadioView's URL and shows it either as a single chart list or as a
 * list of categories. onCreate starts an asynchronous GET behind a progress display. The callback
 * parses the body with Gson into Charts and posts the outcome to the main thread through runOnUi.
 * A feed with exactly one category replaces this fragment with a ChartListFragment for it, while
 * several categories go to the ChartCategoryAdapter built in onCreateView. Selecting a category
 * starts a BaseActivity with that category's items and the RadioView as extras.
 */
package com.telvenia.radio.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonParseException;
import com.telvenia.radio.R;
import com.telvenia.radio.activities.BaseActivity;
import com.telvenia.radio.adapters.ChartCategoryAdapter;
import com.telvenia.radio.helpers.UIHelper;
import com.telvenia.radio.helpers.gson.GsonHelper;
import com.telvenia.radio.model.ChartItem;
import com.telvenia.radio.model.Charts;
import com.telvenia.radio.model.RadioView;
import com.telvenia.radio.rest.RestClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.parceler.Parcels;

public class ChartCategoriesFragment extends BaseFragment implements ChartCategoryAdapter.OnCategorySelectionListener {

    @BindView(R.id.listFeed) RecyclerView listFeed;
    private ChartCategoryAdapter adapter;
    /**
     * Maps category name to its chart items. It starts empty so the adapter has a map before the
     * feed arrives, and is replaced by the parsed map when there are several categories.
     */
    private HashMap<String, List<ChartItem>> map = new HashMap<>();


    /**
     * Wraps the RadioView with Parcels under ARG_RADIO_VIEW, the key that BaseFragment.onCreate
     * reads.
     */
    public static BaseFragment newInstance(RadioView radioView) {
        ChartCategoriesFragment fragment = new ChartCategoriesFragment();
        final Bundle args = new Bundle();
        args.putParcelable(ARG_RADIO_VIEW, Parcels.wrap(radioView));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!= null){
            this.radioView = Parcels.unwrap(getArguments().getParcelable(ARG_RADIO_VIEW));
            // Paired with hideHUD: parseCharts calls it on success, and error calls it on every
            // failure path.
            showHUD();
            RestClient restClient = new RestClient();
            // OkHttp calls back on a background thread, so all UI work is posted with runOnUi,
            // which drops it once the screen has been left.
            restClient.requestGETAsync(radioView.Url, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUi(new Runnable() {
                        @Override
                        public void run() {
                            error(null);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if(!response.isSuccessful()){
                        // The body is closed here because it will not be read. On success,
                        // string() reads the body and closes it.
                        response.close();
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                error(null);
                            }
                        });
                    } else {
                        // Parsing runs on the OkHttp callback thread; only the UI update is posted
                        // to the main thread.
                        ChartCategoriesFragment.this.parseCharts(response.body().string());
                    }
                }
            });
        } else {
            // Without arguments there is no URL to load, so the error is shown at once.
            error("Parametro non valido");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed, container, false);
        ButterKnife.bind(this, view);

        listFeed.setHasFixedSize(true);
        UIHelper.setDivider(listFeed, theme.ListViewDividerColor);
        listFeed.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ChartCategoryAdapter(getActivity(), radioView);
        adapter.setMap(map);
        adapter.setOnCategorySelectionListener(this);
        listFeed.setAdapter(adapter);
        return view;
    }

    private void parseCharts(String feedString){
        // parsed stays null when Gson throws on malformed JSON, and Gson also returns null for an
        // empty body. Both cases reach the error branch below.
        Charts parsed = null;
        try {
            parsed = GsonHelper.getGson().fromJson(feedString, Charts.class);
        } catch (JsonParseException e) {
            // a malformed body is shown as an error below
        }
        final Charts charts = parsed;
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if(charts == null || charts.charts == null){
                    error(null);
                    return;
                }
                // Example: a feed with one key skips the category list and opens that key's items
                // directly. Two or more keys fill the category list instead.
                if(charts.charts.size() == 1){
                    HashMap<String, List<ChartItem>> map = charts.charts;
                    List<ChartItem> items = map.get(map.keySet().iterator().next());
                    showFragmentList(items);
                } else {
                    ChartCategoriesFragment.this.map = charts.charts;
                    ChartCategoriesFragment.this.adapter.setMap(ChartCategoriesFragment.this.map);
                    ChartCategoriesFragment.this.adapter.notifyDataSetChanged();
                }
                hideHUD();
            }
        });
    }

    private void showFragmentList(List<ChartItem> list){
        ChartListFragment chartListFragment = ChartListFragment.newInstance(this.radioView, list);
        BaseActivity baseActivity = (BaseActivity) getActivity();
        baseActivity.replaceFragment(chartListFragment);
    }

    @Override
    public void onCategorySelected(String category) {
        List<ChartItem> items = map.get(category);
        Intent intent = new Intent(getActivity(), BaseActivity.class);
        // The raw cast needs the map's lists to be ArrayList instances, because
        // putParcelableArrayListExtra takes an ArrayList.
        intent.putParcelableArrayListExtra("paramChartList", (ArrayList)items);
        intent.putExtra("paramView", Parcels.wrap(this.radioView));
        startActivity(intent);
    }
}
