/*
 * Shows the slots of a configurable article so the user can fill them before choosing a quantity.
 * setConfigArticle stores an editable copy of any given position and subscribes to the article.
 * When a ConfigArticle arrives, the title is set, a position is created from the article if none
 * exists, and the position is watched and fed to the slot adapter. Position updates control the
 * Next menu item, whose action raises OpenQuantityDialogEvent. Closing raises
 * CloseConfigArticleEvent. DefaultArticleConfigurationController handles both event types.
 */
package com.pelmeria.android.component.articleconfigurator;

import android.annotation.SuppressLint;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.pelmeria.android.common.lists.ListItemClickListener;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.articleconfigurator.event.CloseConfigArticleEvent;
import com.pelmeria.android.component.articleconfigurator.event.OpenQuantityDialogEvent;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.ConfigArticle;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.model.user.position.ConfigArticlePositionUtil;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionObserver;
import com.pelmeria.android.model.user.position.validation.PositionValidity;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;

public class DefaultConfigArticleController extends ViewControllerBase implements ArticleObserver, PositionObserver {

	private static final boolean LOG_DEBUG = false;

	/**
	 * Menu item id for Next, matched in onOptionsItemSelected.
	 */
	protected static final int MENU_NEXT = 100;

	private Article.Observable _articleObservable;
	private ConfigArticle _configArticle;

	private ListView _listView;
	private ConfigArticleSlotAdapter _adapter;
	private ConfigArticlePosition _position;

	private MenuItem _nextItem;
	/**
	 * Caches the latest validity result, because the menu item may be created after the position
	 * has already been updated.
	 */
	private boolean _nextItemEnabled;

	@Override
	public void onArticleUnavailable(Ident32 articleId, int state, int error) {
	}

	@Override
	public void onArticleUpdated(Article article) {
		if (article.isLocked()) {
			// A locked article closes the configurator before anything is set up.
			close();
		} else if (article instanceof ConfigArticle) {
			_configArticle = (ConfigArticle) article;

			String name = _configArticle.getName();
			setTitle(name);

			// A position passed to setConfigArticle wins. One is built from the article only when
			// none exists.
			if (_position == null) {
				ConfigArticlePosition position = ConfigArticlePositionUtil.createPosition(_configArticle);
				_position = position;
			}

			_position.addObserver(this, true);

			// The article may arrive before or after onCreateView. This check and the matching one
			// in onCreateView make sure that whichever comes second hands the position to the
			// adapter.
			if (_adapter != null)
				_adapter.setConfigArticlePosition(_position);
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.list_view, null);

		_listView = (ListView) view.findViewById(R.id.list);

		// This controller is the event handler for all slot rows.
		_adapter = new ConfigArticleSlotAdapter(getActivity(), this);
		if (_position != null)
			_adapter.setConfigArticlePosition(_position);
		_listView.setAdapter(_adapter);

		ListItemClickListener listItemClickListener = new ListItemClickListener();
		_listView.setOnItemClickListener(listItemClickListener);
		_listView.setOnItemLongClickListener(listItemClickListener);

		return view;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_NEXT:
			showQuantityDialog();
			break;
		}

		// The base class still sees every selection, including Next.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPositionUnavailable(Ident positionId, int state, int error) {
	}

	@Override
	public void onPositionUpdated(Position position) {
		ConfigArticlePosition configArticlePosition = (ConfigArticlePosition) position;
		PositionValidity validity = configArticlePosition.getValidity();

		// Next is enabled only for a VALID position that is not read-only. For example, a VALID
		// but read-only position leaves Next disabled.
		_nextItemEnabled = validity == PositionValidity.VALID && position.isReadOnly() == false;

		if (_nextItem != null) {
			_nextItem.setEnabled(_nextItemEnabled);
		}

		// Any other validity disables Next, but only INVALID also closes the screen.
		if (validity == PositionValidity.INVALID) {
			close();
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The item is added each time the menu is prepared, and it takes the cached enabled state.
		_nextItem = menu.add(Menu.NONE, MENU_NEXT, Menu.NONE, R.string.next);
		_nextItem.setEnabled(_nextItemEnabled);
		MenuItemCompat.setShowAsAction(_nextItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);

		return true;
	}

	public void setConfigArticle(Article.Observable articleObservable, ConfigArticlePosition position) {
		_articleObservable = articleObservable;
		if (null != position) {
			// The configurator edits a copy, not the position passed in.
			_position = (ConfigArticlePosition) position.copyForEditing();
		}
		_articleObservable.addObserver(this, true);
	}

	public void setTrackContext(TrackContext trackContext) {
		// not supported		
	}

	private void close() {
		CloseConfigArticleEvent closeEvent = new CloseConfigArticleEvent();
		handleEvent(closeEvent);
	}

	private void showQuantityDialog() {
		OpenQuantityDialogEvent event = new OpenQuantityDialogEvent(_position);
		handleEvent(event);
	}
}
