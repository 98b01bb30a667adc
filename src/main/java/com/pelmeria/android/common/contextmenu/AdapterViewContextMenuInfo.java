/*
 * A plain holder whose public, mutable fields are filled by the constructor. It implements this
 * package's own ContextMenu.ContextMenuInfo, not Android's, and lets the menu's handler find the
 * long-clicked item by view, position or id.
 */
package com.pelmeria.android.common.contextmenu;

import android.view.View;

/**
 * Context menu info for a long click on an adapter view item: the item's view, position and id.
 */
public class AdapterViewContextMenuInfo implements ContextMenu.ContextMenuInfo
{
    public View targetView;
    public int position;
    public long id;

    public AdapterViewContextMenuInfo(View targetView, int position, long id)
    {
        this.targetView = targetView;
        this.position = position;
        this.id = id;
    }
}
