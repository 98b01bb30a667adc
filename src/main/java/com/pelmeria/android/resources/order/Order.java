/*
 * Summarizes one order. The number, order date, state and fields are marked non-null, while the
 * delivery date, contract name, orderer's name, order reference and customer number are optional
 * for serialization and nullable in their getters. Only the number and order date have setters;
 * the other members are filled in through the annotated fields.
 */
package com.pelmeria.android.resources.order;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.time.DateTime;

public class Order {

    @SerializableField(position = 0, type = 13)
    private String _number;
    @SerializableField(position = 1, type = 22)
    private DateTime _orderDate;
    /**
     * Stored directly as an OrderState, unlike Delivery, which keeps its state as an int index.
     */
    @SerializableField(position = 2, type = 28)
    private OrderState _orderState;
    @SerializableField(optional = true, position = 3, type = 22)
    private DateTime _deliveryDate;
    @SerializableField(optional = true, position = 4, type = 13)
    private String _contractName;
    @SerializableField(optional = true, position = 5, type = 13)
    private String _orderersName;
    @SerializableField(optional = true, position = 6, type = 13)
    private String _orderReference;
    @SerializableField(optional = true, position = 7, type = 13)
    private String _customerNumber;
    @SerializableField(position = 8, type = 22)
    private OrderFields _fields;

    /**
     * Leaves every field null, so the non-null getters hold only once the fields have been filled
     * in.
     */
    public Order() {
    }

    @Override
    public String toString() {
        // Null members appear as the text null rather than being skipped.
        String s = "Order: " + "number=" + _number + ", orderDate=" + _orderDate + ", orderState=" + _orderState
                + ", deliveryDate=" + _deliveryDate + ", contractName=" + _contractName + ", orderersName="
                + _orderersName + ", orderReference=" + _orderReference + ", customerNumber=" + _customerNumber
                + ", fields=" + _fields;

        return s;
    }

    @NonNull
    public String getNumber() {
        return _number;
    }

    @NonNull
    public DateTime getOrderDate() {
        return _orderDate;
    }

    @NonNull
    public OrderState getOrderState() {
        return _orderState;
    }

    @Nullable
    public DateTime getDeliveryDate() {
        return _deliveryDate;
    }

    @Nullable
    public String getOrderersName() {
        return _orderersName;
    }

    @Nullable
    public String getContractName() {
        return _contractName;
    }

    @Nullable
    public String getOrderReference() {
        return _orderReference;
    }

    @Nullable
    public String getCustomerNumber() {
        return _customerNumber;
    }

    /**
     * Like the other non-null getters, returns the field as stored, with no fallback for null.
     */
    @NonNull
    public OrderFields getFields() {
        return _fields;
    }

    public void setNumber(@NonNull String number) {
        this._number = number;
    }

    public void setOrderDate(@NonNull DateTime orderDate) {
        this._orderDate = orderDate;
    }
}
