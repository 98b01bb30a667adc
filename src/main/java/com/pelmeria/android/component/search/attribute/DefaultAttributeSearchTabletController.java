/*
 * Runs the tablet attribute search screen: a search field, a result list, and a secondary pane
 * that shows either the attribute filter list or a controller started from an Intent. One
 * AttributeSearchModel, created in the constructor, is shared by the query listener, the result
 * adapter, the list footer plugin and the attribute list controller. The track context read from
 * the Intent in onCreate is handed to the list and to the secondary controllers when onCreateView
 * builds them, so it has to be set first. Clicks on Article or Department results become
 * reconstruct events passed to handleEvent.
 */
package com.pelmeria.android.component.search.attribute;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.component.catalog.department.DepartmentListView;
import com.pelmeria.android.component.catalog.event.ReconstructArticleEvent;
import com.pelmeria.android.component.catalog.event.ReconstructDepartmentEvent;
import com.pelmeria.android.component.search.SearchViewController;
import com.pelmeria.android.component.search.TextSearchResultConfiguration;
import com.pelmeria.android.component.search.TextSearchResultContent;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.event.events.CloseEvent;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.common.SoftKeyboardUtil;

public class DefaultAttributeSearchTabletController extends ViewControllerBase implements AbsListView.OnScrollListener, TextSearchResultConfiguration, SearchViewController {

	// region Constants
	public static final String EXTRA_TRACK_CONTEXT = "trackContext";
	// endregion

	// region Fields
	private CharSequence _lastTextSearch;
	private TrackContext _trackContext;
	private int _layoutResourceId;
	private Toolbar _toolbar;
	private DepartmentListView _departmentListView;
	private SearchView _searchView;
	private AttributeListViewController _attributeListViewController;
	private AttributeSearchSecondaryTabletNavigationController _secondaryController;
	private AttributeSearchModel _attributeSearchModel;
	private AttributeSearchListViewFooterPlugin _attributeSearchListViewFooterPlugin;
	private TextSearchResultContent _textSearchResultContent;
	// endregion

	// region Un-managed Data (constructor)
	public DefaultAttributeSearchTabletController() {
		super();

		_layoutResourceId = R.layout.tablet_attribute_search_view;
		// _trackContext is still null here because nothing has assigned it yet; onCreate later
		// sets the real context on the model.
		_attributeSearchModel = new AttributeSearchModel(DefaultTrackCategory.Search, _trackContext);
		_attributeSearchModel.doInitialSearch();
	}
	// endregion

	// region Getters / Setters
	@Override
	public Toolbar getNavigationBar() {
		return _toolbar;
	}
	// endregion

	// region Overrides ViewControllerBase - Extended
	@Override
	public void onAppear() {
		super.onAppear();

		// _secondaryController exists only after onCreateView has run setupSecondaryController.
		_secondaryController.onAppear(ViewControllerTransition.ADDING);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// The guard keeps the first context if onCreate runs again; stored text search content is
		// applied to the model again after the context is set.
		if (_trackContext == null) {
			_trackContext = IntentUtil.getSerializableExtra(getIntent(), EXTRA_TRACK_CONTEXT, DefaultTrackContext.Search);
			_attributeSearchModel.setTrackContext(_trackContext);
			if (_textSearchResultContent != null) {
				_attributeSearchModel.setTextSearchResultContent(_textSearchResultContent);
			}
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater) {
		// The view is built only once, and later calls return the existing one. Setup order is:
		// search field, toolbar, result list, then the secondary pane added into
		// R.id.secondary_frame.
		View view = getView();
		if (view == null) {
			view = inflater.inflate(_layoutResourceId, null);
			setupSearchView(view);
			setupToolbar(view);
			setupListView(view);
			setupSecondaryController(view);
		}
		return view;
	}

	@Override
	public void onDestroy() {
		// Saved so that a later setupSearchView can restore and resubmit it.
		_lastTextSearch = _searchView.getQuery();

		super.onDestroy();
	}
	// endregion

	// region Overrides TextSearchResultConfiguration - Implemented (required)
	@Override
	public void setTextSearchResultContent(TextSearchResultContent textSearchResultContent) {
		_textSearchResultContent = textSearchResultContent;

		if (_attributeSearchModel != null) {
			_attributeSearchModel.setTextSearchResultContent(_textSearchResultContent);
		}
	}
	// endregion

	// region Overrides OnScrollListener - Implemented (required)
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Required
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Hide the keyboard when the user scrolls through the list.
		hideSoftKeyboard();
	}
	// endregion

	// region Public Implementation
	public void setSecondaryRootController(Intent intent) {
		// Replaces the secondary pane's root with the controller the Intent describes;
		// onCreateView must have run first.
		_secondaryController.setRootViewController(intent);
	}
	// endregion

	// region Implementation
	protected void clearListSelection() {
		// Marks INVALID_POSITION as checked, so that in the single-choice mode set in
		// setupListView no real row stays checked.
		_departmentListView.setItemChecked(AbsListView.INVALID_POSITION, true);
	}

	@NonNull
	protected AttributeSearchResultsCatalogCellAdapter createAttributeSearchResultsCatalogCellAdapter() {
		Context context = getContext();
		AttributeSearchResultsCatalogCellAdapter adapter = new AttributeSearchResultsCatalogCellAdapter(context, this);
		// Empty queries show no results here; the department subclass turns this off.
		adapter.setHideResultsForEmptySearch(true);
		adapter.setAttributeSearchModel(_attributeSearchModel);

		return adapter;
	}

	protected final AttributeSearchModel getAttributeSearchModel() {
		return _attributeSearchModel;
	}

	protected Menu getMenu() {
		return _toolbar.getMenu();
	}

	protected void hideSoftKeyboard() {
		Context context = getContext();
		SoftKeyboardUtil.hideKeyboard(context, _searchView);
	}

	protected void setActivatedId(Ident32 activatedId) {
		_departmentListView.setActivatedId(activatedId);
	}

	protected void setLayoutResourceId(int layoutResourceId) {
		_layoutResourceId = layoutResourceId;
	}

	protected void setSearchViewText(String text) {
		_searchView.setQuery(text, false);
	}

	protected void setupOnItemClickListener(ListView listView) {
		listView.setOnItemClickListener(new OnSearchResultClickListener());
	}

	protected void setupOnScrollListener(ListView listView) {
		listView.setOnScrollListener(this);
	}

	protected void showAttributeSelectionController() {
		// Brings the attribute filter list back into the secondary pane, replacing, for instance,
		// an article detail opened by the subclass.
		_secondaryController.setRootViewController(_attributeListViewController);
	}

	protected void setupListView(View parentView) {
		ActivityBase activity = getActivity();

		_departmentListView = (DepartmentListView) parentView.findViewById(R.id.list);
		// The list gets the Search category and the track context read in onCreate.
		_departmentListView.init(activity, this, 4, null, DefaultTrackCategory.Search, _trackContext);

		AttributeSearchResultsCatalogCellAdapter adapter = createAttributeSearchResultsCatalogCellAdapter();
		_departmentListView.setAdapter(adapter);
		_departmentListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);

		// Ties the result list to the shared model.
		_attributeSearchListViewFooterPlugin = new AttributeSearchListViewFooterPlugin(_departmentListView, _attributeSearchModel);

		setupOnItemClickListener(_departmentListView);
		setupOnScrollListener(_departmentListView);
	}

	protected void setupSearchView(View parentView) {
		_searchView = (SearchView) parentView.findViewById(R.id.search_bar);
		Context context = getContext();

		// Routes query text from the field into the shared model.
		AttributeSearchQueryTextListener.connect(context, _searchView, _attributeSearchModel);

		if (_lastTextSearch != null) {
			// Passing true submits the restored query, unlike setSearchViewText, which only fills
			// the field; clearing the saved query stops a later rebuild from replaying it.
			_searchView.setQuery(_lastTextSearch, true);
			_lastTextSearch = null;
		}
	}

	protected void setupSecondaryController(View parentView) {
		// Event handlers form a chain: the attribute list controller reports to the secondary
		// navigation controller, which reports to this controller.
		_attributeListViewController = new AttributeListViewController(_attributeSearchModel, _trackContext);
		_secondaryController = new AttributeSearchSecondaryTabletNavigationController(_attributeListViewController);
		_secondaryController.setEventHandler(this);
		_attributeListViewController.setEventHandler(_secondaryController);
		// The secondary controller builds its own view, which is then added to this layout's
		// secondary_frame container.
		View secondaryView = _secondaryController.create(getApp(), getActivity(), getContext());
		ViewGroup container = (ViewGroup) parentView.findViewById(R.id.secondary_frame);
		container.addView(secondaryView);
	}

	@SuppressLint("PrivateResource")
	protected void setupToolbar(View parentView) {
		_toolbar = (Toolbar) parentView.findViewById(R.id.toolbar);

		// The navigation button closes the search screen.
		_toolbar.setNavigationIcon(R.drawable.abc_ic_clear_material);
		_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d("IFXShop","Navigation clicked");
				// Closing goes through handleEvent, so a subclass overriding it also sees the
				// CloseEvent.
				handleEvent(new CloseEvent());
			}
		});
	}
	// endregion

	// region Inner-Classes
	private class OnSearchResultClickListener implements AdapterView.OnItemClickListener {

		// region Overrides AdapterView.OnItemClickListener (required)
		@Override
		public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
			// A null item is only logged.
			Object item = parent.getAdapter().getItem(position);
			if (item != null) {
				handleItem(item);
			} else {
				Log.d("IFXShop","Item at position " + position + " could not be found.");
			}
		}
		// endregion

		// region Implementation
		private void handleItem(@NonNull Object item) {
			Log.d("IFXShop","Item: " + item.getClass().getName());

			// Only Article and Department results produce an event; both are tagged as coming from
			// text search results, and any other type is logged as unsupported.
			TrackableEvent event = null;
			if (item instanceof Article) {
				event = new ReconstructArticleEvent((Article) item);
			} else if (item instanceof Department) {
				event = new ReconstructDepartmentEvent((Department) item);
			}

			if (event != null) {
				event.setTrackContext(DefaultTrackContext.TextSearchResults);
				handleEvent(event);
			} else {
				Log.w("IFXShop","CatalogOnItemClickListener.onItemClick(): Unsupported model: " + item);
			}
		}
		// endregion
	}
	// endregion
}
