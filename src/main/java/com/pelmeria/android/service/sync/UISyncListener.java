/*
 * Marshals each SyncListener callback into a Message and replays it on the wrapped listener from
 * the Handler's thread, which is the looper thread that created this object. Each callback posts
 * one Message whose what selects the method and whose obj carries the SyncHandle; domain callbacks
 * also put the domain id in arg1. destroy drops all queued messages, and SyncService.stop calls it
 * right after unregistering the wrapper.
 */
package com.pelmeria.android.service.sync;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.pelmeria.android.ifxcore.SyncHandle;
import com.pelmeria.android.ifxcore.SyncListener;
import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.ifxcore.domain.GenericDomainKey;

/**
 * Forwards sync callbacks to the wrapped listener on the thread of the handler.
 */
@SuppressLint("HandlerLeak")
public class UISyncListener implements SyncListener {
    /**
     * Message codes; each send method sets one and handleMessage maps it back, so a new callback
     * needs both sides.
     */
    private static final int MESSAGE_SYNC_STARTED = 0;
    private static final int MESSAGE_SYNC_UP_PROGRESSED = 1;
    private static final int MESSAGE_SYNC_DOWN_STARTED = 2;
    private static final int MESSAGE_SYNC_DOWN_PROGRESSED = 3;
    private static final int MESSAGE_SYNC_DOMAIN_STARTED = 4;
    private static final int MESSAGE_SYNC_DOMAIN_FINISHED = 5;
    private static final int MESSAGE_SYNC_FINISHED = 6;
    private static final int MESSAGE_SYNC_FAILED = 7;
    /**
     * The no-argument Handler binds to the looper of the constructing thread, and messages sent to
     * it run in send order.
     */
    private Handler _handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message this class sends sets obj to a SyncHandle, so the cast holds for all
            // known codes.
            SyncHandle syncHandle = (SyncHandle)msg.obj;

            switch (msg.what) {
                case MESSAGE_SYNC_STARTED:
                    _listener.syncStarted(syncHandle);
                    break;
                case MESSAGE_SYNC_UP_PROGRESSED:
                    _listener.syncUpProgressed(syncHandle);
                    break;
                case MESSAGE_SYNC_DOWN_STARTED:
                    _listener.syncDownStarted(syncHandle);
                    break;
                case MESSAGE_SYNC_DOWN_PROGRESSED:
                    _listener.syncDownProgressed(syncHandle);
                    break;
                case MESSAGE_SYNC_DOMAIN_STARTED:
                    // The listener gets a new GenericDomainKey built from the id with a null
                    // second argument, not the key object passed in.
                    _listener.syncDomainStarted(syncHandle, new GenericDomainKey<>(msg.arg1, null));
                    break;
                case MESSAGE_SYNC_DOMAIN_FINISHED:
                    _listener.syncDomainFinished(syncHandle, new GenericDomainKey<>(msg.arg1, null));
                    break;
                case MESSAGE_SYNC_FINISHED:
                    _listener.syncFinished(syncHandle);
                    break;
                case MESSAGE_SYNC_FAILED:
                    _listener.syncFailed(syncHandle);
                    break;
                default:
                    // Only reached by a message this class did not send.
                    throw new IllegalArgumentException("unknown message type: " + msg.what);
            }

            super.handleMessage(msg);
        }
    };
    /**
     * Set once in the constructor; handleMessage reads it on the handler thread.
     */
    private SyncListener _listener;

    public UISyncListener(SyncListener syncListener) {
        if (syncListener == null) {
            throw new IllegalArgumentException("listener cannot be null");
        }
        _listener = syncListener;
    }

    @Override
    public void syncDomainFinished(SyncHandle syncHandle, DomainKey domainKey) {
        Message message = new Message();
        message.what = MESSAGE_SYNC_DOMAIN_FINISHED;
        message.obj = syncHandle;
        // Only the id crosses threads; handleMessage rebuilds a key from it.
        message.arg1 = domainKey.getId();

        // Returns at once; the wrapped listener runs later on the handler thread.
        _handler.sendMessage(message);
    }

    @Override
    public void syncDomainStarted(SyncHandle syncHandle, DomainKey domainKey) {
        Message message = new Message();
        message.what = MESSAGE_SYNC_DOMAIN_STARTED;
        message.obj = syncHandle;
        message.arg1 = domainKey.getId();

        _handler.sendMessage(message);
    }

    @Override
    public void syncDownProgressed(SyncHandle syncHandle) {
        Message message = new Message();
        message.what = MESSAGE_SYNC_DOWN_PROGRESSED;
        message.obj = syncHandle;

        _handler.sendMessage(message);
    }

    @Override
    public void syncDownStarted(SyncHandle syncHandle) {
        Message message = new Message();
        message.what = MESSAGE_SYNC_DOWN_STARTED;
        message.obj = syncHandle;

        _handler.sendMessage(message);
    }

    @Override
    public void syncFailed(SyncHandle syncHandle) {
        Message message = new Message();
        message.what = MESSAGE_SYNC_FAILED;
        message.obj = syncHandle;

        _handler.sendMessage(message);
    }

    @Override
    public void syncFinished(SyncHandle syncHandle) {
        Message message = new Message();
        message.what = MESSAGE_SYNC_FINISHED;
        message.obj = syncHandle;

        _handler.sendMessage(message);
    }

    @Override
    public void syncStarted(SyncHandle syncHandle) {
        Message message = new Message();
        message.what = MESSAGE_SYNC_STARTED;
        message.obj = syncHandle;

        _handler.sendMessage(message);
    }

    @Override
    public void syncUpProgressed(SyncHandle syncHandle) {
        Message message = new Message();
        message.what = MESSAGE_SYNC_UP_PROGRESSED;
        message.obj = syncHandle;

        _handler.sendMessage(message);
    }

    public void destroy() {
        // A null token removes every pending message of this handler, so callbacks queued but not
        // yet delivered are lost.
        _handler.removeCallbacksAndMessages(null);
        _handler = null;
    }
}
