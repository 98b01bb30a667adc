/*
 * Models a tiered price whose resource instance lists entries, each made of a nested price and a
 * quantity limit. The unit value for a quantity comes from the last entry, scanned in list order,
 * whose limit does not exceed the quantity. Totals multiply that unit value by the quantity. Entry
 * and value lists are built lazily from the resource instance, and the value list is dropped on
 * every state change so that it is rebuilt from the current instance. When no tier applies, the
 * first entry's value is used.
 */
package com.pelmeria.android.model.shop.price;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.model.ResourceModelState;

import java.util.ArrayList;
import java.util.List;

public class ScalePrice extends Price {
    private List<ScalePriceEntry> _scalePriceEntries;
    private List<ScalePriceValue> _scalePriceValues;

    public ScalePrice() {
        super(true);
    }

    /**
     * {@inheritDoc}
     */
    @Override // Override to declare ScalePrice as return type
    public com.pelmeria.android.resources.price.ScalePrice getInstance() {
        return (com.pelmeria.android.resources.price.ScalePrice) super.getInstance();
    }

    /**
     * @return UNIT cost at the scale level reached by the quantity
     */
    @Override
    public PriceValue getSingleValue(int quantity) {
        PriceEngine engine = App.getInstance().getPriceEngine();
        long rawValue = getRawValueForQuantity(quantity);
        return new DefaultPriceValue(engine, rawValue);
    }

    /**
     * @return cost at specified scale level
     */
    @Override
    public PriceValue getTotalValue(int quantity) {
        // Widens to float so that whole and fractional quantities share one calculation.
        return getTotalValue((float) quantity);
    }

    /**
     * @return cost at specified scale level
     */
    @Override
    public PriceValue getTotalValue(float quantity) {
        PriceEngine engine = App.getInstance().getPriceEngine();
        // The product is truncated toward zero when cast back to long; for example, unit raw value
        // 500 with quantity 2.5 gives 1250.
        long rawValue = ((long) (getRawValueForQuantity(quantity) * quantity));
        return new DefaultPriceValue(engine, rawValue);
    }

    @Override
    public String toString() {
        return "ScalePrice: " + super.toString();
    }

    /* State */

    @Override
    protected void onStateChanged(ResourceModelState state) {
        // The cache is cleared before the base handling runs, so any later read rebuilds the tiers
        // from the updated resource instance.
        setScalePriceValues(null);
        super.onStateChanged(state);
    }

    /* Internal */

    public synchronized List<ScalePriceEntry> getScalePriceEntries() {
        // Built once from the resource entries, in their listed order.
        if (_scalePriceEntries == null) {
            List<ScalePriceEntry> entries = new ArrayList<>();

            com.pelmeria.android.resources.price.ScalePrice price = getInstance();
            for (com.pelmeria.android.resources.price.ScalePriceEntry resourcePriceEntry : price.getScalePrices()) {
                Price nestedPrice = priceFromResourcePrice(resourcePriceEntry.getPrice());
                ScalePriceEntry scalePriceEntry = new ScalePriceEntry(nestedPrice, resourcePriceEntry.getLimit());
                entries.add(scalePriceEntry);
            }

            _scalePriceEntries = entries;
        }

        return _scalePriceEntries;
    }

    public synchronized List<ScalePriceValue> getScalePriceValues() {
        // Each tier keeps only the nested price's raw value as read at build time, together with
        // its limit.
        if (_scalePriceValues == null) {
            PriceEngine engine = App.getInstance().getPriceEngine();
            List<ScalePriceValue> values = new ArrayList<>();

            com.pelmeria.android.resources.price.ScalePrice price = getInstance();
            for (com.pelmeria.android.resources.price.ScalePriceEntry resourcePriceEntry : price.getScalePrices()) {
                Price nestedPrice = priceFromResourcePrice(resourcePriceEntry.getPrice());
                ScalePriceValue scalePriceValue = new ScalePriceValue(engine, nestedPrice.getValue(), resourcePriceEntry.getLimit());
                values.add(scalePriceValue);
            }

            _scalePriceValues = values;
        }

        return _scalePriceValues;
    }

    private long getRawValue() {
        long rawValue = 0;
        // Returns 0 when the price is not available or when the resource lists no entries.
        if (isAvailable()) {
            com.pelmeria.android.resources.price.ScalePrice price = getInstance();
            com.pelmeria.android.resources.price.ScalePriceEntry[] priceEntries = price.getScalePrices();
            if (priceEntries.length > 0) {
                Price nestedPrice = priceFromResourcePrice(priceEntries[0].getPrice());
                rawValue = nestedPrice.getValue().getRawValue();
            }
        }

        return rawValue;
    }

    private long getRawValueForQuantity(float quantity) {
        long rawValue = 0;

        List<ScalePriceValue> values = getScalePriceValues();
        // The scan relies on limits ascending, because it stops at the first limit above the
        // quantity. For example, tiers 1→500, 10→450 and 50→400 with quantity 12 pick 450, so the
        // total is 5400.
        for (ScalePriceValue value : values) {
            if (value.getLimit() <= quantity) {
                rawValue = value.getRawValue();
            }
            else {
                break;
            }
        }

        // Covers a quantity below every limit, and also a matched tier whose value is 0, by
        // falling back to the first entry's value.
        if (rawValue == 0) {
            rawValue = getRawValue();
        }

        return rawValue;
    }

    /**
     * Maps the five listed resource price types to their models; any other type gives null.
     */
    private Price priceFromResourcePrice(com.pelmeria.android.resources.price.Price resourcePrice) {
        if (resourcePrice instanceof com.pelmeria.android.resources.price.StandardPrice) {
            return StandardPrice.build((com.pelmeria.android.resources.price.StandardPrice) resourcePrice);
        }
        else if (resourcePrice instanceof com.pelmeria.android.resources.price.NoPrice) {
            return new NoPrice();
        }
        else if (resourcePrice instanceof com.pelmeria.android.resources.price.OnRequestPrice) {
            return new OnRequestPrice();
        }
        else if (resourcePrice instanceof com.pelmeria.android.resources.price.RebatePrice) {
            return RebatePrice.build((com.pelmeria.android.resources.price.RebatePrice) resourcePrice);
        }
        else if (resourcePrice instanceof com.pelmeria.android.resources.price.FreePrice) {
            return new FreePrice();
        }
        else {
            return null;
        }
    }

    /**
     * Shares the lock with getScalePriceValues so that clearing cannot interleave with a rebuild.
     */
    private synchronized void setScalePriceValues(List<ScalePriceValue> values) {
        _scalePriceValues = values;
    }
}
