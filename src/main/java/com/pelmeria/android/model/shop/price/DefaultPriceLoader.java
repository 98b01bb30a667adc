/*
 * Loads one price model by id and keeps its visible flag in step with the current user's
 * gross-price visibility. The first load registers this object as a visibility listener on the
 * user, fetches the model through the resource model manager and applies the flag. Later loads
 * return the same observable. A visibility callback pushes the flag to the model only when the
 * gross flag changes, and the net flag is ignored.
 */
package com.pelmeria.android.model.shop.price;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.user.PriceVisibilityListener;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.resources.ResourceId;

/**
 * Convenience class for {@link Price} loading.
 */
public class DefaultPriceLoader implements PriceLoader, PriceVisibilityListener {

	private Ident32 _ident;
	private Price.Observable _priceObservable;
	private App _app;
	private boolean _priceVisible;
	
	public DefaultPriceLoader(Ident32 priceId) {
		_app = App.getInstance();
		_ident = priceId;
	}
	
	@Override
	public Price.Observable loadPrice(PriceObserver observer) {
		Price.Observable observable = load();
		observable.addObserver(observer, true);
		return observable;
	}

	@Override
	public Price.Observable loadPrice() {
		return load();
	}

	@Override
	public void onPriceVisibilityChanged(boolean grossVisible, boolean netVisible) {
		if (grossVisible != _priceVisible) {
			_priceVisible = grossVisible;
			updatePrice();
		}
	}

	public Price.Observable load() {
		if (_priceObservable == null) {
			User user = _app.getCurrentUser();
			// The flag is read before the model exists, so the first updatePrice below applies the
			// user's current setting.
			_priceVisible = user.isGrossPriceVisible();
			user.addPriceVisibilityListener(this, false);
			
			_priceObservable =
					((Price) _app.getResourceModelManager().getModel(
							ResourceId.PRICE,
							_ident)).getObservable();
			updatePrice();
		}
		return _priceObservable;
	}
	
	private void updatePrice() {
		// Guards callbacks that arrive before load has created the observable; the flag is still
		// recorded and applied later by load.
		if (_priceObservable != null) {
			_priceObservable.getUnsafeModel().setVisible(_priceVisible);
		}
	}
	
}
