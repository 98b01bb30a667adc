/*
 * Shows a favorite marker for one article by observing the current user's favorite list and
 * toggling the parent of the inflated image. The list is subscribed to once, in the constructor. A
 * list change and a new article id both rerun the same check, so the flag follows whichever of the
 * two changes.
 */
package com.pelmeria.foodservice.component.catalog.tableviewcells.favorite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.favoritelist.FavoriteList;
import com.pelmeria.android.model.user.favoritelist.FavoriteListObserver;
import com.pelmeria.foodservice.lib.R;

public class ArticleFavoriteFlagController implements FavoriteListObserver {
    private FavoriteList _favorites;
    private ViewGroup _parent;
    private ImageView _view;
    private Ident32 _articleId;

    public ArticleFavoriteFlagController(Context context, ViewGroup parent) {
        _parent = parent;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with a root returns the root, so v is the parent and the image is searched for
        // inside it.
        View v = inflater.inflate(R.layout.article_favorite_flag, _parent);
        _view = (ImageView)v.findViewById(R.id.favorite_flag);
        User user = getApp().getCurrentUser();
        _favorites = user.getFavoriteList();
        _favorites.addObserver(this, true);
    }

    @Override
    public void onFavoriteListUpdated(FavoriteList favoriteList) {
        updateFavoriteFlag();
    }

    public void setArticleId(Ident32 articleId) {
        _articleId = articleId;
        updateFavoriteFlag();
    }

    /**
     * Because this is protected, a subclass can override it to supply a different App instance.
     */
    protected App getApp() {
        return App.getInstance();
    }

    private void updateFavoriteFlag() {
        // A null article id hides the flag even when the list has entries; the image resource is
        // set only when the flag is shown.
        if (_articleId != null && _favorites.containsArticleId(_articleId)) {
            _view.setImageResource(R.drawable.favorite);
            _parent.setVisibility(View.VISIBLE);
        } else {
            _parent.setVisibility(View.GONE);
        }
    }
}
