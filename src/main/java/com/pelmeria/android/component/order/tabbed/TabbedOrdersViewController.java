/*
 * Shows orders as a segmented view with two tabs, pending first and delivered second, whose
 * controllers come from an OrderListControllerFactory created in assemble. onCreate reads the
 * analytics track context from the launching intent. trackAppView then reports each tab view with
 * that context and a category chosen from the tab position.
 */
package com.pelmeria.android.component.order.tabbed;

import android.support.annotation.NonNull;

import com.pelmeria.android.common.viewcontroller.SegmentedViewController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.order.OrdersViewController;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.List;

@Product(path = "commerce", productId = OrdersViewController.class)
public class TabbedOrdersViewController extends SegmentedViewController implements OrdersViewController, ComponentAssembly {

    /**
     * Assigned in assemble, and onCreateTabViewControllers dereferences it, so it relies on
     * assemble having run before the tabs are built.
     */
    private OrderListControllerFactory _orderListControllerFactory;
    private TrackContext _trackContext;

    @Override
    public String getTitle() {
        return getContext().getString(R.string.orders);
    }

    @Override
    public void assemble(@NonNull final ComponentFactory factory, @NonNull final AssemblyContext assemblyContext) {
        super.assemble(factory, assemblyContext);
        _orderListControllerFactory = factory.create(OrderListControllerFactory.class);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Read after super.onCreate so that trackAppView has a context to send;
        // DefaultTrackContext.Order is passed as the fallback value.
        _trackContext = IntentUtil.getSerializableExtra(getIntent(), "trackContext", DefaultTrackContext.Order);
    }

    @Override
    protected void trackAppView(final int position) {
        // Position 0 is the pending tab because onCreateTabViewControllers adds the pending
        // controller first; every other position, here only the delivered tab at 1, is tracked as
        // Orders.
        final DefaultTrackCategory trackCategory = position == 0 ? DefaultTrackCategory.PendingOrders : DefaultTrackCategory.Orders;
        getApp().getTracker().trackAppView(trackCategory, _trackContext);
    }

    @Override
    protected List<ViewController> onCreateTabViewControllers() {
        // Index 0 is pending and index 1 is delivered, which matches the position mapping in
        // trackAppView, so reordering the tabs means changing both.
        final List<ViewController> childControllers = new ArrayList<>();
        childControllers.add(_orderListControllerFactory.pendingController());
        childControllers.add(_orderListControllerFactory.deliveredController());

        return childControllers;
    }
}
