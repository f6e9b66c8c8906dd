/*
 * Lists the keys of a map handed to setMap as single-text rows and passes the tapped key to the
 * OnCategorySelectionListener. The theme is looked up once, from the view's MobileAppThemeId. Its
 * ViewHolder is the item_row holder that PlanningAdapter and RssFeedAdapter reuse.
 */
package com.telvenia.radio.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvenia.radio.R;
import com.telvenia.radio.model.DataModel;
import com.telvenia.radio.model.RadioView;
import com.telvenia.radio.model.Theme;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lists the category names of a map of lists, in the theme's list colours; a tap reports the name.
 */
public class ChartCategoryAdapter extends RecyclerView.Adapter<ChartCategoryAdapter.ViewHolder> {

    /**
     * Receives the map key shown in the tapped row.
     */
    public interface OnCategorySelectionListener {
        void onCategorySelected(String category);
    }

    private final Theme theme;
    /**
     * Starts empty, so the list stays blank until setMap is called.
     */
    private List<String> categories = new ArrayList<>();
    private OnCategorySelectionListener onCategorySelectionListener;

    public ChartCategoryAdapter(Context context, RadioView radioView) {
        this.theme = DataModel.getInstance().getTheme(radioView.MobileAppThemeId);
    }

    /**
     * Takes the map's keys; the caller notifies the RecyclerView.
     */
    public void setMap(Map<String, ? extends List<?>> map) {
        // The keys are copied in the map's own iteration order: a HashMap gives no fixed order,
        // while a LinkedHashMap keeps insertion order. Later changes to the map do not reach the
        // list.
        this.categories = new ArrayList<>(map.keySet());
    }

    public void setOnCategorySelectionListener(OnCategorySelectionListener onCategorySelectionListener) {
        this.onCategorySelectionListener = onCategorySelectionListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String category = categories.get(position);
        // The image is hidden because category rows carry only a name.
        holder.imageRow.setVisibility(View.GONE);
        holder.textRow1.setText(category);
        holder.textRow1.setTextColor(Color.parseColor(theme.ListViewTextColor1));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A listener must be set before rows are tapped; the category was captured when
                // the row was bound.
                onCategorySelectionListener.onCategorySelected(category);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * The list row of item_row: an image and up to three lines, shared by the list adapters.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageRow;
        TextView textRow1;
        TextView textRow2;
        TextView textRow3;

        public ViewHolder(View itemView) {
            super(itemView);
            imageRow = itemView.findViewById(R.id.imageRow);
            textRow1 = itemView.findViewById(R.id.textRow1);
            textRow2 = itemView.findViewById(R.id.textRow2);
            textRow3 = itemView.findViewById(R.id.textRow3);
        }
    }
}
