/*
 * Product id for the close button's image style in the article detail, resolved through the
 * component factory.
 */
package com.pelmeria.foodservice.component.catalog.articledetail.button;

import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface FSArticleDetailCloseButtonStyle extends ImageStyle {
}
