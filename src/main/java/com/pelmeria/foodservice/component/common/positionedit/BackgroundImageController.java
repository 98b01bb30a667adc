/*
 * Shows a blurred, darkened copy of an article's icon in an image view, to be used as a
 * background. setArticle observes an article observable. Each article update that carries an icon
 * id loads that icon at the detail icon size and observes it. Each icon update blurs the bitmap
 * and puts it into the view. Switching to another article first detaches from the old article and
 * icon and clears the image, so a stale icon is not left in the view.
 */
package com.pelmeria.foodservice.component.common.positionedit;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.LightingColorFilter;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.icon.Icon;
import com.pelmeria.android.model.shop.icon.IconObserver;
import com.pelmeria.foodservice.lib.R;
import com.pelmeria.utils.common.BitmapBlur;
import com.pelmeria.utils.common.DisplayUtil;

public class BackgroundImageController
        implements
                    ArticleObserver,
                    IconObserver
{
    protected static final boolean LOG_DEBUG = false;

    private int BLUR_RADIUS_DP = 4;
    /**
     * Blur radius in pixels, converted once in the constructor from BLUR_RADIUS_DP so the blur
     * looks the same on any screen density.
     */
    private int _blurRadius;
    private Context _context;
    private ImageView _imageView;
    private Article.Observable _articleObservable;
    private Icon.Observable _iconObservable;

    public BackgroundImageController(@NonNull Context context, @NonNull ImageView imageView)
    {
        _context = context;
        _imageView = imageView;
        // A lighting filter with multiplier 0x888888 and no add scales each RGB channel by
        // 0x88/0xFF, so a channel value of 255 becomes 136 and the image is roughly halved in
        // brightness.
        imageView.setColorFilter(new LightingColorFilter(0x00888888, 0));
        _blurRadius = DisplayUtil.dipToPixel(context, BLUR_RADIUS_DP);
    }
    
    public View getView()
    {
        return _imageView;
    }

    public void setArticle(@NonNull Article.Observable articleObservable)
    {
        // Detaching from the previous article first keeps its later updates from loading icons
        // into this view.
        if (_articleObservable != null) {
            _articleObservable.removeObserver(this);
        }
        // Drops the icon observer and clears the bitmap, so the old article's image does not show
        // while the new icon loads.
        reset();

        _articleObservable = articleObservable;
        _articleObservable.addObserver(this, true);
    }

    //region ArticleObserver interface

    @Override
    public void onArticleUpdated(@NonNull Article article)
    {
        Ident32 iconId = article.getIconId();
        // An article without an icon id leaves the view as it is, which is empty if reset has just
        // run.
        if (iconId != null) {
            loadIcon(iconId);
        }
    }

    @Override
    public void onArticleUnavailable(@NonNull Ident32 articleId, int state, int error)
    {
    }

    //endregion

    //region IconObserver interface

    @Override
    public void onIconUpdated(@NonNull Icon icon)
    {
            // The icon bitmap is blurred with the pixel radius from the constructor before it is
            // displayed.
            Bitmap bitmap = BitmapBlur.fastblur(icon.getBitmap(), 0.2f, _blurRadius);
            _imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onIconUnavailable(Ident32 iconId, int state, int error)
    {
    }

    //endregion

    private ImageSize getIconSize()
    {
        Resources resources = _context.getResources();
        // A square size is taken from the detail icon width dimension, truncated to whole pixels.
        int size = (int)resources.getDimension(R.dimen.articleDetailIconWidth);
        return new ImageSize(size, size);
    }

    private void loadIcon(Ident32 iconId)
    {
        _iconObservable = Icon.load(iconId, getIconSize());
        _iconObservable.addObserver(this, true);
    }

    private void reset()
    {
        if (_iconObservable != null) {
            _iconObservable.removeObserver(this);
        }
        _imageView.setImageBitmap(null);
    }
}
