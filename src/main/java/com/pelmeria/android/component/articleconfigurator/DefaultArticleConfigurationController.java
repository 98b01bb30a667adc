/*
 * Hosts the article configurator as a navigation stack whose first screen is a
 * DefaultConfigArticleController. handleEvent routes the configurator's own events to handlers
 * that push or pop screens. Editing a slot pushes a group, or a list of groups. Opening a group
 * pushes its articles. Filling a slot stores the article and returns to the configuration screen.
 * init must run first, since it creates the handler and the inner controller that onCreateView,
 * setConfigArticle and setTrackContext use.
 */
package com.pelmeria.android.component.articleconfigurator;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.DefaultNavigationController;
import com.pelmeria.android.component.articleconfigurator.event.CloseConfigArticleEvent;
import com.pelmeria.android.component.articleconfigurator.event.EditConfigArticleSlotEvent;
import com.pelmeria.android.component.articleconfigurator.event.FillConfigArticleSlotEvent;
import com.pelmeria.android.component.articleconfigurator.event.OpenArticleGroupEvent;
import com.pelmeria.android.component.articleconfigurator.event.OpenQuantityDialogEvent;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.CloseEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.handler.EventHandlerFactory;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleGroup;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.model.user.position.ConfigArticlePositionSlot;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = ArticleConfigurationViewController.class)
public class DefaultArticleConfigurationController extends DefaultNavigationController implements ArticleConfigurationViewController {

	private static final String CLASS_NAME = "DefaultArticleConfigurationController";
	private static final boolean LOG_DEBUG = false;

	private EventHandler _eventHandler;
	private DefaultConfigArticleController _configArticleController;

	public DefaultArticleConfigurationController() {
		super(false);
	}

	/**
	 * Configurator events are handled here and a close goes to the dialog showing it (set through
	 * setEventHandler); anything else goes to the handler built in init, which knows the outer one.
	 */
	@Override
	public boolean handleEvent(Event event) {

		if (event instanceof EditConfigArticleSlotEvent) {
			return handleEditConfigArticleSlotEvent((EditConfigArticleSlotEvent) event);
		} else if (event instanceof OpenArticleGroupEvent) {
			return handleOpenArticleGroupEvent((OpenArticleGroupEvent) event);
		} else if (event instanceof FillConfigArticleSlotEvent) {
			return handleFillConfigArticleSlotEvent((FillConfigArticleSlotEvent) event);
		} else if (event instanceof CloseConfigArticleEvent) {
			return handleCloseConfigArticleEvent((CloseConfigArticleEvent) event);
		} else if (event instanceof OpenQuantityDialogEvent) {
			return handleOpenQuantityDialogEvent((OpenQuantityDialogEvent) event);
		} else if (event instanceof CloseEvent) {
			return super.handleEvent(event);
		} else {
			return _eventHandler.handleEvent(event);
		}
	}

	@Override
	public void init(ActivityBase activity, EventHandler eventHandler) {
		// The back icon is enabled, so the user can step back through pushed screens.
		setBackNavigationIconMode(BACK_NAVIGATION_ICON_ENABLED);

		// Events this class does not handle go to this factory-built handler, which receives the
		// activity, this controller and the outer handler.
		_eventHandler = Factory.instance.create(EventHandlerFactory.class, activity).createEventHandler(activity, this, eventHandler);

		// Created here but only pushed onto the stack in onCreateView, so setConfigArticle can
		// configure it before its view exists.
		_configArticleController = new DefaultConfigArticleController();
	}

	@Override
	public View onCreateView(LayoutInflater inflater) {
		View view = super.onCreateView(inflater);

		// The configuration screen is added only after the base navigation view is built.
		addViewController(_configArticleController);

		return view;
	}

	@Override
	public void setConfigArticle(Article.Observable articleObservable, ConfigArticlePosition position) {
		// Delegates to the inner controller, which keeps its own editable copy of the position.
		_configArticleController.setConfigArticle(articleObservable, position);
		
	}
	
	@Override
	public void setTrackContext(TrackContext trackContext) {
		_configArticleController.setTrackContext(trackContext);		
	}

	protected boolean handleCloseConfigArticleEvent(CloseConfigArticleEvent event) {
		// Closing leaves this whole configurator, not just the top screen.
		leave();

		return true;
	}

	protected boolean handleEditConfigArticleSlotEvent(EditConfigArticleSlotEvent event) {
		ConfigArticlePositionSlot slot = event.getConfigArticlePositionSlot();

		// Which screen is pushed depends on the count of group ids. With exactly one id, that
		// group loads straight into an ArticleGroupController. Any other length, including zero,
		// shows the list of groups. A null array pushes nothing. In every case the event counts as
		// handled.
		final Ident32[] articleGroupIds = slot.getConfigArticleSlot().getArticleGroupIds();
		if (articleGroupIds != null) {
			if (articleGroupIds.length == 1) {
				ArticleGroupController articleGroupController = new ArticleGroupController();
				// The controller is added before setArticleGroup, which uses the adapter built in
				// the controller's onCreateView.
				addViewController(articleGroupController);

				Ident32 articleGroupId = articleGroupIds[0];
				// The group is loaded by id here, while the list branch passes the slot's
				// ready-made entity list.
				ArticleGroup.Observable articleGroupObservable = ArticleGroup.load(articleGroupId);

				articleGroupController.setArticleGroup(articleGroupObservable, slot);
			} else {
				ArticleGroupListController articleGroupListController = new ArticleGroupListController();
				addViewController(articleGroupListController);

				articleGroupListController.setArticleGroups(slot.getConfigArticleSlot().getArticleGroupEntityList(), slot);
			}
		}

		return true;
	}

	/**
	 * Stores the picked article in the slot, then navigates back to the configuration controller
	 * by its class, with FLAG_CLEAR_TOP on the intent.
	 */
	protected boolean handleFillConfigArticleSlotEvent(FillConfigArticleSlotEvent event) {
		StandardArticle article = event.getArticle();

		ConfigArticlePositionSlot positionSlot = event.getConfigArticlePositionSlot();
		// The slot holds the article's observable, not the article itself.
		positionSlot.setArticle(article.getObservable());

		Intent intent = new Intent(getContext(), _configArticleController.getClass());
		intent.setFlags(FLAG_CLEAR_TOP);
		addViewController(intent);

		return true;
	}

	protected boolean handleOpenArticleGroupEvent(OpenArticleGroupEvent event) {
		ConfigArticlePositionSlot slot = event.getConfigArticlePositionSlot();

		ArticleGroup articleGroup = event.getArticleGroup();
		// A null group, as the list screen produces for an out-of-range click, is ignored but
		// still reported as handled.
		if (articleGroup != null) {
			ArticleGroupController articleGroupController = new ArticleGroupController();
			addViewController(articleGroupController);

			articleGroupController.setArticleGroup(articleGroup.getObservable(), slot);
		}

		return true;
	}

	protected boolean handleOpenQuantityDialogEvent(OpenQuantityDialogEvent event) {
		// A new handler is built for each event, with this controller as its navigation context.
		OpenQuantityDialogEventHandler handler = new OpenQuantityDialogEventHandler(getContext(), this);
		return handler.handleEvent(event);
	}
}
