/*
 * Supplies a fixed sync logo drawable and remembers the last logo offset, in dp, together with the
 * orientation it was set for; the annotation registers this class as the singleton
 * SyncLogoStrategy product.
 */
package com.pelmeria.android.service.sync;

import android.content.Context;
import android.content.res.Configuration;

import com.pelmeria.android.style.Dp;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;

@Product(productId = SyncLogoStrategy.class, isSingleton = true, path="commerce")
public class DefaultSyncLogoStrategy implements SyncLogoStrategy {
	@Dp
	private float _logoOffset;

	/**
	 * Stays UNDEFINED, with an offset of 0, until setLogoOffset is first called.
	 */
	private int _orientation = Configuration.ORIENTATION_UNDEFINED;

	@Override
	public int getLogo(Context context) {
		return R.drawable.sync_logo;
	}

	@Override
	public void setLogoOffset(@Dp float logoOffset, int orientation) {
		_logoOffset = logoOffset;
		_orientation = orientation;
	}

	@Override
	@Dp
	public float getLogoOffset() {
		return _logoOffset;
	}

	@Override
	public int getOrientationDuringOffset() {
		return _orientation;
	}

}
