/*
 * Runs the order detail screen: a vertical layout with the header controller on top and a list of
 * delivery headers and position items below, wrapped in a status indicator frame. assemble builds
 * and configures these parts and must run before onCreateView, which attaches the layout, reads
 * the order id from the intent and starts loading the detail. The loaded detail arrives through
 * the ListObserver callbacks, and each update rebuilds the header values and the whole list. Item
 * clicks open the article of an available standard article position, and long clicks open the
 * favorites menu through the shared long-press handler.
 */
package com.pelmeria.foodservice.component.order;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pelmeria.android.common.order.OrderDetailDeliveryTransformer;
import com.pelmeria.android.common.statusindicator.StatusIndicator;
import com.pelmeria.android.common.statusindicator.StatusIndicatorView;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.component.common.item.order.position.OrderDetailPositionItemModel;
import com.pelmeria.android.component.order.orderdetail.OrderDetailViewController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.technical.ItemClickEvent;
import com.pelmeria.android.event.technical.ItemLongClickEvent;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.user.lists.ListObserver;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.order.Order;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.list.VerticalListUI;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.foodservice.component.item.order.position.FSOrderDetailPositionItem;
import com.pelmeria.foodservice.lib.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;

@Product(path = "commerce/foodservice", productId = OrderDetailViewController.class)
public class FSOrderDetailViewController extends ViewControllerBase implements ComponentAssembly, ListObserver, OrderDetailViewController {

    protected static final boolean LOG_DEBUG = false;

    private LinearLayoutUI _layoutUI;
    private VerticalListUI _listUI;

    private FSOrderDetailHeaderController _headerController;
    private FSOrderDetailDeliveryTransformer _detailDeliveryTransformer;

    /**
     * Looked up from the user's stored orders in loadOrder. It is null when the intent has no id
     * or when no stored order matches.
     */
    private Order _order;
    /**
     * Set by onListUpdated and cleared by onListUnavailable.
     */
    private OrderDetail _orderDetail;

    private StatusIndicator _statusIndicator;

    /**
     * One handler serves every long press, and it keeps the menu item of the latest menu it built.
     */
    private final FSOrderDetailPositionLongPressHandler _longPressHandler = new FSOrderDetailPositionLongPressHandler();

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext ctx) {
        _layoutUI = factory.create(LinearLayoutUI.class);
        _layoutUI.applyStyle(createLayoutStyle(factory));

        _headerController = factory.create(FSOrderDetailHeaderController.class);
        _layoutUI.addElement(_headerController.getComponentUI());

        _listUI = factory.create(VerticalListUI.class);
        // Clicks and long clicks on list items reach handleEvent through this handler.
        _listUI.setEventHandler(this);
        _listUI.enableLongClick(true);
        _layoutUI.addElement(_listUI);

        // The cast assumes the factory's product for OrderDetailDeliveryTransformer is
        // FSOrderDetailDeliveryTransformer, as that class declares in its @Product annotation. Any
        // other product would throw ClassCastException here.
        _detailDeliveryTransformer = (FSOrderDetailDeliveryTransformer) factory.create(OrderDetailDeliveryTransformer.class);
        _detailDeliveryTransformer.setShowDeliveryCells(false);
        // With this set, transformDeliverySectionItem adds a section header only for deliveries
        // with an estimated delivery time.
        _detailDeliveryTransformer.setHidePendingEstimatedDeliveryDate(true);
        // Makes every position row in the list use the food-service position item.
        _detailDeliveryTransformer.setItemProductId(FSOrderDetailPositionItem.class);
        _detailDeliveryTransformer.setPositionsClickable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        StatusIndicatorView rootView = (StatusIndicatorView) inflater.inflate(R.layout.status_indicator_frame, null);
        rootView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        // Created before loadOrder below, which attaches it as a state listener to the detail
        // load.
        _statusIndicator = new StatusIndicator(getContext(), rootView);
        _statusIndicator.setLoadFailedMessage(R.string.order_detail_load_error);
        _statusIndicator.setUpdateFailedMessage(R.string.order_detail_update_error);

        // _layoutUI exists only after assemble, so assemble must come before view creation.
        rootView.addView(_layoutUI.getRoot());

        // A missing orderId extra gives a null id, so nothing loads and no title is set.
        loadOrder((Ident) getIntent().getSerializableExtra("orderId"));

        if (_order != null) {
            setTitle(_order.getNumber());
        }
        return rootView;
    }

    @Override
    public void onListUnavailable(byte[] listId, int state, int error) {
        // The view is not rebuilt here, so the list keeps showing whatever it last displayed.
        _orderDetail = null;
    }

    @Override
    public void onListUpdated(PositionList list) {
        // Every update replaces the stored detail and rebuilds the whole view.
        _orderDetail = (OrderDetail) list;
        updateView();
    }

    @Override
    public boolean handleEvent(Event event) {
        boolean handled = false;

        if (event instanceof ItemClickEvent) {
            ItemClickEvent itemClickEvent = (ItemClickEvent) event;
            ItemModel model = itemClickEvent.getModel();

            if (model instanceof OrderDetailPositionItemModel) {
                handlePositionItemClicked((OrderDetailPositionItemModel) model);
            }
            // Any item click counts as handled, even on a non-position item, so the base class
            // never receives item clicks.
            handled = true;
        } else if (event instanceof ItemLongClickEvent) {
            ItemLongClickEvent longClickEvent = (ItemLongClickEvent) event;
            ItemModel model = longClickEvent.getModel();

            if (model instanceof OrderDetailPositionItemModel) {
                // A long click counts as handled only when the handler opened its menu; otherwise
                // it falls through to the base class.
                handled = _longPressHandler.handle((OrderDetailPositionItemModel) model, getContext());
            }
        }

        if (!handled) {
            handled = super.handleEvent(event);
        }
        return handled;
    }

    @Override
    public void setShowDeliveryCells(boolean show) {
        _detailDeliveryTransformer.setShowDeliveryCells(show);
    }

    protected void handlePositionItemClicked(OrderDetailPositionItemModel model) {
        Position position = model.position;

        if (position.isAvailable() && position instanceof StandardArticlePosition) {
            StandardArticlePosition articlePosition = (StandardArticlePosition) position;
            OpenArticleEvent openArticleEvent = createOpenArticleEvent(articlePosition);
            // The open event is not an item event, so handleEvent passes it straight to the base
            // class.
            handleEvent(openArticleEvent);
        }
    }

    @NonNull
    protected OpenArticleEvent createOpenArticleEvent(StandardArticlePosition articlePosition) {
        StandardArticle article = articlePosition.getArticle();
        OpenArticleEvent openArticleEvent;

        // Uses the loaded article when the position has one, and otherwise falls back to the
        // article id.
        if (article != null) {
            openArticleEvent = new OpenArticleEvent(article);
        } else {
            openArticleEvent = new OpenArticleEvent(articlePosition.getArticleId());
        }
        openArticleEvent.setTrackContext(getTrackContext());

        return openArticleEvent;
    }

    @NonNull
    protected TrackContext getTrackContext() {
        return DefaultTrackContext.Order;
    }

    private void loadOrder(@Nullable Ident orderId) {
        if (orderId != null) {
            _order = getApp().getCurrentUser().getOrderManager().getOrder(orderId);
            // Passing this makes the controller the ListObserver for the load, so results come
            // back through onListUpdated or onListUnavailable.
            OrderDetail.load(orderId, this).addStateChangeListener(_statusIndicator, true);
        }
    }

    private void updateView() {
        // _order is null only when no stored order has the id, yet setOrder needs a non-null
        // order.
        if (_order != null) {
            _headerController.setOrder(_order);
        }
        // _orderDetail was just set by onListUpdated, which is the only caller of updateView.
        _headerController.setOrderDetail(_orderDetail);

        // Body
        ArrayList<ItemModel> itemModels = new ArrayList<>();
        // The models go into a fresh list each time, so setModels replaces every previous row
        // instead of adding to them.
        _detailDeliveryTransformer.transform(_orderDetail, itemModels);
        _listUI.setModels(itemModels);
    }

    private LinearLayoutStyle createLayoutStyle(ComponentFactory factory) {
        LinearLayoutStyle style = factory.create(LinearLayoutStyle.class);
        style.setOrientation(LinearLayout.VERTICAL);
        style.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Both match the parent, so the screen content fills the frame.
        style.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        return style;
    }
}
