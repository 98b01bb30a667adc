/*
 * Shows an article's name. When the article is unavailable, or setArticle receives null, it writes
 * a localized placeholder string instead of leaving the view blank. The placeholder resource
 * defaults to mobile_not_available and can be replaced through setArticleUnavailableStringId. A
 * new id takes effect only on the next unavailable report or null article; the current text is not
 * rewritten.
 */
package com.pelmeria.android.component.catalog.tableviewcells.article;

import android.content.Context;
import android.widget.TextView;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.ValidationUtil;

public class ArticleNameController implements ArticleObserver {
	
	private Context _context;
	private Article.Observable _articleObservable;
	private TextView _nameView;
	/**
	 * A string resource id, resolved through _context each time the placeholder is displayed.
	 */
	private int _articleUnavailableStringId; 
	
	public ArticleNameController( Context context, TextView nameView ) {
		ValidationUtil.validateNotNull(nameView, "nameView");
		_context = context;
		_nameView = nameView;
		_articleUnavailableStringId = R.string.mobile_not_available;
	}
	
	@Override
	public void onArticleUnavailable( Ident32 articleId, int state, int error ) {
		setUnavailableName();
	}
	
	@Override
	public void onArticleUpdated( Article article ) {
		setName( article.getName() );
	}

	public void setArticle( Article.Observable articleObservable ) {
		if ( _articleObservable != null ) {
			_articleObservable.removeObserver( this );
		}
		// reset blanks the view first. With a null argument that blank is immediately replaced by
		// the placeholder, and no observer stays registered.
		reset();
		_articleObservable = articleObservable;
		if ( articleObservable != null ) {
			_articleObservable.addObserver( this, true );
		} else {
			setUnavailableName();
		}
	}
	
	public void setArticleUnavailableStringId( int resid ) {
		_articleUnavailableStringId = resid;
	}

	private void reset() {
		setName( null );
	}
	
	private void setName( String name ) {
		_nameView.setText( name );
	}
	
	private void setUnavailableName() {
		// Uses whichever resource id is current at call time, so changing the id before setArticle
		// affects the text shown for a null article.
		String unavailable = _context.getString( _articleUnavailableStringId );
		setName( unavailable  );
	}
	
}
