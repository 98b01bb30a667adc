/*
 * Persists analytics messages through SyncAnalyticsStorage, either at once or, between
 * startTransaction and commitTransaction, by buffering them in a queue. Every public operation
 * except setEnabled first calls isInitialized, which returns false while disabled. Once the core
 * service reports an analytics domain, it also reads the stored messages to continue id numbering
 * and writes the device metadata. Until then, messages and transaction calls are dropped without
 * error. A message is flagged as starting a new session when more than ten minutes have passed
 * since the previous one.
 */
package com.pelmeria.android.service.analytics.engine;

import com.pelmeria.android.App;
import com.pelmeria.android.service.analytics.model.AnalyticsMessage;
import com.pelmeria.android.service.analytics.model.TrackMetaData;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * {@link TrackerEngine} which persists every message immediately. Every time a {@link AnalyticsMessage} is sent to this
 * engine, it saves it to the store and returns control.
 */
@Product(productId = TrackerEngine.class, path = "commerce")
public class SyncTrackerEngine implements TrackerEngine {
    private static final boolean LOG_DEBUG = false;

    private static final int METADATA_KEY = 0;
    /**
     * 1000 * 60 * 10 = 600000 ms, ten minutes.
     */
    private static final int SESSION_TIMEOUT = 1000 * 60 * 10;

    /**
     * Next storage key: initHitId sets it one above the highest stored id, and each store takes it
     * and increments it.
     */
    private int _hitId;
    private LinkedList<AnalyticsMessage> _queue;
    /**
     * Timestamp of the previous message, seeded from the stored message with the highest id.
     */
    private long _lastTimestamp;
    private boolean _isTransaction;
    private boolean _initialized;
    private boolean _enabled;

    private SyncAnalyticsStorage _storage;
    private App _app;

    /**
     * Constructor for <b>SyncTrackerEngine</b>.
     */
    public SyncTrackerEngine() {
        _enabled = true;
        _app = App.getInstance();
        _storage = new SyncAnalyticsStorage(_app.getCoreService().getResourceManager());
        _queue = new LinkedList<>();
    }

    @Override
    public void commitTransaction() {
        if (isInitialized()) {
            if (!_isTransaction) {
                throw new IllegalStateException("Not in a transaction");
            }

            // Queued messages are stored in send order, so they get consecutive ids.
            for (AnalyticsMessage hit : _queue) {
                store(hit);
            }

            _isTransaction = false;
            _queue.clear();
        }
    }

    @Override
    public boolean hasTransactionSupport() {
        return true;
    }

    @Override
    public void rollbackTransaction() {
        // Discards queued messages; their session flags and the _lastTimestamp set by sendMessage
        // are kept.
        if (isInitialized()) {
            if (!_isTransaction) {
                throw new IllegalStateException("Not in a transaction");
            }

            _isTransaction = false;
            _queue.clear();
        }
    }

    @Override
    public void sendMessage(final AnalyticsMessage hit) {
        if (isInitialized()) {
            // With _lastTimestamp 0 and a hit at 600001, the difference exceeds 600000 and a new
            // session starts; a gap of exactly 600000 does not. With empty storage, _lastTimestamp
            // is 0, so the first hit always starts a session.
            if (hit.getTimestamp() - _lastTimestamp > SESSION_TIMEOUT) {
                hit.setStartsNewSession(true);
            }

            _lastTimestamp = hit.getTimestamp();

            if (_isTransaction) {
                _queue.add(hit);
            } else {
                store(hit);
            }
        }
    }

    @Override
    public void setEnabled(final boolean enabled) {
        _enabled = enabled;
    }

    @Override
    public void startTransaction() {
        if (isInitialized()) {
            if (_isTransaction) {
                throw new IllegalStateException("Only one transaction supported");
            }

            _isTransaction = true;
        }
    }

    /**
     * With stored ids 3, 7 and 5, _hitId ends at 8 and _lastTimestamp takes the timestamp of id 7.
     * With no stored messages, _hitId becomes 1.
     */
    protected void initHitId() {
        ArrayList<AnalyticsMessage> hits = _storage.loadAllAnalyticsMessagesSynchronously();
        _hitId = 0;

        for (AnalyticsMessage hit : hits) {
            if (hit.getId() > _hitId) {
                _hitId = hit.getId();
                _lastTimestamp = hit.getTimestamp();
            }
        }

        _hitId++;
    }

    /**
     * The metadata is written under key 0 once per initialization of this instance.
     */
    protected void setupMetaData() {
        TrackMetaData meta = new TrackMetaData(App.getInstance().getDevice());
        _storage.storeAnalyticsMetaData(METADATA_KEY, meta);
    }

    protected void store(final AnalyticsMessage hit) {
        _storage.storeAnalyticsMessage(_hitId++, hit);
    }

    /**
     * While the domain is missing, _initialized stays false and initialization is retried on each
     * call; after it succeeds, setEnabled(false) still blocks all operations.
     */
    private boolean isInitialized() {
        if (!_enabled) return false;

        if (!_initialized && _app.getCoreService().hasAnalyticsDomain()) {
            initHitId();
            setupMetaData();
            _initialized = true;
        }

        return _initialized;
    }
}
