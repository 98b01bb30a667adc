/*
 * Keeps one menu item in step with the current user's favorite list for a single article, and
 * toggles that article's membership. The constructor disables the item and registers as a list
 * observer. Each list update re-enables the item once the list is available and sets its icon and
 * title according to whether the article is in the list.
 */
package com.pelmeria.android.component.catalog.articledetail;

import android.content.Context;
import android.view.MenuItem;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.user.favoritelist.FavoriteList;
import com.pelmeria.android.model.user.favoritelist.FavoriteListObserver;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;

public class FavoriteMenuItemController implements FavoriteListObserver {
    private static final boolean LOG_DEBUG = false;

    protected Context _context;

    protected Ident32 _articleId;

    protected TrackContext _trackContext;

    protected MenuItem _menuItem;

    private FavoriteList _favoriteList;

    public FavoriteMenuItemController(Context context, Ident32 articleId, TrackContext trackContext, MenuItem menuItem) {
        _context = context;
        _articleId = articleId;
        _trackContext = trackContext;
        _menuItem = menuItem;

        // The item stays disabled until the list reports availability, so it cannot be chosen
        // before the list has loaded.
        _menuItem.setEnabled(false);

        _favoriteList = getApp().getCurrentUser().getFavoriteList();
        _favoriteList.addObserver(this, true);
    }

    protected App getApp() {
        return App.getInstance();
    }

    @Override
    public void onFavoriteListUpdated(FavoriteList favoriteList) {
        updateFavoriteMenuItem();
    }

    /**
     * Changes and saves the list and tracks the toggle but leaves the menu item alone; its icon
     * and title change only through onFavoriteListUpdated.
     */
    public void toggleFavorite() {
        _favoriteList.toggleArticleId(_articleId);
        _favoriteList.save();
        getApp().getTracker().trackPositionEvent(DefaultTrackCategory.ArticleDetail, _trackContext,
                DefaultTrackAction.ToggleFavorite, _articleId, null);
    }

    protected void updateFavoriteMenuItem() {
        // While the list is unavailable nothing changes, so the item keeps its disabled state and
        // its previous icon.
        if (_favoriteList.isAvailable()) {
            _menuItem.setEnabled(true);
            if (_favoriteList.containsArticleId(_articleId)) {
                _menuItem.setIcon(R.drawable.ic_menu_favorite_full).setTitle(R.string.remove_from_favorites);
            } else {
                _menuItem.setIcon(R.drawable.ic_menu_favorite).setTitle(R.string.add_to_favorites);
            }
        }
    }
}
