/*
 * Defines what a screen needs from an order-detail edit component: its UI, setup with an activity
 * and navigation, a reset, the order to show, a callback for the edit toolbar, and an update that
 * installs the toolbar and fills the list from an order's details. As an EventSource it also
 * accepts an event handler.
 */
package com.pelmeria.android.component.order.orderdetail.edit;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.common.positionlists.PositionListEditToolBar;
import com.pelmeria.android.event.EventSource;
import com.pelmeria.android.model.user.order.Order;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface OrderDetailEditController extends EventSource
{
	//================================
	//Public Methods
	//--------------------------------

	@NonNull
	ComponentUI getComponent();

	//----------
	void init(@NonNull Activity parentActivity, @NonNull NavigationController navigationController);

	//----------
	void reset();

	//----------
	void setOrder(@Nullable Order order);

	//----------
	void setToolbarActionCallback(@Nullable PositionListEditToolBar.Callback cb);

	//----------
	void updateView(@NonNull ViewController parentViewController, @NonNull OrderDetail orderDetail);
}
