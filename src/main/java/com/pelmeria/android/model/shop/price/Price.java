/*
 * Observable resource model for a price. It wraps the resource object returned by getInstance and
 * derives type, fields, details and a raw value from it, with fallbacks when that object is some
 * other type. Observers attach through a lazily created Observable. adoptObservers can hand that
 * Observable to a replacement model, so subscribers stay attached when the model object is
 * swapped. Changing the visible flag dispatches a state change that reaches observers through
 * onStateChanged. Optionally the price listens to the selected shop's currency list and notifies
 * observers again when the currencies update.
 */
package com.pelmeria.android.model.shop.price;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.identifier.Ident32WithArgs;
import com.pelmeria.android.ifxcore.model.ModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.model.shop.Shop;
import com.pelmeria.android.model.shop.currency.Currency;
import com.pelmeria.android.model.shop.currency.CurrencyListObserver;
import com.pelmeria.android.resources.price.PriceDetail;
import com.pelmeria.android.resources.price.PriceFields;

import java.util.Collections;
import java.util.List;

public class Price extends ResourceModel<Object> implements
		CurrencyListObserver, ModelObservable<PriceObserver> {

	public final static int STANDARD_PRICE = 0;
	public final static int REBATE_PRICE = 1;
	public final static int SCALE_PRICE = 2;

	private Observable _observable;

	/**
	 * Starts visible; only setVisible changes the flag.
	 */
	protected boolean _visible = true;

	public Price() {
		this(false);
	}

	/**
	 * When true, loads the currently selected shop and subscribes to its currency list, so that
	 * currency updates arrive in onCurrencysUpdated. When false, nothing is subscribed.
	 */
	public Price(boolean currencyAvailabilityDependent) {
		if (currencyAvailabilityDependent) {
			int shopId = App.getInstance().getShopSelectionService()
					.getSelectedShopId();
			Shop shop = Shop.load(shopId);
			shop.getCurrencyList().addObserver(this, false);
		}
	}

	/**
	 * Takes over the old model's observers: the same observable is reused and pointed at this
	 * model, so anyone registered on the old price now receives this one. The cast requires
	 * oldPrice to be a Price.
	 */
	public synchronized void adoptObservers(ResourceModel<?> oldPrice) {
		super.adoptObservers(oldPrice);
		Observable observable = ((Price) oldPrice).getObservable();
		setObservable(observable);
		observable.setModel(this);
	}

	public void addObserver(PriceObserver observer, boolean notifyUpdated) {
		getObservable().addObserver(observer, notifyUpdated);
	}

	public void removeObserver(PriceObserver observer) {
		getObservable().removeObserver(observer);
	}

	@Override
	protected void onStateChanged(ResourceModelState state) {
		// Creates the observable on first use, so state changes reach observers even if none were
		// added through this model.
		getObservable().notifyOnStateChanged(state);
	}

	@Nullable
	public static Price createTempOrNull(@Nullable
	com.pelmeria.android.resources.price.Price pricePojo) {
		if (pricePojo != null) {
			return createTemp(pricePojo);
		} else {
			return null;
		}
	}

	@NonNull
	protected static Price createTemp(@NonNull
	com.pelmeria.android.resources.price.Price pricePojo) {
		App app = App.getInstance();
		// model type 3 is the price model
		return (Price) app.getResourceModelManager().createTempModel(
				3,
				pricePojo);
	}

	/**
	 * Returns all price details contained in this price, or an empty list if
	 * the underlying resource is not a price.
	 */
	@NonNull
	public List<PriceDetail> getPriceDetails() {
		Object resource = getInstance();

		if (resource instanceof com.pelmeria.android.resources.price.Price) {
			return ((com.pelmeria.android.resources.price.Price) resource)
					.getPriceDetails();
		} else {
			return Collections.emptyList();
		}

	}

	@Override
	public void onCurrencysUpdated(List<Currency> currency) {
		// While the model is not available, currency updates are dropped instead of notifying
		// observers.
		if (isAvailable() == false) {
			return;
		}
		_observable.notifyObservers();
	}

	public PriceFields getFields() {
		Object resource = getInstance();
		if (resource instanceof com.pelmeria.android.resources.price.Price) {
			return ((com.pelmeria.android.resources.price.Price) resource)
					.getPriceFields();
		} else {
			// Returns null for a non-price resource, unlike getPriceDetails, which returns an
			// empty list.
			return null;
		}
	}

	public Observable getObservable() {
		if (_observable == null) {
			_observable = new Observable(this);
		}
		return _observable;
	}

	public int getPriceId() {
		// The cast requires the id to be an Ident32; any other identifier type throws
		// ClassCastException.
		return ((Ident32) getId()).getId32();
	}

	public PriceValue getSingleValue(int unit) {
		// The unit is ignored; the result is the same as getValue.
		return getValue();
	}

	public PriceValue getTotalValue(int unit) {
		// For a standard price, raw 250 with unit 3 gives a DefaultPriceValue with raw 750.
		// Subclasses whose getValue returns a free, missing or on-request value get that same
		// value back, because their multiply returns itself.
		return getValue().multiply(unit);
	}

	public PriceValue getTotalValue(float unit) {
		return getValue().multiply(unit);
	}

	public int getType() {
		Object model = getInstance();
		if (model instanceof com.pelmeria.android.resources.price.Price) {
			return ((com.pelmeria.android.resources.price.Price) model)
					.getType();
		}
		// -1 marks a resource that is not a price object.
		return -1;
	}

	public PriceValue getValue() {
		PriceEngine priceEngine = App.getInstance().getPriceEngine();
		// Builds a new value on each call, using the engine the app holds at that moment.
		return new DefaultPriceValue(priceEngine, getRawValue());
	}

	public synchronized boolean isVisible() {
		return _visible;
	}

	public void setObservable(Observable observable) {
		_observable = observable;
	}

	public synchronized void setVisible(boolean visible) {
		// Only a real change dispatches, so repeated calls with the same flag produce no extra
		// state events.
		if (_visible != visible) {
			_visible = visible;
			dispatchOnStateChanged();
		}
	}

	private long getRawValue() {
		// Only StandardPrice and RebatePrice resources carry an amount; every other resource
		// yields 0.
		long value = 0;
		Object model = getInstance();
		if (model instanceof com.pelmeria.android.resources.price.StandardPrice) {
			value = ((com.pelmeria.android.resources.price.StandardPrice) model).getValue();
		} else if (model instanceof com.pelmeria.android.resources.price.RebatePrice) {
			value = ((com.pelmeria.android.resources.price.RebatePrice) model).getValue();
		}
		return value;
	}

	/**
	 * Maps the generic model callbacks onto the two PriceObserver methods.
	 */
	public static class Observable extends
			ResourceModelObservable<Price, PriceObserver> {
		public Observable(Price model) {
			super(model);
		}

		@Override
		public void notifyModelUpdated(PriceObserver observer, Price model) {
			observer.onPriceUpdated(model);
		}

		@Override
		protected void notifyModelUnavailable(PriceObserver observer,
				Ident id, int state, int error) {
			// Ids of type Ident32 or Ident32WithArgs are reduced to a plain Ident32; any other
			// identifier type is reported as id 0.
			int priceId = 0;
			if (id instanceof Ident32) {
				priceId = ((Ident32) id).getId32();
			} else if (id instanceof Ident32WithArgs) {
				priceId = ((Ident32WithArgs) id).getId32();
			}
			observer.onPriceUnavailable(new Ident32(priceId), state, error);
		}

		public boolean isVisible() {
			// Reads the model the observable points at now, which adoptObservers may have
			// replaced.
			return getUnsafeModel().isVisible();
		}

		public void setVisible(boolean visible) {
			getUnsafeModel().setVisible(visible);
		}
	}
}
