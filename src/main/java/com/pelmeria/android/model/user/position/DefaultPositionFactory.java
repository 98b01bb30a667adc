/*
 * Creates position models for a general position list: each create method builds a position
 * resource with fresh fields, obtains an empty model of the matching class from the core service's
 * list resource, binds the resource to it, attaches the list given at construction and sets a
 * generated id. createPositionFromResource instead constructs the model directly from an existing
 * resource, choosing the class by the resource's type.
 */
package com.pelmeria.android.model.user.position;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ConfigArticle;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.position.PositionFields;

public class DefaultPositionFactory implements PositionFactory {

    /**
     * Attached to every position this factory creates; stays null when the no-argument constructor
     * is used, so such positions have no list until one is set.
     */
    private PositionList _positionList;

    public DefaultPositionFactory() {
    }

    public DefaultPositionFactory(PositionList lst) {
        _positionList = lst;
    }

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

        com.pelmeria.android.resources.position.Position posRes = new com.pelmeria.android.resources.position.StandardArticlePosition(
                article.getArticleId(), quantity);
        posRes.setFields(posFields);

        // Id derived from the article and generated before the model exists; config and text
        // positions get a generic id instead.
        IdentByteArray id = app.getIdGenerator().generateArticlePositionId(article);
        // The model comes from the list resource, while its fields come from the basket-position
        // resource (see createPositionFields).
        StandardArticlePosition pos =
                app.getCoreService().getResource(ResourceId.LIST).createInstance(StandardArticlePosition.class);

        // Binds the freshly built resource to the empty model; the second argument is passed as
        // false in every create method here.
        pos.setResourceInstance(posRes, false);
        pos.setPositionList(_positionList);
        pos.setId(id);

        return pos;
    }

    @Override
    public ConfigArticlePosition createConfigArticlePosition(@NonNull ConfigArticle article) {

        App app = App.getInstance();

        PositionFields posFields = createPositionFields();

        // Slot map argument null and quantity 1.
        com.pelmeria.android.resources.position.Position posRes = new com.pelmeria.android.resources.position.ConfigArticlePosition(
                article.getArticleId(), null, 1);

        posRes.setFields(posFields);

        ConfigArticlePosition pos =
                app.getCoreService().getResource(ResourceId.LIST).createInstance(ConfigArticlePosition.class);
        pos.setResourceInstance(posRes, false);
        pos.setPositionList(_positionList);
        pos.setId(app.getIdGenerator().generatePositionId());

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

        PositionFields posFields = createPositionFields();

        com.pelmeria.android.resources.position.TextPosition posRes = new com.pelmeria.android.resources.position.TextPosition(title, subtitle, 1);
        posRes.setFields(posFields);

        TextPosition pos = app.getCoreService().getResource(ResourceId.LIST).createInstance(TextPosition.class);

        pos.setResourceInstance(posRes, false);
        pos.setPositionList(_positionList);
        pos.setId(app.getIdGenerator().generatePositionId());

        return pos;
    }

    @Override
    public Position createPositionFromResource(com.pelmeria.android.resources.position.Position posRes) {


        Position pos;
        // Dispatch is by the resource's runtime type; for example a ConfigArticlePosition resource
        // yields a ConfigArticlePosition model built through its resource constructor. No list and
        // no id are set here, unlike the create methods.
        if (posRes instanceof com.pelmeria.android.resources.position.StandardArticlePosition) {
            pos = new StandardArticlePosition((com.pelmeria.android.resources.position.StandardArticlePosition) posRes);
        } else if (posRes instanceof com.pelmeria.android.resources.position.ConfigArticlePosition) {
            pos = new ConfigArticlePosition((com.pelmeria.android.resources.position.ConfigArticlePosition) posRes);
        } else if (posRes instanceof com.pelmeria.android.resources.position.TextPosition) {
            pos = new TextPosition((com.pelmeria.android.resources.position.TextPosition) posRes);
        } else {
            // A null resource also lands here, since instanceof is false for null.
            throw new IllegalArgumentException("Resource type is either null or not supported");
        }


        return pos;
    }

    /**
     * Protected so subclasses such as BasketPositionFactory reuse it; each call creates a new
     * fields instance from the basket-position resource.
     */
    protected PositionFields createPositionFields() {
        return App.getInstance().getCoreService().getResource(ResourceId.BASKET_POSITION).createInstance(PositionFields.class);
    }


}
