/*
 * Describes a completed transaction as an AnalyticsMessage with a transaction id, revenue and
 * optional tax and shipping. It extends AnalyticsMessage directly rather than Hit, so it carries
 * no category, context or name. getType returns 2, and the empty constructor lets the serializer
 * create instances.
 */
package com.pelmeria.android.service.analytics.model;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;

/**
 * A <b>Transaction</b> is the Analytics Message used for tracking the closing of a transaction.
 */
public class Transaction extends AnalyticsMessage {
    @SerializableField(position = 0, type = 22)
    private Ident32 _transactionId;

    @SerializableField(position = 1, type = 12)
    private double _revenue;

    /**
     * Tax and shipping are boxed and optional, so null means not given, while revenue is a
     * primitive that stays 0.0 after the empty constructor.
     */
    @SerializableField(position = 2, type = 12, optional = true)
    private Double _tax;

    @SerializableField(position = 3, type = 12, optional = true)
    private Double _shipping;

    /**
     * Constructor for empty <b>Transaction</b>. Required for the serialization.
     */
    public Transaction() {
    }

    /**
     * Constructor for <b>Transaction</b>.
     * 
     * @param transactionId
     *            Transaction identifier.
     * @param revenue
     *            Revenue.
     * @param tax
     *            Revenue's tax.
     * @param shipping
     *            Revenue's shipping.
     */
    public Transaction(final Ident32 transactionId, final double revenue, final Double tax, final Double shipping) {
        // Arguments are stored as given, without checks; the timestamp was already set to the
        // current time by the AnalyticsMessage constructor.
        _transactionId = transactionId;
        _revenue = revenue;
        _tax = tax;
        _shipping = shipping;
    }

    @Override
    public String toString() {
        // Includes the session flag and timestamp from the superclass, but not the id or shop id;
        // a missing tax or shipping prints as "null".
        return "Transaction [" + super.toString() + ", _transactionId=" + _transactionId + ", _revenue=" + _revenue
                + ", _tax=" + _tax + ", _shipping=" + _shipping + "]";
    }

    public double getRevenue() {
        return _revenue;
    }

    public Double getShipping() {
        return _shipping;
    }

    public Double getTax() {
        return _tax;
    }

    public Ident32 getTransactionId() {
        return _transactionId;
    }

    @Override
    public int getType() {
        return 2;
    }

    public void setRevenue(final double revenue) {
        _revenue = revenue;
    }

    public void setShipping(final Double shipping) {
        _shipping = shipping;
    }

    public void setTax(final Double tax) {
        _tax = tax;
    }

    public void setTransactionId(final Ident32 transactionId) {
        _transactionId = transactionId;
    }
}
