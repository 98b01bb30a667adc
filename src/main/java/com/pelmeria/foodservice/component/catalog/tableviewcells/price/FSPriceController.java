/*
 * Renders a price into an inflated text view. It observes a price observable for the text and the
 * current user's price visibility for whether the view is shown. Every update goes through
 * updateView, which writes the formatted value, with or without currency, or the on-request
 * string, and then sets visibility. setPrice drops the old subscription and clears the text before
 * subscribing to the new one.
 */
package com.pelmeria.foodservice.component.catalog.tableviewcells.price;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.price.NestedPrice;
import com.pelmeria.android.model.shop.price.OnRequestPrice;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceObserver;
import com.pelmeria.android.model.shop.price.PriceValue;
import com.pelmeria.android.model.user.PriceVisibilityListener;
import com.pelmeria.android.model.user.User;
import com.pelmeria.foodservice.lib.R;

public class FSPriceController implements PriceObserver, PriceVisibilityListener {
    private final static boolean LOG_DEBUG = false;
    private Context _context;
    private Price.Observable _priceObservable;
    private boolean _hideCurrency;
    private TextView _priceView;
    /**
     * Captured at construction so that setTextColor(null) restores the layout's original colors,
     * including state-dependent ones.
     */
    private final ColorStateList _defaultColor;
    private boolean _isPriceVisible;
    private Price _price;

    public FSPriceController(Context context, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.article_price, parent);
        _priceView = (TextView)view.findViewById(R.id.price);
        _context = context;
        _hideCurrency = false;
        _defaultColor = _priceView.getTextColors();

        // Get it up-to-date with latest messaging about price visibility.
        App app = App.getInstance();
        User user = app.getCurrentUser();
        user.addPriceVisibilityListener(this, true);
    }

    @Override
    public void onPriceVisibilityChanged(boolean grossVisible, boolean netVisible) {
        _isPriceVisible = grossVisible || netVisible;
        updateView();
    }

    @Override
    public void onPriceUnavailable(Ident32 priceId, int state, int error) {
        // Only the text is replaced. _price keeps its last value, so a later visibility change
        // writes the old price back over this placeholder.
        _priceView.setText(R.string.resource_unavailable_placeholder);
    }

    @Override
    public void onPriceUpdated(Price price) {
        _price = price;
        updateView();
    }

    public void setHideCurrency(boolean hideCurrency) {
        // This takes effect on the next update only; the current text is not redrawn.
        _hideCurrency = hideCurrency;
    }

    public void setPrice(@Nullable Price.Observable priceObservable) {
        if (_priceObservable != null) {
            _priceObservable.removeObserver(this);
        }

        // The old price is cleared before subscribing, so the previous price's text does not stay
        // visible while the new one loads.
        reset();
        _priceObservable = priceObservable;
        _priceObservable.addObserver(this, true);
    }

    public void setTextColor(@Nullable Integer color) {
        if (color != null) {
            _priceView.setTextColor(color);
        } else {
            _priceView.setTextColor(_defaultColor);
        }
    }

    // MARK: - Private Helpers

    private boolean isOnRequestPrice(@Nullable Price price) {
        while (price instanceof NestedPrice) {
            price = ((NestedPrice)price).getBasePrice();
        }

        return price instanceof OnRequestPrice;
    }

    private void reset() {
        _price = null;
        _priceView.setText(null);
    }

    private void updatePriceView(@NonNull Price price) {
        String text;

        // On-request prices show a fixed string instead of a value, and _hideCurrency does not
        // apply to them.
        if (isOnRequestPrice(price)) {
            text = _context.getString(R.string.price_on_request);
        } else {
            PriceValue priceValue = price.getValue();
            text = _hideCurrency ? priceValue.getFormattedValue() : priceValue.getFormattedValueWithCurrency();
        }

        _priceView.setText(text);
    }

    private void updateView() {
        // With no price yet only the visibility changes, and the text stays as it is, which is
        // empty after reset.
        if (_price != null) {
            updatePriceView(_price);
        }

        _priceView.setVisibility(_isPriceVisible ? View.VISIBLE : View.GONE);
    }
}
