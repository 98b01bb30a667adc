/*
 * Shows an article's icon in an ImageUI. setArticle swaps the observed article. Each article
 * update either builds an icon provider from the article's icon id and loads a drawable at the
 * current icon size, or falls back to the placeholder. Loaded drawables reach the UI through
 * onDrawableUpdated. The icon size starts from dimension resources in assemble and is replaced by
 * the style's pixel size in applyStyle, which reloads only when the size changes; assemble must
 * run before any other method, since it creates the ImageUI.
 */
package com.pelmeria.android.component.common.item.article;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.common.list.item.image.DrawableObservable;
import com.pelmeria.android.common.list.item.image.DrawableObserver;
import com.pelmeria.android.common.list.item.image.IconResourceModelProvider;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.util.ObservableSwapper;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.image.ImageUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.Objects;

@Product(productId = ArticleIconController.class, path = "commerce")
public class DefaultArticleIconController implements ArticleIconController, ComponentAssembly, ArticleObserver, DrawableObserver
{
    @Inject
    private Context _context;

    /**
     * Two swappers, both with this object as observer: one for the article, one for the pending
     * icon drawable.
     */
    @NonNull
    private final ObservableSwapper<Article, ArticleObserver> _articleSwapper = new ObservableSwapper<>(this);
    @NonNull
    private final ObservableSwapper<DrawableObservable, DrawableObserver> _iconSwapper = new ObservableSwapper<>(this);

    /**
     * Null until an update arrives for an article with an icon id; while null, reloadIcon does
     * nothing.
     */
    private IconResourceModelProvider _imageProvider;
    private ImageSize _iconSize;
    private ImageUI _iconUi;

    @Override
    public void setArticle(@Nullable Article article)
    {
        _articleSwapper.swapAndNotify(article, new Runnable() {
            @Override
            public void run() {
                resetIcon();
            }
        });
    }

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context)
    {
        _iconUi = factory.create(ImageUI.class);
        _iconSize = createIconSize();
    }

    @Override
    public void applyStyle(@NonNull ImageStyle style)
    {
        _iconUi.applyStyle(style);
        ImageSize size = createIconSize(style);
        // ImageSize is compared with equals, so restyling with the same pixel size keeps the
        // current drawable instead of loading it again.
        if (!Objects.equals(size, _iconSize))
        {
            _iconSize = size;
            reloadIcon();
        }
    }

    @NonNull
    @Override
    public ComponentUI getComponent()
    {
        return _iconUi;
    }

    @Override
    public void onArticleUnavailable(Ident32 articleId, int state, int error)
    {
        resetIcon();
    }

    @Override
    public void onArticleUpdated(Article article)
    {
        Ident32 iconId = article.getIconId();
        // An article without an icon id shows the placeholder rather than keeping the previous
        // article's icon.
        if (iconId != null)
        {
            _imageProvider = new IconResourceModelProvider(_context, iconId);
            reloadIcon();
        }
        else
        {
            resetIcon();
        }
    }

    @Override
    public void onDrawableUpdated(@NonNull Drawable drawable)
    {
        _iconUi.setImageDrawable(drawable);
    }

    private void resetIcon()
    {
        _iconUi.setImageResourceId(R.drawable.placeholder);
        // Swaps in null without the notify step, so the icon swapper no longer holds the previous
        // icon observable.
        _iconSwapper.swapWithoutNotifying(null);
    }

    private void reloadIcon()
    {
        if (_imageProvider != null)
        {
            DrawableObservable observable = _imageProvider.loadImage(_iconSize);
            _iconSwapper.swapAndNotify(observable);
        }
    }

    private ImageSize createIconSize()
    {
        Resources resources = _context.getResources();
        // getDimension returns a float in pixels; the cast truncates, so 47.8 becomes 47.
        int width = (int) resources.getDimension(R.dimen.articleIconWidth);
        int height = (int) resources.getDimension(R.dimen.articleIconHeight);
        return new ImageSize(width, height);
    }

    private ImageSize createIconSize(@NonNull ImageStyle style)
    {
        int widthInPixel = StyleUtil.widthInPixel(style);
        int heightInPixel = StyleUtil.heightInPixel(style);
        return new ImageSize(widthInPixel, heightInPixel);
    }
}
