/*
 * Wraps ViewPager so touch paging can be switched off and internal page changes carry a stored
 * velocity. Both touch handlers defer to ViewPager only while the swipe flag is set, and otherwise
 * report the event as unhandled.
 */
package android.support.v4.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Custom ViewPager class with swipe functionality
 *
 */
public class IfxViewPager extends ViewPager {
	
	/**
	 * Starts false, so touch paging stays off until setSwipeEnabled(true) is called.
	 */
	private boolean _isSwipeEnabled;
	
	private int _velocity = 0;
	
    public IfxViewPager(@NonNull Context context) {
        super(context);
    }

    public IfxViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
    	if (this._isSwipeEnabled)
    		return super.onInterceptTouchEvent(ev);
    	
        return false;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
    	if (this._isSwipeEnabled)
    		return super.onTouchEvent(ev);
    	
    	return false;
    }
    
    public void setSwipeEnabled(boolean isSwipeEnabled){
    	_isSwipeEnabled = isSwipeEnabled;
    }
    
    public boolean isSwipeEnabled() {
    	return this._isSwipeEnabled;
    }
    
    // Always pass the configured velocity along with page changes
	@Override
    void setCurrentItemInternal(int item, boolean smoothScroll, boolean always) {
        // Routes every three-argument call through the velocity overload, using the value held in
        // _velocity.
        super.setCurrentItemInternal(item, smoothScroll, always, this._velocity);
    }
	
	public void setVelocity(int velocity) {
		// Negative input is clamped, e.g. -5 stores 0, which is also the initial value.
		this._velocity = (velocity < 0) ? 0 : velocity;
	}
}
