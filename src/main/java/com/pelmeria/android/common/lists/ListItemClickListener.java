/*
 * Routes list taps and long presses to the item that the adapter returns at the touched position.
 * Entries that are not list items are reported through IfxAssert.debugFail instead of being acted
 * on.
 */
package com.pelmeria.android.common.lists;

import android.view.View;
import android.widget.AdapterView;

import com.pelmeria.android.common.contextmenu.ContextMenu;
import com.pelmeria.android.common.contextmenu.ContextMenuHandler;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.utils.common.IfxAssert;

public class ListItemClickListener implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        if (item instanceof ListItem) {
            ListItem listItem = (ListItem)item;
            // The item handles its own click, so the position and id passed in are not used beyond
            // the lookup.
            listItem.performClick();
        }
        else {
            IfxAssert.debugFail("Not a list item: " + item);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        if (item instanceof ListItem) {
            // A long press is consumed only when the item also handles context menus. Otherwise
            // false is returned, so the framework treats the press as unhandled.
            if (item instanceof ContextMenuHandler) {
                ContextMenuHandler contextMenuHandler = (ContextMenuHandler)item;
                ContextMenu.show(parent.getContext(), contextMenuHandler);
                return true;
            }
        }
        else {
            IfxAssert.debugFail("Not a list item: " + item);
        }

        return false;
    }
}
