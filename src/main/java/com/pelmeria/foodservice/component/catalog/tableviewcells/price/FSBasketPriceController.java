/*
 * Shows a basket price with its currency symbol in a separate trailing text view. It wraps an
 * FSPriceController that writes the number without currency. Both controllers observe the same
 * price and the user's price visibility. This controller only toggles the visibility of the price
 * and currency views, while the inner controller sets the price text. Price and currency are
 * hidden when neither gross nor net prices are visible, or when the price resolves to an
 * on-request price.
 */
package com.pelmeria.foodservice.component.catalog.tableviewcells.price;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.price.NestedPrice;
import com.pelmeria.android.model.shop.price.OnRequestPrice;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceObserver;
import com.pelmeria.android.model.user.PriceVisibilityListener;
import com.pelmeria.android.model.user.User;
import com.pelmeria.foodservice.lib.R;

public class FSBasketPriceController implements PriceObserver, PriceVisibilityListener {
    private FSPriceController _priceController;
    private boolean _hideCurrency;
    private boolean _isPriceVisible;
    private Price.Observable _priceObservable;
    private Price _price;

    private TextView _currenyView;
    private TextView _priceView;

    public FSBasketPriceController(Context context, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.basket_price, parent);
        LinearLayout layout = (LinearLayout)view.findViewById(R.id.basket_layout);

        // make controller hide the currency string for now.
        _priceController = new FSPriceController(context, layout);
        _priceController.setHideCurrency(true);

        // The price view is looked up after the inner controller has inflated into the basket
        // layout.
        _priceView = (TextView)layout.findViewById(R.id.price);
        _currenyView = (TextView)layout.findViewById(R.id.currency);
        // The currency view is shown by default; only the inner controller's inline currency is
        // suppressed.
        _hideCurrency = false;

        User user = App.getInstance().getCurrentUser();
        user.addPriceVisibilityListener(this, true);

        // Without a user currency the text is null, and the view shows nothing.
        _currenyView.setText(user.getCurrency() != null ? user.getCurrency().getSymbol() : null);
        // Removing and re-adding moves the currency view to the end of the layout, after the views
        // the inner controller added.
        layout.removeView(_currenyView);
        layout.addView(_currenyView);
    }

    @Override
    public void onPriceUpdated(Price price) {
        _price = price;
        updateView();
    }

    @Override
    public void onPriceVisibilityChanged(boolean grossVisible, boolean netVisible) {
        // Prices count as visible when either gross or net prices are visible.
        _isPriceVisible = grossVisible || netVisible;
        updateView();
    }

    @Override
    public void onPriceUnavailable(Ident32 priceId, int state, int error) {
        // NOOP
    }

    public void setHideCurrency(boolean hideCurrency) {
        _hideCurrency = hideCurrency;
        updateView();
    }

    public void setPrice(Price.Observable priceObservable) {
        _priceController.setPrice(priceObservable);

        if (_priceObservable != null) {
            _priceObservable.removeObserver(this);
        }

        _priceObservable = priceObservable;
        // The same observable feeds the inner controller's text and this controller's visibility
        // decision.
        _priceObservable.addObserver(this, true);
    }

    private boolean isOnRequestPrice(Price price) {
        // Nested prices are unwrapped down to their base, so a nested price over an on-request
        // price counts as on request; a null price yields false.
        while (price instanceof NestedPrice) {
            price = ((NestedPrice)price).getBasePrice();
        }

        return price instanceof OnRequestPrice;
    }

    private void updateView() {
        boolean hideCurrencyAndPrice = !_isPriceVisible || isOnRequestPrice(_price);

        _priceView.setVisibility(hideCurrencyAndPrice ? View.GONE : View.VISIBLE);
        // Example: prices visible, a regular price and _hideCurrency true give a visible price and
        // a hidden currency. An on-request price hides both. Before any price arrives, _price is
        // null and counts as a regular price.
        _currenyView.setVisibility(hideCurrencyAndPrice || _hideCurrency ? View.GONE : View.VISIBLE);
    }
}
