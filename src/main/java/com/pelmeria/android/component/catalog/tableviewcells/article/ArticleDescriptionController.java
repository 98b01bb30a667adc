/*
 * Binds an article's description to a text view through the observer callbacks. setArticle
 * detaches the controller from the previous observable, clears the text and registers with the new
 * one. An unavailable article blanks the view.
 */
package com.pelmeria.android.component.catalog.tableviewcells.article;

import android.content.Context;
import android.widget.TextView;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.utils.common.ValidationUtil;

public class ArticleDescriptionController implements ArticleObserver {

	private Article.Observable _articleObservable;
	private TextView _descriptionView;

	public ArticleDescriptionController( Context context, TextView descriptionView ) {
		ValidationUtil.validateNotNull( descriptionView, "descriptionView" );
		_descriptionView = descriptionView;
	}

	@Override
	public void onArticleUnavailable( Ident32 articleId, int state, int error ) {
		setDescription( null );
	}

	@Override
	public void onArticleUpdated( Article article ) {
		// Unlike the brand or GTIN fields, no type check is needed, because getDescription is
		// called on Article itself.
		setDescription( article.getDescription() );
	}

	/**
	 * A null argument is not guarded here, since addObserver is called on it directly.
	 */
	public void setArticle( Article.Observable articleObservable ) {
		if ( _articleObservable != null ) {
			_articleObservable.removeObserver( this );
		}
		// Clearing first prevents the old description from remaining if no callback follows.
		reset();
		_articleObservable = articleObservable;
		_articleObservable.addObserver( this, true );
	}

	private void reset() {
		setDescription( null );
	}

	private void setDescription( String description ) {
		_descriptionView.setText( description );
	}

}
