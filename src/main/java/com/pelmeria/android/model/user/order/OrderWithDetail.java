package com.pelmeria.android.model.user.order;

/**
 *
 * An order and its detail data.
 *
 */
public class OrderWithDetail {
    /**
     * The order and its detail are stored as given, with no null checks.
     */
    private Order _order;
    private OrderDetail _orderDetail;

    /**
     * Constructor
     *
     * @param order the order
     * @param detail the detail
     */
    public OrderWithDetail(Order order, OrderDetail detail) {
        this._order = order;
        this._orderDetail = detail;
    }

    /**
     * Return the {@link Order} instance.
     *
     * @return the {@link Order} instance.
     */
    public Order getOrder() {
        return this._order;
    }

    /**
     * Return the {@link OrderDetail} instance.
     *
     * @return the {@link OrderDetail} instance.
     */
    public OrderDetail getOrderDetail() {
        return this._orderDetail;
    }
}
