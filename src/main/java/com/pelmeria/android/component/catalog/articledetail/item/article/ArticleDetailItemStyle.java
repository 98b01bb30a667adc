package com.pelmeria.android.component.catalog.articledetail.item.article;

import android.support.annotation.NonNull;

import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Product key for the style set used by the article detail row, resolved through the component
 * factory.
 */
@ProductId
public interface ArticleDetailItemStyle {

    /**
     * Gets the Style which is applied to the container
     */
    @NonNull
    LinearLayoutStyle getContainerStyle();

    /**
     * Gets the Style which is applied to the container, which contains the Texts (title, lines)
     */
    @NonNull
    FrameLayoutStyle getTextContainerStyle();

    /**
     * Style applied to both secondary lines under the title.
     */
    @NonNull
    TextStyle getSecondaryTextStyle();

    @NonNull
    TextStyle getTitleStyle();
}
