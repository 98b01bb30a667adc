/*
 * Price for a quantity of a base price. It registers as a state listener on the base price's
 * observable. Each state change stores the base model and copies its state and visible flag. It
 * can also make a QuantityRebatePrice or a fresh QuantityPrice take over this object's observers
 * when the base type calls for it. The value is the base total for the quantity, or zero while no
 * base model is known. Observers attach to a QuantityPriceObservable, and changing the quantity
 * posts a notification to them.
 */
package com.pelmeria.android.model.shop.price;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.ifxcore.model.ResourceModelStateChangeListener;

public class QuantityPrice extends Price implements ResourceModelStateChangeListener, QuantityPriceInterface {

	private static final boolean LOG_DEBUG = false;
	
	private Price _basePrice;
	private QuantityPriceObservable _quantityPriceObservable;
	private Observable _basePriceObservable;
	private int _quantity;

	public QuantityPrice(Price basePrice, int quantity) {
		// The chained constructor's listener registration may already have set _basePrice through
		// onStateChanged; the given base is stored only if it is still null.
		this(basePrice.getObservable(), quantity);
		if (_basePrice == null) {
			_basePrice = basePrice;
		}
	}
	
	public QuantityPrice(Observable basePriceObservable, int quantity) {
		super(false);
		_basePriceObservable = basePriceObservable;
		_quantity = quantity;
		_basePriceObservable.addStateChangeListener(this, true);
	}

	@Override
	public Price getBasePrice() {
		return _basePrice;
	}
	
	@Override
	public Observable getBasePriceObservable() {
		return _basePriceObservable;
	}
	
	@Override
	public Ident getId() {
		// The identity comes from the base price observable, so a quantity price shares its base
		// price's id.
		return _basePriceObservable.getId();
	}
	
	@Override
	public QuantityPriceObservable getObservable() {
		if (_quantityPriceObservable == null) {
			_quantityPriceObservable = new QuantityPriceObservable(this);
			// Also stored through setObservable, so the parent's observable field and the typed
			// field hold the same object.
			setObservable(_quantityPriceObservable);
		}
		return _quantityPriceObservable;
	}

	@Override
	public int getQuantity() {
		return _quantity;
	}

	@Override
	public PriceValue getValue() {
		if (_basePrice != null) {
			return _basePrice.getTotalValue(_quantity);
		}
		// Zero until the base model is known.
		return DefaultPriceValue.zero();
	}

	@Override
	public void onStateChanged(@NonNull ResourceModel<?> resourceModel,
			@NonNull ResourceModelState resourceModelState) {
		
		// The cast requires the state-changing model to be a Price.
		_basePrice = (Price) resourceModel;
		// If the base type calls for a different class, a replacement takes over this object's
		// observers. This object still runs the remaining steps.
		updateQuantityPriceType(this, _basePrice, _quantity);
		setState(resourceModelState);

		if (_basePrice != null) {
			setVisible(_basePrice.isVisible());
		}
	}

	public void setObservable(Observable observable) {
		// Keeps the typed field in step when an adopted observable is a QuantityPriceObservable.
		if (observable instanceof QuantityPriceObservable) {
			_quantityPriceObservable = (QuantityPriceObservable) observable;
		}
		super.setObservable(observable);
	}
	
	@Override
	public void setQuantity(int quantity) {
		// An unchanged quantity posts nothing.
		if (quantity != _quantity) {
			_quantity = quantity;
			getObservable().postNotifyObservers(0);
		}
	}

	@Override
	public String toString() {
		return "QuantityPrice: quantity=" + _quantity + ", "+ getValue();
	}
	
	public static QuantityPriceObservable load(Observable priceModelObservable, int quantity) {
		QuantityPrice quantityPrice = new QuantityPrice(priceModelObservable, quantity);
		return quantityPrice.getObservable();
	}
	
	/**
	 * QuantityRebatePrice is expected for a RebatePrice base and QuantityPrice for any other.
	 * Classes are compared exactly, so only an instance of precisely the expected class is kept.
	 * For example, a QuantityPrice whose base turns into a RebatePrice causes a
	 * QuantityRebatePrice with the same quantity to be built, and it adopts the old instance's
	 * observers.
	 */
	public static void updateQuantityPriceType(Price instance, Price resourceModel, int quantity) {
		boolean rebateType = (resourceModel instanceof RebatePrice);
		Class<? extends Price> expectedClass = rebateType ? QuantityRebatePrice.class : QuantityPrice.class;
		boolean changedType = (instance.getClass().equals(expectedClass) == false);
		if (changedType) {
			Price newInstance;
			if (rebateType) {
				newInstance = new QuantityRebatePrice((RebatePrice)resourceModel, quantity);
			} else {
				newInstance = new QuantityPrice(resourceModel, quantity);
			}
			newInstance.adoptObservers(instance);
		}
	}
	
	public int getType() {
		return 1001;
	}

}
