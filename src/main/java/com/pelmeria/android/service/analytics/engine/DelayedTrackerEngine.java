package com.pelmeria.android.service.analytics.engine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.pelmeria.android.service.analytics.model.AnalyticsMessage;
import com.pelmeria.android.service.analytics.model.Event;

/**
 * A {@link TrackerEngine} which holds back every message for a delay before passing it to the wrapped engine.
 * When {@link #sendMessage(AnalyticsMessage)} is called, a pending {@link Event} is dropped if the new message is an
 * {@link Event} with the same category, context and action; any other pending message is sent at once.
 */
@SuppressLint("HandlerLeak")
public class DelayedTrackerEngine implements TrackerEngine {
    private static final int WHAT = 1;

    /**
     * Messages are matched by identity in handleMessage, so a delayed message whose hit was
     * replaced or already flushed does nothing.
     */
    private Handler _handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            // Locks the same monitor as sendMessage so a flush cannot run between sending a
            // pending hit and replacing it.
            synchronized (DelayedTrackerEngine.this) {
                if (_pendingHit == null) return;
                // Only the newest scheduled hit is flushed; an older message still queued compares
                // unequal and is ignored.
                if (_pendingHit == msg.obj) {
                    _engine.sendMessage(_pendingHit);
                    _pendingHit = null;
                }
            }
        }
    };

    private TrackerEngine _engine;
    private int _delay;
    private AnalyticsMessage _pendingHit;

    /**
     * Constructor for <b>DelayedTrackerEngine</b>.
     *
     * @param engine Tracking engine to finally process the hit.
     * @param delay  Delay in milliseconds
     */
    public DelayedTrackerEngine(final TrackerEngine engine, final int delay) {
        _engine = engine;
        _delay = delay;
    }

    @Override
    public void commitTransaction() {
        _engine.commitTransaction();
    }

    @Override
    public boolean hasTransactionSupport() {
        return _engine.hasTransactionSupport();
    }

    @Override
    public void rollbackTransaction() {
        _engine.rollbackTransaction();
    }

    @Override
    public void sendMessage(AnalyticsMessage hit) {
        // Cancels the older delayed flush before the pending hit is decided on, so it is never
        // passed on twice.
        _handler.removeMessages(WHAT);

        synchronized (this) {
            // A pending Event with the same category, context and action as the new message is
            // dropped; it is replaced rather than sent.
            if (_pendingHit != null && !shouldCancel(_pendingHit, hit)) {
                _engine.sendMessage(_pendingHit);
            }

            Message msg = new Message();
            msg.what = WHAT;
            msg.obj = hit;
            _pendingHit = hit;
            _handler.sendMessageDelayed(msg, _delay);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        _engine.setEnabled(enabled);
    }

    @Override
    public void startTransaction() {
        _engine.startTransaction();
    }

    private boolean shouldCancel(AnalyticsMessage last, AnalyticsMessage current) {
        if (last instanceof Event && current instanceof Event) {
            Event lastInteraction = (Event) last;
            Event currentInteraction = (Event) current;

            // Reference comparison, so two matching values that are different objects are not
            // treated as duplicates.
            return lastInteraction.getCategory() == currentInteraction.getCategory()
                    && lastInteraction.getTrackContext() == currentInteraction.getTrackContext()
                    && lastInteraction.getAction() == currentInteraction.getAction();
        }

        return false;
    }
}
