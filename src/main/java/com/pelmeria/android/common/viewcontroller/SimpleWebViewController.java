/*
 * Shows a full-size web view with JavaScript enabled that loads the URL given in the intent
 * extras, and takes its title from the title extra.
 */
package com.pelmeria.android.common.viewcontroller;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.common.widget.CleanWebView;

public class SimpleWebViewController extends ViewControllerBase {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    private static final boolean LOG_DEBUG = false;

    private String _title;
    private String _url;
    private CleanWebView _webView;

    @Override
    public String getTitle() {
        return _title;
    }

    @Override
    public void onCreate() {
        // Read in onCreate, which ViewControllerBase.create calls before onCreateView, so the URL
        // is ready before it is loaded; setIntent must have been called before create.
        Intent intent = getIntent();
        _url = intent.getStringExtra(EXTRA_URL);
        _title = intent.getStringExtra(EXTRA_TITLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {

        _webView = new CleanWebView(getContext());
        _webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        _webView.getSettings().setJavaScriptEnabled(true);
        _webView.loadUrl(_url);

        return _webView;
    }

    @Override
    public void onDestroy() {

        // The web view exists only after onCreateView, so it is torn down only if it was built,
        // and the reference is dropped before the base class clears its own view.
        if (_webView != null) _webView.removeAndDestroy();
        _webView = null;
        super.onDestroy();

    }

}
