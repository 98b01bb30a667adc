/*
 * Foodservice implementation of the icon-with-information contract, registered under
 * `commerce/foodservice`. `assemble` creates a relative layout UI, adds the icon component to it,
 * attaches the information box to its root and puts a favorites long-press listener on the box.
 * The other methods use fields set in `assemble`, so it must run first. `setArticle` passes the
 * article on to the listener, the box and the icon.
 */
package com.pelmeria.foodservice.component.catalog.article;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.layout.relative.RelativeLayoutLayout;
import com.pelmeria.android.ui.layout.relative.RelativeLayoutStyle;
import com.pelmeria.android.ui.layout.relative.RelativeLayoutUI;
import com.pelmeria.foodservice.component.catalog.ToggleFavoritesLongClickListener;
import com.pelmeria.foodservice.component.catalog.article.icon.FSArticleGridIconController;
import com.pelmeria.foodservice.component.catalog.articleinformation.FSArticleInformationController;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

@Product(path = "commerce/foodservice", productId = FSArticleIconWithInformationController.class)
public class FSDefaultArticleIconWithInformationController implements FSArticleIconWithInformationController, ComponentAssembly {

	/**
	 * Filled by the factory's injection and used only to build the long-press listener.
	 */
	@Inject
	private Context _context;

	private RelativeLayoutUI _ui;
	private FSArticleGridIconController _iconController;
	private FSArticleInformationController _informationController;
	private ToggleFavoritesLongClickListener _onLongClickListener;

	@Override
	public void assemble(final @NonNull ComponentFactory factory, final @NonNull AssemblyContext context) {
		_ui = factory.create(RelativeLayoutUI.class);

		// 1. icon
		_iconController = factory.create(FSArticleGridIconController.class);
		// The icon is added as a component, while the information box below attaches itself to the
		// same root.
		_ui.addComponent(_iconController.getComponent());

		// 2. article information box
		_informationController = factory.create(FSArticleInformationController.class);
		// Casts the relative layout root to `ViewGroup` so the information controller can attach
		// its views to it.
		_informationController.attachView((ViewGroup) _ui.getRoot());

		_onLongClickListener = new ToggleFavoritesLongClickListener(_context);
		// A long press on the information box opens the favorites menu for whichever article was
		// last set.
		_informationController.setOnLongClickListener(_onLongClickListener);
	}

	@NonNull
	@Override
	public ComponentUI getComponent() {
		return _ui;
	}

	@Override
	public void setArticle(final @NonNull Article article) {
		// The listener's id is updated here, so a long press targets the article now shown.
		this._onLongClickListener.setArticleId(article.getArticleId());

		this._informationController.setArticle(article);
		// The icon receives the article's observable rather than the article itself.
		this._iconController.setArticle(article.getObservable());
	}

	@Override
	public void applyStyle(final @NonNull RelativeLayoutStyle style) {
		_ui.applyStyle(style);
	}

	@Override
	public void applyLayout(final @NonNull RelativeLayoutLayout layout) {
		// The layout is applied directly to the root, cast to `RelativeLayout`.
		layout.layout((RelativeLayout) _ui.getRoot());
	}

	@Override
	public void setTrackInfo(TrackCategory categoryId, TrackContext context) {
		// Tracking info goes only to the information controller.
		_informationController.setTrackInfo(categoryId, context);
	}
}
