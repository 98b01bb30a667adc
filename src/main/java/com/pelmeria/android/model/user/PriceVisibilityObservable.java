/*
 * Tells PriceVisibilityListener observers when the user's gross or net price visibility actually
 * changes. It caches the last seen pair of flags and re-reads them from the User whenever the role
 * changes or notifyVisibilityChanged is called. A notification is posted only if at least one flag
 * differs from the cache.
 */
package com.pelmeria.android.model.user;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;

public class PriceVisibilityObservable extends Observable<PriceVisibilityListener> implements RoleObserver
{
    @NonNull private final User _user;
    private boolean _grossPriceVisible;
    private boolean _netPriceVisible;

    public PriceVisibilityObservable(@NonNull User user)
    {
        super(new PriceVisibilityNotifier(user));
        _user = user;
        _grossPriceVisible = user.isGrossPriceVisible();
        _netPriceVisible = user.isNetPriceVisible();
        // Passing false skips an immediate role callback, since the cached flags were just read
        // from the user.
        _user.addRoleObserver(this, false); // Role changes may change the price visibility.
    }

    public void onRoleUpdated(Role role)
    {
        update();
    }

    public void notifyVisibilityChanged()
    {
        update();
    }

    /**
     * Compares fresh values with the cache; e.g. cached gross true/net false and user now
     * true/true updates only net and posts one notification, while no difference posts nothing.
     */
    private void update()
    {
        boolean priceVisibilityChanged = false;

        boolean grossPriceVisible = _user.isGrossPriceVisible();
        if (grossPriceVisible != _grossPriceVisible)
        {
            _grossPriceVisible = grossPriceVisible;
            priceVisibilityChanged = true;
        }

        boolean netPriceVisible = _user.isNetPriceVisible();
        if (netPriceVisible != _netPriceVisible)
        {
            _netPriceVisible = netPriceVisible;
            priceVisibilityChanged = true;
        }

        if (priceVisibilityChanged)
            postNotifyObservers(0);
    }

    // ======================== Helper class =================================

    private static class PriceVisibilityNotifier implements Notifier<PriceVisibilityListener>
    {
        @NonNull private final User _user;

        private PriceVisibilityNotifier(@NonNull User user)
        {
            _user = user;
        }

        /**
         * Reads the flags from the user at notification time rather than from the cache, and
         * ignores what and arg.
         */
        public void notifyObserver(PriceVisibilityListener observer, int what, Object arg)
        {
            observer.onPriceVisibilityChanged(_user.isGrossPriceVisible(), _user.isNetPriceVisible());
        }
    }
}
