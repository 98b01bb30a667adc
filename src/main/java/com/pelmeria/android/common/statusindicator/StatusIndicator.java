/*
 * Turns a resource model's loading flags into one of six display states and drives a
 * StatusIndicatorView to match. Every input, whether from onStateChanged or from setLoading,
 * setLoaded and setLoadFailed, goes through update, which picks the next state from the current
 * one plus the available, loading and error flags. setState then shows what belongs to that state.
 * Messages default to string resources, can be replaced by resource id or text, and are read each
 * time a state is shown.
 */
package com.pelmeria.android.common.statusindicator;

import android.content.Context;
import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.ifxcore.model.ResourceModelStateChangeListener;
import com.pelmeria.ifxshop.R;

public class StatusIndicator implements ResourceModelStateChangeListener {

    private static final boolean LOG_DEBUG = false;

    /**
     * Loading spinners appear only after this delay; a load that reaches STATE_LOADED sooner calls
     * hideLoadingIndicators, which removes the pending show, so nothing flashes.
     */
    private static final int DELAY_MS = 100;

    public static final int STATE_INIT = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_LOADED = 2;
    public static final int STATE_UPDATING = 3;
    public static final int STATE_UPDATE_FAILED = 4;
    public static final int STATE_LOAD_FAILED = 5;
    /**
     * Shared by all instances; each constructor takes its current value as _instanceId and then
     * increments it.
     */
    private static int _instanceCount;


    private int _instanceId;

    private Context _context;

    private String _loadingMessage;

    private String _loadFailedMessage;

    private String _updatingMessage;

    private String _updateFailedMessage;

    private int _state;

    private StatusIndicatorView _statusIndicatorView;

    public StatusIndicator(Context context, StatusIndicatorView statusIndicatorView) {
        _instanceId = _instanceCount++;
        _context = context;
        _statusIndicatorView = statusIndicatorView;

        _state = STATE_INIT;

        _loadingMessage = context.getString(R.string.is_loading);
        // Both failure messages default to the same no-connection string until a setter replaces
        // one.
        _loadFailedMessage = context.getString(R.string.no_network_connection);

        _updatingMessage = context.getString(R.string.is_updating);
        _updateFailedMessage = context.getString(R.string.no_network_connection);
    }

    @Override
    public void onStateChanged(@NonNull ResourceModel<?> source, @NonNull ResourceModelState state) {
        boolean available = state.isAvailable();
        boolean error = state.hasError();
        update(available, state.isLoading(), error);
    }

    public String getLoadFailedMessage() {
        return _loadFailedMessage;
    }

    public String getLoadingMessage() {
        return _loadingMessage;
    }

    public String getUpdateFailedMessage() {
        return _updateFailedMessage;
    }

    public String getUpdatingMessage() {
        return _updatingMessage;
    }

    public void setLoadFailed() {
        update(false, false, true);
    }

    public void setLoadFailedMessage(int resId) {
        _loadFailedMessage = _context.getString(resId);
    }

    public void setLoadFailedMessage(String loadFailedMessage) {
        _loadFailedMessage = loadFailedMessage;
    }

    public void setLoaded() {
        update(true, false, false);
    }

    public void setLoading() {
        // Rebuilds flags from the current state: available only when loaded, error only in a
        // failed state. Example: STATE_LOAD_FAILED gives update(false, true, true), and loading
        // moves it to STATE_LOADING; STATE_LOADED gives update(true, true, false), which becomes
        // STATE_UPDATING.
        update(_state == STATE_LOADED, true, (_state == STATE_LOAD_FAILED) || (_state == STATE_UPDATE_FAILED));
    }

    public void setLoadingMessage(int resId) {
        _loadingMessage = _context.getString(resId);
    }

    public void setLoadingMessage(String loadingMessage) {
        _loadingMessage = loadingMessage;
    }

    public void setUpdateFailedMessage(int resId) {
        _updateFailedMessage = _context.getString(resId);
    }

    public void setUpdateFailedMessage(String updateFailedMessage) {
        _updateFailedMessage = updateFailedMessage;
    }

    public void setUpdatingMessage(int resId) {
        _updatingMessage = _context.getString(resId);
    }

    public void setUpdatingMessage(String updatingMessage) {
        _updatingMessage = updatingMessage;
    }

    public void update(boolean available, boolean loading, boolean error) {
        // 加载状态改变时的参数更新。
        int previousState;
        int newState;
        previousState = _state;

        // The error flag is ignored in STATE_INIT and in both failed states. Example: from
        // STATE_INIT, update(true, true, false) gives STATE_UPDATING because data is already there
        // while a load runs.
        switch (_state) {
            case STATE_INIT:
                if (loading) {

                    if (available) {
                        newState = STATE_UPDATING;
                    } else {
                        newState = STATE_LOADING;
                    }

                } else {
                    if (available) {
                        newState = STATE_LOADED;
                    } else {
                        newState = previousState;
                    }
                }
                break;

            // In STATE_LOADING an error wins over the other flags; with no error, no data and a
            // load still running, the state stays STATE_LOADING.
            case STATE_LOADING:
                if (error) {
                    newState = STATE_LOAD_FAILED;
                } else {
                    if (loading && available) {
                        newState = STATE_UPDATING;
                    } else if (available) {
                        newState = STATE_LOADED;
                    } else {
                        newState = previousState;
                    }
                }
                break;

            case STATE_LOADED:
                if (error) {
                    // An error after a finished load counts as a load failure, not an update
                    // failure, so the message is shown centered and stays.
                    newState = STATE_LOAD_FAILED;
                } else if (loading) {
                    newState = STATE_UPDATING;
                } else {
                    newState = previousState;
                }
                break;

            // Example: STATE_UPDATING with update(true, false, false) goes to STATE_LOADED; with
            // error true it goes to STATE_UPDATE_FAILED whatever the other flags are.
            case STATE_UPDATING:
                if (error) {
                    newState = STATE_UPDATE_FAILED;
                } else if (loading) {
                    newState = STATE_UPDATING;
                } else {
                    if (available) {
                        newState = STATE_LOADED;
                    } else {
                        newState = previousState;
                    }
                }
                break;

            // Failed states leave only when a new load starts or data becomes available; a
            // repeated error keeps them where they are.
            case STATE_UPDATE_FAILED:
                if (loading) {
                    newState = STATE_UPDATING;
                } else if (available) {
                    newState = STATE_LOADED;
                } else {
                    newState = previousState;
                }
                break;

            case STATE_LOAD_FAILED:
                if (loading) {
                    newState = STATE_LOADING;
                } else if (available) {
                    newState = STATE_LOADED;
                } else {
                    newState = previousState;
                }
                break;

            default:
                newState = _state;
        }

        // setState runs even when the state is unchanged, so the view is driven again for the same
        // state.
        setState(newState);
    }

    /**
     * STATE_INIT has no case and changes nothing on the view. The center loading spinner is posted
     * after DELAY_MS, and a load failure's text stays centered until the next state.
     */
    private void setState(int state) {
        _state = state;
        switch (_state) {
            case STATE_LOADING:
                String loadingMessage = getLoadingMessage();
                _statusIndicatorView.showLoadingIndicatorCenter(loadingMessage, DELAY_MS);
                break;
            case STATE_UPDATE_FAILED: {
                String updateFailedMessage = getUpdateFailedMessage();
                // The top text stays 2000 ms, after which the view fades the top panel out by
                // itself.
                _statusIndicatorView.showTextTop(updateFailedMessage, 2000);
            }
            break;
            case STATE_LOAD_FAILED: {
                String loadFailedMessage = getLoadFailedMessage();
                _statusIndicatorView.showTextCenter(loadFailedMessage);
                break;
            }
            case STATE_LOADED:
                _statusIndicatorView.hideLoadingIndicators();
                break;
            case STATE_UPDATING: {
                String updatingMessage = getUpdatingMessage();
                // The center panel goes at once, without a fade, before the top spinner is posted
                // with the same delay as the center one.
                _statusIndicatorView.hideLoadingIndicatorCenter(false);
                _statusIndicatorView.showLoadingIndicatorTop(updatingMessage, DELAY_MS);
            }
        }
    }
}
