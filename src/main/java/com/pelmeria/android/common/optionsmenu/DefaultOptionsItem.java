/*
 * Registered with the component factory as the commerce OptionsItem. It adds one menu item with
 * _itemId and _labelResId at order 2, always shown as an action.
 */
package com.pelmeria.android.common.optionsmenu;

import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;

import com.pelmeria.utils.componentfactory.Product;

@Product( path= "commerce", productId = OptionsItem.class )
public class DefaultOptionsItem implements OptionsItem
{
    private int _itemId;

    private int _labelResId;

    /**
     * Boxed so that null can mean no icon, which is the case where setIcon is skipped.
     */
    private Integer _iconResId;

    @Override
    public boolean onPrepareOptionsMenu( Menu menu )
    {
        MenuItem item = menu.add( Menu.NONE, _itemId, 2, _labelResId );
        if ( _iconResId != null )
        {
            item.setIcon( _iconResId );
        }
        MenuItemCompat.setShowAsAction( item, MenuItem.SHOW_AS_ACTION_ALWAYS );
        return true;
    }
}
