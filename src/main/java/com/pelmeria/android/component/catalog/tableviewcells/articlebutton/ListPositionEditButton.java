/*
 * Shows the quantity of a list position as a button for one article and hands clicks to the click
 * strategy from the base class. The button listens to three sources: an observed article sets
 * `_article`, a position sets `_position`, and the basket registration in the constructor leads to
 * list updates. Each callback ends in `updateButton`, which recomputes the enabled state,
 * background, text and text colour from those two fields. `setArticle` and `setPosition` move the
 * listener from the previous object to the new one.
 */
package com.pelmeria.android.component.catalog.tableviewcells.articlebutton;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.component.common.availability.Availability;
import com.pelmeria.android.component.common.availability.AvailabilityVisualizationStrategy;
import com.pelmeria.android.component.common.stock.ButtonResourceUtil;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.user.lists.ListObserver;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionObserver;
import com.pelmeria.ifxshop.R;

public class ListPositionEditButton extends ArticleButtonBase implements ArticleButton, View.OnClickListener
                                                                       , ArticleObserver, PositionObserver
                                                                       , ListObserver
{
	/**
	 * Root of the inflated layout; because the inflate call attaches to `root`, this is `root`
	 * itself rather than the button.
	 */
	protected View _view;
	protected final View _button;
	protected TextView _quantityView;
	
	protected Article _article;
	protected Position _position;
	protected Article.Observable _articleObservable;
	
	public ListPositionEditButton(Context context, ViewGroup root)
	{
		super(context, root);
		
		// Passing true attaches the layout to `root`, so the constructor already places the button
		// in its parent.
		_view = LayoutInflater.from(context).inflate(R.layout.article_button, root, true);
		_button = _view.findViewById(R.id.button);
		_button.setOnClickListener(this);
		_quantityView = (TextView)_view.findViewById(R.id.quantity);
		
		getApp().getBasket().addObserver(this, true);
	}
	
	public View getView()
	{
		return _view;
	}

	public void onArticleUpdated(Article article)
	{
		_article = article;
		updateButton();
	}
	
	public void onClick(View v)
	{
		// Passes the current fields on unchanged; `_article` is null until the first article
		// update or after `reset`.
		getClickStrategy().onClick(getContext(), _article, _position);
	}
	
	public void onListUpdated(PositionList list)
	{
		updateButton();
	}
	
	public void onPositionUpdated(Position position)
	{
		_position = position;
		updateButton();
	}
	
	public void setArticle(Article.Observable article)
	{
		// Unsubscribing first keeps updates from an earlier article from overwriting the new
		// state; the argument itself must not be null.
		if(_articleObservable != null)
		{
			_articleObservable.removeObserver(this);
		}
		
		// Clears only the article and text; `_position` and its subscription are kept.
		reset();
		_articleObservable = article;
		_articleObservable.addObserver(this, true);
	}

	public void setPosition(Position position)
	{
		if(_position != null)
		{
			_position.removeObserver(this);
		}
		
		_position = position;
		// `position` must not be null because `addObserver` is called on it directly.
		_position.addObserver(this, true);
	}
	
	protected void setEnabled(boolean enabled)
	{
		_button.setEnabled(enabled);
		super.setEnabled(enabled);
	}

	public void reset()
	{
		_article = null;
		_quantityView.setText(null);
	}
	
	protected void updateButton()
	{
		Context context = getContext();
		// Without a position the quantity shows as 0 in the read-only branch below.
		int quantity = _position != null ? _position.getQuantity() : 0;
		boolean isLocked = _position != null && _position.isLocked();
		boolean onlyDisplay = _position == null || _position.isReadOnly();
		// Enabled only with an article, a position, and a position that is neither locked nor
		// read-only.
		setEnabled(_article != null && !isLocked && !onlyDisplay);
		int textColor = Color.TRANSPARENT;
		Drawable drawable = null;
		String quantityString = null;
		
		if(_article != null)
		{
			// Locked keeps `quantityString` null and the colour transparent, so only the locked
			// background shows; read-only uses the same background but shows the quantity.
			if(isLocked)
			{
				drawable = ButtonResourceUtil.getLockedButtonDrawable(context, R.style.QuantityEditButton);
			}
			else if(onlyDisplay)
			{
				drawable = ButtonResourceUtil.getLockedButtonDrawable(context, R.style.QuantityEditButton);
				textColor = ButtonResourceUtil.getLockedTextColor(_context);
				quantityString = String.valueOf(quantity);
			}
			else
			{
				AvailabilityVisualizationStrategy visualizer = getVisualizationStrategy();
				// Always asks for the `UNKNOWN` availability look, so real stock data never
				// affects this button.
				drawable = visualizer.getButtonDrawable(Availability.UNKNOWN, R.style.QuantityEditButton);
				textColor = visualizer.getTextColor(Availability.UNKNOWN);
				quantityString = String.valueOf(quantity);
			}
		}
		
		// Without an article all three values keep their defaults, which clears the background and
		// text.
		_button.setBackground(drawable);
		_quantityView.setText(quantityString);
		_quantityView.setTextColor(textColor);
	}
	
	public void onArticleUnavailable(Ident32 articleId, int state, int error)
	{
	}
	
	public void onListUnavailable(byte[] listId, int state, int error)
	{
	}
	
	public void onPositionUnavailable(Ident positionId, int state, int error)
	{
	}
}
