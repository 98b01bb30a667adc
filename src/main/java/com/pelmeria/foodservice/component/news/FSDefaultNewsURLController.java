/*
 * assemble stacks a centred status text and a hidden WebView with JavaScript enabled in a frame
 * that fills its parent. setNewsURL installs a fresh WebViewClient and loads the URL. That
 * client's loading flag separates the first load of the news URL from any later navigation. After
 * the first load, every link is blocked and a confirm dialog offers to open it. If the user
 * confirms, an OpenUrlEvent goes to the handler given in setEventHandler, or is dropped when none
 * is set. assemble must run before setNewsURL, which uses the WebView.
 */
package com.pelmeria.foodservice.component.news;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.OpenUrlEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutUI;
import com.pelmeria.android.ui.text.PrimaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.foodservice.lib.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * Shows a web page for the news URL behind a status text, swapping the text for the page once the
 * news URL has loaded.
 */
@Product(path = "commerce/foodservice",
         productId = FSNewsURLController.class)
public class FSDefaultNewsURLController implements FSNewsURLController,
                                                   ComponentAssembly,
                                                   EventHandler
{
    /**
     * This is the root returned by getComponentUI. It holds the status text and the WebView, and
     * showLoadingError and onPageFinished swap which of the two is visible.
     */
    private FrameLayoutUI _container;
    TextUI _statusUI;
    private WebView _webView;
    ComponentUIBase _webViewUI;
    /**
     * onReceivedError compares failing request URLs against this value.
     */
    String _newsURL;
    /**
     * When this is null, handleEvent returns false and the event is dropped.
     */
    private EventHandler _eventHandler;
    @Inject
    Context _context;

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory,
                         @NonNull AssemblyContext assemblyContext)
    {
        _container = componentFactory.create(FrameLayoutUI.class);
        FrameLayoutStyle frameLayoutStyle = componentFactory.create(FrameLayoutStyle.class);
        frameLayoutStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayoutStyle.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        _container.applyStyle(frameLayoutStyle);

        _statusUI = componentFactory.create(TextUI.class);
        // The status text first shows the loading message, and showLoadingError later reuses it
        // for the error message.
        _statusUI.setText(R.string.is_loading);
        _container.addChild(_statusUI);
        TextStyle textStyle = componentFactory.create(PrimaryTextStyle.class);
        textStyle.setLayoutGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        textStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        textStyle.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        textStyle.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        _statusUI.applyStyle(textStyle);

        // Create the web view component
        _webView = new WebView(_context);
        _webView.setWebViewClient(createWebViewClient());
        _webView.getSettings().setJavaScriptEnabled(true);
        _webViewUI = new ComponentUIBase(_webView);
        // The WebView stays hidden until the first page finishes, so the loading text shows in the
        // meantime.
        _webViewUI.setVisibility(View.GONE);
        _container.addChild(_webViewUI);
    }

    @Override
    @NonNull
    public ComponentUI getComponentUI()
    {
        return _container;
    }

    @Override
    public void setEventHandler(@Nullable EventHandler eventHandler)
    {
        _eventHandler = eventHandler;
    }

    @Override
    public void setNewsURL(@NonNull String url)
    {
        _newsURL = url;
        // A new client per URL resets the loading flag to true. Without it, a second news URL
        // would be treated as navigation and blocked.
        _webView.setWebViewClient(createWebViewClient());
        // The client installed on the line above handles this load, so assemble must run before
        // this call.
        _webView.loadUrl(_newsURL);
    }

    @Override
    public boolean handleEvent(Event event)
    {
        // With no handler set, this returns false.
        return _eventHandler != null ? _eventHandler.handleEvent(event) : false;
    }

    @NonNull
    private WebViewClient createWebViewClient()
    {
        return new WebViewClient()
        {
            // This is true only while the news URL loads; after it, every navigation goes
            // through the confirm dialog.
            private boolean _loading = true;

            @Override
            public void onPageFinished(WebView view, String url)
            {
                // Only the first finish after setNewsURL changes visibility. Once the flag is
                // cleared, later finishes do nothing.
                if (_loading) {
                    _loading = false;
                    // If the first page finishes as about:blank, the error text is shown and the
                    // WebView stays hidden.
                    if ("about:blank".equals(url)) {
                        showLoadingError();
                    } else {
                        _statusUI.setVisibility(View.GONE);
                        _webViewUI.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
            {
                // Errors from other resources on the page are ignored. The check is exact string
                // equality, so a request URL written differently from _newsURL, for example with
                // an added trailing slash, does not count. Clearing the flag here stops
                // onPageFinished from revealing the WebView after the error.
                if (request.getUrl().toString().equals(_newsURL)) {
                    _loading = false;
                    showLoadingError();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
            {
                // After the first load, returning true cancels the navigation in the WebView and
                // offers the link in the dialog instead. During the first load, WebView's default
                // handling applies.
                if (! _loading) {
                    openExternalUrl(request.getUrl().toString());
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            // Older platform versions call this String overload, so it applies the same rule as
            // the request overload.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                if (! _loading) {
                    openExternalUrl(url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            private void openExternalUrl(String url)
            {
                // The dialog has two buttons: cancel only dismisses it, and the dialog can also be
                // dismissed with back. OK builds an OpenUrlEvent for the link and passes it to
                // handleEvent, whose result is ignored.
                AlertDialog dlg = new AlertDialog.Builder(_context)
                        .setMessage(R.string.open_confirm)
                        .setCancelable(true)
                        .setNeutralButton(R.string.cancel, null)
                        .setPositiveButton(R.string.ok,
                                (dialog, id) -> {
                                    OpenUrlEvent event = new OpenUrlEvent(url);
                                    handleEvent(event);
                                })
                        .create();
                dlg.show();
            }
        };
    }

    /**
     * onPageFinished and onReceivedError both call this to put the status text back with the error
     * message and hide the WebView.
     */
    final void showLoadingError()
    {
        _statusUI.setText(R.string.loading_error);
        _statusUI.setVisibility(View.VISIBLE);
        _webViewUI.setVisibility(View.GONE);
    }
}
