package com.pelmeria.android.ui.divider;

import android.support.annotation.ColorInt;

import com.pelmeria.android.style.Dp;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Style object for Divider.
 */
@ProductId
public interface DividerStyle
{

	/**
	 * Returns width of the divider.
	 */
	@Dp
	float getDividerWidth();

	/**
	 * Returns height of the divider.
	 */
	@Dp
	float getDividerHeight();

	/**
	 * Returns color of the divider.
	 */
	@ColorInt
	int getDividerColor();

	/**
	 * Returns background color.
	 */
	@ColorInt
	int getBackgroundColor();

	/**
	 * Returns top padding.
	 */
	@Dp
	float getPaddingTop();

	/**
	 * Returns bottom padding.
	 */
	@Dp
	float getPaddingBottom();

	/**
	 * Returns left padding.
	 */
	@Dp
	float getPaddingLeft();

	/**
	 * Returns right padding.
	 */
	@Dp
	float getPaddingRight();

	/**
	 * Sets the width of the divider in dp.
	 * Parameter is in Dp.
	 */
	void setDividerWidth(@Dp float dividerWidth);

	/**
	 * Sets the height of the divider in dp.
	 * Parameter is in Dp.
	 */
	void setDividerHeight(@Dp float dividerHeight);

	/**
	 * Sets the divider color.
	 */
	void setDividerColor(@ColorInt int dividerColor);

	/**
	 * Sets the background color.
	 */
	void setBackgroundColor(@ColorInt int backgroundColor);

	/**
	 * Sets the top padding.
	 * Parameter is in Dp.
	 */
	void setPaddingTop(@Dp float paddingTop);

	/**
	 * Sets the bottom padding.
	 * Parameter is in Dp.
	 */
	void setPaddingBottom(@Dp float paddingBottom);

	/**
	 * Sets the left padding.
	 * Parameter is in Dp.
	 */
	void setPaddingLeft(@Dp float paddingLeft);

	/**
	 * Sets the right padding.
	 * Parameter is in Dp.
	 */
	void setPaddingRight(@Dp float paddingRight);

}
