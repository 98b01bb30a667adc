package com.pelmeria.android.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pelmeria.ifxshop.R;

/**
 * A fixed-sized FrameLayout - all of its children will respect the width and height of this container
 * when they are their own sizes.
 * Useful for when a overriding a ViewController root View which is an inflated XML layout,
 * and the targeted overriding root view's layout_width and height are set to "match_parent",
 * but you would like it to instead be a fixed-size (i.e. like popup windows)
 */
public class FittingFrameLayout
	extends FrameLayout
{
	private static final boolean LOG_DEBUG = false;

	private int _height;
	private int _width;

	public FittingFrameLayout(Context context)
	{
		super(context);
		init(context, null);
	}

	public FittingFrameLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		if (_width > 0)
		{
			// A size set here replaces the parent's spec with an exact one, limited by resolveSize
			// to what the parent allows; 0 keeps the parent's spec.
			widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(resolveSize(_width, widthMeasureSpec), View.MeasureSpec.EXACTLY);
		}
		if (_height > 0)
		{
			heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(resolveSize(_height, heightMeasureSpec), View.MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setHeight(int height)
	{
		// Takes effect at the next measure; no layout is requested here.
		_height = height;
	}

	public void setWidth(int width)
	{
		_width = width;
	}

	private void init(Context context, AttributeSet attrs)
	{
		TypedArray a = getContext().obtainStyledAttributes(
				attrs, R.styleable.FittingFrameLayout);

		// Attributes default to 0, meaning no fixed size in that direction.
		_width = a.getDimensionPixelSize(R.styleable.FittingFrameLayout_frameWidth, 0);
		_height = a.getDimensionPixelSize(R.styleable.FittingFrameLayout_frameHeight, 0);
		a.recycle();
	}
}
