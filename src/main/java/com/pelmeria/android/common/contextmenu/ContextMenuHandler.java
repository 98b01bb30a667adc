/*
 * Both methods take this package's own ContextMenu and MenuItem types, not Android's, since
 * neither is imported.
 */
package com.pelmeria.android.common.contextmenu;

/**
 * Fills a context menu when it is created and handles clicks on its items.
 */
public interface ContextMenuHandler
{
    void onCreateContextMenu(ContextMenu contextMenu);

    /**
     * @return true when the click was handled
     */
    boolean onContextMenuItemClicked(MenuItem menuItem);
}
