/*
 * Tracks the validity of a standard-article position. It subscribes to the position when
 * constructed, and on each position update it follows that position's article observable. The
 * result is VALID when the article arrives as a StandardArticle and INVALID for any other article
 * or when the article is unavailable. Each change is written into the position first and then sent
 * to observers.
 */
package com.pelmeria.android.model.user.position.validation;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionObserver;
import com.pelmeria.android.model.user.position.StandardArticlePosition;

public class StandardArticlePositionValidator implements PositionObserver, ArticleObserver, PositionValidator {
    private StandardArticlePosition _position;
    private PositionValidity _validity;
    private PositionValidatorObservable _observable;
    private Article.Observable _articlObservable;

    public StandardArticlePositionValidator(StandardArticlePosition position) {
        _position = position;
        _observable = new PositionValidatorObservable();
        // Subscribing is the last step, so a callback right away finds the position and the
        // observable already set.
        position.addObserver(this, true);
    }

    @Override
    public void addObserver(ValidationObserver observer, boolean notifyCurrentValidity) {
        _observable.addObserver(observer);
        if (notifyCurrentValidity && _validity != null) {
            observer.onValidationChanged(_validity);
        }
    }

    @Override
    public PositionValidity getValidity() {
        return _validity;
    }

    @Override
    public void onArticleUnavailable(Ident32 articleId, int state, int error) {
        setValidity(PositionValidity.INVALID);
    }

    @Override
    public void onArticleUpdated(Article article) {
        // A null article fails the instanceof check and counts as INVALID.
        if (article instanceof StandardArticle) {
            setValidity(PositionValidity.VALID);
        } else {
            setValidity(PositionValidity.INVALID);
        }
    }

    @Override
    public void onPositionUpdated(Position position) {
        StandardArticlePosition standardArticlePosition = (StandardArticlePosition) position;
        // A new observable replaces the old one on every position update, so validity follows
        // whichever article the position now refers to.
        setArticle(standardArticlePosition.getArticleObservable());
    }

    @Override
    public void onPositionUnavailable(Ident positionId, int state, int error) {

    }

    public void removeObserver(ValidationObserver observer) {
        _observable.removeObserver(observer);
    }

    private void setArticle(Article.Observable articlObservable) {
        if (_articlObservable != null) {
            _articlObservable.removeObserver(this);
        }
        _articlObservable = articlObservable;
        // This method needs a non-null observable, since it subscribes to the observable without
        // checking.
        articlObservable.addObserver(this, true);
    }

    private void setValidity(PositionValidity validity) {
        // An unchanged value is skipped, which keeps repeated article callbacks from re-notifying
        // the position and observers.
        if (_validity != validity) {
            _validity = validity;
            _position.setValidity(_validity);
            _observable.notifyObservers(_validity);
        }
    }
}
