/*
 * Search screen that runs text searches as the user types and lists the departments and articles
 * found. assemble supplies the search strategy. onCreate reads the intent extras, gives the
 * strategy a TextSearch engine and creates the adapter. onCreateView builds the list and the
 * action bar search controller and submits any initial query. Each query goes through the
 * strategy, and its result comes back to processSearchResults, which tracks it, adds or removes a
 * footer for omitted results and hands the result to the adapter. Leaving the screen hides the
 * keyboard and, through cancelSearch, stops the strategy.
 */
package com.pelmeria.android.component.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.catalog.CatalogOnItemClickListener;
import com.pelmeria.android.component.search.attribute.text.TextSearch;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.DisplayUtil;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(
	path="commerce",
	productId=SearchViewController.class
)
public class DefaultSearchViewController extends ViewControllerBase implements ActionBarSearchController.ActionBarSearchControllerDelegate, SearchViewController, ComponentAssembly {
	private static final boolean LOG_DEBUG = false;
	
	/**
	 * Created in onCreateView, so onAppear, onDisappear and onPrepareOptionsMenu rely on the view
	 * having been created.
	 */
	protected ActionBarSearchController 		_actionBarSearchController;
	protected CatalogSearchResultsAdapter 		_adapter;
	protected ListView                     		_listView;
	/**
	 * Created on the first result that has omitted entries and dropped again when a result has
	 * none.
	 */
	protected TextView                     		_footerView;

	private String 			_initialSearchQuery;
	private SearchStrategy 	_searchStrategy;
	
	protected TrackContext _trackContext;

	@Override
	public void onAppear() {
		super.onAppear();
		_actionBarSearchController.onAppear();
		getApp().getTracker().trackAppView(trackCategory(), trackContext());
	}

	@SuppressLint("UseSparseArrays")
	@Override
	public void onCreate() {
		super.onCreate();

		// Falls back to DefaultTrackContext.Search when the intent carries no "trackContext"
		// extra.
		_trackContext = IntentUtil.getSerializableExtra(getIntent(), "trackContext", DefaultTrackContext.Search);
		_initialSearchQuery = IntentUtil.getSerializableExtra(getIntent(), "searchQuery", null);

		// Uses _searchStrategy, so assemble must already have run.
		createAndSetupSearchEngine();

		_adapter = new CatalogSearchResultsAdapter(getApp(), getActivity(), this, 128, trackCategory(), DefaultTrackContext.Search);
	}

	@Override
	public void doSearch(final String query) {
		// The query is captured so that the tracked event names the query that produced this
		// result.
		_searchStrategy.search(query, searchResult -> processSearchResults(query, searchResult));
	}

	@Override
	public void cancelSearch() {
		_searchStrategy.stopSearch();
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater) {
		ViewGroup      						view = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.department_listview, null);
		ListView							listView = (ListView) view.findViewById(R.id.list);
		CatalogOnItemClickListener 			itemClickListener = new CatalogOnItemClickListener(getNavigationController(), DefaultTrackContext.Search);
		
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnScrollListener(new HideKeyboardOnScrollListener(getContext()));
		_listView = listView;
		
		listView.setAdapter(_adapter);

		_actionBarSearchController = new ActionBarSearchController(getContext(), this);

		if (_initialSearchQuery != null) {
			// setQuery submits, so an initial query triggers doSearch as soon as the view is
			// created.
			_actionBarSearchController.setQuery(_initialSearchQuery);
		}

		return view;
	}

	@Override
	public void onDisappear() {
		// The search controller goes first, hiding the keyboard and cancelling the search before
		// the base class handles the disappearance.
		_actionBarSearchController.onDisappear();
		super.onDisappear();
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		_actionBarSearchController.onPrepareOptionsMenu(menu);
		return true;
	}

	@Override
	public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
		_searchStrategy = factory.create(SearchStrategy.class);
	}

	private void processSearchResults(String query, SearchResult searchResult) {
		// For a null result nothing is tracked, any footer is removed and the adapter receives
		// null.
		int numResults = 0;
		
		if (searchResult != null) {
			numResults = searchResult.getTotalResultCount();
			trackSearchResults(query, numResults);
		}
		
		if (searchResult != null && searchResult.getOmittedResultCount() > 0) {
			Context context = getContext();
			
			if (_footerView == null) {
				_footerView = new TextView(context);
			
				// Padding is given as 10 dp and converted to pixels for the screen density.
				int padding = DisplayUtil.dipToPixel(context, 10);
				_footerView.setPadding(padding, padding, padding, padding);
				_listView.addFooterView(_footerView);
			}
			
			// For example, an omitted count of 5 is formatted into the additional_results string.
			_footerView.setText(context.getString(R.string.additional_results, searchResult.getOmittedResultCount()));
		} else if (_footerView != null) {
			_listView.removeFooterView(_footerView);
			// Cleared so that the next result with omitted entries builds and adds a new footer.
			_footerView = null;
		}
		
		_adapter.setSearchResult(searchResult);
	}

	protected TrackCategory trackCategory() {
		return DefaultTrackCategory.Search;
	}

	protected TrackContext trackContext() {
		return _trackContext;
	}

	protected void trackSearchResults(String query, int resultCount) {
		getApp().getTracker().trackSearchEvent(trackCategory(), trackContext(), DefaultTrackAction.SearchText, query, resultCount, false);
	}
	
	private void createAndSetupSearchEngine() {
		SearchEngine engine = new TextSearch(getContext());
		
		_searchStrategy.setSearchEngine(engine);
	}
}
