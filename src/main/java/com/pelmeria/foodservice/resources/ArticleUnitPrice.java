/*
 * Price subtype that holds a map of further prices keyed by Ident32 and reports the fixed type
 * code 5. FSCoreServiceConfig registers it as a subclass of the resource-side Price.
 */
package com.pelmeria.foodservice.resources;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.resources.price.Price;

import java.util.Map;

public class ArticleUnitPrice extends Price {

    @SerializableField(position=0, type= 29)
    private Map<Ident32, Price> _prices;

    @NonNull
    public Map<Ident32, Price> getPrices() {
        return _prices;
    }

    @Override
    public int getType() {
        return 5;
    }
}
