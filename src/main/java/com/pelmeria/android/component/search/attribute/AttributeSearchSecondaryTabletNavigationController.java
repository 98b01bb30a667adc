package com.pelmeria.android.component.search.attribute;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.common.navigation.DefaultNavigationController;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.catalog.ImageActivity;
import com.pelmeria.android.component.catalog.articledetail.ArticleDetailViewController;
import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.component.catalog.event.OpenImagesEvent;
import com.pelmeria.android.component.search.attribute.event.EditFilterEvent;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.CloseEvent;
import com.pelmeria.android.event.handler.EventHandlerFactory;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * Secondary pane on tablets: it handles filter editing and article and image opening itself and
 * passes other events to the default navigation.
 */
public class AttributeSearchSecondaryTabletNavigationController extends DefaultNavigationController {

	private static final boolean LOG_DEBUG = false;

	private static final String CLASS_NAME = "AttributeSearchSecondaryTabletNavigationController";

	private ViewController _rootViewController;

	public AttributeSearchSecondaryTabletNavigationController(ViewController rootViewController) {
		// The same false flag is used for the helper navigation controllers below.
		super(false);
		this._rootViewController = rootViewController;
	}

	@Override
	public boolean handleEvent(Event event) {
		if (event instanceof EditFilterEvent) {
			handleEditFilterEvent((EditFilterEvent) event);
			return true;
		} else if (event instanceof CloseEvent) {
			back(true);
			return true;
		} else if (event instanceof OpenArticleEvent) {
			handleOpenArticleEvent((OpenArticleEvent) event);
			return true;
		} else if (event instanceof OpenImagesEvent) {
			handleOpenImagesEvent((OpenImagesEvent) event);
			return true;
		}
		return super.handleEvent(event);
	}

	@Override
	public View onCreateView(LayoutInflater inflater) {
		View layoutView = super.onCreateView(inflater);
		// The own bar is hidden; helper controllers pushed on top bring their own bars.
		getNavigationBar().setVisibility(View.GONE);
		// The root is added after the super view exists, without animation.
		addViewController(_rootViewController, false);
		return layoutView;
	}

	/**
	 * Sets the instantiated view controller with the class name defined by
	 * <code>intent</code> as new root view controller.
	 * 
	 * @param intent
	 *            the intent for which to instantiate a view controller.
	 */
	public void setRootViewController(Intent intent) {
		setRootViewController(instantiateViewController(intent));
	}

	/**
	 * Sets the given view controller as new root view controller.
	 * 
	 * @param viewController
	 *            the view controller to set as new root.
	 */
	public void setRootViewController(ViewController viewController) {
		_rootViewController = viewController;
		// The stack is emptied before adding, so the new root is the only entry.
		_controllerStack.empty();
		addViewController(_rootViewController, false);
	}

	// event handling

	/**
	 * Creates an {@link Intent} for starting {@link ImageActivity}, sets the
	 * identifiers, image paths, max zoom and starting index, and starts an
	 * activity for this intent from the context.
	 * 
	 * @param event
	 *            the event to get image data from.
	 * @see OpenImagesEvent#getImageIds()
	 * @see OpenImagesEvent#getImagePaths()
	 * @see OpenImagesEvent#getMaxZoomScale()
	 * @see OpenImagesEvent#getIndex()
	 */
	protected void handleOpenImagesEvent(OpenImagesEvent event) {
		Intent intent = new Intent(getContext(), ImageActivity.class);
		// These extra keys have to match the ones ImageActivity reads.
		intent.putExtra("imageIds", event.getImageIds());
		intent.putExtra("maxZoomScale", event.getMaxZoomScale());
		intent.putExtra("imagePaths", event.getImagePaths());
		intent.putExtra("selectedImagePosition", event.getIndex());
		getContext().startActivity(intent);
	}

	// private methods

	private void centerTitleView(NavigationController navigationController) {
		Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
				Toolbar.LayoutParams.MATCH_PARENT);
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		// Child 1 of the navigation bar is used as the title view; this depends on the toolbar's
		// child order.
		navigationController.getNavigationBar().getChildAt(1).setLayoutParams(layoutParams);
	}

	/**
	 * Creates an intent for opening an article detail.
	 * 
	 * @param articleId
	 *            the article identifier of the article to show.
	 * @param trackingContext
	 *            the context to track all views with.
	 * @return an intent for opening the specified article.
	 */
	private Intent createArticleDetailIntent(Ident32 articleId, TrackContext trackingContext) {
		Intent intent = new Intent(getContext(), ArticleDetailViewController.class);
		intent.putExtra("articleId", articleId);
		intent.putExtra("trackContext", trackingContext);
		return intent;
	}

	/**
	 * Creates a helper navigation controller, adds it to this controller and
	 * initializes it with the specified root.
	 * 
	 * @param rootViewController
	 *            the view controller to display.
	 * @return the created navigation controller.
	 * @see #addViewController(ViewController, boolean)
	 */
	private NavigationController createHelperNavigationController(ViewController rootViewController) {
		// Back icon mode 1 is set on every helper, both for filter editing and for article
		// details.
		NavigationController helperNavigationController = new DefaultNavigationController(false);
		helperNavigationController.setBackNavigationIconMode(BACK_NAVIGATION_ICON_ENABLED);
		addViewController(helperNavigationController);
		helperNavigationController.addViewController(rootViewController, false);
		centerTitleView(helperNavigationController);
		return helperNavigationController;
	}

	// event handling

	private void handleEditFilterEvent(EditFilterEvent event) {
		createHelperNavigationController(new EditFilterViewController(event.getAttributeSearchModel(),
				event.getAttribute()));
	}

	private void handleOpenArticleEvent(OpenArticleEvent event) {
		Article article = event.getArticle();
		if (article != null) {
			Intent articleDetailIntent = createArticleDetailIntent(article.getArticleId(), event.getTrackContext());
			// With only the root on the stack, a new helper with its own event handler is pushed.
			// Otherwise the article is pushed into the helper at index 1, which is assumed to be a
			// NavigationController.
			if (_controllerStack.size() == 1) {
				ViewController rootViewController = instantiateViewController(articleDetailIntent);
				NavigationController helperNavigationController = createHelperNavigationController(rootViewController);

				EventHandlerFactory eventHandlerFactory = Factory.instance.create(EventHandlerFactory.class,
						getContext());
				// The helper's events fall back to this controller, so nested article and image
				// events are still handled here.
				helperNavigationController.setEventHandler(eventHandlerFactory.createEventHandler(getActivity(),
						helperNavigationController, AttributeSearchSecondaryTabletNavigationController.this));
			} else {
				NavigationController primaryController = (NavigationController) _controllerStack.get(1);
				primaryController.addViewController(articleDetailIntent);
			}
		}
	}

}
