package com.pelmeria.android.component.common;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Reduces the font size until all text is visible.
 */
public class ResizingTextView extends AppCompatTextView
{
	public ResizingTextView (Context context)
	{
		super (context);
	}

	public ResizingTextView (Context context, AttributeSet attrs)
	{
		super (context, attrs);
	}

	public ResizingTextView (Context context, AttributeSet attrs, int defStyle)
	{
		super (context, attrs, defStyle);
	}

	@Override
	protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec)
	{
		// Starts above zero so the loop measures at least once.
		int ellipsisCount = Integer.MAX_VALUE;
		while (ellipsisCount > 0)
		{
			super.onMeasure (widthMeasureSpec, heightMeasureSpec);
			Layout layout = getLayout ();
			// Without a layout there is nothing to check, so measuring stops here.
			if (layout == null)
			{
				break;
			}
			if (layout != null)
			{
				// Only the last line is checked because ellipsizing happens there.
				int ellipsisLine = layout.getLineCount () - 1;
				ellipsisCount = layout.getEllipsisCount (ellipsisLine);
				if (ellipsisCount > 0)
				{
					// Shrinks by one pixel per pass and remeasures until the last line is no
					// longer ellipsized or the size cannot shrink further.
					if (getTextSize () - 1 <= 0)
					{
						break;
					}
					setTextSize (TypedValue.COMPLEX_UNIT_PX, getTextSize () - 1);
				}
			}
		}
	}
}
