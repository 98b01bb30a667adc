package com.pelmeria.android.common.view;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * Separates click from long click by timing, and consumes every touch event it receives.
 */
public class LongClickHandler implements View.OnTouchListener {
    final Handler _longClickHandler = new Handler();
    private OnClickAndLongClickListener _clickListener;
    private int _longClickDuration;

    //Tell your code that we are not doing a long click
    private boolean _isLongClick = false;
    /**
     * Only the latest view and event are kept, so the long-click callback sees whichever event
     * arrived last.
     */
    private MotionEvent _event;
    private View _v;

    final Runnable _longClickRunnable = new Runnable() {
        @Override
        public void run() {

            if (_isLongClick) {
                _isLongClick = false;
                _clickListener.onLongClick(_v, _event);
            }
        }
    };

    public LongClickHandler(int longClickDurationInMS) {
        _longClickDuration = longClickDurationInMS;
    }

    public boolean onTouch(View v, MotionEvent event) {
        _v = v;
        _event = event;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //Tell your code that you are doing a long click
            _isLongClick = true;
            //Queue long click
            _longClickHandler.postDelayed(_longClickRunnable, _longClickDuration);

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            //Determine what just happened...
            if (_isLongClick) {
                //Let your code know we are done lickity clicking
                _isLongClick = false;
                //Cancel our queued long click!
                _longClickHandler.removeCallbacks(_longClickRunnable);
                // some stuff for regular click

                _clickListener.onClick(v, event);
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {

            //Let your code know we are done lickity clicking
            _isLongClick = false;

            //Cancel our queued long click!
            _longClickHandler.removeCallbacks(_longClickRunnable);

        }
        // Because every event is consumed, other click listeners on the view never receive these
        // touches.
        return true; //true means you handled it.
    }

    /**
     * This listener is required before touches arrive; a release or long click without one fails
     * with a null reference.
     */
    public void setOnClickListener(OnClickAndLongClickListener listener) {
        _clickListener = listener;
    }

}
