/*
 * Shows the name of a StandardArticle's packaging unit in a text view. Any other article type, an
 * unavailable article, or a switch to a new article blanks the view. setArticle removes this
 * observer from the previous observable before registering with the new one.
 */
package com.pelmeria.android.component.catalog.tableviewcells.article;

import android.content.Context;
import android.widget.TextView;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.utils.common.ValidationUtil;

public class ArticleUnitController implements ArticleObserver {

	private Article.Observable _articleObservable;
	private TextView _unitView;

	public ArticleUnitController( Context context, TextView unitView ) {
		ValidationUtil.validateNotNull( unitView, "unitView" );
		_unitView = unitView;
	}

	@Override
	public void onArticleUnavailable( Ident32 articleId, int state, int error ) {
		setUnit( null );
	}

	@Override
	public void onArticleUpdated( Article article ) {
		if ( article instanceof StandardArticle ) {
			// The packaging unit itself is dereferenced, so a StandardArticle reaching this line
			// must return a non-null unit from getPackagingUnit.
			setUnit( ((StandardArticle)article).getPackagingUnit().getName() );
		} else {
			setUnit( null );
		}
	}

	public void setArticle( Article.Observable articleObservable ) {
		if ( _articleObservable != null ) {
			_articleObservable.removeObserver( this );
		}
		// Clearing before switching keeps the last article's unit from showing against the new
		// article.
		reset();
		_articleObservable = articleObservable;
		// addObserver is called directly, so the argument must be non-null.
		_articleObservable.addObserver( this, true );
	}

	private void reset() {
		setUnit( null );
	}

	private void setUnit( String unit ) {
		_unitView.setText( unit );
	}

}
