/*
 * Shows every view an adapter supplies at once, as a fixed grid that does not scroll. onMeasure
 * calls determineColumns to fix the column count, column width and spacing for the width inside
 * the padding. It then measures each visible child to that column width and sizes itself from the
 * row count. onLayout places children left to right and wraps whenever the next child would pass
 * the right padding edge; children marked GONE take no cell.
 */
package com.pelmeria.android.common.lists;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import com.pelmeria.ifxshop.R;

import java.util.ArrayList;
import java.util.List;

public class StaticGridView extends ViewGroup
{
	private static final boolean LOG_DEBUG = false;
	
	public static final int DEFAULT_HORIZONTAL_SPACING = 0;
	public static final int DEFAULT_VERTICAL_SPACING = 0;
	
	private int _columnWidth;
	private int _numColumns;
	private int _horizontalSpacing;
	private int _verticalSpacing;
	private Adapter _adapter;

	private int _requestedColumnWidth;
	private int _requestedHorizontalSpacing;
	private int _requestedVerticalSpacing;
	
	public StaticGridView(Context context)
	{
		this(context, null);
	}
	
	public StaticGridView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StaticGridView);
		
		// -1 means no column width was given, which makes determineColumns fall back to two
		// columns.
		_requestedColumnWidth =  a.getDimensionPixelSize(R.styleable.StaticGridView_android_columnWidth, -1);
		_requestedHorizontalSpacing = a.getDimensionPixelSize(R.styleable.StaticGridView_android_horizontalSpacing, DEFAULT_HORIZONTAL_SPACING);
		_requestedVerticalSpacing = a.getDimensionPixelSize(R.styleable.StaticGridView_android_verticalSpacing, DEFAULT_VERTICAL_SPACING);
		
		a.recycle();
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		int left = getPaddingLeft();
		int top = getPaddingTop();
		int usableWidth = getMeasuredWidth() - getHorizontalPadding();
		
		for (View child : getLayoutChildren())
		{
			int width = child.getMeasuredWidth();
			int height = child.getMeasuredHeight();

			// Handle the case where we can't possibly fit more.
			int thisRowWidth = left + width;
			// Example: padding 0, usable width 330, children 100 wide and spacing 15. The children
			// start at 0, 115 and 230, and the fourth would end at 445, past 330, so it wraps.
			if (thisRowWidth > getPaddingLeft() + usableWidth) {
				left = getPaddingLeft();
				top += height + _verticalSpacing;
			}

			child.layout(left, top, left + width, top + height); 

			left += width + _horizontalSpacing;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int availableWidth = View.MeasureSpec.getSize(widthMeasureSpec);
		determineColumns(availableWidth - getHorizontalPadding());
		
		List<View> layoutChildren = getLayoutChildren();
		
		int runningHeight = 0;
		for (View child : layoutChildren)
		{
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			
			int heightSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, lp.height);
			// The width spec is an exact column width, so a MATCH_PARENT child fills its cell
			// exactly; the height is left unconstrained so the child picks its own.
			int widthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(_columnWidth, MeasureSpec.EXACTLY), 0, lp.width);
			child.measure(widthSpec, heightSpec);
			
			// Only the first child's height is kept, and every row is sized as if it were that
			// tall.
			if (runningHeight == 0)
			{
				runningHeight = child.getMeasuredHeight();
			}
		}
		
		int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = 0;
		
		int numRows = (int)Math.ceil((double)layoutChildren.size() / _numColumns);
		if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY)
		{
			// Parent told us how tall we will be!
			heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
		}
		else
		{
			// Otherwise, our height is accumulated row height + padding + vertical spacing 
			heightSize = numRows*runningHeight+
				(numRows-1)*_verticalSpacing+
				getVerticalPadding();
		}
		
		setMeasuredDimension(widthSize, heightSize);
	}
	
	public Adapter getAdapter()
	{
		return _adapter;
	}
	
	public void setAdapter(Adapter adapter)
	{
		_adapter = adapter;
		update();
	}
	
	private void determineColumns(int availableWidth)
	{
		int horizontalSpacing = _requestedHorizontalSpacing;
		int columnWidth = _requestedColumnWidth;
		int verticalSpacing = _requestedVerticalSpacing;
	
    	// Adding one spacing to the width counts n columns with n - 1 gaps: 3 columns of 100 with
    	// spacing 10 fit in 330, since (330 + 10) / (100 + 10) = 3.
    	if (columnWidth > 0)
		{
			_numColumns = (availableWidth + horizontalSpacing) / (columnWidth + horizontalSpacing);
        }
        else
		{
			_numColumns = 2;
			// With no requested width, two columns split the width less one gap, so 330 with
			// spacing 10 gives columns of 160.
			columnWidth = Math.max(0, (availableWidth - horizontalSpacing) / _numColumns);
		}
    	
		// A column wider than the space gives zero columns; forcing one keeps the row division in
		// onMeasure from dividing by zero.
		if (_numColumns <= 0)
        {
			_numColumns = 1;
		}

		int totalColumnWidth = columnWidth*_numColumns;
		int totalColumnSpacing = horizontalSpacing*(_numColumns-1);
		int overallExpendableAllotment = availableWidth - (totalColumnWidth+totalColumnSpacing);  
		
		_columnWidth = columnWidth;
		if (_numColumns > 1)
		{
			// Leftover width is spread over the gaps. In the 3 × 100 example the leftover is 330 -
			// 320 = 10, giving spacing 10 + 10 / 2 = 15, so the last column ends exactly at 330.
			_horizontalSpacing = horizontalSpacing + overallExpendableAllotment / (_numColumns - 1);
		}
		else
		{
			_horizontalSpacing = horizontalSpacing + overallExpendableAllotment;
		}
		
		_verticalSpacing = verticalSpacing;
	}
	
	private int getHorizontalPadding()
	{
		return getPaddingLeft() + getPaddingRight();
	}
	
	private List<View> getLayoutChildren()
	{
		List<View> layoutChildren = new ArrayList<View>();
		
		for (int child = 0; child < getChildCount(); child++)
		{
			View childView = getChildAt(child);
			if (childView.getVisibility() != View.GONE)
			{
				layoutChildren.add(childView);
			}
		}
		return layoutChildren;
	}
	
	private int getVerticalPadding()
	{
		return getPaddingTop() + getPaddingBottom();
	}
	
	private void update()
	{
		// Asks the adapter for a fresh view for each position, with no recycled view and no
		// parent, and appends it; children already present stay.
		int count = _adapter.getCount();
		
		for (int i = 0; i < count; i++)
		{
			View view = _adapter.getView(i, null, null);
			addView(view);
		}
	}
}
