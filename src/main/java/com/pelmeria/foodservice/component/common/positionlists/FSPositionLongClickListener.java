/*
 * Builds and shows a context menu when a row of a PositionListView is long-clicked.
 * onItemLongClick turns the adapter item into a PositionCellModel and takes the article id from a
 * standard or configured article position. It then picks menu entries by the list type: delete
 * plus the favorite toggle for type 2, and the favorite toggle alone for types 8 and 16. The
 * favorite entry starts disabled and is kept in a field; this listener registers itself as a
 * FavoriteList observer, and onFavoriteListUpdated enables that entry. init supplies the context
 * the menu is built with, so it must run before any long click.
 */
package com.pelmeria.foodservice.component.common.positionlists;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.contextmenu.ContextMenu;
import com.pelmeria.android.common.contextmenu.MenuItem;
import com.pelmeria.android.component.common.positionlists.PositionListView;
import com.pelmeria.android.component.common.positionlists.PositionLongClickListener;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.cell.PositionCellModel;
import com.pelmeria.android.model.user.favoritelist.FavoriteList;
import com.pelmeria.android.model.user.favoritelist.FavoriteListObserver;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.foodservice.lib.R;
import com.pelmeria.utils.componentfactory.Product;

/**
 * A {@link PositionLongClickListener} enabling context menu support for the following actions:
 * <ul>
 * <li>Delete a {@link Position}.
 * <li>Add or remove the article linked to the {@link Position} to or from the {@link FavoriteList}.
 * </ul>
 */
@Product(path = "commerce/foodservice", productId = PositionLongClickListener.class)
public class FSPositionLongClickListener implements PositionLongClickListener, FavoriteListObserver {
    private static final boolean LOG_DEBUG = false;
    protected App _app;
    protected Context _context;
    /**
     * Holds the favorite entry of the most recently built menu only; each new menu overwrites it,
     * so onFavoriteListUpdated enables just that latest entry.
     */
    private MenuItem _addToFavoritesItem;

    // PositionLongClickListener

    @Override
    public void init(Context context) {
        _app = App.getInstance();
        _context = context;
    }

    /**
     * Tracking settings are accepted and ignored; this listener records no analytics.
     */
    @Override
    public void setTrackCategory(@NonNull TrackCategory trackCategory) {
        // No-op.
    }

    @Override
    public void setTrackContext(@NonNull TrackContext trackContext) {
        // No-op.
    }

    // FavoriteListObserver

    @Override
    public void onFavoriteListUpdated(FavoriteList favoriteList) {
        // addToggleFavoriteMenuItem assigns this field before it registers the observer, so the
        // field is set by the time that registration leads here.
        _addToFavoritesItem.setEnabled(true);
    }

    // Implementation

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Position cellPosition;
        StandardArticlePosition pointerPosition;
        PositionCellModel cellModel;
        PositionListView listView = (PositionListView) parent;
        PositionList posList = listView.getPositionList();
        int listType = listView.getListType();

        // Returning false leaves the long click unconsumed on an empty list or in edit mode, so no
        // menu is shown and the view's normal handling goes on.
        if (posList.count() == 0 || listView.isEditMode()) {
            return false;
        }

        Context context = _context;
        Object object = listView.getAdapter().getItem(position);
        // Any adapter item that is not a PositionCellModel is consumed with true but shows no
        // menu.
        if (object instanceof PositionCellModel) {
            cellModel = (PositionCellModel) object;
            cellPosition = cellModel.getPosition();
        } else {
            return true;
        }

        // Initialize a context menu object
        ContextMenu contextMenu = new ContextMenu(context);

        // Retrieve the article id
        Ident32 articleId;
        // Only these two position kinds yield an article id; any other kind leaves it null, and
        // the favorite entry is still built with that null id.
        if (cellPosition instanceof StandardArticlePosition) {
            pointerPosition = (StandardArticlePosition) cellPosition;
            articleId = pointerPosition.getArticleId();
        } else if (cellPosition instanceof ConfigArticlePosition) {
            ConfigArticlePosition configArticlePosition = (ConfigArticlePosition) cellPosition;
            articleId = configArticlePosition.getArticleId();
        } else {
            Log.w("IFXShop",
                    "PositionLongClickListener.onItemLongClick(): unsupported Position: " + cellPosition);
            articleId = null;
        }

        // Any other list type only logs a warning, yet the dialog below is still shown with no
        // entries.
        if (listType == 2) {
            addDeleteMenuItem(contextMenu, cellPosition, posList);
            addToggleFavoriteMenuItem(contextMenu, articleId);
        } else if (listType == 8) {
            addToggleFavoriteMenuItem(contextMenu, articleId);
        } else if (listType == 16) {
            addToggleFavoriteMenuItem(contextMenu, articleId);
        } else {
            Log.w("IFXShop",
                    "PositionLongClickListener.onItemLongClick(): unsupported ListType: " + listView.getListType());
        }

        // Show context menu
        contextMenu.createDialog().show();
        // True marks the long click as handled so no further click handling follows.
        return true;
    }

    private void addDeleteMenuItem(ContextMenu menu, final Position position, final PositionList posList) {
        // For type 2 lists the delete entry is always listed, but it can only be chosen when the
        // position reports itself deletable.
        MenuItem item = menu.add(R.string.delete);
        item.setEnabled(position.isDeletable());
        item.setOnMenuItemClickListener(item1 -> {
            // The deletion is saved straight away, so the list change persists without a separate
            // save step.
            posList.deletePosition(position);
            posList.save();
        });
    }

    private void addToggleFavoriteMenuItem(ContextMenu menu, final Ident32 articleId) {
        final FavoriteList favoritesList = App.getInstance().getCurrentUser().getFavoriteList();
        int labelResId;
        // The label reflects membership when the menu is built; for example, an article already in
        // the favorites gets the remove label, and choosing it removes the article.
        if (favoritesList.containsArticleId(articleId)) {
            labelResId = R.string.remove_from_favorites;
        } else {
            labelResId = R.string.add_to_favorites;
        }
        _addToFavoritesItem = menu.add(labelResId);
        _addToFavoritesItem.setEnabled(false); // Enabled only after user data has been loaded
        // Each menu build registers this listener again, and the update it receives is what
        // enables the entry disabled above.
        favoritesList.addObserver(this, true);

        // On click, toggle favorite list status of the position and save the updated data.
        _addToFavoritesItem.setOnMenuItemClickListener(item1 -> {
            // Toggling flips the article's membership, and the list is saved right after so the
            // change persists.
            favoritesList.toggleArticleId(articleId);
            favoritesList.save();
        });
    }
}
