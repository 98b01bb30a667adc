/*
 * Holds the two on/off flags for showing gross and net prices and stores them in the app's private
 * shared preferences. loadPriceVisibilitySetting reads both flags and falls back to defaults from
 * an InitialPriceVisibilityStrategy when a key has never been saved. savePriceVisibilitySetting
 * writes them back under the same two keys and the same preferences file. Instances are mutable
 * value objects whose equality and hash depend only on the two flags.
 */
package com.pelmeria.android.model.user;

import android.content.SharedPreferences;

import com.pelmeria.android.App;
import com.pelmeria.android.model.user.price.InitialPriceVisibilityStrategy;
import com.pelmeria.utils.componentfactory.Factory;

public class PriceVisibility
{
    /**
     * Preference key shared by load and save; if the two used different keys, a saved value would
     * never be read back.
     */
    private static final String PREFERENCES_GROSS_PRICE_VISIBILITY = "grossPriceVisibility";
    private static final String PREFERENCES_NET_PRICE_VISIBILITY = "netPriceVisibility";

    private boolean _grossPriceVisible;
    private boolean _netPriceVisible;

    public PriceVisibility(boolean grossPriceVisible, boolean netPriceVisible)
    {
        _grossPriceVisible = grossPriceVisible;
        _netPriceVisible = netPriceVisible;
    }

    /**
     * Two instances are equal exactly when both flags match; classes are compared rather than
     * using instanceof, so a subclass instance never equals a plain PriceVisibility.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        PriceVisibility that = (PriceVisibility) o;

        if (_grossPriceVisible != that._grossPriceVisible)
            return false;
        return _netPriceVisible == that._netPriceVisible;
    }

    /**
     * Combines the flags as 31*gross+net, counting each flag as 1 or 0: gross only gives 31, net
     * only 1, both 32 and neither 0, so the four states stay distinct.
     */
    @Override
    public int hashCode()
    {
        int result = (_grossPriceVisible ? 1 : 0);
        result = 31 * result + (_netPriceVisible ? 1 : 0);
        return result;
    }

    @Override
    public String toString()
    {
        return "PriceVisibility{" +
               "grossPriceVisible=" + _grossPriceVisible +
               ", netPriceVisible=" + _netPriceVisible +
               '}';
    }

    // =========================================================================
    //  Storage methods
    //
    // =========================================================================
    public static PriceVisibility loadPriceVisibilitySetting()
    {
        App app = App.getInstance();

        // A fresh strategy is created on every load; its values only matter for a key that has
        // never been saved.
        InitialPriceVisibilityStrategy strategy = Factory.instance.create(InitialPriceVisibilityStrategy.class , app.getBaseContext());


        SharedPreferences sharedPreferences = app.getSharedPreferences("com.pelmeria.preferences", android.content.Context.MODE_PRIVATE);
        // A stored flag wins over the strategy default; e.g. if the strategy says net is visible
        // but false was saved earlier, false is returned.
        final boolean grossPriceVisibility = sharedPreferences.getBoolean(PREFERENCES_GROSS_PRICE_VISIBILITY, strategy.isGrossPriceVisible());
        final boolean netPriceVisibility = sharedPreferences.getBoolean(PREFERENCES_NET_PRICE_VISIBILITY, strategy.isNetPriceVisible());
        return new PriceVisibility(grossPriceVisibility, netPriceVisibility);
    }

    public static void savePriceVisibilitySetting(PriceVisibility visibility)
    {
        final App app = App.getInstance();

        SharedPreferences sharedPreferences = app.getSharedPreferences("com.pelmeria.preferences", android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sharedPreferences.edit();

        ed.putBoolean(PREFERENCES_GROSS_PRICE_VISIBILITY, visibility.isGrossPriceVisible());
        ed.putBoolean(PREFERENCES_NET_PRICE_VISIBILITY, visibility.isNetPriceVisible());
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a later load in the same process already sees the new values.
        ed.apply();
    }

    // =========================================================================
    //  Getters and Setters
    //
    // =========================================================================
    public boolean isGrossPriceVisible()
    {
        return _grossPriceVisible;
    }

    public boolean isNetPriceVisible()
    {
        return _netPriceVisible;
    }

    public void setGrossPriceVisible(boolean grossPriceVisible)
    {
        _grossPriceVisible = grossPriceVisible;
    }

    public void setNetPriceVisible(boolean netPriceVisible)
    {
        _netPriceVisible = netPriceVisible;
    }


}
