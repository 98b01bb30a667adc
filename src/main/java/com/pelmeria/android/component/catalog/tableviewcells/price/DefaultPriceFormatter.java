/*
 * Builds the display text for a price and an optional old price for a catalog cell. update clears
 * both texts, then, if the price is visible, follows the chain of NestedPrice wrappers to the
 * innermost base price. The base type picks the format: a QuantityPrice shows its own value, a
 * scale base shows a from-text for the last scale entry, and any other price shows its total for
 * the display unit's quantity. The old price comes from a rebate base or from a rebate in the
 * matching scale entry. Results stay in fields until the next update, and the Context is injected.
 */
package com.pelmeria.android.component.catalog.tableviewcells.price;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.model.shop.price.NestedPrice;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceValue;
import com.pelmeria.android.model.shop.price.QuantityPrice;
import com.pelmeria.android.model.shop.price.RebatePrice;
import com.pelmeria.android.model.shop.price.ScalePrice;
import com.pelmeria.android.model.shop.price.ScalePriceEntry;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.List;

@Product(path = "commerce", productId = PriceFormatter.class)
public class DefaultPriceFormatter implements PriceFormatter {
    /**
     * Marks a price with no own quantity: scale lookups then take the last entry, and rebate
     * totals use the display unit quantity.
     */
    private static final int UNKNOWN_QUANTITY = -1;

    @Inject
    private Context _context;

    private Unit _priceDisplayUnit;
    private String _formattedPrice;
    private String _formattedOldPrice;

    // PriceFormatter
    @Override
    public void update(@NonNull Price price, Unit unit) {
        // Clearing first means an invisible price leaves both getters returning null instead of
        // the previous price's text.
        reset();
        if (price.isVisible()) {
            _priceDisplayUnit = unit;
            Price basePrice = price;
            // Unwraps every NestedPrice layer, so basePrice is the innermost price, or the price
            // itself when it is not nested.
            while (basePrice instanceof NestedPrice) {
                basePrice = ((NestedPrice)basePrice).getBasePrice();
            }
            _formattedPrice = getFormattedPrice(price, basePrice);
            updateOldPrice(price, basePrice);

        }
    }

    @Override
    public String getFormattedPrice() {
        return _formattedPrice;
    }


    @NonNull
    protected String getFromPriceText(String price) {
        // Formats the string resource with the given price text as its argument.
        return _context.getString(R.string.scale_price_from_price, price);
    }

    @Override
    public String getFormattedOldPrice() {
        return _formattedOldPrice;
    }


    private void reset() {
        _formattedPrice = null;
        _formattedOldPrice = null;
    }


    private int getQuantityForPrice(Price price) {
        return (price instanceof QuantityPrice) ? ((QuantityPrice)price).getQuantity() : UNKNOWN_QUANTITY;
    }

    private void updateOldPrice(@NonNull Price price, @Nullable Price basePrice) {
        // A rebate base is checked before a scale base, and any other base leaves no old price.
        if (basePrice instanceof RebatePrice) {
            // price is no ScalePrice, no QuantityPrice or of ﬁxed quantity
            _formattedOldPrice = getRebatePriceOldPriceText(price, (RebatePrice)basePrice);
        } else if (basePrice instanceof ScalePrice) {
            _formattedOldPrice =  getScalePriceOldPriceText(price, (ScalePrice)basePrice);
        } else {
            // price is no rebate price
            _formattedOldPrice = null;
        }
    }

    @NonNull
    private String getRebatePriceOldPriceText(@NonNull Price price, @NonNull RebatePrice rebatePrice) {
        // Uses the price's own quantity when it has one, otherwise the display unit quantity,
        // which is 1 without a unit.
        int quantity = getQuantityForPrice(price);
        if (quantity == UNKNOWN_QUANTITY) {
            quantity = getUnitQuantity();
        }

        PriceValue oldTotalValue = rebatePrice.getOldTotalValue(quantity);
        return oldTotalValue.getFormattedValueWithCurrency();
    }

    @Nullable
    private String getScalePriceOldPriceText(@NonNull Price price, @NonNull ScalePrice scalePrice) {
        Price matchingOldPrice = getBestScalePriceEntryPrice(scalePrice, getQuantityForPrice(price));
        // Only a rebate in the chosen entry yields an old price; a plain entry gives null.
        if (matchingOldPrice instanceof RebatePrice) {
            String oldPriceText = getRebatePriceOldPriceText(price, (RebatePrice)matchingOldPrice);
            // With a known quantity the old total is exact; otherwise it is wrapped as a
            // from-text, like the main price.
            if (price instanceof QuantityPrice) {
                return oldPriceText;
            }
            return getFromPriceText(oldPriceText);
        }
        return null;
    }

    private Price getBestScalePriceEntryPrice(ScalePrice scalePrice, int priceForQuantity) {
        List<ScalePriceEntry> entries = scalePrice.getScalePriceEntries();
        // Unknown quantity takes the last entry; an empty entry list makes get throw.
        ScalePriceEntry bestEntry = (priceForQuantity == UNKNOWN_QUANTITY) ? entries.get(entries.size() - 1) : getMatchingScalePriceEntry(entries, priceForQuantity);
        return bestEntry.getPrice();
    }

    private ScalePriceEntry getMatchingScalePriceEntry(List<ScalePriceEntry> entries, int priceForQuantity) {
        // Keeps the last entry whose limit is at most the quantity and stops at the first larger
        // limit, so limits must ascend. With limits 1, 10, 50 and quantity 12, this returns the
        // limit-10 entry. If even the first limit is larger, the first entry is returned.
        ScalePriceEntry matchingEntry = entries.get(0);
        for (ScalePriceEntry entry : entries) {
            if (entry.getLimit() > priceForQuantity) {
                break;
            }
            matchingEntry = entry;
        }
        return matchingEntry;
    }

    private int getUnitQuantity() {
        // Without a display unit, totals are computed for a quantity of 1.
        return (_priceDisplayUnit != null) ? _priceDisplayUnit.getQuantity() : 1;
    }

    private String getFormattedPrice(Price price, Price basePrice) {
        String text;
        // The outer price is tested before the base, so a quantity price shows its own value even
        // when it wraps a scale price.
        if (price instanceof QuantityPrice) {
            text = price.getValue().getFormattedValueWithCurrency();
        } else if (basePrice instanceof ScalePrice) {
            Price matchingPrice = getBestScalePriceEntryPrice((ScalePrice)basePrice, UNKNOWN_QUANTITY);
            text = getFromPriceText(matchingPrice.getValue().getFormattedValueWithCurrency());
        } else {
            text = price.getTotalValue(getUnitQuantity()).getFormattedValueWithCurrency();
        }
        return text;
    }
}
