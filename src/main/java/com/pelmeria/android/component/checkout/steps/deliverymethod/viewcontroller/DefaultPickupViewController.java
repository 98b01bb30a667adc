/*
 * Drives the pickup-store step of checkout: it shows a searchable, grouped, single-choice list of
 * stores and records which store the user picks. Stores come from two places. setPickupStores
 * supplies stores for the request together with a default store id, and the shop's store list
 * observer supplies synced stores. Each input, and each selection change, calls updateAdapter,
 * which rebuilds the filtered, grouped selection list and the list adapter. updateAdapter does
 * nothing until onCreateView has created the ListView, so values set earlier are only stored and
 * are used on the first rebuild.
 */
package com.pelmeria.android.component.checkout.steps.deliverymethod.viewcontroller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.pelmeria.android.common.lists.EntityIdInitialSelectionStrategy;
import com.pelmeria.android.common.lists.InitialSelectionStrategy;
import com.pelmeria.android.common.lists.ListItemClickListener;
import com.pelmeria.android.common.lists.SelectionEntityListItemAdapter;
import com.pelmeria.android.component.checkout.steps.CheckoutStepName;
import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerBase;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.GroupedEntityList;
import com.pelmeria.android.model.entitylist.SelectionEntityList;
import com.pelmeria.android.model.entitylist.SelectionEntityListObserver;
import com.pelmeria.android.model.selection.ChoiceMode;
import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.android.model.shop.store.Store;
import com.pelmeria.android.model.shop.store.StoreListObserver;
import com.pelmeria.android.model.shop.store.StoreSorter;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.util.ActionBarUtil;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.SoftKeyboardUtil;
import com.pelmeria.utils.componentfactory.Product;

import java.util.List;

@Product(path="commerce", productId=PickupViewController.class)
public class DefaultPickupViewController extends CheckoutViewControllerBase
	implements PickupViewController, StoreListObserver, SearchView.OnQueryTextListener, 
			   SelectionEntityListObserver {
	
	/**
	 * Null until onCreateView runs; updateAdapter uses this to tell whether the view exists yet.
	 */
	@Nullable
	private ListView _listView;
	
	/**
	 * Stores passed in through setPickupStores; if this is non-empty it wins over
	 * _syncedPickupStores.
	 */
	@Nullable
	private List<Store> _requestPickupStores;
	
	/**
	 * Used both as the id the grouper is built with and as the fallback initial selection.
	 */
	@Nullable
	private Ident _defaultPickupStoreId;
	
	/**
	 * Set from outside or tracked from the user's selection in onSelectionUpdated; it is preferred
	 * over the default store id when choosing the initial selection.
	 */
	@Nullable
	private Ident _selectedPickupStoreId;
	
	/**
	 * Latest stores from the shop's store list observer; used only when the request stores are
	 * null or empty.
	 */
	@Nullable
	private List<Store> _syncedPickupStores;
	
	/**
	 * Grouped list that setFilter works on; it is replaced on every updateAdapter call.
	 */
	@Nullable
	private EntityList<Store> _entityList;
	
	/**
	 * Wraps _entityList in single-choice mode; onSelectionUpdated reads the selection from this
	 * field.
	 */
	@Nullable
	private SelectionEntityList<Store> _selectionList;
	
	/**
	 * Item id for the search action added in onPrepareOptionsMenu.
	 */
	private static final int MENU_SEARCH = 101;
	
	
	@Override
	public String getTitle() {
		return getContext().getString(R.string.stores);
	}
	
	
	@Override
	public void onAppear() {
		// Clears any search filter left from an earlier visit before the base class handles the
		// appearance.
		setFilter(null);
		
		super.onAppear();
		
		getApp().getTracker().trackAppView(DefaultTrackCategory.Checkout, 
										   DefaultTrackContext.Checkout, 
										   CheckoutStepName.PICKUP_STORE.getName());
	}
	
	
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater) {
		// create top level view
		_listView = (ListView)inflater.inflate(R.layout.checkout_listview, null);
		// Inflating with a null root is why InflateParams is suppressed.
		_listView.setOnItemClickListener(new ListItemClickListener());
		
		// add store list observer
		getApp().getShop().getStoreList().addObserver(this, true);
		
		// The observer registration above can trigger updateAdapter, which needs _listView to be
		// set first.
		return _listView;
	}
	
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// create search view and menu item
		Context actionBarContext = getNavigationBar().getContext();
		// Built from the navigation bar's context so it matches the action bar's styling.
		SearchView searchView = new SearchView(actionBarContext);
		searchView.setOnQueryTextListener(this);
        
        // create and add menu item for search view
        Drawable icon = ActionBarUtil.getTintedActionMenuIcon(actionBarContext, 
        													  R.drawable.ic_btn_search);
        // The search item is collapsible; collapsing it clears the filter, so the full store list
        // returns.
        MenuItem item = menu.add(Menu.NONE, MENU_SEARCH, Menu.NONE, R.string.search)
                            .setIcon(icon);
        MenuItemCompat.setActionView(item, searchView);
        MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_IF_ROOM |
        									 MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        MenuItemCompat.setOnActionExpandListener(item, new MenuItemCompat.OnActionExpandListener() {
	        	@Override
	        	public boolean onMenuItemActionCollapse(MenuItem item) {
	        		setFilter(null);
	        		return true;
	        	}
	        	
	        	@Override
	        	public boolean onMenuItemActionExpand(MenuItem item) {
	        		// Returning true lets the search view expand.
	        		return true;
	        	}
	        });
        
		// defer to superclass
		super.onPrepareOptionsMenu(menu);
		
		// ok
		return true;
	}
	
	
	// --------------------
	// SearchView.OnQueryTextListener methods
	// --------------------
	
	@Override
	public boolean onQueryTextChange(String newText) {
		// set filter for current query
		setFilter(newText);
		
		// ok
		return true;
	}
	
	
	/**
	 * Filtering already happens on each text change, so submit only hides the keyboard.
	 */
	@Override
	public boolean onQueryTextSubmit(String query) {
		// hide keyboard
		SoftKeyboardUtil.hideKeyboard(getContext(), getView());
		
		// ok
		return true;
	}
	
	
	// --------------------
	// StoreListObserver methods
	// --------------------
	
	@Override
	public void onStoresUpdated(List<Store> stores) {
		_syncedPickupStores = stores;
		updateAdapter();
	}
	
	
	// --------------------
	// PickupViewController methods
	// --------------------
	
	@Override
	public void setPickupStores(@Nullable List<Store> stores, @Nullable Ident defaultStoreId) {
		_requestPickupStores = stores;
		_defaultPickupStoreId = defaultStoreId;
		updateAdapter();
	}
	
	
	@Override
	public void setSelectedPickupStoreId(Ident storeId) {
		_selectedPickupStoreId = storeId;
		updateAdapter();
	}
	
	
	@Override
	public Ident getSelectedPickupStoreId() {
		return _selectedPickupStoreId;
	}
	
	
	// --------------------
	// SelectionEntityListObserver methods
	// --------------------
	
	@Override
	public void onSelectionUpdated(SelectionEntityList selectionList) {
		// Reads the selection from the current _selectionList field rather than the passed list;
		// with no selected model the tracked id becomes null.
		if (_selectionList != null) {
			// track selected store
			SelectionModel<Store> selectedModel = _selectionList.getSelectedModel();
			_selectedPickupStoreId = (selectedModel == null) ? null : selectedModel.getObject().getId();
			
			// enable next button
			enableNextButton();
		}
	}
	
	
	/**
	 * A null query removes the filter; otherwise the trimmed query filters stores by name through
	 * StoreFilter. Before the first updateAdapter there is no list, so the call has no effect.
	 */
	protected void setFilter(String query) {
		if (_entityList != null) {
			// create store filter if query exists
			StoreFilter filter = (query == null) ? null : new StoreFilter(query.trim());
			
			// set store filter on entity list to filter results
			_entityList.setFilter(filter);
		}
	}
	
	
	/**
	 * Rebuilds the whole display pipeline. Source stores go into an EntityList, which is grouped
	 * by the default store id and wrapped in a single-choice selection list with an initial
	 * selection. The next button is disabled when the result has no entities, and a new adapter is
	 * then set on the ListView.
	 */
	protected void updateAdapter() {
		if (_listView != null) {
			// create store list item factory
			StoreListItemFactory itemFactory = new StoreListItemFactory(getContext());
			
			// create initial selection strategy
			InitialSelectionStrategy<Store> strategy = createInitialSelectionStrategy();
			
			// create entity list
			EntityList<Store> entityList = getEntityList();
			DefaultEntityGrouper<Store> grouper = new DefaultEntityGrouper<Store>(_defaultPickupStoreId);
			_entityList = new GroupedEntityList<>(entityList, grouper);
			
			// create selection entity list to display
			_selectionList = new SelectionEntityList<Store>(_entityList, ChoiceMode.SINGLE);
			_selectionList.setInitialSelectionStrategy(strategy);
			_selectionList.addSelectionObserver(this, true);
			
			// enable/disable next button
			if (_selectionList.getEntities().isEmpty()) {
				disableNextButton();
			} else {
				enableNextButton();
			}
			
			// update list view with selection entity list
			_listView.setAdapter(new SelectionEntityListItemAdapter(getContext(), 
																	_selectionList, 
																	itemFactory));
		}
	}
	
	
	/**
	 * Picks the source stores. Request stores keep their given order because the comparator stays
	 * null. If they are null or empty, the synced stores are used and sorted by StoreSorter. For
	 * example, setPickupStores(empty list, id) still shows the synced stores, sorted.
	 */
	protected EntityList<Store> getEntityList() {
		// set source list and compartor to build entity list from
		List<Store> sourceList = _requestPickupStores;
		StoreSorter comparator = null;
		
		if ((_requestPickupStores == null) ||
			(_requestPickupStores.isEmpty())) {
			// use synced pickup stores instead
			sourceList = _syncedPickupStores;
			
			// use store sorter for synced pickup stores
			comparator = new StoreSorter();
		}
		
		// create entity list using source list and comparator
		EntityList<Store> entityList = new EntityList<Store>(sourceList);
		entityList.setComparator(comparator);
		
		// ok
		return entityList;
	}
	
	
	/**
	 * Preference order for the initial selection: the selected id, then the default id. If both
	 * are null, a null id is passed on.
	 */
	protected InitialSelectionStrategy<Store> createInitialSelectionStrategy() {
		// use currently selected pickup store if it exists, else default pickup store
		Ident entityId = (_selectedPickupStoreId != null) ? _selectedPickupStoreId 
														  : _defaultPickupStoreId;
		
		// create entity id initial selection strategy
		return new EntityIdInitialSelectionStrategy<Store>(entityId, true);
	}
}
