/*
 * Turns an Availability into the visuals of an article button: a drawable taken from a style and a
 * text color resource. Both methods first check whether the current user may see stock; if not,
 * every availability maps to the unknown drawable and the disabled color. Drawables are read from
 * the ArticleButton styleable attributes of the given override style through the injected Context.
 */
package com.pelmeria.android.component.common.availability;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.pelmeria.android.App;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product (path = "commerce", productId = AvailabilityVisualizationStrategy.class)
public class DefaultAvailabilityVisualizationStrategy implements AvailabilityVisualizationStrategy
{
	@Inject
	private Context _context;

	private static final boolean LOG_DEBUG = false;

	@NonNull
	@Override
	public Drawable getButtonDrawable (@NonNull Availability availability, int overrideStyleId)
	{
		int attrId;
		// determine the drawable to apply
		boolean isStockVisible = App.getInstance ().getCurrentUser ().isStockVisible ();
		if (isStockVisible)
		{
			switch (availability)
			{
				case IN_STOCK_EXPRESS:
					attrId = R.styleable.ArticleButton_inStockExpress;
					break;
				case IN_STOCK_FAST:
					attrId = R.styleable.ArticleButton_inStockFast;
					break;
				case IN_STOCK_STANDARD:
					attrId = R.styleable.ArticleButton_inStockStandard;
					break;
				case IN_STOCK_UNKNOWN:
					attrId = R.styleable.ArticleButton_inStockUnknown;
					break;
				case OUT_OF_STOCK:
					attrId = R.styleable.ArticleButton_outOfStock;
					break;
				default:
					attrId = R.styleable.ArticleButton_unknown;
					break;
			}
		}
		else
		{
			attrId = R.styleable.ArticleButton_unknown;
		}
		int[] stockAttrs = R.styleable.ArticleButton;
		// The styled attributes are resolved from overrideStyleId; recycle must follow the read
		// because the TypedArray may not be used after it.
		TypedArray typedArray = _context.obtainStyledAttributes (overrideStyleId, stockAttrs);
		Drawable drawable = typedArray.getDrawable (attrId);
		typedArray.recycle ();
		// A style that leaves the chosen attribute undefined yields null, which is turned into an
		// exception to keep the non-null return.
		if (drawable == null)
		{
			throw new IllegalStateException ("No Drawable found for " + availability);
		}
		return drawable;
	}

	@Override
	public int getTextColor (@NonNull Availability availability)
	{
		int colorId;

		boolean isStockVisible = App.getInstance ().getCurrentUser ().isStockVisible ();
		if (isStockVisible)
		{
			switch (availability)
			{
				case IN_STOCK_FAST:
					colorId = R.color.quantity_inStockFast;
					break;
				case IN_STOCK_EXPRESS:
					colorId = R.color.quantity_inStockExpress;
					break;
				case IN_STOCK_STANDARD:
					colorId = R.color.quantity_inStockStandard;
					break;
				case IN_STOCK_UNKNOWN:
					colorId = R.color.quantity_inStockUnknown;
					break;
				case OUT_OF_STOCK:
					colorId = R.color.quantity_outOfStock;
					break;
				default:
					colorId = R.color.quantity_unknown;
					break;
			}
		}
		else
		{
			// Hidden stock gets its own disabled color rather than the unknown color used for
			// unmatched availabilities.
			colorId = R.color.quantity_disabled;
		}
		// ContextCompat resolves the color resource against the injected Context on every API
		// level.
		return ContextCompat.getColor (_context, colorId);
	}
}
