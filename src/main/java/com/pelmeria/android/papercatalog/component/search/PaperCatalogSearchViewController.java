/*
 * Provides the screen that searches the paper catalog and lists the matching pages. onCreate takes
 * the book from PaperCatalogManager and builds a PaperCatalogSearchEngine over its search index,
 * with this controller as the result listener. It wraps the engine in a SearchStrategy made by the
 * Factory and creates the results adapter. onCreateView then builds the list and the
 * ActionBarSearchController. The appear, disappear and menu methods call that controller, so they
 * need the view to have been created first. A query from the action bar goes doSearch, then the
 * strategy, then the engine, and the page indices come back through onSearchResultsAvailable into
 * the adapter. Tapping a row raises an event to open that page.
 */
package com.pelmeria.android.papercatalog.component.search;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.search.ActionBarSearchController;
import com.pelmeria.android.component.search.HideKeyboardOnScrollListener;
import com.pelmeria.android.component.search.SearchEngine;
import com.pelmeria.android.component.search.SearchResult;
import com.pelmeria.android.component.search.SearchStrategy;
import com.pelmeria.android.event.events.TabBarEvent;
import com.pelmeria.android.papercatalog.component.PaperCatalogManager;
import com.pelmeria.android.papercatalog.component.model.Book;
import com.pelmeria.android.papercatalog.event.NavigateToPaperCatalogPageEvent;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

public class PaperCatalogSearchViewController extends ViewControllerBase implements AdapterView.OnItemClickListener, ActionBarSearchController.ActionBarSearchControllerDelegate, SearchEngine.SearchEngineResultListener {
	private static final boolean LOG_DEBUG = false;

    /**
     * Created in onCreateView and used in onAppear, onDisappear and onPrepareOptionsMenu without a
     * null check.
     */
    protected ActionBarSearchController _actionBarSearchController;
    private PaperCatalogSearchResultsAdapter _adapter;
    protected ListView _listView;
    private SearchStrategy _searchStrategy;
    
	protected TrackContext _trackContext;
	
	/*
	 * (non-Javadoc)
	 * @see com.pelmeria.android.common.viewcontroller.ViewControllerBase#onAppear()
	 */
	@Override
	public void onAppear() {
		super.onAppear();

		// The action bar controller is told before the view is tracked and the tab bar event is
		// sent.
		_actionBarSearchController.onAppear();
		getApp().getTracker().trackAppView(trackCategory(), trackContext());
		
		// The screen sends TabBarEvent(false) when it appears and TabBarEvent(true) when it
		// disappears, so the two calls come in pairs.
		handleEvent(new TabBarEvent(false));
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelmeria.android.common.viewcontroller.ViewControllerBase#onCreate()
	 */
	@Override
	@SuppressLint("UseSparseArrays")	
	public void onCreate() {
		super.onCreate();
		
		// The book is used right away, so PaperCatalogManager must already hold one when this
		// screen is created.
		Book book = PaperCatalogManager.getInstance().getBook(); 
		// The engine registers itself with the book's index, so a query typed before the index
		// finishes loading still runs later.
		PaperCatalogSearchEngine paperCatalogSearchEngine 
				= new PaperCatalogSearchEngine(book.getPaperCatalogSearchIndex(), 
						this);
		// Queries and cancels go through the strategy, which has this engine set, not to the
		// engine directly.
		_searchStrategy = Factory.instance.create(SearchStrategy.class, getContext());
		_searchStrategy.setSearchEngine(paperCatalogSearchEngine);
		
		// The adapter is made here so onCreateView can attach it to the list as soon as the list
		// exists.
		_adapter = new PaperCatalogSearchResultsAdapter(getContext(), book);
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelmeria.android.common.viewcontroller.ViewControllerBase#onCreateView(android.view.LayoutInflater)
	 */
	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater) {

		View v = inflater.inflate(R.layout.department_listview, null);
		_listView = (ListView) v.findViewById(R.id.list);
		_listView.setOnItemClickListener(this);
		// The keyboard is hidden when the user scrolls through the results.
		_listView.setOnScrollListener(new HideKeyboardOnScrollListener(getContext()));
		_listView.setAdapter(_adapter);

		// This controller is the delegate, so typed queries reach doSearch and cancels reach
		// cancelSearch.
		_actionBarSearchController = new ActionBarSearchController(getContext(), this);

		return v;
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelmeria.android.common.viewcontroller.ViewControllerBase#onDisappear()
	 */
	@Override
	public void onDisappear() {
		// The action bar controller is told before the tab bar event and before the base class
		// handles the disappear.
		_actionBarSearchController.onDisappear();
		handleEvent(new TabBarEvent(true));
		super.onDisappear();
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> list, View view, int position, long id) {
		// The item is a page index counted from zero, in the page order of the search index.
		Integer pageNum = (Integer) _listView.getAdapter().getItem(position);
		
		// navigate to the selected page
		handleEvent(new NavigateToPaperCatalogPageEvent(pageNum));
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelmeria.android.common.viewcontroller.ViewControllerBase#onPrepareOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		_actionBarSearchController.onPrepareOptionsMenu(menu);

		return true;
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelmeria.android.component.search.ActionBarSearchController.ActionBarSearchControllerDelegate#doSearch(java.lang.String)
	 */
	@Override
	public void doSearch(String query) {
		// Results come back through onSearchResultsAvailable on this controller, the engine's own
		// listener.
		_searchStrategy.search(query, this);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.pelmeria.android.component.search.ActionBarSearchController.ActionBarSearchControllerDelegate#cancelSearch()
	 */
	@Override
	public void cancelSearch() {
		// Stopping through the engine sets its cancelled flag, which also keeps a search waiting
		// for the index from starting.
		_searchStrategy.stopSearch();
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.pelmeria.android.component.search.SearchEngine.SearchEngineResultListener#onSearchResultsAvailable(com.pelmeria.android.component.search.SearchResult)
	 */
	@Override
	public void onSearchResultsAvailable(SearchResult result) {
		// A null result, as the engine sends on reset, leaves the list showing its previous
		// results.
		if (result != null) {
			// The same key PaperCatalogSearchEngine uses when it stores the page indices.
			int[] pageIndices = result.getIds(PaperCatalogSearchEngine.PAGE_RESOURCE_ID);
			_adapter.setPageIndices(pageIndices);
		} 
	}
	
	/**
	 * Subclasses can override this and trackContext to report the screen view under another
	 * analytics category and context.
	 */
	protected TrackCategory trackCategory() {
		return DefaultTrackCategory.Search;
	}

	protected TrackContext trackContext() {
		return DefaultTrackContext.Catalog;
	}
}
