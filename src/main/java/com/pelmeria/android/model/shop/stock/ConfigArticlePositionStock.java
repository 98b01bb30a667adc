/*
 * Exposes one combined Stock for a configurator position, built from the stocks of the articles in
 * its slots. Each position update counts how many slots each article fills, loads each article's
 * stock observable and moves this object's subscriptions from the old set of observables to the
 * new one. Each stock callback runs update. update collects the stocks that are loaded. When none
 * of them is still loading, it stores them and has computeQuantities rebuild a per-warehouse map
 * before it notifies this stock's own observers. Shared fields are swapped while holding the
 * object's monitor, so the quantity readers see either the old set or the new one.
 */
package com.pelmeria.android.model.shop.stock;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.model.user.position.ConfigArticlePositionSlot;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionObserver;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * ConfigArticlePositionStock is a specific Stock implementation for configurator positions.
 * It also serves as StockObserver for all the Stock objects of the articles on the position.
 * It computes for each warehouse the available quantity based on the quantities of all stocks. Since
 * one article can occupy more than one slot, the quantity of each stock is divided by the number
 * of slots its article occupies, and the minimum over all stocks is taken.
 */
public class ConfigArticlePositionStock extends Stock implements StockObserver, PositionObserver {

    private final static boolean LOG_DEBUG = false;

    /**
     * Keyed by article id, while the quantity methods look it up by stock id, so each stock's id
     * must equal its article's id. Each value is at least 1.
     */
    private Map<Ident, Integer> _articleQuantities;
    /**
     * False from the time an update meets a loading stock until a later update finds none loading.
     */
    private boolean _allStocksAvailable;
    private ConfigArticlePosition _position;
    /**
     * Built anew by computeQuantities and replaced as a whole, never changed in place.
     */
    private HashMap<Ident32, Integer> _quantityMap;
    private Set<Observable> _stockObservables;
    /**
     * Set to null on every position update and filled again only once no article stock is loading;
     * while null, every quantity method reports 0 or an empty map.
     */
    private Set<Stock> _stocks;

    /**
     * From here on, the position's updates drive onPositionUpdated.
     */
    public ConfigArticlePositionStock(ConfigArticlePosition position) {
        _position = position;
        _quantityMap = new HashMap<>();

        position.addObserver(this, true);
    }

    /**
     * Only warehouse ids present in the map may be passed, because unboxing a missing entry throws
     * NullPointerException.
     */
    public int getQuantity(Ident32 locationId) {
        return _quantityMap.get(locationId);
    }

    @Override
    public synchronized int getTotalQuantity(Ident32[] warehouseIds) {
        Quantity totalQuantity = new Quantity( 0);

        if( _stocks != null && !_stocks.isEmpty()) {
            // Integer.MAX_VALUE is the neutral start for the minimum; with no stocks the method
            // skips this block and returns 0.
            totalQuantity.setValue(Integer.MAX_VALUE);
            for( Stock stock : _stocks) {
                Ident stockId = stock.getId();

                int articleQuantity = _articleQuantities.get(stockId);

                Quantity stockTotalQuantity = new Quantity( 0);
                for( int i = 0; i < warehouseIds.length; ++i) {
                    // Integer division rounds down, so an article needing 2 slots with 5 units in
                    // a warehouse counts as 2 for that warehouse.
                    stockTotalQuantity.add(stock.getQuantity(warehouseIds[i]) / articleQuantity);
                }
                totalQuantity = Quantity.min(totalQuantity, stockTotalQuantity);
            }
        }

        return totalQuantity.getValue();
    }

    @Override
    public synchronized int getTotalQuantityForAllWarehouses() {
        Quantity totalQuantity = new Quantity( 0);

        if( _stocks != null && !_stocks.isEmpty()) {
            totalQuantity.setValue(Integer.MAX_VALUE);

            // Unlike the Stock base class, this reads the shop's warehouse ids rather than the
            // user's warehouse list.
            Ident32[] ids = App.getInstance().getShop().getWarehouseIds();
            int count = ids.length;

            for (Stock stock : _stocks) {
                Ident stockId = stock.getId();
                int articleQuantity = _articleQuantities.get(stockId);

                Quantity stockTotalQuantity = new Quantity( 0);
                for (int i = 0; i < count; ++i) {
                    stockTotalQuantity.add(stock.getQuantity(ids[i]) / articleQuantity);
                }
                totalQuantity = Quantity.min(totalQuantity, stockTotalQuantity);
            }
        }

        return  totalQuantity.getValue();
    }

    @Override
    public boolean isAvailable() {
        // Reflects only the last update's loading check; the base class's state and visibility are
        // not consulted here.
        return _allStocksAvailable;
    }

    @Override
    public void onPositionUpdated(Position position) {
        // The position must be a ConfigArticlePosition, or the cast throws.
        ConfigArticlePosition configPosition = (ConfigArticlePosition) position;

        // Built outside the lock. Example: slots holding A, A, B and one empty slot give {A: 2, B:
        // 1}.
        Map<Ident, Integer> articleQuantities = new HashMap<>();
        Set<Observable> stockObservables = new HashSet<>();

        for( ConfigArticlePositionSlot slot : configPosition.getSlots()) {
            if( !slot.isEmpty()) {
                Article.Observable articleObservable = slot.getArticle();
                Ident articleId = articleObservable.getId();
                Integer count = articleQuantities.get( articleId);

                articleQuantities.put( articleId, count == null ? 1 : count + 1);
                stockObservables.add(articleObservable.loadStock());
            }
        }

        // Unsubscribing the old observables and installing the new maps happens under one lock, so
        // a stock callback cannot run update against a half-replaced set.
        synchronized( this) {
            if( _stockObservables != null) {
                for( Observable stockObservable : _stockObservables) {
                    stockObservable.removeObserver( this);
                }
            }

            _articleQuantities = articleQuantities;
            _stockObservables = stockObservables;
            _stocks = null;
        }

        // Subscribing happens after the lock is released; each resulting callback runs update,
        // which takes the lock itself.
        for( Observable stockObservable : stockObservables) {
            stockObservable.addObserver( this,true);
        }
    }

    @Override
    public void onPositionUnavailable(Ident positionId, int state, int error) {
    }

    @Override
    public void onStockUnavailable(Ident32 stockId, int state, int error) {
        update();
    }

    @Override
    public void onStockUpdated(Stock stock) {
        update();
    }

    @Override
    public String toString() {
        int count = _stockObservables.size();

        return "ConfigArticlePositionStock: " + count + " stocks";
    }

    /**
     * For each of the shop's warehouses, stores the minimum over the stocks of quantity divided by
     * slot count. Example: in warehouse W, stock A has 7 units in 1 slot and stock B has 9 units
     * in 2 slots, so W maps to min(7, 4) = 4. With no stocks the map is empty. Either way, the new
     * map is published to this stock's observers through dispatchOnStateChanged.
     */
    private synchronized void computeQuantities() {
        HashMap<Ident32, Integer> quantityMap;

        if( _stocks != null && !_stocks.isEmpty()) {
            Ident32[] ids = App.getInstance().getShop().getWarehouseIds();
            int count = ids.length;

            quantityMap = new HashMap<>();

            for( int i = 0; i < count; ++i) {
                Ident32 id = ids[i];
                Integer min = Integer.MAX_VALUE;
                for( Stock stock : _stocks) {
                    Ident stockId = stock.getId();
                    int articleQuantity = _articleQuantities.get(stockId);

                    min = Math.min(min, stock.getQuantity(id) / articleQuantity);
                }
                quantityMap.put(id, min);
            }
        } else {
            quantityMap = new HashMap<>();
        }

        _quantityMap = quantityMap;

        dispatchOnStateChanged();
    }


    /**
     * Observables that are neither available nor loading are skipped, so their stocks drop out of
     * the minimum. Observables that are available but have a null model are skipped as well.
     */
    private void update() {
        synchronized (this) {
            boolean allStocksAvailable = true;

            boolean visible = true;
            Set<Stock> stocks = new HashSet<>();
            for (Observable stockObservable : _stockObservables) {
                ResourceModelState state = stockObservable.getState();
                if (state.isAvailable()) {
                    Stock stock = stockObservable.getModel();
                    if( stock != null) {
                        stocks.add( stock);
                        visible &= stock.isVisible();
                    }
                } else if( state.isLoading()) {
                    // One loading stock stops the scan. The previous _stocks and quantity map then
                    // stay in place, and no notification is sent.
                    allStocksAvailable = false;
                    break;
                }
            }

            _allStocksAvailable = allStocksAvailable;

            if(allStocksAvailable) {
                // The visibility is the AND of all collected stocks; through the base class, false
                // makes this stock report unavailable and canceled.
                _visible = visible;

                synchronized ( this) {
                    _stocks = stocks;

                    computeQuantities();
                }
            }
        }
    }
}
