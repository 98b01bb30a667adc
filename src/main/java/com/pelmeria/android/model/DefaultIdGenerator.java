/*
 * Supplies identifiers wrapped in IdentByteArray for addresses, article positions, contracts,
 * positions and shopping lists. All generate methods draw a fresh value from
 * IdUtil.generateRandomId, except the byte-array overload of generateShoppingListId, which wraps
 * the caller's bytes.
 */
package com.pelmeria.android.model;

import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.util.IdUtil;

public class DefaultIdGenerator implements IdGenerator {

    @Override
    public IdentByteArray generateAddressId() {
        return new IdentByteArray(IdUtil.generateRandomId());
    }

    /**
     * The article argument is unused here, so every position gets a random id whatever the article
     * type.
     */
    @Override
    public IdentByteArray generateArticlePositionId(Article article) {
        return new IdentByteArray(IdUtil.generateRandomId());
    }

    @Override
    public IdentByteArray generateContractId() {
        return new IdentByteArray(IdUtil.generateRandomId());
    }

    @Override
    public IdentByteArray generatePositionId() {
        return new IdentByteArray(IdUtil.generateRandomId());
    }

    @Override
    public IdentByteArray generateShoppingListId() {
        return new IdentByteArray(IdUtil.generateRandomId());
    }

    @Override
    public IdentByteArray generateShoppingListId(byte[] id) {
        return new IdentByteArray(id);
    }

    @Override
    public boolean isShoppingListIdExternal(IdentByteArray id) {
        // DefaultIdGenerator does not generate external ids
        return false;
    }
}
