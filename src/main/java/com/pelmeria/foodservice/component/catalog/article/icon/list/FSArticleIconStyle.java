/*
 * Factory product id for the list icon's image style, adding nothing to ImageStyle.
 */
package com.pelmeria.foodservice.component.catalog.article.icon.list;

import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface FSArticleIconStyle extends ImageStyle
{
    // Not even a single function
}
