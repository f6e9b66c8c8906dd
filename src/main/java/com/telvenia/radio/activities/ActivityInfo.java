/*
 * Builds an about screen inside the base activity's view stub. It inflates the info layout, colors
 * every text view with the theme's list text color, and shows the installed version name and the
 * current channel's home URL. Each link and each logo image opens its URL through an ACTION_VIEW
 * intent. The cookie and privacy links are enabled together only when both configured URLs pass
 * StringUtils.isUrl. An HTML fragment fills the web container only when the base class's radioView
 * has a non-empty Url.
 */
package com.telvenia.radio.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.internal.Utility;
import com.telvenia.radio.R;
import com.telvenia.radio.fragments.BaseFragment;
import com.telvenia.radio.fragments.HtmlFragment;
import com.telvenia.radio.helpers.StringUtils;
import com.telvenia.radio.model.DataModel;

public class ActivityInfo extends BaseActivity {

    private TextView textViewCompany;
    private ImageView imageEarOne;
    private ImageView imageStreamSolution;
    private ImageView imageTelvenia;
    private TextView textAppName;
    private TextView textVersion;
    private TextView textWebsite;
    private TextView textCookie;
    private TextView textPrivacy;
    private FrameLayout webFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the flag already reads true while the base class's
        // onCreate runs.
        ignoreView = true;
        super.onCreate(savedInstanceState);

        // The layout resource must be set before inflate(). A ViewStub can be inflated only once,
        // and after that the inflated view replaces it in its parent.
        viewStub.setLayoutResource(R.layout.activity_info);
        View inflated = viewStub.inflate();

        textAppName = inflated.findViewById(R.id.textAppName);
        textVersion = inflated.findViewById(R.id.textVersion);
        textWebsite = inflated.findViewById(R.id.textWebsite);
        textPrivacy = inflated.findViewById(R.id.textPrivacy);
        textCookie = inflated.findViewById(R.id.textCookie);
        textViewCompany = inflated.findViewById(R.id.textViewCompany);
        webFragment = inflated.findViewById(R.id.webFragment);
        imageTelvenia = inflated.findViewById(R.id.imageTelvenia);
        imageStreamSolution = inflated.findViewById(R.id.imageStreamSolution);
        imageEarOne = inflated.findViewById(R.id.imageEarOne);

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
        // theme.ListViewTextColor1 must hold a valid color string such as #RRGGBB.
        textAppName.setTextColor(Color.parseColor(theme.ListViewTextColor1));
        textVersion.setTextColor(Color.parseColor(theme.ListViewTextColor1));
        textWebsite.setTextColor(Color.parseColor(theme.ListViewTextColor1));
        textCookie.setTextColor(Color.parseColor(theme.ListViewTextColor1));
        textPrivacy.setTextColor(Color.parseColor(theme.ListViewTextColor1));
        textViewCompany.setTextColor(Color.parseColor(theme.ListViewTextColor1));

        try {
            // On NameNotFoundException the stack trace is printed and textVersion keeps whatever
            // text the layout gave it.
            textVersion.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }

        textWebsite.setText(DataModel.getInstance().getCurrentChannel().HomeUrl);
        textWebsite.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // HomeUrl is read again on each click rather than captured when the text is set,
                // so the click opens the channel that is current at click time.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(DataModel.getInstance().getCurrentChannel().HomeUrl));
                startActivity(intent);
            }
        });
        // OR-ing in UNDERLINE_TEXT_FLAG keeps the existing paint flags, such as anti-aliasing, and
        // only adds the underline.
        textWebsite.setPaintFlags(textWebsite.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textCookie.setPaintFlags(textCookie.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textPrivacy.setPaintFlags(textPrivacy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Both URLs must pass isUrl. If either one fails, neither link gets a listener, and both
        // keep the visibility declared in the layout.
        if (StringUtils.isUrl(DataModel.getInstance().getRadioConfig().Result.Info.CookieUrl) && StringUtils.isUrl(DataModel.getInstance().getRadioConfig().Result.Info.PrivacyUrl)) {
            textCookie.setVisibility(View.VISIBLE);
            textCookie.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(DataModel.getInstance().getRadioConfig().Result.Info.CookieUrl));
                    startActivity(intent);
                }
            });
            textPrivacy.setVisibility(View.VISIBLE);
            textPrivacy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(DataModel.getInstance().getRadioConfig().Result.Info.PrivacyUrl));
                    startActivity(intent);
                }
            });
        }

        // Utility.isNullOrEmpty treats null and an empty string alike, so in either case the
        // container is set to GONE and no fragment is added.
        if (!Utility.isNullOrEmpty(this.radioView.Url)) {
            webFragment.setVisibility(View.VISIBLE);
            // This local variable shadows the FrameLayout field for the rest of the block. The
            // fragment is placed through the container id, not through the field.
            BaseFragment webFragment = HtmlFragment.newInstance(this.radioView);
            // replace() removes any fragment already in the container, such as one the fragment
            // manager restored after the activity was recreated, before adding the new one.
            getSupportFragmentManager().beginTransaction().
                    replace(R.id.webFragment, webFragment).
                    commit();
        } else {
            webFragment.setVisibility(View.GONE);
        }

        // Each of the three logo images opens its own fixed http address in whatever app handles
        // ACTION_VIEW.
        imageTelvenia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://www.vendor.example"));
                startActivity(intent);
            }
        });
        imageStreamSolution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://www.streaming.example"));
                startActivity(intent);
            }
        });
        imageEarOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://www.charts.example"));
                startActivity(intent);
            }
        });

    }

}
