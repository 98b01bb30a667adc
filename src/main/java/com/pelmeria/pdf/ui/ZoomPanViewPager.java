/*
 * Lets a ViewPager host zoomable pages: a ZoomPanLayout page keeps horizontal drags while it can
 * still scroll that way, and a single tap that the pager did not consume triggers performClick.
 * Taps are tracked through _hasPendingClick. onInterceptTouchEvent clears the flag for each event,
 * and the gesture listener sets it on tap-up. dispatchTouchEvent reads the flag after the
 * superclass has routed the event, which is where interception may run.
 */
package com.pelmeria.pdf.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class ZoomPanViewPager extends ViewPager {
	
	private final static String LOG_TAG = "Pdf";
	private final static boolean LOG_DEBUG = false;
	
    
    // Click gesture detection
    private GestureDetector _gestureDetector;
    /**
     * Set only by BookGestureListener.onSingleTapUp and cleared at the start of every
     * onInterceptTouchEvent, so it describes the event currently being dispatched.
     */
    private boolean _hasPendingClick;
    
    
    public ZoomPanViewPager(Context context) {
        super(context);
        init(context);
    }


    public ZoomPanViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    private void init(Context context) {
        BookGestureListener listener = new BookGestureListener(); 
        _gestureDetector = new GestureDetector(context, listener);
    }
	
    
    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        
        // Can we scroll the element that has been provided?
        // Check if the view is a ZoomPanLayout
        if(v instanceof ZoomPanLayout){
            // Answers for the ZoomPanLayout itself without recursing into its children, and flips
            // the sign of dx the same way ViewPager's default check does.
            return ((ZoomPanLayout)v).canScrollHorizontallyCompat(-dx);
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
    
    
	@Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        
		boolean hasMoved = super.dispatchTouchEvent(event);
        
        // The flag can only be set inside onInterceptTouchEvent, which super.dispatchTouchEvent
        // may call, so it has to be read after that call and only on the final ACTION_UP.
        if (!hasMoved && event.getAction() == MotionEvent.ACTION_UP && _hasPendingClick) {
        	performClick(event);
        }
		return hasMoved;
	}
	
	protected void performClick(MotionEvent event) {
		performClick();
	}
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        
    	// Delegate the event to our gesture detector
    	_hasPendingClick = false;
        _gestureDetector.onTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    
    
    private class BookGestureListener extends GestureDetector.SimpleOnGestureListener {
    	
    	@Override
        public boolean onSingleTapUp(MotionEvent e) {
    		_hasPendingClick = true;
            return true;
        }


    }
}
