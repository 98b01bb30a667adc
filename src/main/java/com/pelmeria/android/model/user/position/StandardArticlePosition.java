/*
 * Represents a standard-article order position whose article id is stored on the wrapped resource
 * instance. It creates its own validator at construction, and that validator then follows the
 * position's article and writes validity back. The methods answer how many more units may be
 * ordered, build a copy through the factory, load the default price from the article, and decide
 * equivalence by article id.
 */
package com.pelmeria.android.model.user.position;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.user.position.validation.StandardArticlePositionValidator;

public class StandardArticlePosition extends ArticlePosition {
    @NonNull
    private final StandardArticlePositionValidator _standardArticlePositionValidator;

    public StandardArticlePosition() {
        // The validator gets this position and subscribes to it, so it exists and is listening
        // before the resource instance is set by the second constructor.
        _standardArticlePositionValidator = new StandardArticlePositionValidator(this);
    }

    public StandardArticlePosition(com.pelmeria.android.resources.position.StandardArticlePosition instance) {
        this();
        setInstance(instance);
    }

    @NonNull
    @Override
    public Ident32 getArticleId() {
        return getInstance().getArticleId();
    }

    @Nullable
    @Override
    public StandardArticle getArticle() {
        return (StandardArticle) super.getArticle();
    }

    @Override
    public void setArticleId(@NonNull Ident32 articleId) {
        getInstance().setArticleId(articleId);
    }

    @Override
    public int maximumPerOrderRemainingWithBasketPositionQuantity(int basketPositionQuantity) {
        // The limit is the article's maximum per order minus the total basket quantity for this
        // article id, so with a maximum of 10 and 3 in the basket the result is 7. The result is 0
        // while the article is not loaded, and it goes negative if the basket already holds more
        // than the maximum.
        int remaining = 0;

        if (getArticle() != null) {
            int quantityInBasket = App.getInstance().getBasket().getTotalQuantity(getArticleId());

            remaining = getArticle().getMaximumPerOrder() - quantityInBasket;
        }

        return remaining;
    }

    @Override
    protected Position createSpecificCopy(PositionFactory positionFactory) {
        // The copy takes the article model and the current quantity, so any other state of this
        // position is not carried over.
        return positionFactory.createArticlePosition(getArticleObservable().getUnsafeModel(), getQuantity());
    }

    @Override
    protected Price.Observable loadDefaultPrice() {
        return getArticleObservable().loadPrice();
    }

    protected com.pelmeria.android.resources.position.StandardArticlePosition getInstance() {
        return (com.pelmeria.android.resources.position.StandardArticlePosition) super.getInstance();
    }

    @Override
    public boolean isEquivalent(@Nullable Position position) {
        if (position instanceof StandardArticlePosition) {
            StandardArticlePosition other = (StandardArticlePosition) position;
            // Only the article id is compared, so two positions for the same article with
            // different quantities count as equivalent.
            return other.getArticleId().equals(getArticleId());
        }
        return false;
    }
}
