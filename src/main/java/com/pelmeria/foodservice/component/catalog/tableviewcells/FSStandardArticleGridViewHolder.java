/*
 * RecyclerView holder for one article grid cell. The root view of an article icon-with-information
 * controller becomes the item view, receives the grid layout and style, and opens the bound
 * article when tapped. setArticle records which article id a tap should open. setTrackInfo both
 * feeds the controller and supplies the track context attached to the open event.
 */
package com.pelmeria.foodservice.component.catalog.tableviewcells;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.foodservice.component.catalog.article.FSArticleIconWithInformationController;
import com.pelmeria.foodservice.component.catalog.tableviewcells.grid.FSStandardArticleGridCellLayout;
import com.pelmeria.foodservice.component.catalog.tableviewcells.grid.FSStandardArticleGridCellStyle;
import com.pelmeria.utils.componentfactory.Factory;

public class FSStandardArticleGridViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
	
	private FSArticleIconWithInformationController _controller;
	private EventHandler _eventHandler;
	private Ident32 _articleId;
	private TrackContext _trackContext;
	
	public FSStandardArticleGridViewHolder(
			@NonNull FSArticleIconWithInformationController controller,
			@NonNull Context context,
			@Nullable EventHandler eventHandler
	) {
		super(controller.getComponent().getRoot());
		_controller = controller;
		_eventHandler = eventHandler;
		itemView.setOnClickListener(this);
		
		// Style and layout:
		FSStandardArticleGridCellLayout layout = Factory.instance.create(FSStandardArticleGridCellLayout.class, context);
		// The layout is applied before the style, and both are created for the given context.
		controller.applyLayout(layout);
		FSStandardArticleGridCellStyle style = Factory.instance.create(FSStandardArticleGridCellStyle.class, context);
		controller.applyStyle(style);
	}
	
	// - handling of events:
	
	@Override
	public void onClick(View view) {
		// _articleId and _trackContext stay null until setArticle and setTrackInfo have been
		// called, so a tap before binding sends an event carrying null values.
		OpenArticleEvent openArticleEvent = new OpenArticleEvent(_articleId);
		openArticleEvent.setTrackContext(_trackContext);
		// The event handler may be null from the constructor; the tap is then ignored unless
		// setEventHandler was called.
		if (_eventHandler != null) {
			_eventHandler.handleEvent(openArticleEvent);
		}
	}
	
	// - interface:
	
	public void setArticle(@NonNull Article article) {
		// The id is replaced on every bind, so a reused holder opens the article it currently
		// shows.
		_articleId = article.getArticleId();
		_controller.setArticle(article);
	}
	
	public void setEventHandler(@SuppressWarnings("SameParameterValue") @NonNull EventHandler eventHandler) {
		// Replaces any handler passed to the constructor, including a null one, so taps start
		// being delivered.
		_eventHandler = eventHandler;
	}
	
	public void setTrackInfo(@SuppressWarnings("SameParameterValue") @NonNull TrackCategory trackCategory,
	                         @NonNull TrackContext trackContext) {
		// The context is kept for click events, while the category only goes to the controller.
		_trackContext = trackContext;
		_controller.setTrackInfo(trackCategory, trackContext);
	}
}
