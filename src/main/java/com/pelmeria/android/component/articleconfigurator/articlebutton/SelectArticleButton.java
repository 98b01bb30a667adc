/*
 * Shows a button with an insert icon that picks an article for a configurator slot. It keeps the
 * article observable it is given. On click it passes the article to the click strategy, which in
 * this document is SelectArticleButtonClickStrategy, building a slot-fill event. The position is
 * ignored, and no observer is registered, so the button's state never changes with the article.
 */
package com.pelmeria.android.component.articleconfigurator.articlebutton;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ArticleButtonBase;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.ifxshop.R;

public class SelectArticleButton extends ArticleButtonBase
{
	private View _view;
	private Article.Observable _articleObservable;

	public SelectArticleButton(Context context, ViewGroup parent)
	{
		super(context, parent);

		_view = LayoutInflater.from(context).inflate(R.layout.config_article_button, parent);
		Button button = (Button) _view.findViewById(R.id.button);
		button.setBackgroundResource(R.drawable.article_insert);
		button.setOnClickListener(this);
	}

	@Override
	public View getView()
	{
		return _view;
	}

	@Override
	public void onClick(View source)
	{
		// The article is read from the observable when clicked, so setArticle must run first, and
		// the latest model is used.
		Article article = this._articleObservable.getModel();

		//For placing an article into slot a position is not needed! => null
		Position position = null;
		this.getClickStrategy().onClick(this.getContext(), article, position);
	}

	@Override
	public void setPosition(Position position)
	{
	}

	@Override
	public void setArticle(Article.Observable model)
	{
		// Only stored, not observed, unlike ConfigArticleButton, so lock or availability changes
		// do not disable this button.
		this._articleObservable = model;
	}
}
