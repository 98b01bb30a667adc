/*
 * Carries one stock entry: a warehouse id stored as the difference from the previous entry's id,
 * and that warehouse's quantity. Stock sums the differences in array order to rebuild absolute
 * ids, so an entry's meaning depends on its position.
 */
package com.pelmeria.android.resources.stock;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

public class StockEntry {

    @SerializableField(position = 0, type = 27)
    private int _warehouseIdDiff;

    @SerializableField(position = 1, type = 6)
    private int _quantity;

    public StockEntry() {
    }

    public int getQuantity() {
        return _quantity;
    }

    public int getWarehouseIdDiff() {
        return _warehouseIdDiff;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("{");
        // whId shows the raw difference, not the decoded absolute warehouse id.
        sb.append("whId=").append(_warehouseIdDiff);
        sb.append(", q=").append(_quantity);
        sb.append('}');
        return sb.toString();
    }
}
