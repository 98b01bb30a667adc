/*
 * Shows an article's icon in an image component and falls back to a placeholder. assemble must run
 * first, because it creates the ImageUI that every other method uses and applies the factory's
 * grid icon style to it. setArticle swaps the observed article. Each article update shows the
 * placeholder and, when the article names an icon, loads that icon at a size taken from resources;
 * the loaded bitmap then replaces the placeholder. The controller observes at most one article at
 * a time and keeps the last icon observable it requested.
 */
package com.pelmeria.foodservice.component.catalog.article.icon;

import android.content.Context;
import android.support.annotation.NonNull;

import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.icon.Icon;
import com.pelmeria.android.model.shop.icon.IconObserver;
import com.pelmeria.android.ui.image.ImageUI;
import com.pelmeria.foodservice.lib.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

@Product(path = "commerce/foodservice", productId = FSArticleGridIconController.class)
public class FSDefaultArticleGridIconController implements FSArticleGridIconController, ArticleObserver, IconObserver, ComponentAssembly
{
    protected static final boolean LOG_DEBUG = false;

    @Inject
    private Context _context;
    private ImageUI _imageUI;

    private Article.Observable _articleObservable;
    private Icon.Observable _iconObservable;

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext)
    {
        // Create components
        _imageUI = componentFactory.create(ImageUI.class);

        // Create styles
        FSArticleGridIconStyle articleGridIconStyle = componentFactory.create(FSArticleGridIconStyle.class);

        // Apply styles
        applyStyle(articleGridIconStyle);
    }

    @Override
    @NonNull
    public ComponentUI getComponent()
    {
        return _imageUI;
    }

    @Override
    public void applyStyle(@NonNull FSArticleGridIconStyle style)
    {
        _imageUI.applyStyle(style);
    }

    @Override
    public void onArticleUpdated(Article article)
    {
        // The placeholder goes up on every article update. An article without an icon id keeps it,
        // and one with an id shows it until onIconUpdated delivers the bitmap.
        showIconPlaceholder();

        if (article.getIconId() != null)
        {
            loadIcon(article.getIconId());
        }
    }

    @Override
    public void onIconUpdated(Icon icon)
    {
        _imageUI.setImageBitmap(icon.getBitmap());
    }

    @Override
    public void setArticle(@NonNull Article.Observable article)
    {
        // Stops observing the previous article before switching, so that article's later updates
        // cannot overwrite this cell.
        if (_articleObservable != null)
        {
            _articleObservable.removeObserver(this);
        }

        // Drops the old icon observer and clears the image before the new article's first update
        // arrives.
        reset();

        _articleObservable = article;
        _articleObservable.addObserver(this, true);
    }

    @Override
    public void onArticleUnavailable(Ident32 articleId, int state, int error)
    {
    }

    @Override
    public void onIconUnavailable(Ident32 iconId, int state, int error)
    {
    }

    private ImageSize getIconSize()
    {
        // The pixel dimension is truncated to an int and used for both sides, giving a square
        // request; for example, 120.6 px becomes 120 x 120.
        int size = (int)_context.getResources().getDimension(R.dimen.articleDetailIconWidth);

        return new ImageSize(size, size);
    }

    private void loadIcon(Ident32 iconId)
    {
        _iconObservable = Icon.load(iconId, getIconSize());
        _iconObservable.addObserver(this, true);
    }

    private void reset()
    {
        if (_iconObservable != null)
            _iconObservable.removeObserver(this);

        _imageUI.setImageBitmap(null);
    }

    private void showIconPlaceholder()
    {
        _imageUI.setImageResourceId(R.drawable.placeholder);
    }
}
