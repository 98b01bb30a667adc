/*
 * The food-service text search screen, registered as the SearchViewController product. assemble
 * obtains a SearchStrategy from the factory. onCreate reads the track context and an optional
 * starting query from the intent, gives the strategy a TextSearch engine limited to articles, and
 * builds the results adapter. onCreateView builds the list and the search bar and fills in the
 * starting query. Each doSearch result is tracked, sets or clears a footer hint about omitted
 * hits, and goes to the adapter. The call order is therefore assemble, onCreate, onCreateView,
 * then onAppear and searches.
 */
package com.pelmeria.foodservice.component.search;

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
import com.pelmeria.android.component.search.ActionBarSearchController;
import com.pelmeria.android.component.search.CatalogSearchResultsAdapter;
import com.pelmeria.android.component.search.HideKeyboardOnScrollListener;
import com.pelmeria.android.component.search.SearchResult;
import com.pelmeria.android.component.search.SearchStrategy;
import com.pelmeria.android.component.search.SearchViewController;
import com.pelmeria.android.component.search.TextSearchResultContent;
import com.pelmeria.android.component.search.attribute.text.TextSearch;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.foodservice.lib.R;
import com.pelmeria.utils.common.DisplayUtil;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/foodservice", productId = SearchViewController.class)
public class FSSearchViewController extends ViewControllerBase implements SearchViewController, ComponentAssembly,
	ActionBarSearchController.ActionBarSearchControllerDelegate {

    private static final boolean LOG_DEBUG = false;

    /*
     * Protected
     */

    protected FSActionBarSearchController _actionBarSearchController;
    protected CatalogSearchResultsAdapter _adapter;
    /**
     * Exists only while the latest result reports omitted hits; otherwise it is null.
     */
    protected TextView _footerView;
    protected ListView _listView;
    /**
     * Read from the intent in onCreate and used for app-view and search tracking.
     */
    protected TrackContext _trackContext;


    /*
     * Private
     */

    private String _initialSearchQuery;
    /**
     * Set in assemble, which must run before onCreate uses it.
     */
    private SearchStrategy _searchStrategy;


    /*
     * Implement ComponentAssembly
     */

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
        _searchStrategy = componentFactory.create(SearchStrategy.class);
    }


    /*
     * Implement SearchViewController
     */

    @Override
    public void cancelSearch() {
        _searchStrategy.stopSearch();
    }

    @Override
    public void doSearch(String searchQuery) {
        // The lambda captures this query, so the tracking call reports the query that produced the
        // result even if a newer search has started.
        _searchStrategy.search(searchQuery, result -> processSearchResults(searchQuery, result));
    }


    /*
     * Implement ViewControllerBase
     */

    @Override
    public boolean handleEvent(final Event event) {
        return super.handleEvent(event);
    }

    @Override
    public void onAppear() {
        super.onAppear();
        // The search bar is told first, then the screen view is tracked with the search category
        // and the intent's context.
        _actionBarSearchController.onAppear();
        getApp().getTracker().trackAppView(trackCategory(), trackContext());
    }

    @SuppressLint({ "UseSparseArrays", "IfxCheck" })
    @Override
    public void onCreate() {
        super.onCreate();

	    /*
	     * Init
	     */

        _trackContext = IntentUtil.getSerializableExtra(getIntent(), "trackContext", DefaultTrackContext.Search);
        _initialSearchQuery = IntentUtil.getSerializableExtra(getIntent(), "searchQuery", null);

	    /*
         * Create search engine before creating adapter
	     */

        createAndSetupSearchEngine();


        // create adapter
        _adapter = new CatalogSearchResultsAdapter(getApp(), getActivity(), this, 128, trackCategory(), DefaultTrackContext.Search);
    }

    @SuppressWarnings({ "deprecation", "IfxCheck" })
    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater) {
        Context context = getContext();
        // The layout is inflated without a parent, and the view is returned to the caller to
        // attach.
        ViewGroup rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.search_department_list_view, null);

	    /*
	     * ListView
	     */

        _listView = (ListView) rootView.findViewById(R.id.list);
        // Tapping a result opens it through the navigation controller with the Search track
        // context.
        CatalogOnItemClickListener catalogOnItemClickListener = new CatalogOnItemClickListener(getNavigationController(), DefaultTrackContext.Search);
        _listView.setOnItemClickListener(catalogOnItemClickListener);
        // Scrolling the list hides the soft keyboard.
        _listView.setOnScrollListener(new HideKeyboardOnScrollListener(context));
        // The adapter comes from onCreate, which must run before this method.
        _listView.setAdapter(_adapter);

	    /*
	     * SearchBar
	     */

        _actionBarSearchController = new FSActionBarSearchController(context, this);

        /*
         * Set search query
         */

        if (_initialSearchQuery != null) {
            // Fills the search bar with the query passed in by the intent.
            _actionBarSearchController.setQuery(_initialSearchQuery);
        }

        return rootView;
    }

    @Override
    public void onDisappear() {
        // The search bar is released before the base teardown, the reverse of the order in
        // onAppear.
        _actionBarSearchController.onDisappear();
        super.onDisappear();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        _actionBarSearchController.onPrepareOptionsMenu(menu);
        // Returning true lets Android show the menu after the search bar has adjusted it.
        return true;
    }


    /*
     * Protected
     */

    protected TrackCategory trackCategory() {
        return DefaultTrackCategory.Search;
    }

    protected TrackContext trackContext() {
        return _trackContext;
    }

    protected void trackSearchResults(String searchQuery, int totalResultCount) {
        // Records the query and its total hit count under the SearchText action.
        getApp().getTracker().trackSearchEvent(trackCategory(), trackContext(), DefaultTrackAction.SearchText, searchQuery, totalResultCount, false);
    }



    /*
     * Private
     */

    private void createAndSetupSearchEngine() {
        TextSearch searchStrategy = new TextSearch(getContext());
        // Limits the text search to articles, matching the scanner screen's setting.
        searchStrategy.setTextSearchResultContent(TextSearchResultContent.ARTICLE);
        _searchStrategy.setSearchEngine(searchStrategy);
    }

    private void processSearchResults(String searchQuery, SearchResult result) {
        // A null result skips tracking but still reaches the footer and adapter logic below.
        if (result != null) {
            trackSearchResults(searchQuery, result.getTotalResultCount());
        }
        // For example, a result with 5 omitted hits sets the footer to the additional_results
        // string formatted with 5. A later result with 0 omitted hits removes the footer.
        if (result != null && result.getOmittedResultCount() > 0) {
	        /*
	         * Hints
	         */

            Context context = getContext();
            // The footer is built and added once, then only its text changes for later results.
            if (_footerView == null) {
                _footerView = new TextView(context);
                // Converts 10 dp to pixels, giving equal padding on every side.
                int padding = DisplayUtil.dipToPixel(context, 10f);
                _footerView.setPadding(padding, padding, padding, padding);
                _listView.addFooterView(_footerView);
            }

            _footerView.setText(context.getString(R.string.additional_results, result.getOmittedResultCount()));
        }
        else if (_footerView != null) {
            _listView.removeFooterView(_footerView);
            // Cleared so that the next result with omitted hits builds a new footer.
            _footerView = null;
        }

        // The adapter also receives a null result.
        _adapter.setSearchResult(result);
    }
}
