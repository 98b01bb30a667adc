/*
 * Shows the articles of one article group as selectable cells for filling a given configuration
 * slot. onCreateView builds the list and its CatalogCellAdapter, and setArticleGroup then fits
 * that adapter with a cell factory and subscribes to the group. Each group update replaces the
 * adapter's entity list and the screen title. setArticleGroup uses the adapter, so the view must
 * be created before it is called.
 */
package com.pelmeria.android.component.articleconfigurator;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.articleconfigurator.cells.ArticleSelectionCell;
import com.pelmeria.android.component.catalog.CatalogOnItemClickListener;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellAdapter;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.component.common.tableviewcells.CellFactoryBase;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.entitylist.ResourceModelEntityList;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleGroup;
import com.pelmeria.android.model.shop.article.ArticleGroupObserver;
import com.pelmeria.android.model.user.position.ConfigArticlePositionSlot;
import com.pelmeria.ifxshop.R;

public class ArticleGroupController extends ViewControllerBase implements ArticleGroupObserver {

	/**
	 * Created in onCreateView; setArticleGroup dereferences _adapter, so calling it earlier fails.
	 */
	private ListView _listView;
	private CatalogCellAdapter _adapter;

	/**
	 * Read by every cell the factory creates, so all rows point at this slot.
	 */
	private ConfigArticlePositionSlot _slot;
	/**
	 * Kept so the next setArticleGroup can unsubscribe from it before switching groups.
	 */
	private ArticleGroup.Observable _articleGroupObservable;

	@Override
	public void onArticleGroupUpdated(ArticleGroup articleGroup) {
		// Replacing the entity list on every update keeps the rows in step with the group's
		// current articles.
		ResourceModelEntityList<Article> articleList = articleGroup.getArticleList();
		_adapter.setEntityList(articleList);

		String title = articleGroup.getName();
		setTitle(title);
	}

	@Override
	public void onArticleGroupUnavailable(Ident32 articleGroupId, int state, int error) {
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.list_view, null);

		_listView = (ListView) view.findViewById(R.id.list);

		// The adapter starts without a cell factory; setArticleGroup installs one.
		_adapter = new CatalogCellAdapter(getContext());
		_listView.setAdapter(_adapter);
		// Row clicks go through CatalogOnItemClickListener, which is handed this controller.
		_listView.setOnItemClickListener(new CatalogOnItemClickListener(this));

		return view;
	}

	public void setArticleGroup(ArticleGroup.Observable articleGroupObservable, ConfigArticlePositionSlot slot) {
		// Drops the old subscription so a previously shown group can no longer overwrite this list
		// and title.
		if (_articleGroupObservable != null) {
			_articleGroupObservable.removeObserver(this);
		}

		_articleGroupObservable = articleGroupObservable;
		_slot = slot;

		// A single configuration object is shared by every cell this factory creates.
		final CellConfiguration config = new CellConfiguration();

		CellFactoryBase cellFactory = new CellFactoryBase() {
			@SuppressLint("InflateParams")
			@Override
			public Cell createCell(int type) {
				// The type argument is ignored, so every row is an ArticleSelectionCell for the
				// current slot.
				return new ArticleSelectionCell(getContext(), getNavigationController(), config, _slot);
			}
		};
		_adapter.setCellFactory(cellFactory);

		// Subscribes last, after the factory is in place, so updates only reach an adapter that
		// can already build cells.
		articleGroupObservable.addObserver(this, true);
	}
}
