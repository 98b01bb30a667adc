/*
 * Component product contract for creating a PriceLoader for a given price id.
 */
package com.pelmeria.android.model.shop.price;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface PriceLoaderFactory {
	PriceLoader createPriceLoader(Ident32 priceId);
}
