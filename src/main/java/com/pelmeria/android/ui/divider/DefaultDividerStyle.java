/*
 * Holds divider style values as dp sizes and color ints for DefaultDividerUI to read. assemble
 * sets width to match parent, height to 1, a fixed divider color and a transparent background. The
 * paddings stay at zero until set.
 */
package com.pelmeria.android.ui.divider;

import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.pelmeria.android.style.Dp;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = DividerStyle.class)
public class DefaultDividerStyle implements DividerStyle, ComponentAssembly
{
	/**
	 * May hold MATCH_PARENT (-1) as a size mode rather than a dp size; DefaultDividerUI tests for
	 * -1.
	 */
	@Dp
	private float _dividerWidth;

	/**
	 * Like the width, -1 here means match parent to DefaultDividerUI.
	 */
	@Dp
	private float _dividerHeight;

	@ColorInt
	private int _dividerColor;

	@ColorInt
	private int _backgroundColor;

	/**
	 * The four paddings are not set in assemble, so they default to 0.
	 */
	@Dp
	private float _paddingTop;

	@Dp
	private float _paddingBottom;

	@Dp
	private float _paddingLeft;

	@Dp
	private float _paddingRight;

	@Override
	public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context)
	{
		// The divider spans its container by default.
		_dividerWidth = ViewGroup.LayoutParams.MATCH_PARENT;
		// One dp; since this is not -1, DefaultDividerUI gives the container wrap-content height.
		_dividerHeight = 1;
		_dividerColor = 0xffdcdcdc;
		// A transparent background leaves only the line itself colored.
		_backgroundColor = Color.TRANSPARENT;
	}

	@Override
	@Dp
	public float getDividerWidth()
	{
		return _dividerWidth;
	}

	@Override
	@Dp
	public float getDividerHeight()
	{
		return _dividerHeight;
	}

	@Override
	@ColorInt
	public int getDividerColor()
	{
		return _dividerColor;
	}

	@Override
	@ColorInt
	public int getBackgroundColor()
	{
		return _backgroundColor;
	}

	@Override
	public float getPaddingTop()
	{
		return _paddingTop;
	}

	@Override
	public float getPaddingBottom()
	{
		return _paddingBottom;
	}

	@Override
	public float getPaddingLeft()
	{
		return _paddingLeft;
	}

	@Override
	public float getPaddingRight()
	{
		return _paddingRight;
	}

	@Override
	public void setDividerWidth(@Dp float dividerWidth)
	{
		_dividerWidth = dividerWidth;
	}

	@Override
	public void setDividerHeight(@Dp float dividerHeight)
	{
		_dividerHeight = dividerHeight;
	}

	@Override
	public void setDividerColor(@ColorInt int dividerColor)
	{
		_dividerColor = dividerColor;
	}

	@Override
	public void setBackgroundColor(@ColorInt int backgroundColor)
	{
		_backgroundColor = backgroundColor;
	}

	@Override
	public void setPaddingTop(@Dp float paddingTop)
	{
		_paddingTop = paddingTop;
	}

	@Override
	public void setPaddingBottom(@Dp float paddingBottom)
	{
		_paddingBottom = paddingBottom;
	}

	@Override
	public void setPaddingLeft(@Dp float paddingLeft)
	{
		_paddingLeft = paddingLeft;
	}

	@Override
	public void setPaddingRight(@Dp float paddingRight)
	{
		_paddingRight = paddingRight;
	}
}
