/*
 * Factory product id for the grid icon's image style, adding nothing to ImageStyle.
 */
package com.pelmeria.foodservice.component.catalog.article.icon;

import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface FSArticleGridIconStyle extends ImageStyle
{
    // Not even a single function
}
