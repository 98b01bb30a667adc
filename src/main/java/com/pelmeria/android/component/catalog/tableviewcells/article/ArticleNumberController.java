/*
 * Displays the number of one observed article and blanks it when the article becomes unavailable.
 * setArticle detaches the controller from the previous observable and clears the view before
 * switching. A null argument is accepted and leaves the field empty, with nothing registered until
 * another article is set.
 */
package com.pelmeria.android.component.catalog.tableviewcells.article;

import android.content.Context;
import android.widget.TextView;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.utils.common.ValidationUtil;

public class ArticleNumberController implements ArticleObserver {
	
	private Article.Observable _articleObservable;
	private TextView _numberView;
	
	public ArticleNumberController( Context context, TextView numberView ) {
		ValidationUtil.validateNotNull(numberView, "numberView");
		_numberView = numberView;
	}
	
	@Override
	public void onArticleUnavailable( Ident32 articleId, int state, int error ) {
		setNumber( null );
	}
	
	@Override
	public void onArticleUpdated( Article article ) {
		// getNumber is available on every Article, so no type check precedes it.
		setNumber( article.getNumber() );
	}

	public void setArticle( Article.Observable articleObservable ) {
		if ( _articleObservable != null ) {
			_articleObservable.removeObserver( this );
		}
		reset();
		_articleObservable = articleObservable;
		// Skipping registration for null is what makes null a valid way to detach the controller
		// and leave the view blank.
		if ( _articleObservable != null ) {
			_articleObservable.addObserver( this, true );
		}
	}

	private void reset() {
		setNumber( null );
	}
	
	private void setNumber( String number ) {
		_numberView.setText( number );
	}
	
}
