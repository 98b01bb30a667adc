package com.pelmeria.android.model.user.position;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.util.ObservableSwapper;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;

/**
 * Base for positions that refer to an article. It observes the article and keeps the last
 * delivered model in _article, which stays null until the first update arrives.
 */
public abstract class ArticlePosition extends Position implements ArticleObserver {
	
	@NonNull
	private ObservableSwapper<Article.Observable, ArticleObserver> _observableSwapper;

	@Nullable
	private Article _article;

    protected ArticlePosition() {
        _observableSwapper = new ObservableSwapper<>(this);
    }

	/**
	 * Checks whether the article of this position is locked.
	 *
	 * @return true if the current article is known and locked
	 */
	@Override
	public boolean isLocked() {
		Article article = getArticle();
		return article != null && article.isLocked();
	}

	@Override
	public void onArticleUpdated(Article model) {
        // Cache the delivered article and re-notify position observers, so that lock state and
        // prices depending on it are re-read.
        _article = model;
        notifyObservers();
	}

	@Override
	public void onArticleUnavailable(Ident32 articleId, int state, int error) {
        // Drop the cached article, so isLocked() returns false and getArticle() returns null until
        // a new update arrives.
        _article = null;
        notifyObservers();
	}

    /**
     * Returns always the same observable of the current article. If the article
     * of this changes, a new observable is obtained automatically.
     *
     * @return An observable of the article.
     */
    @NonNull
    public Article.Observable getArticleObservable() {
        Ident32 articleId = getArticleId();

        // Reuse the current observable while it still refers to the same article id. A new one is
        // loaded only when the id has changed, for example after setArticleId.
        Article.Observable observable = _observableSwapper.get();
        if (observable == null || !observable.getArticleId().equals(articleId)) {
            observable = Article.load(articleId);
            // The swapper replaces the old observable and notifies this object as its observer, so
            // article callbacks follow the new id.
            _observableSwapper.swapAndNotify(observable);
        }

        return observable;
    }

    /**
     * Get the article instance.
     * 
     * Warning: this is not the observable article. Using this article is a risk, 
     * since it may be inaccurate! It is recommended to try getArticleObservable() first.
     */
    @Nullable
    public Article getArticle() {
        return _article;
    }

    @NonNull
	public abstract Ident32 getArticleId();

	public abstract void setArticleId(@NonNull Ident32 articleId);
}
