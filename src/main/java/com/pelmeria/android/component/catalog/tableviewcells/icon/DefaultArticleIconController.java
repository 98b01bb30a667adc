/*
 * Default ArticleIconController that shows an observed article's icon through an IconController.
 * init inflates the layout into the cell and builds the IconController, so it must run before
 * getView or setArticle. setArticle swaps the observed article and shows the placeholder. Each
 * article update then loads the icon at the article icon size, or falls back to the placeholder
 * when the article has no icon id.
 */
package com.pelmeria.android.component.catalog.tableviewcells.icon;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.icon.Icon;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce",
         productId = ArticleIconController.class)
public class DefaultArticleIconController implements ArticleIconController, ArticleObserver {

    protected static final boolean LOG_DEBUG = false;

    /**
     * Filled by the component factory's injection; init reads it, so injection has to happen
     * before init.
     */
    @Inject private Context _context;
    protected View _view;

    protected IconController _iconController;

    protected Article.Observable _articleObservable;

    @Override
    public void init(@NonNull ViewGroup tableViewCell) {
        _view = LayoutInflater.from(_context).inflate(R.layout.article_icon, tableViewCell);
        ImageView iconView = (ImageView) _view.findViewById(R.id.icon);
        _iconController = new IconController(_context, iconView);
    }

    @Override
    @NonNull
    public View getView() {
        if (_view != null) {
            return _view;
        } else {
            // Failing here makes a missing init call show up at once rather than as a null view
            // further on.
            throw new IllegalStateException("Accessing view before calling init(...) isn't possible.");
        }
    }

    @Override
    public void setArticle(@Nullable Article.Observable articleObservable) {
        if (_articleObservable != null) {
            _articleObservable.removeObserver(this);
        }
        // Clearing the icon before switching shows the placeholder and unregisters from the
        // previous icon, so a late bitmap for the old article cannot land in this cell.
        _iconController.setIcon(null);
        _articleObservable = articleObservable;
        if (_articleObservable != null) {
            _articleObservable.addObserver(this, true);
        }
    }

    @Override
    public void onArticleUpdated(Article article) {
        final Ident32 iconId = article.getIconId();
        if (iconId != null) {
            final Icon.Observable icon = Icon.load(iconId, getIconSize());
            _iconController.setIcon(icon);
        } else {
            _iconController.setIcon(null);
        }
    }

    @Override
    public void onArticleUnavailable(Ident32 articleId, int state, int error) {

    }

    protected Context getContext() {
        return _context;
    }

    private ImageSize getIconSize() {
        return App.getInstance().getImageSizeManager().getArticleIconSize(_context, 0);
    }

}
