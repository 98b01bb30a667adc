package com.pelmeria.android.common.optionsmenu;

import android.view.Menu;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Contributes an item to an options menu.
 */
@ProductId
public interface OptionsItem
{
    /**
     * Adds this item to the menu; returns true so the menu is shown.
     */
    boolean onPrepareOptionsMenu( Menu menu );
}
