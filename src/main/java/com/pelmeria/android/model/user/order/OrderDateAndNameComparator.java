package com.pelmeria.android.model.user.order;

import com.pelmeria.android.resources.time.DateTime;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Orders by order date, most recent first. If the dates are equal, the order numbers are
 * compared in descending order.
 */
@Product(path="commerce", productId= OrderComparator.class)
public class OrderDateAndNameComparator implements OrderComparator {

    @Override
    public int compare(Order order1, Order order2) {
        // Either date being null leaves the result 0, treating the two orders as equal.
        int result = 0;
        DateTime orderDateOrder1 = order1.getOrderDate();
        DateTime orderDateOrder2 = order2.getOrderDate();
        if (orderDateOrder1 != null && orderDateOrder2 != null) {
            result = orderDateOrder1.compareTo(orderDateOrder2);
            if (result == 0) {
                String order1Number = order1.getNumber();
                String order2Number = order2.getNumber();
                // Numbers compare as strings, so "10" sorts before "9".
                if (order1Number != null && order2Number != null) {
                    result = order1Number.compareTo(order2Number);
                }
            }
        }
        // Negated so the newest date and, on ties, the higher number come first.
        return -result; // need to invert result; "recent" >> "old"
    }

}
