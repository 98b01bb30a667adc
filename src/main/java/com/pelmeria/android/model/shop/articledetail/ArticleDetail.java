/*
 * Model for an article's detail resource, keyed by the article id, that adapts the shared observer
 * machinery to ArticleDetailObserver callbacks. Callers get it through the static load methods,
 * which ask the app's resource model manager for the model and return its lazily created
 * Observable. State changes are forwarded to that Observable, which calls onArticleDetailUpdated
 * or onArticleDetailUnavailable on the observers. Adding and removing observers on the model goes
 * to the same Observable, so both paths share one set of observers.
 */
package com.pelmeria.android.model.shop.articledetail;

import android.support.annotation.NonNull;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.article.ArticleDetailFields;
import com.pelmeria.android.resources.page.CellGroup;

public class ArticleDetail extends ResourceModel<com.pelmeria.android.resources.article.ArticleDetail> implements ModelObservable<ArticleDetailObserver> {

    private Observable _observable;

    public ArticleDetail() {
    }

    public ArticleDetail(int id) {
        // Wraps the int id in an Ident32 and registers the model with the app's manager under the
        // article-detail resource id.
        super(ResourceId.ARTICLE_DETAIL, new Ident32(id), App.getInstance().getResourceModelManager());
    }

    @Override
    protected void onStateChanged(ResourceModelState state) {
        getObservable().notifyOnStateChanged(state);
    }

    public static Observable load(Ident32 articleId) {
        // The manager is asked for the model registered under this id. The cast requires that
        // model to be an ArticleDetail.
        ArticleDetail detail = (ArticleDetail) App.getInstance().getResourceModelManager().getModel(ResourceId.ARTICLE_DETAIL, articleId);
        return detail.getObservable();
    }

    public static Observable load(Ident32 articleDetailId, ArticleDetailObserver observer) {
        Observable observable = load(articleDetailId);
        // Always passes true for force, whereas the instance addObserver passes on the caller's
        // choice.
        observable.addObserver(observer, true);
        return observable;
    }

    @Override
    public void addObserver(ArticleDetailObserver observer, boolean force) {
        getObservable().addObserver(observer, force);
    }

    public Ident32 getArticleId() {
        return (Ident32) getId();
    }

    public CellGroup[] getCellGroups() {
        return getInstance().getCellGroups();
    }

    public ArticleDetailFields getFields() {
        return getInstance().getFields();
    }

    @NonNull
    public Ident32[] getImageIds() {
        return getInstance().getImageIds();
    }

    public Observable getObservable() {
        // Created on first use and then reused, so every caller works with the same observer set.
        if (_observable == null) {
            _observable = new Observable(this);
        }
        return _observable;
    }

    public String getUrl() {
        return getInstance().getUrl();
    }

    @Override
    public void removeObserver(ArticleDetailObserver observer) {
        getObservable().removeObserver(observer);
    }

    /**
     * Non-static inner class, but it is still given its model explicitly through the constructor.
     */
    public class Observable extends ResourceModelObservable<ArticleDetail, ArticleDetailObserver> {

        public Observable(ArticleDetail model) {
            super(model);
        }

        @Override
        public void notifyModelUnavailable(ArticleDetailObserver observer, Ident id, int state, int error) {
            // The cast matches the ids this model uses, since the constructor always wraps its id
            // in an Ident32.
            observer.onArticleDetailUnavailable((Ident32) id, state, error);
        }

        @Override
        public void notifyModelUpdated(ArticleDetailObserver observer, ArticleDetail model) {
            observer.onArticleDetailUpdated(model);
        }

    }

}
