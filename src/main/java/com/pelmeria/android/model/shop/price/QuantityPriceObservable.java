/*
 * Observable for quantity prices. It forwards updates and unavailability to PriceObservers in the
 * same way as Price.Observable. It also exposes the base price observable and a way to change the
 * quantity. Both go through QuantityPriceInterface, because adoptObservers can point this
 * observable at either a QuantityPrice or a QuantityRebatePrice.
 */
package com.pelmeria.android.model.shop.price;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.identifier.Ident32WithArgs;

public class QuantityPriceObservable extends Price.Observable {

	public QuantityPriceObservable(Price model) {
		super(model);
	}

	@Override
	public void notifyModelUpdated(PriceObserver observer, Price model) {
		observer.onPriceUpdated(model);
	}
	
	@Override
	protected void notifyModelUnavailable(PriceObserver observer, Ident id, int state, int error) {
		// Ids of type Ident32 or Ident32WithArgs are reduced to a plain Ident32; any other
		// identifier type is reported as 0.
		int priceId = 0;
		if (id instanceof Ident32) {
			priceId = ((Ident32)id).getId32();
		} else if (id instanceof Ident32WithArgs) {
			priceId = ((Ident32WithArgs)id).getId32();
		}
		observer.onPriceUnavailable(new Ident32(priceId), state, error);
	}

	public Price.Observable getBasePrice() {
		// The cast requires the current model to implement QuantityPriceInterface; a plain Price
		// model throws ClassCastException.
		QuantityPriceInterface quantityPriceInterface = (QuantityPriceInterface) getUnsafeModel();
		return quantityPriceInterface.getBasePriceObservable();
	}
	
	public void setQuantity(int quantity) {
		Price priceModel = getModel();
		// Unlike getBasePrice, a model that is not a quantity price is skipped without error.
		if (priceModel instanceof QuantityPriceInterface) {
			QuantityPriceInterface quantityPriceModel = (QuantityPriceInterface) priceModel;
			quantityPriceModel.setQuantity(quantity);
		}
	}

}
