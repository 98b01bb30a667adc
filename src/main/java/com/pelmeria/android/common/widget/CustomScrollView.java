/*
 * A ScrollView that, on Android Froyo only, swaps its private scroller by reflection for one that
 * stops as soon as it reaches its target position.
 */
package com.pelmeria.android.common.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ScrollView;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class CustomScrollView extends ScrollView 
{
	private static class CustomScroller extends Scroller
	{
	    public CustomScroller(Context context) 
	    {
	        super(context);
	    }

	    @Override
	    public boolean computeScrollOffset()
	    {
	        boolean result = super.computeScrollOffset();
	        // Once both current coordinates equal the final ones, the scroll is aborted so it ends
	        // exactly on target; the returned result still comes from the super call.
	        if ((getCurrX() == getFinalX()) && (getCurrY() == getFinalY()))
	        {
	            abortAnimation();
	        }
	        return result;
	    }
	}

    public CustomScrollView(Context context) 
    {
        this(context, null);
    }

    public CustomScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        
        // On Froyo, replace the private scroller with one that stops once it reaches its target.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.FROYO)
        {
	        try
	        {
	            final Field scroller = ScrollView.class.getDeclaredField("mScroller");
	            scroller.setAccessible(true);
	            scroller.set(this, new CustomScroller(context));
	        }
	        catch (final Exception e)
	        {
	            // If the field cannot be found or set, the error is logged and the stock scroller
	            // stays in place.
	            Log.e("IFXShop", "Could not replace scroller", e);
	        }
        }
    }
}
