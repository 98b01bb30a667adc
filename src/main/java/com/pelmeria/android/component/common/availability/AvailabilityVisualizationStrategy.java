package com.pelmeria.android.component.common.availability;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Maps an {@link Availability} to the visualized data.
 */
@ProductId
public interface AvailabilityVisualizationStrategy
{
	/**
	 * Returns the drawable for the availability.
	 *
	 * @param availability the availability to return the drawable for
	 * @param overrideStyleId the style to read the drawable from
	 *
	 * @return the drawable
	 */
	@NonNull
	Drawable getButtonDrawable (@NonNull Availability availability, int overrideStyleId);

	/**
	 * Returns the text color for the availability.
	 *
	 * @param availability the availability to return the color for
	 *
	 * @return the color
	 */
	@ColorInt
	int getTextColor (@NonNull Availability availability);
}
