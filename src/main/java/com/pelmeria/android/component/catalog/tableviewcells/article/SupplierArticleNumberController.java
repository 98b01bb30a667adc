/*
 * Shows the supplier article number of a StandardArticle in a text view. Any other article type,
 * or an unavailable article, leaves the view empty. setArticle first removes this observer from
 * the previous observable, then blanks the view and registers with the new one. Because the
 * callbacks and the reset all end in setSupplierArticleNumber, the view only ever holds the
 * current article's number or nothing.
 */
package com.pelmeria.android.component.catalog.tableviewcells.article;

import android.content.Context;
import android.widget.TextView;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.utils.common.ValidationUtil;

public class SupplierArticleNumberController implements ArticleObserver {

	private Article.Observable _articleObservable;
	private TextView _supplierArticleNumberView;

	/**
	 * Only the text view is checked and kept; the context argument is not stored.
	 */
	public SupplierArticleNumberController( Context context, TextView supplierArticleNumberView ) {
		ValidationUtil.validateNotNull( supplierArticleNumberView, "supplierArticleNumberView" );
		_supplierArticleNumberView = supplierArticleNumberView;
	}

	@Override
	public void onArticleUnavailable( Ident32 articleId, int state, int error ) {
		setSupplierArticleNumber( null );
	}

	@Override
	public void onArticleUpdated( Article article ) {
		if ( article instanceof StandardArticle ) {
			// The cast is guarded by instanceof, so non-standard articles fall through to the null
			// branch instead of throwing.
			setSupplierArticleNumber( ((StandardArticle)article).getSupplierArticleNumber() );
		} else {
			setSupplierArticleNumber( null );
		}
	}

	public void setArticle( Article.Observable articleObservable ) {
		if ( _articleObservable != null ) {
			_articleObservable.removeObserver( this );
		}
		// Clearing before switching ensures the previous article's number is never shown beside
		// the new article.
		reset();
		_articleObservable = articleObservable;
		// addObserver is called on the argument without a null check, so a null observable cannot
		// be passed.
		_articleObservable.addObserver( this, true );
	}

	private void reset() {
		setSupplierArticleNumber( null );
	}

	private void setSupplierArticleNumber( String number ) {
		_supplierArticleNumberView.setText( number );
	}

}
