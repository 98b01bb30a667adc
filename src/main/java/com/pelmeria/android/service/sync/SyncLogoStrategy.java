package com.pelmeria.android.service.sync;

import com.pelmeria.android.service.LogoStrategy;
import com.pelmeria.android.style.Dp;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Product id for the component factory; DefaultSyncLogoStrategy is registered against it.
 */
@ProductId
public interface SyncLogoStrategy extends LogoStrategy {
	/**
	 * Sets the logo offset and the orientation it applies to.
	 * @param logoOffset amount by which logo will be offset by
	 */
	void setLogoOffset(@Dp float logoOffset, int orientation);
	@Dp
	float getLogoOffset();
	/**
	 * The orientation passed with the last offset, or undefined if no offset was set.
	 */
	int getOrientationDuringOffset();
}
