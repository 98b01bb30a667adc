package com.pelmeria.android.component.common.positionedit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.stock.Stock;
import com.pelmeria.android.model.shop.stock.StockObserver;
import com.pelmeria.android.model.shop.store.Store;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = AvailabilityHeaderController.class)
public class DefaultAvailabilityHeaderController implements StockObserver, AvailabilityHeaderController {

    private ViewGroup _view;
    private ViewGroup _containerView;
    private Context _context;
    private Stock _stock;
    private Stock.Observable _stockObservable;

    @Override
    public View getView() {
        return _view;
    }

    @SuppressLint("InflateParams")
    @Override
    public void init(Context context) {
        _context = context;
        ViewGroup inflater = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.availability_header, null);
        _view = inflater;
        _containerView = (ViewGroup) inflater.findViewById(R.id.container);
        inflater.setTag(this);
    }

    @Override
    public void onStockUnavailable(Ident32 stockId, int state, int error) {
        // Only shows placeholders when no stock has arrived yet, so a stock already displayed is
        // kept.
        if (_stock == null)
            buildStockItems(null);
    }

    @Override
    public void onStockUpdated(Stock stock) {
        _stock = stock;
        buildStockItems(stock);
    }

    @Override
    public void setStock(Stock.Observable stock) {
        // Unsubscribe from the old source and drop its stock so an unavailable callback from the
        // new source can redraw placeholders.
        if (_stockObservable != null) {
            _stockObservable.removeObserver(this);
            _stock = null;
        }
        _stockObservable = stock;
        // Subscribing with true presumably delivers the current value immediately, redrawing the
        // rows.
        _stockObservable.addObserver(this, true);
    }

    /**
     * Appends a new stock item to the container view.
     *
     * @param containerView The container the new stock item should be added to.
     * @param warehouseName The name to be displayed as the label.
     * @param quantity      The quantity to be displayed as the value. If you specify <code>null</code> an ellipsis will be shown instead of a quantity.
     */
    protected void addStockItem(ViewGroup containerView, String warehouseName, Integer quantity) {
        ViewGroup itemContainer = (ViewGroup) LayoutInflater.from(_context).inflate(R.layout.list_item_label_value, containerView, false);
        TextView titleView = (TextView) itemContainer.findViewById(R.id.label);
        TextView quantityView = (TextView) itemContainer.findViewById(R.id.value);

        // determine color and quantity string to be displayed
        int color;
        String quantityString;
        if (quantity != null) {
            color = getStockColor(quantity);
            quantityString = getQuantityString(quantity);
        } else {                                                    // if the given quantity is null we display an ellipsis instead of an quantity
            color = getContext().getResources().getColor(R.color.quantity_disabled);
            // Unicode horizontal ellipsis, shown while the quantity is unknown.
            quantityString = "\u2026";
        }

        quantityView.setText(quantityString);
        titleView.setText(warehouseName);
        titleView.setTextColor(color);
        quantityView.setTextColor(color);

        containerView.addView(itemContainer);
    }

    /**
     * Rebuilds the stock items for the distribution center and, if set, the user's default store.
     *
     * @param stock The stock to display, or <code>null</code> if it is not available.
     */
    protected void buildStockItems(Stock stock) {
        Integer centralWarehouseQuantity = null;
        Integer defaultWarehouseQuantity = null;

        if (stock != null) {
            centralWarehouseQuantity = stock.getTotalQuantityForCentralWarehouses();
            defaultWarehouseQuantity = stock.getQuantity();
        }

        final ViewGroup container = getContainerView();
        final Context context = getContext();

        // Rows are rebuilt from scratch on every update, so removing first avoids duplicates.
        container.removeAllViews();

        // distribution center
        addStockItem(container, context.getString(R.string.distribution_center_shipping), centralWarehouseQuantity);

        // local warehouse
        App app = App.getInstance();
        // The pickup row only appears when the user has a default store; otherwise only the
        // distribution center row is shown.
        Store favoriteStore = app.getCurrentUser().getUserWarehouseList().getDefaultStore();
        if (favoriteStore != null) {
            String localStockString = context.getString(R.string.pickup_at, favoriteStore.getName());
            addStockItem(container, localStockString, defaultWarehouseQuantity);
        }
    }

    protected ViewGroup getContainerView() {
        return _containerView;
    }

    protected Context getContext() {
        return _context;
    }

    protected String getQuantityString(int quantity) {
        String stockString;
        Context context = getContext();

        // Integer.MAX_VALUE is treated as unlimited stock and shown as always available instead of
        // a number.
        if (quantity == Integer.MAX_VALUE) {
            stockString = context.getString(R.string.article_always_available);

        } else {
            stockString = String.valueOf(quantity);
        }

        return stockString;
    }

    /**
     * Returns the color for the given stock quantity
     *
     * @param quantity The quantity whose color should be returned
     * @return The color
     */
    private int getStockColor(int quantity) {
        int color;
        // Zero and negative quantities both count as out of stock.
        if (quantity > 0) {
            color = R.color.quantity_inStockStandard;
        } else {
            color = R.color.quantity_outOfStock;
        }
        return _context.getResources().getColor(color);
    }
}
