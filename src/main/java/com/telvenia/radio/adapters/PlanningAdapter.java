/*
 * Binds PlanningItem rows into the shared item_row holder, with sizes and colours from the theme
 * via UIHelper. It passes the tapped position to the OnItemClickListener, and getItem turns that
 * position back into the item. setList swaps the whole list by reference, and the caller notifies
 * the RecyclerView.
 */
package com.telvenia.radio.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvenia.radio.R;
import com.telvenia.radio.helpers.UIHelper;
import com.telvenia.radio.interfaces.OnItemClickListener;
import com.telvenia.radio.model.DataModel;
import com.telvenia.radio.model.PlanningItem;
import com.telvenia.radio.model.RadioView;
import com.telvenia.radio.model.Theme;

import java.util.ArrayList;
import java.util.List;

/**
 * A day's shows: hours, title, short description and thumbnail; a tap reports the position.
 */
public class PlanningAdapter extends RecyclerView.Adapter<ChartCategoryAdapter.ViewHolder> {

    private final Context context;
    private final Theme theme;
    private List<PlanningItem> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public PlanningAdapter(Context context, RadioView radioView) {
        this.context = context;
        this.theme = DataModel.getInstance().getTheme(radioView.MobileAppThemeId);
    }

    public void setList(List<PlanningItem> list) {
        this.list = list;
    }

    public PlanningItem getItem(int position) {
        return list.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ChartCategoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChartCategoryAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final ChartCategoryAdapter.ViewHolder holder, int position) {
        PlanningItem item = list.get(position);
        // Hours come first, in the third list colour; for example "10:00 - 12:00".
        holder.textRow1.setText(item.hour_start + " - " + item.hour_end);
        holder.textRow1.setTextColor(Color.parseColor(theme.ListViewTextColor3));
        // Rows two and three are made visible here rather than relying on the layout's default
        // visibility for a recycled row.
        holder.textRow2.setVisibility(View.VISIBLE);
        holder.textRow2.setText(item.title);
        holder.textRow2.setTextColor(Color.parseColor(theme.ListViewTextColor1));
        holder.textRow3.setVisibility(View.VISIBLE);
        holder.textRow3.setText(item.short_description);
        holder.textRow3.setTextColor(Color.parseColor(theme.ListViewTextColor2));

        // Row and image sizes come from the theme and are applied before the thumbnail loads into
        // the image.
        UIHelper.setRowAndImageSize(context, holder.itemView, holder.imageRow, theme);
        UIHelper.loadPathIntoView(item.thumbnail, holder.imageRow, theme);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, so it stays right after items move; a listener
                // must be set first.
                onItemClickListener.onItemClicked(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
