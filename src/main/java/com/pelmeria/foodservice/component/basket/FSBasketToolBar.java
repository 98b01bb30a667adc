/*
 * Builds the basket's bottom bar: a label with item count and total price, and a delete button
 * that reports to a `Callback`. The constructor inflates the layout, finds both views and
 * registers the bar as a basket value observer. Each value update rewrites the label and enables
 * delete only while the basket has items.
 */
package com.pelmeria.foodservice.component.basket;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.widget.TintableImageView;
import com.pelmeria.android.model.shop.price.DefaultPriceValue;
import com.pelmeria.android.model.shop.price.PriceValue;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.android.model.user.basket.BasketValueObserver;
import com.pelmeria.foodservice.lib.R;

public class FSBasketToolBar implements BasketValueObserver {

    private TextView                _basketTotal;
    private TintableImageView       _deleteButton;
    /**
     * Basket taken from the `App` singleton; `updateBasketTotal` reads the count from the
     * singleton again rather than from this field.
     */
    private Basket                  _basket;
    private Callback                _callback;
    private View                    _toolbar;
    private Context                 _context;

    @SuppressLint("InflateParams")
    public FSBasketToolBar(@NonNull Context context, @NonNull Callback callback) {
        _context = context;
        _callback = callback;

        // Inflated without a parent; the owner attaches the view returned by `getView`.
        _toolbar = LayoutInflater.from(context).inflate(R.layout.basket_bottom_bar, null);

        _deleteButton = (TintableImageView) _toolbar.findViewById(R.id.delete_button);
        _basketTotal = (TextView) _toolbar.findViewById(R.id.basket_total);

        _basket = App.getInstance().getBasket();
        // Registered only after both views are found, since `onBasketValueUpdated` writes to them.
        _basket.addBasketValueObserver(this, true);

        _deleteButton.setOnClickListener(v -> {
            // Emptiness is checked again on click, in addition to the button's enabled state.
            if (!_basket.isEmpty()) {
                FSBasketToolBar.this.onDeleteButtonClicked();
            }
        });
    }

    @Override
    public void onBasketValueUpdated(@Nullable PriceValue priceValue) {
        updateBasketTotal(priceValue);
        updateDeleteButton();
    }

    public View getView() {
        return _toolbar;
    }

    private void onDeleteButtonClicked() {
        if (_callback != null) {
            _callback.onDeleteButtonClicked();
        }
    }

    private void updateBasketTotal(@Nullable PriceValue basketValue) {
        int count = App.getInstance().getBasket().count();
        // The singular label is used only for exactly 1; both 0 and 2 or more take the plural.
        int plurRes = (count == 1) ? R.string.product : R.string.products;

        // A formatted zero price is the fallback for when no basket value is passed.
        PriceValue priceValue = DefaultPriceValue.zero();
        String valueStr = priceValue.getFormattedValueWithCurrency();

        if (basketValue != null) {
            valueStr = basketValue.getFormattedValueWithCurrency();
        }

        String unitsLabel = _context.getResources().getString(plurRes);
        // For example, a count of 3 gives "3 <products label> / <formatted total>".
        String basketLabel = String.format("%d %s / %s", count, unitsLabel, valueStr);

        _basketTotal.setText(basketLabel);
    }

    private void updateDeleteButton() {
        _deleteButton.setEnabled(!_basket.isEmpty());
    }

    /**
     * Implemented by the bar's owner to react to delete presses on a non-empty basket.
     */
    public interface Callback {

        void onDeleteButtonClicked();
    }
}
