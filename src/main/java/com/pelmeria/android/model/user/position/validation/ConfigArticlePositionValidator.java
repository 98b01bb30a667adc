/*
 * Works out the validity of a configured-article position in two stages. It observes the position,
 * and on each position update it switches to observing that position's article. Once the article
 * proves to be a ConfigArticle with the same slot count as the position, the slots are handed to a
 * PositionSlotValidatorList and this validator adopts the list's combined result. Each change of
 * result is pushed to its own observers and then written into the position. The validity is null
 * until the first result is known.
 */
package com.pelmeria.android.model.user.position.validation;

import android.util.Log;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.ConfigArticle;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionObserver;

public class ConfigArticlePositionValidator implements PositionObserver, ArticleObserver, PositionValidator, ValidationObserver {
    private ConfigArticlePosition _position;
    private PositionValidity _validity;
    private PositionSlotValidatorList _positionSlotValidatorList;
    private PositionValidatorObservable _observable = new PositionValidatorObservable();
    private Article.Observable _articlObservable;

    public ConfigArticlePositionValidator(ConfigArticlePosition position) {
        setPosition(position);
    }

    /**
     * A new observer gets the current validity right away only when it is known; while it is still
     * null, nothing is sent.
     */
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
        Log.w("IFXShop", "Invalid position " + _position.getId() + ": config article could not be loaded");

        // Unsubscribing from the slot list first means a later slot result cannot overwrite the
        // INVALID set next.
        _positionSlotValidatorList.removeObserver(this);
        setValidity(PositionValidity.INVALID);
    }

    @Override
    public void onArticleUpdated(Article article) {
        PositionValidity validity = PositionValidity.VALID;
        if (article == null || !(article instanceof ConfigArticle)) {
            Log.w("IFXShop", "Invalid position " + _position.getId() + ": not a config article");
            validity = PositionValidity.INVALID;
        } else {
            ConfigArticle configArticle = (ConfigArticle) article;
            if (configArticle.getSlotCount() != _position.getSlotCount()) {
                Log.w("IFXShop", "Invalid position " + _position.getId() + ": wrong slot count");
                validity = PositionValidity.INVALID;
            }
        }
        if (validity == PositionValidity.VALID) {
            // The list accepts slots only on its first call, so later article updates keep the
            // slot validators built the first time.
            _positionSlotValidatorList.setPositionSlots(_position.getSlots());
            // Subscribing with true delivers any known combined validity at once, through
            // onValidationChanged into setValidity.
            _positionSlotValidatorList.addObserver(this, true);
        } else {
            // Detaching before setting the failure keeps a pending slot callback from turning the
            // position valid again.
            _positionSlotValidatorList.removeObserver(this);
            setValidity(validity);
        }
    }

    public void onPositionUnavailable(Ident positionId, int state, int error) {

    }

    @Override
    public void onPositionUpdated(Position position) {
        ConfigArticlePosition configArticlePosition = (ConfigArticlePosition) position;
        // Each position update may bring a different article observable, and setConfigArticle
        // drops the old subscription before adding the new one.
        setConfigArticle(configArticlePosition.getArticleObservable());
    }

    @Override
    public void onValidationChanged(PositionValidity validity) {
        setValidity(validity);
    }

    public void removeObserver(ValidationObserver observer) {
        _observable.removeObserver(observer);
    }

    public void setPosition(ConfigArticlePosition position) {
        // The validity is cleared and a fresh slot list is created before subscribing, so the
        // first callback sees the new position's state and not leftovers.
        _validity = null;
        _position = position;
        _positionSlotValidatorList = new PositionSlotValidatorList();
        position.addObserver(this, true);
    }

    private void setConfigArticle(Article.Observable articlObservable) {
        if (_articlObservable != null) {
            _articlObservable.removeObserver(this);
        }
        _articlObservable = articlObservable;
        articlObservable.addObserver(this, true);
    }

    /**
     * Setting the same value again does nothing. When the value changes, observers hear it before
     * the position stores it.
     */
    private synchronized void setValidity(PositionValidity validity) {
        if (validity != _validity) {
            _validity = validity;
            _observable.notifyObservers(validity);
            _position.setValidity(validity);
        }
    }
}
