/*
 * Gathers the detailed view of an order: optional total and grand total prices, lists of action
 * cells, detail cells, info messages and deliveries, and a fields object. The full constructor
 * keeps every argument by reference, and the getters hand back those same list objects, so changes
 * made through either side are seen by the other.
 */
package com.pelmeria.android.resources.order;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.page.ActionCell;
import com.pelmeria.android.resources.page.Cell;
import com.pelmeria.android.resources.price.Price;
import com.pelmeria.android.resources.user.InfoMessage;

import java.util.List;

public class OrderDetail {

    @SerializableField(optional = true, position = 0, type = 22)
    private Price _total;
    @SerializableField(optional = true, position = 1, type = 22)
    private Price _grandTotal;
    @SerializableField(position = 2, type = 24)
    private List<ActionCell> _actionCells;
    @SerializableField(position = 3, type = 24)
    private List<Cell> _detailCells;
    @SerializableField(position = 4, type = 24)
    private List<InfoMessage> _messages;
    /**
     * Deliveries are held in full here, each with its own positions, rather than by identifier.
     */
    @SerializableField(position = 5, type = 24)
    private List<Delivery> _deliveries;
    @SerializableField(position = 6, type = 22)
    private OrderDetailFields _fields;

    /**
     * Leaves all members null; the lists and fields marked non-null hold only after they have been
     * filled in through the annotated fields.
     */
    public OrderDetail() {

    }

    public OrderDetail(@Nullable Price total, @Nullable Price grandTotal, @NonNull List<ActionCell> actionCells,
                       @NonNull List<Cell> detailCells, @NonNull List<InfoMessage> messages,
                       @NonNull List<Delivery> deliveries, @NonNull OrderDetailFields fields) {

        this._total = total;
        this._grandTotal = grandTotal;
        this._actionCells = actionCells;
        this._detailCells = detailCells;
        this._messages = messages;
        this._deliveries = deliveries;
        this._fields = fields;
    }

    @Nullable
    public Price getTotal() {
        return _total;
    }

    @Nullable
    public Price getGrandTotal() {
        return _grandTotal;
    }

    /**
     * Returns the stored list itself; adding or removing cells here changes this detail.
     */
    @NonNull
    public List<ActionCell> getActionCells() {
        return _actionCells;
    }

    @NonNull
    public List<Cell> getDetailCells() {
        return _detailCells;
    }

    @NonNull
    public List<InfoMessage> getMessages() {
        return _messages;
    }

    @NonNull
    public List<Delivery> getDeliveries() {
        return _deliveries;
    }

    @NonNull
    public OrderDetailFields getFields() {
        return _fields;
    }

    @Override
    public String toString() {
        // Null members print as null, and lists print through their own toString, one element
        // after another.
        String s = "OrderDetail:" + ", total=" + _total + ", grandTotal=" + _grandTotal + ", actionCells="
                + _actionCells + ", detailCells=" + _detailCells + ", messages=" + _messages + ", deliveries="
                + _deliveries + ", fields=" + _fields;

        return s;
    }
}
