/*
 * Long-click handler for article rows that opens a context menu with one favorites entry. The
 * entry reads remove or add depending on whether the current user's favorite list already holds
 * the article. It starts disabled and is enabled when the favorite list reports an update to this
 * observer. Clicking it toggles the article in the list and saves the list. init must supply the
 * context before any long click, since the menu is built with it.
 */
package com.pelmeria.android.component.catalog.tableviewcells;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.contextmenu.ContextMenu;
import com.pelmeria.android.common.contextmenu.MenuItem;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.favoritelist.FavoriteList;
import com.pelmeria.android.model.user.favoritelist.FavoriteListObserver;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;

@Product(productId = ArticleLongClickListener.class, path = "commerce")
public class DefaultArticleLongClickListener implements FavoriteListObserver, ArticleLongClickListener {

    private MenuItem _addToFavoritesItem;
    private Context _context;

    @Override
    public void init(Context context) {
        _context = context;
    }

    @Override
    public void onFavoriteListUpdated(FavoriteList source) {

        _addToFavoritesItem.setEnabled(true);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object model = parent.getItemAtPosition(position);
        if (model instanceof Article) {
            final Ident32 articleId = ((Article)model).getArticleId();
            final FavoriteList favoriteList = App.getInstance().getCurrentUser().getFavoriteList();
            boolean containsArticle = favoriteList.containsArticleId(articleId);

            ContextMenu contextMenu = new ContextMenu(_context);
            _addToFavoritesItem = contextMenu.add(containsArticle ? R.string.remove_from_favorites : R.string.add_to_favorites);

            // disabling item at first because state is unknown at this point - enable it after the favorites list has been received
            _addToFavoritesItem.setEnabled(false);
            favoriteList.addObserver(this, true);

            _addToFavoritesItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClicked(MenuItem item) {
                    favoriteList.toggleArticleId(articleId);
                    favoriteList.save();
                }
            });

            contextMenu.createDialog().show();
        } else {
            Log.w("IFXShop", "Unsupported model: " + model);
        }

        // Returns true for every model, including unsupported ones, so the long click is always
        // consumed.
        return true;
    }

}
