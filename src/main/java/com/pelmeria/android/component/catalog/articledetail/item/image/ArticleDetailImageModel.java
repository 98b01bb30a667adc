/*
 * Describes one article-detail image: where to load it from, optional metadata, whether the zoom
 * and more icons show, and an optional fixed pixel height. The two public constructors cover the
 * free-size case and the fixed-height case, and both end in the private one, which also sets the
 * product id.
 */
package com.pelmeria.android.component.catalog.articledetail.item.image;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Px;

import com.pelmeria.android.common.list.item.image.ImageProvider;
import com.pelmeria.android.resources.article.ImageMeta;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

/**
 * Model of an {@link ArticleDetailImageItem}
 */
public class ArticleDetailImageModel extends ItemModelBase {

    @NonNull
    public final ImageProvider imageProvider;

    @Nullable
    public final ImageMeta meta;

    public final boolean zoomable;

    public final boolean hasMore;

    /**
     * When set, the item loads at exactly this height and ignores layout measurements; when null,
     * the height is derived from the width and the meta aspect ratio.
     */
    @Nullable
    @Px
    public final Integer enforcedHeight;

    public ArticleDetailImageModel(@NonNull ImageProvider imageProvider,
                                   @Nullable ImageMeta meta,
                                   boolean zoomable,
                                   boolean hasMore) {
        this(imageProvider, meta, zoomable, hasMore, null);
    }

    /**
     * Fixed-height variant: no meta, not zoomable and no more icon.
     */
    public ArticleDetailImageModel(@NonNull ImageProvider imageProvider, @NonNull @Px Integer enforcedHeight) {
        this(imageProvider, null, false, false, enforcedHeight);
    }

    private ArticleDetailImageModel(@NonNull ImageProvider imageProvider,
                                    @Nullable ImageMeta meta,
                                    boolean zoomable,
                                    boolean hasMore,
                                    @Nullable @Px Integer enforcedHeight) {
        this.imageProvider = imageProvider;
        this.meta = meta;
        this.zoomable = zoomable;
        this.hasMore = hasMore;
        this.enforcedHeight = enforcedHeight;
        setProductId(ArticleDetailImageItem.class);
    }
}
