/*
 * performFiltering only queues a delayed message, and the handler later calls the inherited
 * filtering. The optional progress bar stays visible from the queued request until
 * onFilterComplete.
 */
package com.pelmeria.android.component.storelocator.clustermap.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;

/**
 * AutoCompleteTextView that filters only after typing has paused, so a remote search is not
 * started for every key; a loading indicator shows while filtering runs.
 */
public class DelayAutoCompleteTextView extends AutoCompleteTextView {

    /**
     * Message id, used only to find and drop pending filter requests.
     */
    private static final int MESSAGE_TEXT_CHANGED = 100;
    private static final int AUTOCOMPLETE_DELAY = 750;   // in milliseconds

    private ProgressBar _loadingIndicator;

    private final Handler _handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Calls the superclass method directly; calling the override here would only queue the
            // text again.
            DelayAutoCompleteTextView.super.performFiltering((CharSequence) msg.obj, msg.arg1);
        }
    };

    public DelayAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Optional; without it, filtering runs with no visible indicator.
     */
    public void setLoadingIndicator(ProgressBar loadingIndicator) {
        _loadingIndicator = loadingIndicator;
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        if (_loadingIndicator != null) {
            _loadingIndicator.setVisibility(View.VISIBLE);
        }
        // Each key restarts the delay, so only the last text is filtered.
        _handler.removeMessages(MESSAGE_TEXT_CHANGED);
        // keyCode travels in arg1 and the text in obj, so the handler can replay the original
        // call.
        _handler.sendMessageDelayed(_handler.obtainMessage(MESSAGE_TEXT_CHANGED, keyCode, 0, text), AUTOCOMPLETE_DELAY);
    }

    @Override
    public void onFilterComplete(int count) {
        if (_loadingIndicator != null) {
            _loadingIndicator.setVisibility(View.GONE);
        }
        super.onFilterComplete(count);
    }
}
