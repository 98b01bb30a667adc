/*
 * Describes a shop by reference: arrays of identifiers for its currencies and warehouses, plus a
 * nested fields object, all read in position order by the serializer. The getters hand back the
 * stored arrays themselves, not copies, so callers share them with the shop.
 */
package com.pelmeria.android.resources.shop;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;

import java.util.Arrays;

public class Shop {

    @SerializableField(position = 0, type = 23)
    private Ident32[] _currencyIds;

    @SerializableField(position = 1, type = 23)
    private Ident32[] _warehouseIds;

    @SerializableField(position = 2, type = 22)
    private ShopFields _fields;

    public Ident32[] getCurrencyIds() {
        return _currencyIds;
    }

    public Ident32[] getWarehouseIds() {
        return _warehouseIds;
    }

    public ShopFields getFields() {
        return _fields;
    }

    @Override
    public String toString() {
        // Arrays.toString prints "null" for a missing array instead of throwing, and append does
        // the same for a null fields object, so toString works on a partly filled shop.
        StringBuffer buffer = new StringBuffer();
        buffer.append("Shop:\n");
        buffer.append("CurrencyIds: ").append(Arrays.toString(_currencyIds)).append("\n");
        buffer.append("Warehouses: " + Arrays.toString(_warehouseIds) + "\n");
        buffer.append("fields=").append(_fields);
        return buffer.toString();
    }
}
