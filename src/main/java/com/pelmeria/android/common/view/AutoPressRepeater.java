/*
 * Repeats an action while a view is held down. register installs one instance as both the
 * long-click and the touch listener. A long click starts a runnable that reposts itself, and
 * lifting or cancelling the touch clears the shared active flag; the chain also stops once the
 * view is disabled.
 */
package com.pelmeria.android.common.view;

import android.view.MotionEvent;
import android.view.View;

public class AutoPressRepeater implements View.OnLongClickListener, View.OnTouchListener {
    /**
     * Delay between repeats, in milliseconds, as postDelayed expects.
     */
    private final long REPEAT_DELAY = 50;
    private boolean _active;
    private Runnable _action;
    private View _view;


    private AutoPressRepeater(View view, Runnable action) {
        super();
        this._view = view;
        this._action = action;
    }


    @Override
    public boolean onLongClick(View v) {
        _active = true;
        _view.post(new AutoRepeatRunnable());
        return false;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int e = event.getAction();
        if (e == MotionEvent.ACTION_UP || e == MotionEvent.ACTION_CANCEL) {
            if (_active) {
                _active = false;
            }
        }
        // Returning false leaves the event to the view's own touch handling, which is what detects
        // the long click in the first place.
        return false;
    }


    public static void register(View view, Runnable action) {
        AutoPressRepeater p = new AutoPressRepeater(view, action);
        view.setOnLongClickListener(p);
        view.setOnTouchListener(p);
    }


    private class AutoRepeatRunnable implements Runnable {
        @Override
        public void run() {
            if (_active && _view.isEnabled()) {
                _action.run();
                _view.postDelayed(new AutoRepeatRunnable(), REPEAT_DELAY);
            }
        }
    }
}
