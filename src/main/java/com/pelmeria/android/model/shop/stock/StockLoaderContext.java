package com.pelmeria.android.model.shop.stock;

/**
 * The context in which the stock is loaded.
 */
public enum StockLoaderContext {

    /** The default context */
    DEFAULT,

    /** The context of the article detail view */
    ARTICLE_DETAIL,

    /** The context of the quantity picker */
    QUANTITY_PICKER,

    /** The availability context */
    AVAILABILITY,
}
