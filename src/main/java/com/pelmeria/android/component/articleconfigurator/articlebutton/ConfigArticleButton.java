/*
 * Displays a button with a settings icon for an article, and keeps its enabled state and
 * background in step with that article. The button observes the article's observable. An update
 * with a locked article disables it and swaps in the locked drawable, and an unavailable article
 * disables it. A click hands the current article to the inherited click strategy with no position.
 */
package com.pelmeria.android.component.articleconfigurator.articlebutton;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ArticleButtonBase;
import com.pelmeria.android.component.common.stock.ButtonResourceUtil;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.ifxshop.R;

public class ConfigArticleButton extends ArticleButtonBase implements ArticleObserver
{
	private View _view;
	private Button _button;
	private Article.Observable _articleObservable;

	public ConfigArticleButton(Context context, ViewGroup parent)
	{
		super(context, parent);

		// With a non-null parent, inflate attaches the layout to the parent and returns the parent
		// itself, so _view and the button lookup refer to the parent group.
		_view = LayoutInflater.from(context).inflate(R.layout.config_article_button, parent);
		_button = (Button) _view.findViewById(R.id.button);
		_button.setBackgroundResource(R.drawable.settings_icon);
		_button.setOnClickListener(this);
	}

	@Override
	public View getView()
	{
		return _view;
	}

	@Override
	public void onArticleUnavailable(Ident32 articleId, int state, int error)
	{
		// Only the enabled state changes here; the background stays whatever the last update set.
		setEnabled(false);
	}

	@Override
	public void onArticleUpdated(Article model)
	{
		// Locked means disabled with the locked style drawable, and unlocked means enabled with
		// the settings icon again.
		boolean locked = model.isLocked();
		setEnabled(! locked);
		Context context = this.getContext();
		Drawable backgroundDrawable;

		if (locked)
		{
			backgroundDrawable = ButtonResourceUtil.getLockedButtonDrawable(context, R.style.QuantityCartButton);
		}
		else
		{
			backgroundDrawable = context.getResources().getDrawable(R.drawable.settings_icon);
		}

		_button.setBackground(backgroundDrawable);
	}

	@Override
	public void onClick(View source)
	{
		// setArticle must have been called before a click, because the article is read from the
		// observable at click time.
		Article article = this._articleObservable.getModel();

		//For placing into basket position not needed! => null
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
		// Detaching from the previous observable stops updates for an old article from changing
		// this button once a new one is set.
		if (_articleObservable != null)
		{
			_articleObservable.removeObserver(this);
		}

		_articleObservable = model;
		_articleObservable.addObserver(this, true);
	}

	@Override
	protected void setEnabled(boolean enabled)
	{
		// Keeps the inner button and the base class's enabled state the same, so both react to
		// lock and availability changes.
		_button.setEnabled(enabled);
		super.setEnabled(enabled);
	}
}
