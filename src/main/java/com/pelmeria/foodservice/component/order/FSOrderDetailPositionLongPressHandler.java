/*
 * Shows a one-item context menu on a long-pressed order position that adds the article to the
 * current user's favorite list or removes it. The menu item starts disabled and is enabled when
 * the favorite list notifies this observer. The observer is removed when the item is clicked or
 * when the dialog is dismissed. _addToFavoritesItem holds the item of the most recently built
 * menu, so the callback acts on that one.
 */
package com.pelmeria.foodservice.component.order;

import android.app.Dialog;
import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.common.contextmenu.ContextMenu;
import com.pelmeria.android.common.contextmenu.MenuItem;
import com.pelmeria.android.component.common.item.order.position.OrderDetailPositionItemModel;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.user.favoritelist.FavoriteList;
import com.pelmeria.android.model.user.favoritelist.FavoriteListObserver;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.ifxshop.R;

public class FSOrderDetailPositionLongPressHandler implements FavoriteListObserver {

    private MenuItem _addToFavoritesItem;
    private Context _context;

    /**
     * Opens the menu and returns true only for available standard article positions. Any other
     * position returns false, so the caller can pass the event on.
     */
    public boolean handle(OrderDetailPositionItemModel model, Context context) {
        Position position = model.position;

        if (position.isAvailable() && position instanceof StandardArticlePosition) {
            StandardArticlePosition articlePosition = (StandardArticlePosition) position;

            handle(articlePosition.getArticleId(), context);
            return true;
        }
        return false;
    }

    @Override
    public void onFavoriteListUpdated(FavoriteList favoriteList) {
        // Called by the favorite list. handle must have run first, because the menu item is
        // created there.
        _addToFavoritesItem.setEnabled(true);
    }

    public void handle(final Ident32 ident, Context context) {
        final FavoriteList favoriteList = App.getInstance().getCurrentUser().getFavoriteList();

        boolean containsArticle = favoriteList.containsArticleId(ident);
        ContextMenu contextMenu = new ContextMenu(context);
        _addToFavoritesItem = contextMenu.add(containsArticle
                ? R.string.remove_from_favorites
                : R.string.add_to_favorites);
        _addToFavoritesItem.setEnabled(false);
        // This registration pairs with the two removeObserver calls below, and the item stays
        // disabled until onFavoriteListUpdated enables it.
        favoriteList.addObserver(this, true);

        _addToFavoritesItem.setOnMenuItemClickListener(item -> {
            favoriteList.toggleArticleId(ident);
            favoriteList.save();
            favoriteList.removeObserver(this);
        });

        Dialog contextMenuDialog = contextMenu.createDialog();
        contextMenuDialog.setOnDismissListener(dialog ->
                favoriteList.removeObserver(this));
        contextMenuDialog.show();
    }
}
