/*
 * Wraps the callback-based ResourceManager.attributeSearch in an AsyncTask, so the search result
 * is delivered through onPostExecute to a listener fixed at construction. doInBackground starts
 * the search, blocks its thread on a one-count latch until the callback stores the result, then
 * returns that result. Whatever thread delivers the callback, the latch's countDown and await
 * pairing makes the stored result visible to the waiting thread.
 */
package com.pelmeria.android.component.search.attribute.text;

import android.support.annotation.NonNull;

import com.pelmeria.android.common.AsyncTask;
import com.pelmeria.android.ifxcore.ResourceManager;
import com.pelmeria.android.ifxcore.search.attribute.AttributeSearchQuery;
import com.pelmeria.android.ifxcore.search.attribute.AttributeSearchResult;
import com.pelmeria.android.ifxcore.search.attribute.AttributeSearchResultListener;

import java.util.concurrent.CountDownLatch;

public class TextSearchRequest extends AsyncTask<Void, Void, AttributeSearchResult> {
    @NonNull
    private final ResourceManager _rm;

    @NonNull
    private final AttributeSearchQuery _searchQuery;

    @NonNull
    private final AttributeSearchResultListener _listener;

    private CountDownLatch _countDownLatch;

    public TextSearchRequest(@NonNull ResourceManager resourceManager,
                             @NonNull AttributeSearchQuery searchQuery,
                             @NonNull AttributeSearchResultListener listener) {
        _rm = resourceManager;
        _searchQuery = searchQuery;
        _listener = listener;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // Nothing reads the dropped latch reference: a callback arriving afterwards counts down
        // the latch of its own run.
        _countDownLatch = null;
        return super.cancel(mayInterruptIfRunning);
    }

    @Override
    protected AttributeSearchResult doInBackground(Void... voids) throws Exception {
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        _countDownLatch = countDownLatch;

        // A holder is needed because the lambda cannot assign a local variable; the holder
        // reference itself stays final.
        final class ResultHolder {
            AttributeSearchResult result;
        }

        final ResultHolder holder = new ResultHolder();

        _rm.attributeSearch(_searchQuery, attributeSearchResult -> {
            holder.result = attributeSearchResult;
            countDownLatch.countDown();
        });
        // Blocks until the callback counts down; the result read below is the one stored before
        // countDown.
        countDownLatch.await();

        return holder.result;
    }

    @Override
    protected void onPostExecute(AttributeSearchResult attributeSearchResult) {
        _listener.attributeSearchFinished(attributeSearchResult);
    }
}
