/*
 * Shows an order's details as a vertical list of item models. assemble creates the list UI, its
 * style, a gap decoration and six cell transformers. updateView asks the transformers, in a fixed
 * order, to append models to one list, then hands that list to the list UI. The header transformer
 * runs on every update; the other five run only when the order detail is non-null and available.
 * setShowDeliveryCells switches between two looks: the decoration attached with transparent
 * dividers, or no decoration with the style's original divider color. assemble must run before any
 * other method, since it sets every field that the other methods use.
 */
package com.pelmeria.android.component.order.orderdetail;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.common.order.OrderDetailBasketTotalTransformer;
import com.pelmeria.android.common.order.OrderDetailDeliveryTransformer;
import com.pelmeria.android.common.order.OrderDetailHeaderInfoTransformer;
import com.pelmeria.android.common.order.OrderDetailMessagesTransformer;
import com.pelmeria.android.common.order.cell.OrderDetailActionCellsTransformer;
import com.pelmeria.android.common.order.cell.OrderDetailDetailCellsTransformer;
import com.pelmeria.android.common.order.decorator.OrderDetailItemDecoration;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.user.order.Order;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.ui.list.VerticalListStyle;
import com.pelmeria.android.ui.list.VerticalListUI;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.ArrayList;

@Product(path="commerce", productId=OrderDetailController.class)
public class DefaultOrderDetailController implements OrderDetailController, ComponentAssembly {

    //----------------------------------------------------------------------------------------------
    // Private Members
    //----------------------------------------------------------------------------------------------

    /** The header info transformer. */
    private OrderDetailHeaderInfoTransformer _headerInfoTransformer;

    /** The delivery messages. */
    private OrderDetailMessagesTransformer _detailMessagesTransformer;

    /** The delivery. */
    private OrderDetailDeliveryTransformer _detailDeliveryTransformer;

    /** The action cells. */
    private OrderDetailActionCellsTransformer _actionCellsTransformer;

    /** The basket cells. */
    private OrderDetailBasketTotalTransformer _basketTotalTransformer;

    /** The order details cells. */
    private OrderDetailDetailCellsTransformer _detailCellsTransformer;

    /** List UI */
    @NonNull private VerticalListUI _listUI;

    /** List Style */
    private VerticalListStyle _listStyle;

    /** The item decoration to use to display gaps between delivery cells */
    private OrderDetailItemDecoration _itemDecoration;

    /** The original divider color used to restore the color when removing the delivery cell gap */
    private int _originalDividerColor;

    /** Keep track of whether or not the delivery cells are visible */
    private boolean _showDeliveryCells;


    //----------------------------------------------------------------------------------------------
    // OrderDetailController Implementation
    //----------------------------------------------------------------------------------------------

    @NonNull
    @Override
    public ComponentUI getComponent() {
        // The list returned here is the one created in assemble, so this has a value only after
        // assembly.
        return _listUI;
    }


    //----------------------------------------------------------------------------------------------
    // ComponentAssembly Implementation
    //----------------------------------------------------------------------------------------------

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext context) {
        _listUI = componentFactory.create(VerticalListUI.class);
        _listUI.setUniformItemHeight(false);

        // Let cells control spacing between them
        _listStyle = componentFactory.create(VerticalListStyle.class);
        // The divider color is read before anything changes it, so setShowDeliveryCells(false) can
        // restore it after the transparent color has been applied.
        _originalDividerColor = _listStyle.getDividerColor();
        _listStyle.setSpacing(0);

        // Configure item decoration to use gaps ONLY between delivery cells
        _itemDecoration = new OrderDetailItemDecoration(24, _originalDividerColor);

        // Create sub-transformers to layout cells
        createTransformers(componentFactory);

        // Delivery cells start visible
        setShowDeliveryCells(true);
    }


    //----------------------------------------------------------------------------------------------
    // Public Methods
    //----------------------------------------------------------------------------------------------

    /**
     * @param visible Whether or not the cell should be configured with visible state. Default is true.
     * @see {@link OrderDetailDeliveryTransformer}
     */
    @Override
    public void setShowDeliveryCells(boolean visible) {
        // The guard makes a repeated call with the same value do nothing. The field starts false,
        // so the call from assemble with true passes the guard, attaches the decoration and
        // applies the transparent divider.
        if (_showDeliveryCells != visible) {
            _showDeliveryCells = visible;

            if(_showDeliveryCells) {
                _listUI.addItemDecoration(_itemDecoration); // gaps between delivery items
                // Dividers are made transparent while the decoration is attached, so the
                // decoration's gaps are not drawn together with the style's dividers.
                _listStyle.setDividerColor(Color.TRANSPARENT);
            } else {
                _listUI.removeItemDecoration(_itemDecoration); // no gaps between delivery items
                // This is the color captured in assemble before the style was first changed.
                _listStyle.setDividerColor(_originalDividerColor);
            }

            // The transformer receives the new setting, but this method builds no new items; cells
            // it produces follow the setting from the next updateView.
            _detailDeliveryTransformer.setShowDeliveryCells(_showDeliveryCells);
            // The style is applied once, after either branch has changed its divider color, so the
            // list picks up the new color.
            _listUI.applyStyle(_listStyle);
        }
    }

    @Override
    public void updateView(@NonNull Order order, @Nullable OrderDetail orderDetail, @NonNull Role role) {
        // A new list is built on each call and every transformer appends to it, so the order of
        // the transform calls below is the order of cells on screen.
        ArrayList<ItemModel> items = new ArrayList<>();

        // Retrieve items from transformers
        _headerInfoTransformer.transform(order, orderDetail, role, items);

        // For a null or unavailable detail the list shows only the header cells.
        if(orderDetail != null && orderDetail.isAvailable()) {
            // Action cells come first, then basket total, detail cells, messages, and delivery
            // cells last.
            _actionCellsTransformer.transform(orderDetail, items);
            _basketTotalTransformer.transform(orderDetail, items);
            _detailCellsTransformer.transform(orderDetail, items);
            _detailMessagesTransformer.transform(orderDetail, items);
            _detailDeliveryTransformer.transform(orderDetail, items);
        }

        // Display items
        _listUI.setModels(items);
    }

    @Override
    public void setEventHandler(@Nullable EventHandler eventHandler) {
        // Handling is delegated to the list UI, which receives the handler as given, including
        // null.
        _listUI.setEventHandler(eventHandler);
    }


    //----------------------------------------------------------------------------------------------
    // Protected Methods
    //----------------------------------------------------------------------------------------------

    protected void createTransformers(@NonNull ComponentFactory componentFactory) {
        // Create
        _headerInfoTransformer = componentFactory.create(OrderDetailHeaderInfoTransformer.class);

        // Action cells are shown without a section header and report checkout tracking values.
        _actionCellsTransformer = componentFactory.create(OrderDetailActionCellsTransformer.class);
        _actionCellsTransformer.setShowSectionHeader(false);
        _actionCellsTransformer.setTrackingInfo(DefaultTrackCategory.Checkout, DefaultTrackContext.Checkout);

        // Basket totals and detail cells each get a section header; the detail cells also use
        // checkout tracking.
        _basketTotalTransformer = componentFactory.create(OrderDetailBasketTotalTransformer.class);
        _basketTotalTransformer.setShowSectionHeader(true);

        _detailCellsTransformer = componentFactory.create(OrderDetailDetailCellsTransformer.class);
        _detailCellsTransformer.setShowSectionHeader(true);
        _detailCellsTransformer.setTrackingInfo(DefaultTrackCategory.Checkout, DefaultTrackContext.Checkout);

        // The messages transformer keeps whatever defaults the factory gives it.
        _detailMessagesTransformer = componentFactory.create(OrderDetailMessagesTransformer.class);

        // Delivery positions are made clickable; whether delivery cells appear is set later by
        // setShowDeliveryCells, which assemble calls after this method returns.
        _detailDeliveryTransformer = componentFactory.create(OrderDetailDeliveryTransformer.class);
        _detailDeliveryTransformer.setPositionsClickable(true);
    }

}
