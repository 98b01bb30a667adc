package com.pelmeria.foodservice.component.catalog.articledetail.top;

import com.pelmeria.android.ui.layout.relative.RelativeLayoutLayout;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Layout of the top part of the article detail
 */
@ProductId
public interface FSArticleDetailTopLayout extends RelativeLayoutLayout {
}
