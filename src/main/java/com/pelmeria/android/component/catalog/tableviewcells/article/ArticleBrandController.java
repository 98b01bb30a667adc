/*
 * Keeps a text view showing the brand of one observed article. setArticle detaches the controller
 * from any previous observable, blanks the view and registers with the new one. Updates write the
 * brand of a StandardArticle. Any other article type, or an unavailable article, leaves the view
 * empty.
 */
package com.pelmeria.android.component.catalog.tableviewcells.article;

import android.content.Context;
import android.widget.TextView;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.utils.common.ValidationUtil;

public class ArticleBrandController implements ArticleObserver {

	private Article.Observable _articleObservable;
	private TextView _brandView;

	public ArticleBrandController( Context context, TextView brandView ) {
		ValidationUtil.validateNotNull( brandView, "brandView" );
		_brandView = brandView;
	}

	@Override
	public void onArticleUnavailable( Ident32 articleId, int state, int error ) {
		setBrand( null );
	}

	@Override
	public void onArticleUpdated( Article article ) {
		if ( article instanceof StandardArticle ) {
			setBrand( ((StandardArticle)article).getBrand() );
		} else {
			setBrand( null );
		}

	}

	/**
	 * The argument must not be null, because addObserver is called on it without a check.
	 */
	public void setArticle( Article.Observable articleObservable ) {
		if ( _articleObservable != null ) {
			_articleObservable.removeObserver( this );
		}
		// Blanking before registering keeps the previous article's brand from staying in the view
		// if the new observable reports nothing.
		reset();
		_articleObservable = articleObservable;
		_articleObservable.addObserver( this, true );
	}

	private void reset() {
		setBrand( null );
	}

	private void setBrand( String brand ) {
		_brandView.setText( brand );
	}

}
