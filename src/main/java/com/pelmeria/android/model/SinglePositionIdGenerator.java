/*
 * Registered as the commerce IdGenerator, it changes only how article position ids are made:
 * standard articles take an id converted from their article id, and config articles fall back to a
 * random id.
 */
package com.pelmeria.android.model;

import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ConfigArticle;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.util.IdUtil;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = IdGenerator.class)
public class SinglePositionIdGenerator extends DefaultIdGenerator {

    @Override
    public IdentByteArray generateArticlePositionId(Article article) {
        if (article instanceof StandardArticle) {
            // standard articles use their article id as position id
            byte[] id = IdUtil.idToBytes(article.getArticleId().getId32());
            return new IdentByteArray(id);
        }

        if (article instanceof ConfigArticle) {
            // config articles get a random position id
            return super.generateArticlePositionId(article);
        }

        // Any other Article subclass fails the assertion; if IfxAssert.fail returns, the method
        // yields null.
        IfxAssert.fail("Unknown article class: " + article.getClass());
        return null;
    }
}
