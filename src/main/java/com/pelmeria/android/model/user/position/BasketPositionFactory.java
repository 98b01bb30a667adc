/*
 * Builds basket positions: each create method wraps the requested data in a position resource with
 * fresh fields, lets the app's resource model manager create the model under the basket-position
 * resource id, checks it is not null and attaches it to the app's basket. Building positions from
 * an existing resource is inherited unchanged from the parent factory.
 */
package com.pelmeria.android.model.user.position;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ConfigArticle;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.position.PositionFields;
import com.pelmeria.utils.common.IfxAssert;

public class BasketPositionFactory extends DefaultPositionFactory {

    /**
     * Create a standard article position with the given article and quantity.
     *
     * @param article  The article.
     * @param quantity The quantity to set.
     * @return A new standard article position.
     */
    @Override
    public StandardArticlePosition createArticlePosition(@NonNull Article article, int quantity) {

        App app = App.getInstance();

        PositionFields posFields = createPositionFields();

        // Quantity goes into the resource; the fields are set on it before createModel, so the
        // model receives them together with the resource.
        com.pelmeria.android.resources.position.Position posRes = new com.pelmeria.android.resources.position.StandardArticlePosition(
                article.getArticleId(), quantity);
        posRes.setFields(posFields);

        // The id is derived from the article, whereas config and text positions get a generic id
        // from generatePositionId.
        IdentByteArray id = app.getIdGenerator().generateArticlePositionId(article);
        StandardArticlePosition pos =
                (StandardArticlePosition) app.getResourceModelManager().createModel(ResourceId.BASKET_POSITION, id, posRes);
        
        IfxAssert.assertNotNull(pos, "Could not create basket position with id " + id);
        // Always the app basket, whatever list the parent factory holds.
        pos.setPositionList(app.getBasket());
        return pos;
    }

    @Override
    public ConfigArticlePosition createConfigArticlePosition(@NonNull ConfigArticle article) {

        App app = App.getInstance();

        // A config position starts with a null slot map argument and quantity 1.
        com.pelmeria.android.resources.position.Position posRes = new com.pelmeria.android.resources.position.ConfigArticlePosition(
                article.getArticleId(), null, 1);

        PositionFields posFields = createPositionFields();
        posRes.setFields(posFields);

        IdentByteArray id = app.getIdGenerator().generatePositionId();
        ConfigArticlePosition pos =
                (ConfigArticlePosition) app.getResourceModelManager().createModel(ResourceId.BASKET_POSITION, id, posRes);
        // Checked before setPositionList dereferences the result.
        IfxAssert.assertNotNull(pos, "Cannot create model");
        pos.setPositionList(app.getBasket());
        return pos;
    }

    /**
     * Create a text position with given title, subtitle and quantity 1.
     *
     * @param title    The title.
     * @param subtitle The subtitle (can be null).
     * @return A new text position.
     */
    @Override
    public TextPosition createTextPosition(@NonNull String title, @Nullable String subtitle) {

        App app = App.getInstance();

        // Same steps as the article case, but with the fixed quantity 1 and a generic id.
        com.pelmeria.android.resources.position.Position posRes = new com.pelmeria.android.resources.position.TextPosition(
                title, subtitle, 1);
        PositionFields posFields = createPositionFields();
        posRes.setFields(posFields);

        IdentByteArray id = app.getIdGenerator().generatePositionId();

        TextPosition pos =
                (TextPosition) app.getResourceModelManager().createModel(ResourceId.BASKET_POSITION, id, posRes);

        IfxAssert.assertNotNull(pos, "Cannot create model");

        // Attached to the basket like the other kinds.
        pos.setPositionList(app.getBasket());
        return pos;
    }
}
