/*
 * Controller of the quantity and price view in position editing. init takes the context, and
 * getView returns the group to place in the dialog. The setters feed it the observable article and
 * price and the current quantity.
 */
package com.pelmeria.android.component.common.positionedit;

import android.content.Context;
import android.view.ViewGroup;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.quantity.Quantity;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Shows the quantity, unit and total price of a position being edited.
 */
@ProductId
public interface PositionQuantityPriceController {

    void init(Context context);

    ViewGroup getView();

    void setArticle(Article.Observable observable);

    void setPrice(Price.Observable observable);

    void setQuantity(Quantity quantity);
}
