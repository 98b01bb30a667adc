/*
 * Tracks stock levels per warehouse: a default quantity plus entries whose warehouse ids are
 * delta-encoded. getQuantityMap decodes the entries once into a cached map. getQuantity looks a
 * warehouse up in that map, falls back to the default, and turns the stored unlimited marker into
 * Integer.MAX_VALUE.
 */
package com.pelmeria.android.resources.stock;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;

import java.util.Arrays;
import java.util.HashMap;

public class Stock {

    /**
     * The stored value -1 means unlimited, and getQuantity reports it as UNLIMITED.
     */
    private static final int UNLIMITED_INTERNAL = -1;
    public static final int UNLIMITED = Integer.MAX_VALUE;

    @SerializableField(position = 0, type = 10)
    private long _defaultQuantity;

    @SerializableField(position = 1, type = 23)
    private StockEntry[] _entries;

    @SerializableField(position = 2, type = 22)
    private StockFields _stockFields;

    // Internal
    private HashMap<Ident32, Integer> _quantityMap;

    public Stock() {
    }

    public int getQuantity(Ident32 warehouseId) {
        Integer quantity = getQuantityMap().get(warehouseId);
        // A warehouse without an entry gets the default quantity. The cast keeps only the low 32
        // bits of the long, so a default of -1 stays -1.
        if(quantity == null)
            quantity = (int) _defaultQuantity;

        // Example: a quantity of -1, whether from an entry or the default, returns 2147483647. Any
        // other value, including 0, is returned as is.
        return quantity == UNLIMITED_INTERNAL ? UNLIMITED : quantity;
    }

    public HashMap<Ident32, Integer> getQuantityMap() {
        // Built on the first call and cached, so later changes to _entries are not reflected. A
        // null _entries array throws in the loop below.
        if(_quantityMap == null) {
            _quantityMap = new HashMap<Ident32, Integer>();
            // Entries store warehouse ids as differences to the previous entry
            int absoluteWarehouseId = 0;
            for(StockEntry stockEntry : _entries) {
                // Example: diffs 5, 2, 3 give warehouse ids 5, 7 and 10. If two entries decode to
                // the same id, put keeps the later entry's quantity.
                absoluteWarehouseId += stockEntry.getWarehouseIdDiff();
                _quantityMap.put(new Ident32(absoluteWarehouseId), stockEntry.getQuantity());
            }
        }
        return _quantityMap;
    }

    public StockFields getStockFields() {
        return _stockFields;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Stock: {");
        sb.append("defaultQuantity=").append(_defaultQuantity);
        sb.append(", entries=").append(Arrays.toString(_entries));
        sb.append(", stockFields=").append(_stockFields.toString());
        sb.append('}');
        return sb.toString();
    }
}
