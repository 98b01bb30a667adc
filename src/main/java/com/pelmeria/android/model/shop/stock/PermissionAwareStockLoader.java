/*
 * Wraps another StockLoader so that the real stock is loaded only while the current user's role
 * grants READ_STOCK. loadStock always returns the observable of one StockProxy for the id. The
 * wrapped loader runs only when permission is held, at loadStock time or on a later role update.
 * After the real stock has loaded, a change in permission toggles the real model's visibility
 * instead of loading or unloading it.
 */
package com.pelmeria.android.model.shop.stock;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;

/** A stock loader that only loads the stock while the user has the read stock permission. */
public class PermissionAwareStockLoader implements StockLoader, RoleObserver {

    private Ident32 _ident;
    /**
     * Starts false; only a role update can set it.
     */
    private boolean _hasReadStockPermission;
    private StockLoader _stockLoader;
    /**
     * Stays null until the wrapped loader has been run at least once.
     */
    private Stock.Observable _stockObservable;
    private StockProxy _stockProxy;

    // Constructor /////////////////////////////////////////////////////////////////////////////////

    public PermissionAwareStockLoader(StockLoader stockLoader) {
        _ident = stockLoader.getStockId();
        _stockLoader = stockLoader;

        // The loader registers for role updates in its constructor, so a role update can set the
        // permission before loadStock is first called.
        App.getInstance().getCurrentUser().addRoleObserver(this, true);
    }

    // StockLoader /////////////////////////////////////////////////////////////////////////////////

    @Override
    public Ident32 getStockId() {
        return _ident;
    }

    @Override
    public Stock.Observable loadStock() {
        // One proxy per loader is reused across calls, while the wrapped loader runs again on each
        // call that has permission.
        if( _stockProxy == null) _stockProxy = new StockProxy( _ident);
        updateStock();
        return _stockProxy.getObservable();
    }

    // RoleObserver ////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onRoleUpdated(Role role) {
        boolean hasReadStockPermission = role.hasPermission(Permission.READ_STOCK);
        // Only an actual change in permission triggers any work.
        if( _hasReadStockPermission != hasReadStockPermission) {
            _hasReadStockPermission = hasReadStockPermission;
            if( _stockObservable != null) {
                // After a real load, losing the permission hides the stock rather than dropping
                // it.
                _stockObservable.getUnsafeModel().setVisible(_hasReadStockPermission);
            } else if( _stockProxy != null) {
                // The proxy was handed out without permission, so the deferred load happens now.
                updateStock();
            }
        }
    }

    // Private /////////////////////////////////////////////////////////////////////////////////////

    private Stock.Observable loadStockInternal() {
        _stockObservable = _stockLoader.loadStock();
        // The proxy now follows the real observable's state.
        _stockProxy.setStockObservable(_stockObservable);

        // Visibility is set right after loading, so a stock loaded under a later-revoked
        // permission is hidden again.
        _stockObservable.getUnsafeModel().setVisible(_hasReadStockPermission);

        return _stockProxy.getObservable();
    }

    private void updateStock() {
        if( _hasReadStockPermission) {
            loadStockInternal();
        }
    }
}
