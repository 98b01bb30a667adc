/*
 * A factory for the byte-array idents of locally created instances. It is a component-factory
 * product, as the ProductId annotation marks. Only generateArticlePositionId takes an input, the
 * article.
 */
package com.pelmeria.android.model;

import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Creates the ids of instances made on the device: positions, addresses, contracts and shopping
 * lists.
 */
@ProductId
public interface IdGenerator {

    IdentByteArray generateAddressId();

    IdentByteArray generateArticlePositionId(Article article);

    IdentByteArray generateContractId();

    IdentByteArray generatePositionId();

    IdentByteArray generateShoppingListId();

    /**
     * Wraps an id given from outside.
     */
    IdentByteArray generateShoppingListId(byte[] id);

    boolean isShoppingListIdExternal(IdentByteArray id);
}
