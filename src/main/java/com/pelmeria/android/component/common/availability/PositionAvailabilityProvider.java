package com.pelmeria.android.component.common.availability;

import android.support.annotation.Nullable;

import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Provides the {@link Availability} for {@link Position}s.
 */
@ProductId
public interface PositionAvailabilityProvider extends AvailabilityProvider
{
	/**
	 * Sets the current position to get the availability for.
	 *
	 * @param position the current position
	 */
	void setPosition (@Nullable Position position);
}
