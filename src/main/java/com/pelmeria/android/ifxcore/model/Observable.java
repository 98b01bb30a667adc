/*
 * Keeps a weakly held set of observers and notifies them either directly on the calling thread or
 * by posting a Message to a Handler bound to a chosen Looper, which is the main looper by default.
 * The Handler is created lazily when the first observer is registered, so notifications posted
 * before that are dropped. A posted message carries the caller's code in what and the payload in
 * obj, with arg1 set to MESSAGE_UPDATED, and the handler turns it back into a notifyObservers
 * call. Each callback goes through the Notifier, which knows how to call the concrete observer
 * type. destroy drops the observers and any pending messages.
 */
package com.pelmeria.android.ifxcore.model;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * Notifies listeners of messages.
 *
 * Handles registering of observers, and notifying listeners of incoming messages (either
 * posted messages, sent by the posting methods, or received directly).
 *
 * @param <O> the listener/observer type
 */
@SuppressLint("HandlerLeak")
public class Observable<O> {
    /**
     * Tag placed in arg1 of every posted Message; handleMessage ignores any other arg1, while what
     * carries the caller's notification code.
     */
    public static final int MESSAGE_UPDATED = 0;

    private static final boolean LOG_STACK_TRACE = false;

    private final Object _lock = new Object();

    private Notifier<O> _notifier;
    private volatile Handler _handler;
    private Looper _looper;
    /**
     * Keys are the observers, held weakly so that an otherwise unreferenced observer drops out
     * without removeObserver; values are always null.
     */
    private volatile WeakHashMap<O, Object> _observers = new WeakHashMap<O, Object>();

    /**
     * Static, so turning it off suppresses notifyObservers and postNotifyObservers for every
     * instance at once.
     */
    public static boolean isEnabled = true;

    protected Observable() {
    }

    public Observable(Notifier<O> notifier) {
        this();
        _notifier = notifier;
    }

    public Observable(Notifier<O> notifier, @NonNull Looper looper) {
        this(notifier);
        _looper = looper;
    }

    protected void setNotifier(Notifier<O> notifier) {
        _notifier = notifier;
    }

    public void addObserver(@NonNull O observer) {
        // lazily create the handler
        if (_handler == null)
            initHandler();

        synchronized (_lock) {
            // The containsKey check makes a repeated registration have no effect.
            if (!_observers.containsKey(observer))
                _observers.put(observer, null);
        }
    }

    public void removeObserver(@NonNull O observer) {
        synchronized (_lock) {
            _observers.remove(observer);
        }
    }

    public boolean containsObserver(O observer) {
        synchronized (_lock) {
            return _observers.containsKey(observer);
        }
    }

    /** posts a message notification */
    public void postNotifyObservers() {
        postNotifyObservers(MESSAGE_UPDATED, null);
    }

    /** posts a specific message notification */
    public void postNotifyObservers(int what) {
        postNotifyObservers(what, null);
    }

    /** posts a specific notification */
    public void postNotifyObservers(int what, @Nullable Object param) {
        // only notify when there's a handler
        if (_handler != null && isEnabled) {
            Message msg = new Message();
            msg.arg1 = MESSAGE_UPDATED;
            msg.what = what;
            msg.obj = param;

            // Delivery happens later on the looper's thread: for example, postNotifyObservers(3,
            // x) ends up as notifyObservers(3, x) there.
            _handler.sendMessage(msg);
        }
    }

    public void notifyObservers() {
        notifyObservers(MESSAGE_UPDATED, null);
    }

    public void notifyObservers(int what) {
        notifyObservers(what, null);
    }

    public void notifyObservers(int what, @Nullable Object param) {
        if (isEnabled) {
            ArrayList<O> observers;
            synchronized (_lock) {
                // The snapshot is taken under the lock so that callbacks run outside it and can
                // add or remove observers without disturbing this loop.
                observers = new ArrayList<O>(_observers.keySet());
            }
            for (O observer : observers)
                notifyObserver(observer, what, param);
        }
    }

    public void notifyObserver(@NonNull O observer, int what) {
        notifyObserver(observer, what, null);
    }

    public void notifyObserver(@NonNull O observer, int what, @Nullable Object param) {
        // Calls the Notifier synchronously on the current thread, without checking isEnabled.
        _notifier.notifyObserver(observer, what, param);
    }

    public void adoptObservers(@NonNull Observable<O> observable) {
        // lazily create the handler, if we're gonna need it.
        if (!observable._observers.isEmpty() && _handler == null)
            initHandler();

        synchronized (_lock) {
            // Replaces rather than merges, so this instance's previous observers are lost and the
            // source is left empty.
            _observers = new WeakHashMap<O, Object>(observable._observers);
            observable.clearObservers();
        }
    }

    /** explicitly removes all received and all pending messages and prevents further notifying */
    public void destroy() {
        clearObservers();
        _observers = null;
        if (_handler != null) {
            // Passing null removes every pending posted notification for this handler.
            _handler.removeCallbacksAndMessages(null);
            _handler = null;
        }
        _notifier = null;
    }

    private void clearObservers() {
        synchronized (_lock) {
            _observers.clear();
        }
    }

    public int getObserverCount() {
        return _observers.size();
    }

    private void handleMessage(Message msg) {
        switch (msg.arg1) {
            case MESSAGE_UPDATED:
                // Exceptions from observers are logged instead of propagating, so the looper
                // thread keeps processing messages.
                try {
                    notifyObservers(msg.what, msg.obj);
                } catch (Exception e) {
                    Log.e("IFXCore", e.getMessage(), e);
                }
                break;
        }
    }

    private void initHandler() {
        // Falls back to the main looper, so observers of an instance built without a Looper are
        // called on the UI thread.
        Looper loop = this._looper != null ? this._looper : Looper.getMainLooper();
        _handler = new Handler(loop) {
            @Override
            public void handleMessage(Message msg) {
                Observable.this.handleMessage(msg);
            }
        };
    }

    private String createStackTrace() {
        Exception e = new Exception("Message stack trace");
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    /** method for actually calling an observing callback */
    public interface Notifier<O> {
        /**
         * Implementations map the generic what code and param onto the concrete observer's
         * callback.
         */
        public void notifyObserver(O observer, int what, Object param);
    }
}
