/*
 * Keeps a tab's title in step with the basket value. setTab registers this object as a basket
 * value observer when a tab is first attached and unregisters it when null is passed. Each value
 * update then sets the tab title to the formatted price or to the plain basket label.
 */
package com.pelmeria.android.component.basket;

import com.pelmeria.android.App;
import com.pelmeria.android.common.tabbar.tab.Tab;
import com.pelmeria.android.model.shop.price.PriceValue;
import com.pelmeria.android.model.user.basket.BasketValueObserver;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;

@Product(path="commerce", productId=BasketTabTitleController.class)
public class BasketValueBasketTabTitleController implements BasketTabTitleController, BasketValueObserver {
	
	/**
	 * The tab whose title is updated; while it is null, value updates are ignored.
	 */
	private Tab _tab;
	
	
	
	@Override
	public void setTab(Tab tab) {
		App app = App.getInstance();
		Tab oldTab = _tab;
		_tab = tab;
		
		// Passing null detaches the tab and stops the updates.
		if (_tab == null) {
			app.getBasket().removeBasketValueObserver(this);
			
		} else if (oldTab == null) {
			app.getBasket().addBasketValueObserver(this, true);
		}
	}
	
	
	@Override
	public void onBasketValueUpdated(PriceValue basketValue) {
		if (_tab != null) {
			// The price is shown only when the user may see prices, the value is non-null and its
			// raw value is nonzero; for example, a raw value of 0 falls back to the basket label.
			boolean showPrice = ( ((App)App.getInstance()).getCurrentUser().isPriceVisible() && basketValue != null && basketValue.getRawValue() != 0);
			if (showPrice) {
				_tab.setTitle(basketValue.getFormattedValue());
				
			} else {
				_tab.setTitle(R.string.basket);
			}
		}
	}

}
