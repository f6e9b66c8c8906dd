/*
 * Loads an RSS feed from the RadioView's Url and groups its items by category. newInstance stores
 * the RadioView in the arguments, and onCreate reads it back, shows the HUD and starts an
 * asynchronous GET. The OkHttp callback parses the body on its own thread through RssHelper, then
 * posts the result to the UI with runOnUi. A feed with exactly one category opens FeedListFragment
 * in place of this one; otherwise the category map goes to the adapter built in onCreateView.
 * Picking a category starts BaseActivity with that category's items.
 */
package com.telvenia.radio.fragments.rss;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvenia.radio.R;
import com.telvenia.radio.activities.BaseActivity;
import com.telvenia.radio.adapters.RssCategoryAdapter;
import com.telvenia.radio.fragments.BaseFragment;
import com.telvenia.radio.helpers.RssHelper;
import com.telvenia.radio.helpers.UIHelper;
import com.telvenia.radio.model.RadioView;
import com.telvenia.radio.model.RssItem;
import com.telvenia.radio.rest.RestClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.parceler.Parcels;

public class FeedCategoriesFragment extends BaseFragment implements RssCategoryAdapter.OnCategorySelectionListener {

    @BindView(R.id.listFeed) RecyclerView listFeed;

    // UI reference
    private RssCategoryAdapter adapter;
    /**
     * Maps each category name to its items. It starts empty so the adapter has a map before the
     * feed arrives, and it is replaced as a whole once parsing ends.
     */
    private HashMap<String, ArrayList<RssItem>> map = new HashMap<>();

    /**
     * RadioView is stored through Parcels.wrap, so onCreate must read it with Parcels.unwrap under
     * the same "radioView" key.
     */
    public static FeedCategoriesFragment newInstance(RadioView radioView) {

        Bundle args = new Bundle();

        args.putParcelable("radioView", Parcels.wrap(radioView));

        FeedCategoriesFragment feedListFragment = new FeedCategoriesFragment();

        feedListFragment.setArguments(args);

        return feedListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments there is no feed URL, so no request is made and an error is shown at
        // once.
        if (getArguments() != null) {

            radioView = Parcels.unwrap(getArguments().getParcelable("radioView"));

            RestClient restClient = new RestClient();
            // The HUD is hidden only at the end of a successful parse.
            showHUD();

            // Failures, HTTP error codes and unparseable bodies all end in error(null) on the UI
            // thread.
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

                    if (response.isSuccessful()) {
                        // string() reads the whole body and closes it, so parsing runs here on the
                        // callback thread.
                        parseRSSFeedItems(response.body().string());
                    }
                    else {
                        // The body is never read on this path, so the response is closed to
                        // release its connection.
                        response.close();
                        // UI work from the callback thread has to go through runOnUi.
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                error(null);
                            }
                        });
                    }
                }
            });
        }
        else {
            error("Parametro non valido");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_feed, container, false);

        ButterKnife.bind(this, view);

        // Setting the RecyclerView
        listFeed.setHasFixedSize(true);
        UIHelper.setDivider(listFeed, theme.ListViewDividerColor);
        listFeed.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter shares the current map, which is still empty if parsing has not finished.
        adapter = new RssCategoryAdapter(getActivity(), this.radioView);
        adapter.setMap(this.map);
        adapter.setOnCategorySelectionListener(this);
        listFeed.setAdapter(adapter);

        return view;
    }

    @Override
    public void onCategorySelected(String category) {

        // The category names come from this same map, so the lookup finds the items grouped for
        // that name.
        List<RssItem> items = map.get(category);
        Intent intent = new Intent(getActivity(), BaseActivity.class);
        // The cast holds because every value put into the map is an ArrayList, which
        // putParcelableArrayListExtra requires.
        intent.putParcelableArrayListExtra("paramRssList", (ArrayList) items);
        intent.putExtra("paramView", Parcels.wrap(radioView));
        startActivity(intent);
    }

    /**
     * Builds a fresh map off the UI thread and publishes it only inside runOnUi, so the field the
     * adapter reads is never changed while parsing.
     */
    private void parseRSSFeedItems(String rssString) {

        List<RssItem> lista = RssHelper.parseRSSFeedItems(rssString);

        // The feed could not be parsed
        if (lista == null) {
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    error(null);
                }
            });
            return;
        }

        final HashMap<String, ArrayList<RssItem>> rssFeedItems = new HashMap<>();
        // Keeps categories in first-seen order and serves as the membership check, since the
        // HashMap has no order. For items tagged A, blank, B, A this gives [A, "Senza categoria",
        // B] with two items under A.
        final List<String> categories = new ArrayList<>();

        for (RssItem rss : lista) {

            String category = rss.getCATEGORY();

            // A missing category tag comes back from getNodeValue as an empty string, so missing,
            // null and blank categories share one group.
            if (category == null || category.trim().equals("")) {
                category = "Senza categoria";
            }

            if (!categories.contains(category)) {
                categories.add(category);
                rssFeedItems.put(category, new ArrayList<>());
            }

            rssFeedItems.get(category).add(rss);
        }

        runOnUi(new Runnable() {
            @Override
            public void run() {

                // With one category, the list step is skipped and its items are shown directly. An
                // empty feed has zero categories and falls through to an empty map.
                if (categories.size() == 1) {
                    showRSSFragmentList(rssFeedItems.get(categories.get(0)));
                }
                else {
                    // The field is replaced as well as the adapter's map so that
                    // onCategorySelected looks categories up in the new data.
                    FeedCategoriesFragment.this.map = rssFeedItems;
                    adapter.setMap(map);
                    adapter.notifyDataSetChanged();
                }

                hideHUD();
            }
        });
    }

    /**
     * The cast requires the host activity to be a BaseActivity.
     */
    private void showRSSFragmentList(ArrayList<RssItem> rssItems) {

        FeedListFragment feedListFragment = FeedListFragment.newInstance(radioView, rssItems);

        ((BaseActivity)getActivity()).replaceFragment(feedListFragment);
    }
}
