/*
 * Component product that builds a new DefaultPriceLoader on each call with nothing cached, so two
 * calls with the same id yield separate loaders.
 */
package com.pelmeria.android.model.shop.price;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.utils.componentfactory.Product;

@Product(productId = PriceLoaderFactory.class, path = "commerce")
public class DefaultPriceLoaderFactory implements PriceLoaderFactory {

	@Override
	public PriceLoader createPriceLoader(Ident32 priceId) {
		return new DefaultPriceLoader(priceId);
	}
}
