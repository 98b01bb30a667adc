/*
 * Shows a price and, when the innermost base price is a rebate, its old price in a second view
 * with strike-through text. setPrice moves this controller's subscription from the old
 * Price.Observable to the new one, and each price update resets the views and redraws them through
 * updateView. init also registers the controller with the current user's price visibility
 * listeners, which hide the price view when both gross and net prices are hidden. One constructor
 * inflates a layout holding both views; the other wraps a single view and never shows an old
 * price.
 */
package com.pelmeria.android.component.catalog.tableviewcells.price;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.price.NestedPrice;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceObserver;
import com.pelmeria.android.model.shop.price.PriceValue;
import com.pelmeria.android.model.shop.price.RebatePrice;
import com.pelmeria.android.model.user.PriceVisibilityListener;
import com.pelmeria.ifxshop.R;

public class PriceController implements PriceObserver, PriceVisibilityListener {
    protected static final boolean LOG_DEBUG = false;

    private boolean _hideCurrency;
    private Context _context;
    private TextView _priceView;
    private TextView _rebatePriceView;
    private Price.Observable _priceObservable;
    private Price _price;






    public PriceController(Context context, ViewGroup containerView) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.article_price, containerView);
        // Inflating with containerView as root attaches the layout to it, so both views are looked
        // up inside the container.
        init(context, (TextView)view.findViewById(R.id.price), (TextView)view.findViewById(R.id.rebateprice));
    }

    public PriceController(Context context, TextView priceView) {
        // With no rebate view, every old price step below is skipped.
        init(context, priceView, null);
    }







    // PriceObserver
    @Override
    public void onPriceUnavailable(Ident32 priceId, int state, int error) {
        reset();
        // The placeholder is set after reset, so reset does not clear it.
        _priceView.setText(R.string.resource_unavailable_placeholder);
    }








    @Override
    public void onPriceUpdated(Price price) {
        // Resetting first restores the default colour and hides the old price before the new price
        // is drawn.
        reset();
        _price = price;
        updateView();
    }


    // PriceVisibilityListener
    @Override
    public void onPriceVisibilityChanged(boolean grossVisible, boolean netVisible) {
        // The view is hidden only when both the gross and the net price are hidden.
        int visibility = (!grossVisible && !netVisible) ? View.GONE : View.VISIBLE;
        // Only the main price view is hidden; the rebate view keeps its own visibility.
        _priceView.setVisibility(visibility);
    }





    //Public API
    public void setHideCurrency(boolean bHideCurrency) {
        // Applies from the next updateView; text already shown keeps its format.
        _hideCurrency = bHideCurrency;
    }




    public void setPrice(Price.Observable priceObservable) {
        // Detaching from the old observable keeps its later updates from overwriting the new
        // price.
        if (_priceObservable != null) {
            _priceObservable.removeObserver(this);
        }

        reset();
        _priceObservable = priceObservable;
        // A null observable leaves the controller cleared and subscribed to nothing.
        if (_priceObservable != null) {
            _priceObservable.addObserver(this, true);
        }
    }


    //Internal
    protected void reset() {
        _price = null;
        _priceView.setText(null);
        // Restores the default colour that updateView replaces with the price colour for rebates.
        _priceView.setTextColor(_context.getResources().getColor(android.R.color.primary_text_light));
        if (_rebatePriceView != null) {
            _rebatePriceView.setText(null);
            // Strike-through is OR-ed into the existing flags, so it stays on across resets.
            _rebatePriceView.setPaintFlags(_rebatePriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            _rebatePriceView.setVisibility(View.GONE);
        }
    }


    protected void updateView() {
        Price price = _price;
        // A missing or invisible price leaves the views cleared.
        if (price == null || !price.isVisible()) {
            reset();
            return;
        }

        PriceValue priceValue = price.getValue();
        Price basePrice = price;
        while (basePrice instanceof NestedPrice) {
            basePrice = ((NestedPrice)basePrice).getBasePrice();
        }


        String priceText = _hideCurrency ? priceValue.getFormattedValue(): priceValue.getFormattedValueWithCurrency();
        _priceView.setText(priceText);


        // Old price uses getOldValue, the per-item old value, and is shown only when a rebate view
        // exists.
        if (basePrice instanceof RebatePrice && _rebatePriceView != null) {
            RebatePrice rebatePrice = (RebatePrice)basePrice;
            PriceValue oldPriceValue = rebatePrice.getOldValue();
            String oldPriceText = _hideCurrency ? oldPriceValue.getFormattedValue() : oldPriceValue.getFormattedValueWithCurrency();
            _rebatePriceView.setText(oldPriceText);
            _rebatePriceView.setVisibility(View.VISIBLE);
            // The current price is recoloured only in the rebate case; reset sets it back.
            _priceView.setTextColor(_context.getResources().getColor(R.color.price_color));
        }
    }


    private void init(Context context, @NonNull TextView priceView, @Nullable TextView rebatePriceView) {
        _context = context;
        _priceView = priceView;
        _rebatePriceView = rebatePriceView;
        _hideCurrency = false;
        // Each construction adds this controller to the current user's price visibility listeners.
        App.getInstance().getCurrentUser().addPriceVisibilityListener(this, true);
    }
}
