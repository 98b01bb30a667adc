/*
 * Renders the acknowledgement step of checkout as one vertical list. setOrderResponse stores the
 * response and rebuilds the list in a fixed order: the acceptance message, then the order number,
 * then cells from the action, basket total, detail, messages and delivery transformers, and a
 * trailing untitled section header is dropped. setShowDeliveryCells switches between the
 * order-detail item decoration with transparent dividers and the list's own divider color.
 * assemble must run before the other methods, since it creates the list, style, decoration and
 * transformers they use, and it turns delivery cells on.
 */
package com.pelmeria.android.component.checkout.steps.placeorder.viewcontroller;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.common.list.grouped.section.SectionHeaderModel;
import com.pelmeria.android.common.order.OrderDetailBasketTotalTransformer;
import com.pelmeria.android.common.order.OrderDetailDeliveryTransformer;
import com.pelmeria.android.common.order.OrderDetailMessagesTransformer;
import com.pelmeria.android.common.order.cell.OrderDetailActionCellsTransformer;
import com.pelmeria.android.common.order.cell.OrderDetailDetailCellsTransformer;
import com.pelmeria.android.common.order.decorator.OrderDetailItemDecoration;
import com.pelmeria.android.component.checkout.steps.CheckoutStepName;
import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerBase;
import com.pelmeria.android.component.checkout.steps.placeorder.model.OrderResponse;
import com.pelmeria.android.component.common.cellgroup.cell.text.TextCellItemModel;
import com.pelmeria.android.component.common.cellgroup.cell.text.TextCellItemStyle;
import com.pelmeria.android.component.common.item.total.TotalModel;
import com.pelmeria.android.component.common.item.total.TotalModelEntry;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.ui.list.ListStyle;
import com.pelmeria.android.ui.list.VerticalListStyle;
import com.pelmeria.android.ui.list.VerticalListUI;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.List;

@Product(path = "commerce", productId = AcknowledgeViewController.class)
public class DefaultAcknowledgeViewController extends CheckoutViewControllerBase implements
        AcknowledgeViewController {

    @NonNull private VerticalListUI _listUI;
    private ListStyle _listStyle;
    private TextCellItemStyle _acknowledgeMessageStyle;
    private OrderDetailActionCellsTransformer _actionCellsTransformer;
    private OrderDetailBasketTotalTransformer _basketTotalTransformer;
    private OrderDetailDetailCellsTransformer _detailCellsTransformer;
    private OrderDetailDeliveryTransformer _detailDeliveryTransformer;
    private OrderDetailMessagesTransformer _detailMessagesTransformer;
    private OrderDetailItemDecoration _itemDecoration;
    /**
     * Read from the fresh style before any change, so it can be restored when delivery cells are
     * hidden; it also colours the item decoration.
     */
    private int _originalDividerColor;
    @Nullable private OrderResponse _orderResponse;
    /**
     * Starts false, so the setShowDeliveryCells(true) call in assemble passes the change check and
     * attaches the decoration.
     */
    private boolean _showDeliveryCells;

    @Override
    public String getTitle() {
        return getContext().getString(R.string.acknowledge);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater) {
        // The view is the list root made in assemble, so assemble has to run before this.
        return _listUI.getRoot();
    }

    @Override
    public void onAppear() {
        super.onAppear();
        getApp().getTracker().trackAppView(DefaultTrackCategory.Checkout, DefaultTrackContext.Checkout,
                CheckoutStepName.ORDER_ACKNOWLEDGE.getName());
    }

    @Override
    public void setOrderResponse(@NonNull OrderResponse orderResponse) {
        _orderResponse = orderResponse;
        updateView();
    }

    @Override
    public void setShowDeliveryCells(boolean showDeliveryCells) {
        // Acting only on a real change keeps the decoration from being added twice or removed when
        // it is absent.
        if (_showDeliveryCells != showDeliveryCells) {
            _showDeliveryCells = showDeliveryCells;
            if (_showDeliveryCells) {
                _listUI.addItemDecoration(_itemDecoration);
                _listStyle.setDividerColor(Color.TRANSPARENT);
            } else {
                _listUI.removeItemDecoration(_itemDecoration);
                _listStyle.setDividerColor(_originalDividerColor);
            }
            // The flag affects only the next rebuild, because this method does not call
            // updateView.
            _detailDeliveryTransformer.setShowDeliveryCells(_showDeliveryCells);
            // The style is changed in place, so it is applied again to push the new divider color
            // to the list.
            _listUI.applyStyle(_listStyle);
        }
    }

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory,
                         @NonNull AssemblyContext context) {
        super.assemble(componentFactory, context);

        _listUI = componentFactory.create(VerticalListUI.class);
        _listUI.setUniformItemHeight(false);
        _listUI.setEventHandler(this);

        _listStyle = componentFactory.create(VerticalListStyle.class);
        _originalDividerColor = _listStyle.getDividerColor();
        _listStyle.setSpacing(0f);

        _itemDecoration = new OrderDetailItemDecoration(24f, _originalDividerColor);

        _acknowledgeMessageStyle = componentFactory.create(AcknowledgeMessageStyle.class);
        createTransformers(componentFactory);
        // Called last because it uses the list, the style, the decoration and the delivery
        // transformer created above.
        setShowDeliveryCells(true);
    }

    /**
     * Every field set here must end up non-null, because addOrderDetailModels calls all five
     * transformers.
     */
    protected void createTransformers(@NonNull ComponentFactory componentFactory) {
        _actionCellsTransformer = componentFactory.create(OrderDetailActionCellsTransformer.class);
        _actionCellsTransformer.setShowSectionHeader(true);
        _actionCellsTransformer.setTrackingInfo(DefaultTrackCategory.Checkout, DefaultTrackContext.Checkout);
        _basketTotalTransformer = componentFactory.create(OrderDetailBasketTotalTransformer.class);
        _basketTotalTransformer.setShowSectionHeader(true);
        _detailCellsTransformer = componentFactory.create(OrderDetailDetailCellsTransformer.class);
        _detailCellsTransformer.setShowSectionHeader(true);
        _detailCellsTransformer.setTrackingInfo(DefaultTrackCategory.Checkout, DefaultTrackContext.Checkout);
        _detailMessagesTransformer = componentFactory.create(OrderDetailMessagesTransformer.class);
        _detailDeliveryTransformer = componentFactory.create(OrderDetailDeliveryTransformer.class);
        _detailDeliveryTransformer.setHidePendingEstimatedDeliveryDate(true);
    }

    private void updateView() {
        List<ItemModel> models = createModels();
        // section header without title used as spacing, remove
        int existingHeaderIndex = models.size() - 1;
        // For example, five models ending in an untitled header give index 4, which is removed,
        // and an empty list gives -1, which skips the check.
        if (existingHeaderIndex >= 0) {
            ItemModel lastModel = models.get(existingHeaderIndex);
            if (lastModel instanceof SectionHeaderModel && ((SectionHeaderModel) lastModel).title == null) {
                models.remove(existingHeaderIndex);
            }
        }
        _listUI.setModels(models);
    }

    private List<ItemModel> createModels() {
        List<ItemModel> models = new ArrayList<>();
        // Before any response is set, the list is given no models.
        if (_orderResponse != null) {
            addAcceptanceMessageModel(_orderResponse.acceptanceMessage, models);
            addOrderNumberModel(_orderResponse.orderNumber, models);
            addOrderDetailModels(_orderResponse.orderDetail, models);
        }
        return models;
    }

    private void addOrderDetailModels(@Nullable OrderDetail orderDetail,
                                      @NonNull List<ItemModel> models) {
        // When the detail is missing or not available, only the message and order number cells
        // remain.
        if (orderDetail != null && orderDetail.isAvailable()) {
            _actionCellsTransformer.transform(orderDetail, models);
            _basketTotalTransformer.transform(orderDetail, models);
            _detailCellsTransformer.transform(orderDetail, models);
            _detailMessagesTransformer.transform(orderDetail, models);
            _detailDeliveryTransformer.transform(orderDetail, models);
        }
    }

    private void addOrderNumberModel(@Nullable String orderNumber, @NonNull List<ItemModel> models) {
        if (orderNumber != null) {
            TotalModelEntry orderNumberEntry =
                    new TotalModelEntry(getContext().getString(R.string.order_nr), orderNumber);
            models.add(new TotalModel(orderNumberEntry));
        }
    }

    private void addAcceptanceMessageModel(@Nullable String acceptanceMessage,
                                           @NonNull List<ItemModel> models) {
        if (acceptanceMessage != null) {
            TextCellItemModel acknowledgeMessageModel = new TextCellItemModel();
            acknowledgeMessageModel.title = acceptanceMessage;
            // Uses the AcknowledgeMessageStyle product, so the message gets the large centered
            // title style.
            acknowledgeMessageModel.itemStyle = _acknowledgeMessageStyle;
            models.add(acknowledgeMessageModel);
        }
    }
}
