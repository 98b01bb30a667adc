/*
 * Sums the values of a list of observed prices and republishes its own state whenever any of them
 * reports an update or becomes unavailable. setPrices swaps the observed list, detaching from the
 * old entries before attaching to the new ones. Each recalculation in update decides value,
 * visibility and availability together. Availability requires every observed price to be available
 * and at least one of them to be a normal price.
 */
package com.pelmeria.android.model.shop.price;

import android.support.annotation.NonNull;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModelState;

import java.util.List;

public class TotalPrice extends Price
implements PriceObserver {
    private static final boolean LOG_DEBUG = false;

    private boolean _allPricesAvailable;
    private List<Observable> _prices;
    private PriceValue _value;

    public TotalPrice() {
        super(false);
    }

    /* Price interface */
    /**
     * Returns the unavailability reason or 0 when available.
     * Sub classes overriding this MUST also override isAvailable().
     * @return error code
     */
    @Override
    public int getError() {
        // Reports error 8 whenever isAvailable is false, including before any prices are set.
        if (isAvailable()) {
            return 0;
        }
        else {
            return 8;
        }
    }

    /**
     * Returns the price value itself.
     * Sub classes overriding this MUST also override getError() and/or isAvailable().
     * @return value
     */
    @Override
    public PriceValue getValue() {
        // Stays zero until the first published update.
        if (_value != null) {
            return _value;
        }
        else {
            return DefaultPriceValue.zero();
        }
    }

    /**
     * @return true when price is loaded and ready to use
     */
    @Override
    public boolean isAvailable() {
        return _allPricesAvailable;
    }

    /* Price observer */
    @Override
    public void onPriceUnavailable(Ident32 priceId, int state, int error) {
        update();
    }

    @Override
    public void onPriceUpdated(Price price) {
        update();
    }

    @Override
    public String toString() {
        return "TotalPrice: " + (_prices != null ? _prices.size() : "null") + " prices, " + getValue();
    }

    /**
     * Replaces the observed prices
     * @param prices to observe
     */
    public synchronized void setPrices(List<Observable> prices) {
        // Detaches first so that the old observables stop calling update for a list that is no
        // longer held.
        if (_prices != null) {
            for (Observable price : _prices) {
                price.removeObserver(this);
            }
        }

        _prices = prices;

        if (prices != null && !prices.isEmpty()) {
            for (Observable price : prices) {
                price.addObserver(this, true);
            }
        }
        else {
            // A null or empty list gets no observer callbacks, so update runs here to publish a
            // zero, unavailable total.
            update();
        }
    }

    /* Internal */
    private synchronized void update() {
        PriceEngine engine = App.getInstance().getPriceEngine();
        PriceValueCalculator calculator = new PriceValueCalculator(engine);
        boolean isAnyoneLoading = false;
        boolean isAllAvailable = false;
        boolean isVisible = true;
        boolean allNormalPrices = false;

        // calculate total price
        if (_prices != null) {
            // Starts true and only the loop can clear it; a null list leaves it false.
            isAllAvailable = true;
            for (Observable observable : _prices) {
                ResourceModelState state = observable.getState();
                if (state.isAvailable()) {
                    Price price = observable.getModel();
                    if (price != null) {
                        PriceValue priceValue = price.getValue();
                        calculator.add(priceValue);
                        isVisible &= price.isVisible();
                        // One normal price is enough: a StandardPrice plus a FreePrice counts as
                        // normal, while two FreePrice entries keep the total unavailable.
                        allNormalPrices |= isNormalPrice(price);
                    }
                }
                else if (state.isUnavailable()) {
                    isAllAvailable = false;
                    isAnyoneLoading = false;
                    // Summing stops here, so an unavailable price makes the total unavailable and
                    // its value covers only the prices before it.
                    break;
                }
                else {
                    // A price that is still loading suppresses publishing below, so the previous
                    // value and state stay in place.
                    isAnyoneLoading = true;
                    isAllAvailable = false;
                    break;
                }
            }
        }

        isAllAvailable &= allNormalPrices;

        PriceValue newValue = calculator.getResult();

        // A zero result always republishes; otherwise only a changed value, visibility or
        // availability does.
        if (!isAnyoneLoading && (newValue.getRawValue() == 0 || !newValue.equals(_value) || _visible != isVisible || _allPricesAvailable != isAllAvailable)) {
            _value = newValue;
            _visible = isVisible;
            _allPricesAvailable = isAllAvailable;
            dispatchOnStateChanged();
        }
    }

    private boolean isNormalPrice(@NonNull Price price) {
        // Unwraps nested prices so that a wrapper is judged by its innermost base.
        while (price instanceof NestedPrice) {
            price = ((NestedPrice) price).getBasePrice();
        }

        return !(price instanceof NoPrice) && !(price instanceof OnRequestPrice) && !(price instanceof FreePrice);
    }

    @Override
    public int getType() {
        return 1003;
    }
}
