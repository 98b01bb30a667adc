/*
 * Shows a button with an edit icon whose enabled state follows the read-only flag of the position
 * it is given. It ignores the article. On click it passes no article or position to the click
 * strategy, since the slot strategy in this document already holds the slot it acts on.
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

public class EditSlotArticleButton extends ArticleButtonBase
{
	private View _view;
	private Button _button;

	public EditSlotArticleButton(Context context, ViewGroup parent)
	{
		super(context, parent);

		_view = LayoutInflater.from(context).inflate(R.layout.config_article_button, parent);
		_button = (Button) _view.findViewById(R.id.button);
		_button.setBackgroundResource(R.drawable.article_edit);
		_button.setOnClickListener(this);
	}

	@Override
	public View getView()
	{
		return _view;
	}

	@Override
	public void onClick(View source)
	{
		// Both arguments are null; EditSlotArticleButtonClickStrategy ignores them and raises its
		// event for its stored slot.
		this.getClickStrategy().onClick(this.getContext(), null, null);
	}

	@Override
	public void setArticle(Article.Observable article)
	{
	}

	@Override
	public void setPosition(Position position)
	{
		// A read-only position disables both the inner button and the base state. This class does
		// not override setEnabled, so the button is set directly.
		boolean isReadOnly = position.isReadOnly();
		_button.setEnabled(! isReadOnly);
		setEnabled(! isReadOnly);
	}
}
