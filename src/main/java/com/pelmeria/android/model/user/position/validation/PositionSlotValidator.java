/*
 * Validates one slot of a configured-article position. It subscribes to the owning position and,
 * on each update, looks the slot up again by index. A missing slot, or one without a config
 * article slot, is INVALID. An empty slot is VALID when optional and INCOMPLETE otherwise. A
 * filled slot follows its article: it is VALID once the article arrives as a StandardArticle, and
 * INVALID for any other article or when the article is unavailable. Changes go to its observers,
 * which include the PositionSlotValidatorList.
 */
package com.pelmeria.android.model.user.position.validation;

import android.util.Log;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.ConfigArticleSlot;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.model.user.position.ConfigArticlePositionSlot;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionObserver;

public class PositionSlotValidator implements PositionObserver, ArticleObserver, PositionValidator {
    private ConfigArticlePositionSlot _slot;
    private PositionValidity _validity;
    private PositionValidatorObservable _observable;
    private Article.Observable _articlObservable;

    public PositionSlotValidator(ConfigArticlePositionSlot slot) {
        // The held slot is used only for its index; the state that is checked is read from the
        // slot the updated position returns.
        _slot = slot;
        _observable = new PositionValidatorObservable();
        // Subscribing comes last, so if the position calls back at once, the observable that
        // setValidity uses already exists.
        slot.getPosition().addObserver(this, true);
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
        // A null article fails the instanceof check and so counts as INVALID.
        if (article instanceof StandardArticle) {
            setValidity(PositionValidity.VALID);
        } else {
            setValidity(PositionValidity.INVALID);
        }
    }

    @Override
    public void onPositionUnavailable(Ident positionId, int state, int error) {

    }

    @Override
    public void onPositionUpdated(Position position) {
        ConfigArticlePosition configArticlePosition = (ConfigArticlePosition) position;
        // The lookup may return null when the position no longer has a slot at this index.
        ConfigArticlePositionSlot slot = configArticlePosition.getSlot(_slot.getIndex());
        if (slot == null) {
            Log.w("IFXShop", "Invalid position " + configArticlePosition.getId() + " slot " + _slot.getIndex() + ": slot is null");
            setValidity(PositionValidity.INVALID);
        } else {
            ConfigArticleSlot configArticleSlot = slot.getConfigArticleSlot();
            if (configArticleSlot == null) {
                Log.w("IFXShop", "Invalid position " + configArticlePosition.getId() + " slot " + _slot.getIndex() + ": config article slot is null");
                setValidity(PositionValidity.INVALID);
            } else if (slot.isEmpty()) {
                // Detached from the article the slot held, so its late callback cannot make the
                // empty slot valid.
                setArticle(null);
                if (configArticleSlot.isOptional()) {
                    setValidity(PositionValidity.VALID);
                } else {
                    setValidity(PositionValidity.INCOMPLETE);
                }
            } else {
                Article.Observable articleObservable = slot.getArticle();
                // The validity keeps its previous value until the article observable reports, and
                // the old article subscription has already been dropped inside setArticle.
                setArticle(articleObservable);
            }
        }
    }

    public void removeObserver(ValidationObserver observer) {
        _observable.removeObserver(observer);
    }

    private void setArticle(Article.Observable articlObservable) {
        if (_articlObservable != null) {
            _articlObservable.removeObserver(this);
        }
        _articlObservable = articlObservable;
        // A null observable is allowed here and only clears the subscription, which the empty-slot
        // branch relies on.
        if (articlObservable != null) {
            articlObservable.addObserver(this, true);
        }
    }

    /**
     * A repeated value sends no notification, so the slot list recomputes only on real changes.
     */
    private void setValidity(PositionValidity validity) {
        if (validity != _validity) {
            _validity = validity;
            _observable.notifyObservers(validity);
        }
    }
}
