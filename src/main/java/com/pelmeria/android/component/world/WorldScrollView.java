/*
 * A ScrollView that steps back from drags that are mostly sideways. It records the first pointer
 * and its position on ACTION_DOWN and forgets the pointer on ACTION_UP or ACTION_CANCEL. On each
 * move, it compares vertical and horizontal distance from the last reference point, and the
 * pointer fields keep that state between calls within one gesture.
 */
package com.pelmeria.android.component.world;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class WorldScrollView extends ScrollView
{
    /**
     * Marks that no gesture is being tracked; it is set again on up or cancel.
     */
    private static final int INVALID_POINTER = -1;
    private int mActivePointerId = INVALID_POINTER;
    /**
     * The minimum vertical distance, in pixels, that a move needs before it is classified. It is
     * read once in init.
     */
    private int mTouchSlop;
    private float mLastMotionY;
    private float mLastMotionX;

    public WorldScrollView(Context context)
    {
        this(context, null);
    }

    public WorldScrollView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public WorldScrollView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        init();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        /*
         * Drags that are more horizontal than vertical are never intercepted, so child views can
         * handle them; everything else is left to the ScrollView.
         */
        final int action = event.getAction();
        boolean decision = false;
        switch (action & MotionEvent.ACTION_MASK)
        {
            case MotionEvent.ACTION_MOVE:
            {
                /*
                 * mActivePointerId will be INVALID_POINTER if we are processing a drag event that
                 * is not associated with a particular pointer.
                 */
                final int activePointerId = mActivePointerId;
                if (activePointerId == INVALID_POINTER)
                {
                    break;
                }

                final int pointerIndex = event.findPointerIndex(activePointerId);
                // A negative index means the tracked pointer is not in this event, and the
                // decision is left to ScrollView.
                if (pointerIndex < 0)
                {
                    break;
                }

                final float y = event.getY(pointerIndex);
                final float x = event.getX(pointerIndex);
                // Distances are truncated to whole pixels. Example with a slop of 16: a down at
                // (100,100) and a move to (160,120) give yDiff 20 and xDiff 60, so the move is not
                // intercepted. A move to (105,140) gives yDiff 40 and xDiff 5, so the reference
                // point moves to (105,140) and ScrollView decides. A yDiff at or below the slop
                // changes nothing, however large xDiff is.
                final int yDiff = (int) Math.abs(y - mLastMotionY);
                final int xDiff = (int) Math.abs(x - mLastMotionX);

                if ((yDiff > mTouchSlop) && (yDiff < xDiff))
                {
                    decision = true;
                    break;
                }
                else if ((yDiff > mTouchSlop) && (yDiff > xDiff))
                {
                    // The reference point advances only on clearly vertical moves. When yDiff
                    // equals xDiff, neither branch runs and it stays put.
                    mLastMotionY = y;
                    mLastMotionX = x;
                }
                break;
            }

            case MotionEvent.ACTION_DOWN:
            {
                final float y = event.getY();
                final float x = event.getX();
                mLastMotionY = y;
                mLastMotionX = x;
                // Only the first pointer of the gesture is tracked; later moves look it up by this
                // id through findPointerIndex.
                mActivePointerId = event.getPointerId(0);
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            {
                mActivePointerId = INVALID_POINTER;
                break;
            }
        }

        // When the move is sideways, super.onInterceptTouchEvent is not called at all for this
        // event, so ScrollView's own drag tracking does not see it.
        return !decision ? super.onInterceptTouchEvent(event) : false;
    }

    private void init()
    {
        // Runs after the superclass constructor, so getContext is available to look up the scaled
        // touch slop.
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }
}
