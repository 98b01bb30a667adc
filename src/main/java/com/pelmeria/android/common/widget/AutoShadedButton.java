package com.pelmeria.android.common.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

/**
 * An instance of this class behaves exactly as does a {@link android.widget.Button},
 * except that it will automatically apply a small visual shading effect when touched,
 * and will revert back to normal when the touch event ends.
 * This behavior is useful in the case that there are background images
 * that you may need to apply to a button in a state-less way.
 */
public class AutoShadedButton
	extends Button
{
	
	public AutoShadedButton(Context context)
	{
		super(context);
	}

	public AutoShadedButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public AutoShadedButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		// Shading is applied only when the button would react to the touch; the touch is always
		// passed on to the button afterwards.
		if (this.isClickable() && this.isEnabled())
		{
			Drawable d = getBackground();
			switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (d != null)
                    getBackground().setColorFilter(0xFFDDDDDD, PorterDuff.Mode.MULTIPLY);
                break;
            case MotionEvent.ACTION_UP:
            // Cancel also clears the filter so the button does not stay shaded when the touch
            // leaves the view.
            case MotionEvent.ACTION_CANCEL:
                if (d != null)
                    d.clearColorFilter();
                break;
			}
			this.postInvalidate();
		}
		return super.onTouchEvent(event);
	}
	
	/**
	 * Mutates the drawable so that the color filter does not affect other users of the same drawable.
	 */
	@Override
	@SuppressWarnings("deprecation")
	public void setBackgroundDrawable(Drawable d)
	{
		if (d != null)
		{
			// Mutating before the background is set keeps the color filter on this button's copy
			// only.
			d.mutate();
		}
		super.setBackgroundDrawable(d);
	}
}
