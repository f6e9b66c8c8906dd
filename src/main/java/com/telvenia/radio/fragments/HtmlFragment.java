/*
 * Shows a RadioView's web content in a WebView built in code rather than inflated from a layout.
 * newInstance stores the RadioView in the arguments, and onCreateView uses the radioView field to
 * choose between loading a URL and rendering HTML.
 */
package com.telvenia.radio.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telvenia.radio.helpers.StringUtils;
import com.telvenia.radio.model.RadioView;

import org.parceler.Parcels;

/**
 * Web content: the page at radioView.Url, or radioView.Content as HTML when there is no URL.
 */
public class HtmlFragment extends BaseFragment {

    /**
     * Parcels.wrap lets the plain RadioView travel in the Bundle, and fragment arguments are kept
     * when the fragment is recreated.
     */
    public static BaseFragment newInstance(RadioView radioView) {
        HtmlFragment fragment = new HtmlFragment();
        Bundle args = new Bundle();
        args.putParcelable("radioView", Parcels.wrap(radioView));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        // With a transparent background, whatever lies behind the view shows through the page.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside the view rather than in the browser.
        webView.setWebViewClient(new WebViewClient());
        // Content is rendered even when Url is set but fails the URL pattern, for example a value
        // with no scheme.
        if (StringUtils.isUrl(radioView.Url)) {
            webView.loadUrl(radioView.Url);
        } else {
            // With a null base URL, relative links and images in Content have no origin to resolve
            // against.
            webView.loadDataWithBaseURL(null, radioView.Content, "text/html", "utf-8", null);
        }
        return webView;
    }
}
