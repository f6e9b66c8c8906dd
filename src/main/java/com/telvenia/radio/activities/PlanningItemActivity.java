/*
 * Shows one schedule item in the activity_item layout inflated into BaseActivity's stub. The item
 * is unwrapped with Parceler from the extra named after PlanningItem. The fallback image comes
 * from radioView, so the intent must carry paramView along with the item.
 */
package com.telvenia.radio.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvenia.radio.R;
import com.telvenia.radio.helpers.StringUtils;
import com.telvenia.radio.helpers.UIHelper;
import com.telvenia.radio.model.PlanningItem;

import org.parceler.Parcels;

/**
 * One show of the schedule: image (else the view's default image), hours, title, description.
 */
public class PlanningItemActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so BaseActivity leaves the stub to this screen.
        ignoreView = true;
        super.onCreate(savedInstanceState);

        viewStub.setLayoutResource(R.layout.activity_item);
        View inflated = viewStub.inflate();
        PlanningItem planningItem = Parcels.unwrap(getIntent().getParcelableExtra(PlanningItem.class.getName()));

        ImageView imageItem = inflated.findViewById(R.id.imageItem);
        TextView textItemHours = inflated.findViewById(R.id.textItemHours);
        TextView textItemTitle = inflated.findViewById(R.id.textItemTitle);
        TextView textItemDescription = inflated.findViewById(R.id.textItemDescription);

        UIHelper.loadImageWithLoader(theme, StringUtils.isUrl(planningItem.image) ? planningItem.image : radioView.DefaultImageUrl, imageItem);
        // Start and end are joined with a dash; for example "10:00" and "12:00" give "10:00 -
        // 12:00".
        textItemHours.setText(planningItem.hour_start + " - " + planningItem.hour_end);
        textItemHours.setTextColor(Color.parseColor(theme.ListViewTextColor3));
        textItemHours.setVisibility(View.VISIBLE);
        textItemTitle.setText(planningItem.title);
        textItemTitle.setTextColor(Color.parseColor(theme.ListViewTextColor1));
        // An empty description falls back to short_description.
        textItemDescription.setText(StringUtils.isEmpty(planningItem.description) ? planningItem.short_description : planningItem.description);
        textItemDescription.setTextColor(Color.parseColor(theme.ListViewTextColor2));
    }
}
