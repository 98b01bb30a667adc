/*
 * Writes the GTIN of a StandardArticle into a text view and leaves it empty for other article
 * types or unavailable articles. setArticle removes this observer from the previous observable,
 * clears the view and registers with the new observable.
 */
package com.pelmeria.android.component.catalog.tableviewcells.article;

import android.content.Context;
import android.widget.TextView;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.utils.common.ValidationUtil;

public class GTINController implements ArticleObserver {

	private Article.Observable _articleObservable;
	private TextView _gtinView;

	public GTINController( Context context, TextView gtinView ) {
		ValidationUtil.validateNotNull( gtinView, "gtinView" );
		_gtinView = gtinView;
	}

	@Override
	public void onArticleUnavailable( Ident32 articleId, int state, int error ) {
		setGTIN( null );
	}

	@Override
	public void onArticleUpdated( Article article ) {
		// Only StandardArticle exposes getGtin, so any other Article subtype shows an empty field
		// rather than failing a cast.
		if ( article instanceof StandardArticle ) {
			setGTIN( ((StandardArticle)article).getGtin() );
		} else {
			setGTIN( null );
		}
	}

	public void setArticle( Article.Observable articleObservable ) {
		if ( _articleObservable != null ) {
			_articleObservable.removeObserver( this );
		}
		// Reset precedes registration so stale text is cleared even when the new observable never
		// calls back.
		reset();
		_articleObservable = articleObservable;
		// The argument must not be null, since it is dereferenced without a check.
		_articleObservable.addObserver( this, true );
	}

	private void reset() {
		setGTIN( null );
	}

	private void setGTIN( String gtin ) {
		_gtinView.setText( gtin );
	}

}
