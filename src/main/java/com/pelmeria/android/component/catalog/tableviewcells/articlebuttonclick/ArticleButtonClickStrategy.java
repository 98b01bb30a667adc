/*
 * Base for click behaviours of article buttons. Subclasses implement `onClick` and use the shared
 * tracking fields and feedback helpers.
 */
package com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick;

import android.app.AlertDialog;
import android.content.Context;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.StaticToast;

public abstract class ArticleButtonClickStrategy
{
	/**
	 * Stays null until `setTrackInfo` is called; subclasses pass it unchanged to the tracker and
	 * the dialogs.
	 */
	protected TrackCategory _trackCategory;
	protected TrackContext _trackContext;
	
	public abstract void onClick(Context context, Article article, Position sourcePosition);
	
	public void setTrackInfo(TrackCategory category, TrackContext context)
	{
		_trackCategory = category;
		_trackContext = context;
	}
	
	protected void showAddedToBasketToast(Context context, int quantity)
	{
		// Only quantities above 1 use the formatted text with the number, so 0 or 1 shows the
		// plain message.
		String text = quantity > 1 ? context.getString(R.string.added_to_basket_f, quantity) : context.getString(R.string.added_to_basket);
		StaticToast.showToast(context, text);
	}
	
	protected void showMaxPerOrderReachedDialog(Context context)
	{
		// The single OK button has no listener, so it only closes the dialog; touching outside
		// also closes it.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(R.string.max_per_order_reached);
		builder.setNegativeButton(R.string.ok, null);
		AlertDialog alertDialog = builder.create();
		alertDialog.setCanceledOnTouchOutside(true);
		alertDialog.show();
	}
}
