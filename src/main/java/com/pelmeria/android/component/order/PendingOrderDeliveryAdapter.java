/*
 * Feeds a list view with the still-open deliveries of the orders supplied by an
 * OrdersWithDetailModel. Each model update starts an UpdateListTask that, off the main thread,
 * drops cancelled and delivered deliveries, sorts the rest by order and groups them by delivery.
 * Back on the main thread, the completion listener turns the groups into section, order, separator
 * and delivery-position items. A run counter, shared by the observer callback and the completion,
 * discards results of any run that a later update has superseded. A result equal to the previous
 * groups causes no rebuild.
 */
package com.pelmeria.android.component.order;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelmeria.android.App;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.statusindicator.StatusIndicator;
import com.pelmeria.android.component.order.delivery.DeliveryGrouper;
import com.pelmeria.android.component.order.orderdetail.edit.OrderDetailListItemFactory;
import com.pelmeria.android.model.group.Group;
import com.pelmeria.android.model.group.Grouper;
import com.pelmeria.android.model.group.Groups;
import com.pelmeria.android.model.user.order.Delivery;
import com.pelmeria.android.model.user.order.Order;
import com.pelmeria.android.model.user.order.OrderComparator;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.android.model.user.order.OrderWithDetail;
import com.pelmeria.android.model.user.order.OrdersWithDetailModel;
import com.pelmeria.android.resources.order.DeliveryState;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class PendingOrderDeliveryAdapter extends BaseAdapter implements OrdersWithDetailModel.Observer {

//region private fields

    /** Logging flag. */
    static private final boolean LOG_DEBUG = false;

    /** Creates the list items. */
    private OrderDetailListItemFactory _listItemFactory;

    /** The items to be returned with the adapter. */
    private List<ListItem> _listItems;

    /** List of view types for the adapter's _listItems. */
    private List<Class<?>> _viewTypes = Collections.emptyList();

    /** Shows the loading state. */
    private StatusIndicator _statusIndicator;

    /** Last model data, on which the current _listItems are based. */
    private List<Group<Long, OrderDelivery>> _groups;

    /** Provides order with details. */
    private OrdersWithDetailModel _model;

    /** Run generation (prevents parallel execution results). */
    private int _runGeneration = 0;

    /** Completion listener. */
    private final CompletionListener _completion;

//endregion

//region Constructors

    /**
     * Constructor.
     *
     * @param listItemFactory A list item factory.
     * @param model Orders with details model.
     * @param statusIndicator Status indicator.
     */
    public PendingOrderDeliveryAdapter(OrderDetailListItemFactory listItemFactory, OrdersWithDetailModel model, StatusIndicator statusIndicator) {

        // Initialize all members
        _listItemFactory = listItemFactory;
        // Starts empty, so getCount is 0 until the first run completes; the status indicator shows
        // loading in the meantime.
        _listItems = new ArrayList<>();
        _statusIndicator = statusIndicator;
        _statusIndicator.setLoading();

        // Create completion.
        _completion = createCompletion();

        // Monitor the order model
        _model = model;
        // Registered last, after _completion and the other fields are set, because the observer
        // callback reads them to start an update task.
        _model.addObserver(this, true);
    }

//endregion

//region Overridden methods

    @Override public int getCount() {
        return _listItems.size();
    }

    @Override public Object getItem(int i) {
        return _listItems.get(i);
    }

    @Override public long getItemId(int i) {
        return _listItems.get(i).getId();
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        return _listItems.get(position).getView(convertView, parent);
    }

    @Override public boolean isEnabled(int position) {
        // Positions outside the list count as disabled instead of throwing.
        return position >= 0 && position < _listItems.size() &&
               _listItems.get(position).isEnabled();
    }

    @Override public int getViewTypeCount() {
        return 6;
    }

    @Override public int getItemViewType(int position) {
        if (position >= 0 && position < _listItems.size()) {

            ListItem listItem = _listItems.get(position);
            // Index into the class list kept by onCompletion. New classes are appended, so a
            // class keeps its index across rebuilds.
            return _viewTypes.indexOf(listItem.getClass());
        }

        // Unknown
        return 0;
    }

//endregion

//region Implementation of OrdersWithDetailModel.Observer

    @Override
    public void onOrdersWithDetailUpdated(List<OrderWithDetail> data) {
        (new UpdateListTask(_groups, _completion, ++_runGeneration)).execute(data);
    }

//endregion

//region Completion listener stuff

    @NonNull private CompletionListener createCompletion() {
        return new CompletionListener() {
            // Runs on the main thread from onPostExecute, and generation is the value
            // _runGeneration had when the task started. The observer callback increments the
            // counter before each start. So if updates 1 and 2 are both running and update 1
            // finishes last, its generation 1 no longer matches 2 and its result is dropped.
            @Override public void onCompletion(@NonNull List<Group<Long, OrderDelivery>> groups, int generation) {

                // Check run generation.
                if (_runGeneration != generation) {
                    return;
                }

                // Kept so that the next task can compare its result against these groups and skip
                // identical data.
                _groups = groups;
                List<ListItem> listItems = new ArrayList<>();

                // Process all groups.
                if (_groups.isEmpty()) {

                    // Add list item.
                    _listItemFactory.addEmptyListItem(listItems, R.string.no_existing_orders);
                } else {

                    for (Group<Long, OrderDelivery> group : _groups) {
                        List<OrderDelivery> orderDeliveries = group.getElements();
                        if (!orderDeliveries.isEmpty()) {

                            // Section
                            _listItemFactory.addDeliveryStateSectionItem(listItems, orderDeliveries.get(0).getDelivery());

                            // Order deliveries - bring them together.
                            Order previousOrder = null;
                            // i counts the deliveries already handled in this group, so a
                            // separator goes only between orders and never before the group's
                            // first order.
                            int i = 0;
                            for (OrderDelivery orderDelivery : orderDeliveries) {

                                Order order = orderDelivery.getOrder();
                                Delivery delivery = orderDelivery.getDelivery();

                                // Check order number.
                                if ((previousOrder == null) ||
                                    !previousOrder.getNumber().equals(order.getNumber())) {

                                    // Example: deliveries of orders A, A, B in one group give
                                    // section, order A, A's positions, A's positions, separator,
                                    // order B, B's positions. Only neighbouring deliveries are
                                    // merged, so an order number that reappears after a different
                                    // one gets a second header.
                                    if (i > 0) {

                                        // Add separator item.
                                        _listItemFactory.addSeparatorItem(listItems);
                                    }

                                    // Not equal - add order item.
                                    _listItemFactory.addOrderItem(listItems, order, OrderMode.PENDING);
                                }

                                _listItemFactory.addDeliveryPositionItems(listItems, delivery, null);

                                previousOrder = order;
                                i += 1;
                            }
                        }
                    }
                }

                // Determine view types.
                List<Class<?>> viewTypes = new ArrayList<>(_viewTypes);
                // The previous class list is copied and new item classes are appended. None are
                // removed, so getItemViewType keeps returning the same index for a class across
                // rebuilds.
                for (ListItem listItem : listItems) {
                    if (!viewTypes.contains(listItem.getClass())) {
                        viewTypes.add(listItem.getClass());
                    }
                }

                // Items and view types are swapped together before notifyDataSetChanged, so the
                // list view never sees an item whose class is missing from _viewTypes.
                _statusIndicator.setLoaded();
                _listItems = listItems;
                _viewTypes = viewTypes;

                notifyDataSetChanged();
            }
        };
    }

    /**
     * Handed to each task so that results return to the adapter through one object that checks the
     * run generation.
     */
    static private interface CompletionListener {

        void onCompletion(@NonNull List<Group<Long, OrderDelivery>> groups, int runGeneration);
    }

//endregion

//region Private classes

    static private class OrderDelivery {

        private Delivery _delivery;
        private Order _order;

        public OrderDelivery(Order order, Delivery delivery, OrderDetail orderDetail) {
            _order = order;
            _delivery = delivery;
        }

        /**
         * Value equality on the delivery and order pair, so two runs built from equal data yield
         * equal elements when the task compares its new groups with the previous ones.
         */
        @Override public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            OrderDelivery that = (OrderDelivery) o;
            return Objects.equals(_delivery, that._delivery) &&
                   Objects.equals(_order, that._order);
        }

        @Override public int hashCode() {
            return Objects.hash(_delivery, _order);
        }

        public Delivery getDelivery() {
            return _delivery;
        }

        public Order getOrder() {
            return _order;
        }
    }

    /**
     * Holds no reference to the adapter. Everything the task needs is passed in at creation, and
     * its result comes back through the completion.
     */
    static private class UpdateListTask extends AsyncTask<List<OrderWithDetail>, Void, List<Group<Long, OrderDelivery>>> {

        private final List<Group<Long, OrderDelivery>> _previousGroups;
        private final int _runGeneration;
        private final CompletionListener _completion;

        public UpdateListTask(@Nullable List<Group<Long, OrderDelivery>> previousGroups, @NonNull CompletionListener completion, int runGeneration) {
            // Snapshot of the adapter's groups at start time. On the first run it is null, which
            // never equals a fresh result.
            _previousGroups = previousGroups;
            _completion = completion;
            _runGeneration = runGeneration;
        }

        @SafeVarargs
        @Override protected final List<Group<Long, OrderDelivery>> doInBackground(List<OrderWithDetail>... params) {

            // Only the first argument is read; the adapter passes one list per execute.
            List<OrderWithDetail> ordersWithDetails = params[0];
            App app = App.getInstance();

            List<OrderDelivery> orderDeliveries = new ArrayList<>();
            for (OrderWithDetail orderWithDetail : ordersWithDetails) {
                Order order = orderWithDetail.getOrder();
                OrderDetail orderDetail = orderWithDetail.getOrderDetail();
                for (Delivery delivery : orderDetail.getDeliveries()) {

                    // Accept
                    DeliveryState state = delivery.getState();
                    // Cancelled and delivered deliveries are dropped, so only deliveries still in
                    // progress reach the list, and an order with none left adds nothing.
                    if ((state != DeliveryState.CANCELLED) && (state != DeliveryState.DELIVERED)) {

                        orderDeliveries.add(new OrderDelivery(order, delivery, orderDetail));
                    }
                }
            }

            // Produce sorted list and group by state.
            final OrderComparator orderComparator = Factory.instance.create(OrderComparator.class, app.getBaseContext());

            // Collections.sort is stable, so deliveries whose orders compare equal keep the order
            // they had in the model's data.
            Collections.sort(orderDeliveries, new Comparator<OrderDelivery>() {
                @Override
                public int compare(OrderDelivery lhs, OrderDelivery rhs) {
                    Order lOrder = lhs.getOrder();
                    Order rOrder = rhs.getOrder();
                    return orderComparator.compare(lOrder, rOrder);
                }
            });

            final DeliveryGrouper deliveryGrouper = new DeliveryGrouper();
            // Each delivery's group id comes from DeliveryGrouper applied to its Delivery.
            List<Group<Long, OrderDelivery>> groups = Groups.group(orderDeliveries, new Grouper<Long, OrderDelivery>() {
                @Override public Long getGroupId(OrderDelivery element) {
                    return deliveryGrouper.getGroupId(element.getDelivery());
                }
            });

            // Unchanged groups need no list update.
            return Objects.equals(_previousGroups, groups) ? null : groups;
        }

        /**
         * Runs on the main thread. A null result means the grouping matched the previous run, and
         * the displayed list is left as it is.
         */
        @Override protected void onPostExecute(List<Group<Long, OrderDelivery>> groups) {

            if (groups != null) {
                _completion.onCompletion(groups, _runGeneration);
            }
        }

    }

//endregion
}
