/*
 * On a long press over an article, shows a one-entry context menu that adds the article to, or
 * removes it from, the current user's favorites. The listener holds the article id given by
 * `setArticleId`. Each long press with an id creates a `FavoritesContextMenu`, which observes the
 * favorite list and builds the dialog on its first notification. The menu entry toggles the
 * article in the list and then saves it.
 */
package com.pelmeria.foodservice.component.catalog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.common.contextmenu.ContextMenu;
import com.pelmeria.android.common.contextmenu.MenuItem;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.user.favoritelist.FavoriteList;
import com.pelmeria.android.model.user.favoritelist.FavoriteListObserver;
import com.pelmeria.ifxshop.R;

public class ToggleFavoritesLongClickListener implements View.OnLongClickListener {

    private FavoritesContextMenu _contextMenu;
    /**
     * Null until `setArticleId` is called; long presses are then consumed without showing a menu.
     */
    private @Nullable Ident32 _articleId;
    private Context _context;

    public ToggleFavoritesLongClickListener(@NonNull Context context) {
        _context = context;
    }

    @Override
    public boolean onLongClick(View v) {
        if (_articleId == null) {
            // Returns true so the press is consumed even when nothing is shown.
            return true;
        }
        // A new menu object is made on each press, and the field keeps only the latest.
        _contextMenu = new FavoritesContextMenu(_context, _articleId);
        return true;
    }

    public void setArticleId(@Nullable Ident32 articleId) {
        _articleId = articleId;
    }

    private class FavoritesContextMenu implements FavoriteListObserver {

        private final @NonNull Context _context;
        /**
         * Ensures only the first list notification builds a dialog, so later updates, such as the
         * one after a toggle, don't open another.
         */
        private boolean _isMenuCreated = false;
        private final @NonNull Ident32 _articleId;
        private final FavoriteList _favoriteList;

        public FavoritesContextMenu(final @NonNull Context context, final @NonNull Ident32 articleId) {
            _context = context;
            _articleId = articleId;

            _favoriteList = App.getInstance().getCurrentUser().getFavoriteList();
            // The dialog is built in the observer callback rather than here, so it appears only
            // once the list notifies this observer.
            _favoriteList.addObserver(this, true);
        }

        @Override
        public void onFavoriteListUpdated(final FavoriteList list) {
            if (_isMenuCreated) {
                return;
            }
            _isMenuCreated = true;

            ContextMenu mContextMenu;
            MenuItem debugMenuItem;
            mContextMenu = new ContextMenu(_context);

            // The title reflects current membership: an article already in the list gets the
            // remove label, otherwise the add label.
            final int contextMenuTitle = list.containsArticleId(_articleId) ? R.string.remove_from_favorites : R.string.add_to_favorites;
            debugMenuItem = mContextMenu.add(contextMenuTitle);
            // The entry is disabled while the list reports it is not available.
            debugMenuItem.setEnabled(list.isAvailable());
            debugMenuItem.setOnMenuItemClickListener(menuItem -> {
                Ident32 articleId = FavoritesContextMenu.this._articleId;
                // Toggling flips the article's membership, and `save` is called straight after on
                // the same list.
                list.toggleArticleId(articleId);
                list.save();
            });

            Dialog menuDialog = mContextMenu.createDialog();
            menuDialog.show();
        }
    }
}
