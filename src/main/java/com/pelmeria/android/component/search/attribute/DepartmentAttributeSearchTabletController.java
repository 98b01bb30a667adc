/*
 * Narrows the tablet attribute search to one department, either loaded by id or built on the spot
 * from Intent extras, and shows chosen articles in the secondary pane. Text search on the model is
 * switched off, and the search field is prefilled from the Intent's text. Once the department is
 * known, startSearchWithInitialQuery submits that text a single time as a text attribute change.
 * Opening an article adds a filter button whose title counts the active attributes. Tapping it
 * brings back the attribute list, removes the button and clears the list highlight.
 */
package com.pelmeria.android.component.search.attribute;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelmeria.android.component.catalog.articledetail.ArticleDetailViewController;
import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.attribute.model.AttributeTrackingInformation;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IntentUtil;

public class DepartmentAttributeSearchTabletController extends DefaultAttributeSearchTabletController implements DepartmentObserver {

	// region Constants
	public static final String EXTRA_DEPARTMENT_TITLE = "extraDepartmentTitle";
	// endregion

	// region Fields
	public String _initialSearchQuery;
	// endregion

	// region Un-managed Data (constructor)
	public DepartmentAttributeSearchTabletController() {
		super();

		// Runs after the base constructor has created the model, so department screens report
		// under the Department category.
		getAttributeSearchModel().setTrackCategory(DefaultTrackCategory.Department);
	}
	// endregion

	// region Overrides ViewControllerBase - Overridden
	@Override
	public boolean handleEvent(Event event) {
		// Article opens are handled here and not passed on to the base handleEvent.
		if (event instanceof OpenArticleEvent) {
			return handleOpenArticleEvent((OpenArticleEvent) event);
		}

		return super.handleEvent(event);
	}

	@Override
	public void onCreate() {
		// Set before super.onCreate and before the view exists, so onCreateView inflates the
		// department layout instead of the base one.
		setLayoutResourceId(R.layout.tablet_department_attribute_search_view);

		super.onCreate();

		AttributeSearchModel model = getAttributeSearchModel();
		model.setUseTextSearch(false);

		Intent intent = getIntent();
		boolean shouldStartSearch = false;
		// With a departmentId extra, the department loads through Department.load and the search
		// starts in onDepartmentUpdated. Otherwise an ad hoc department is built from the title
		// and id arrays, with missing arrays becoming empty, and the search starts at the end of
		// this method.
		if (intent.hasExtra("departmentId")) {
			Ident32 departmentId = IntentUtil.getSerializableExtra(intent, "departmentId", null);
			Department.load(departmentId, this);
		} else {
			String title = intent.getStringExtra(EXTRA_DEPARTMENT_TITLE);
			Ident32[] articleIds = IntentUtil.getSerializableExtra(intent, "articleIds", new Ident32[0]);
			Ident32[] departmentIds = IntentUtil.getSerializableExtra(intent, "departmentIds", new Ident32[0]);
			Department department = Department.createAdHocDepartment(title, articleIds, departmentIds);
			AttributeSearchModel attributeSearchModel = getAttributeSearchModel();
			attributeSearchModel.setDepartment(department);

			shouldStartSearch = true;
		}

		// Read before the ad hoc search below starts, since startSearchWithInitialQuery consumes
		// this field.
		_initialSearchQuery = intent.getStringExtra(Intent.EXTRA_TEXT);
		if (shouldStartSearch) {
			startSearchWithInitialQuery();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater) {
		View view = super.onCreateView(inflater);

		Intent intent = getIntent();
		String title = intent.getStringExtra(EXTRA_DEPARTMENT_TITLE);
		// The title comes from the same extra that names an ad hoc department.
		setTitle(title);
		// Only fills the field and does not submit. The query is read from the Intent because
		// startSearchWithInitialQuery clears _initialSearchQuery.
		setSearchViewText(intent.getStringExtra(Intent.EXTRA_TEXT));

		return view;
	}
	// endregion

	// region Interface Implementation DepartmentObserver - Abstract (required)
	@Override
	public void onDepartmentUpdated(Department department) {
		AttributeSearchModel attributeSearchModel = getAttributeSearchModel();
		// Each update replaces the model's department, but the initial query is submitted only
		// once, because startSearchWithInitialQuery clears it.
		attributeSearchModel.setDepartment(department);
		startSearchWithInitialQuery();
	}

	@Override
	public void onDepartmentUnavailable(Ident32 departmentId, int state, int error) {
	}
	// endregion

	// region Overrides DefaultAttributeSearchTabletController - Overridden
	@NonNull
	@Override
	protected AttributeSearchResultsCatalogCellAdapter createAttributeSearchResultsCatalogCellAdapter() {
		AttributeSearchResultsCatalogCellAdapter adapter = super.createAttributeSearchResultsCatalogCellAdapter();
		// Unlike the base screen, an empty query still lists the department's results.
		adapter.setHideResultsForEmptySearch(false);

		return adapter;
	}

	@Override
	protected void setupOnItemClickListener(ListView listView) {
		// Replaces the base listener, so results open articles in the secondary pane instead of
		// raising reconstruct events; Department rows only log a warning.
		listView.setOnItemClickListener(new OnSearchResultClickListener());
	}
	// endregion

	// region Inner-Classes
	/**
	 * Opens a selected article from the search results.
	 */
	private class OnSearchResultClickListener implements AdapterView.OnItemClickListener {

		// region Overrides AdapterView.OnItemClickListener (required)
		@Override
		public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
			Object item = parent.getAdapter().getItem(position);
			Log.d("IFXShop","Item : " + item.getClass().getName());

			TrackableEvent event = null;
			if (item instanceof Article) {
				Article article = (Article) item;

				// Highlight the article in the list
				setActivatedId((Ident32) article.getId());

				event = new OpenArticleEvent(article);
			}

			if (event != null) {
				// The track context determines where we are clicking from.
				event.setTrackContext(DefaultTrackContext.TextSearchResults);
				handleEvent(event);
			} else {
				Log.w("IFXShop","CatalogOnItemClickListener.onItemClick(): Unsupported model: " + item);
			}
		}
		// endregion
	}
	// endregion

	// region Implementation
	private Intent createArticleDetailIntent(Ident32 articleId, TrackContext trackContext) {
		Context context = getContext();
		Intent intent = new Intent(context, ArticleDetailViewController.class);
		// The detail controller receives the article id and the event's track context.
		intent.putExtra("articleId", articleId);
		intent.putExtra(DefaultAttributeSearchTabletController.EXTRA_TRACK_CONTEXT, trackContext);

		return intent;
	}

	/**
	 * True when the menu is empty, meaning no filter item exists yet and one has to be added.
	 */
	private boolean isFilterMenuItemMissing() {
		return getMenu().size() == 0;
	}

	private String getFilterButtonTitle() {
		Context context = getContext();

		AttributeSearchModel model = getAttributeSearchModel();
		int activeAttributesCount = model.getActiveAttributes().size();
		// Example: with 2 active attributes, the filter_count string is formatted with 2.
		return context.getString(R.string.filter_count, activeAttributesCount);
	}

	/**
	 * Returns true even without an article, so the event counts as handled either way.
	 */
	private boolean handleOpenArticleEvent(OpenArticleEvent event) {
		Article article = event.getArticle();
		if (article != null) {
			Ident32 articleId = article.getArticleId();
			Intent intent = createArticleDetailIntent(articleId, event.getTrackContext());
			setSecondaryRootController(intent);

			// The filter button appears once an article replaces the attribute list in the
			// secondary pane; later opens only refresh its count.
			showFilterBarButton();
			hideSoftKeyboard();
		}

		return true;
	}

	private void hideFilterBarButton() {
		Menu menu = getMenu();
		if (menu.size() > 0) {
			// removeItem takes an item id, not an index; Menu.add(title) gives the filter item id
			// 0, so this removes it.
			menu.removeItem(0);
		}
	}

	private void setupFilterMenuItem(String title) {
		MenuItem add = getMenu().add(title);
		MenuItemCompat.setShowAsAction(add, MenuItem.SHOW_AS_ACTION_ALWAYS);
		add.setOnMenuItemClickListener(new OnFilterMenuRequestListener());
	}

	private void showFilterBarButton() {
		String title = getFilterButtonTitle();
		if (isFilterMenuItemMissing()) {
			setupFilterMenuItem(title);
		} else {
			updateFilterMenuItemTitle(title);
		}
	}

	private void startSearchWithInitialQuery() {
		// A null or empty query does nothing. The field is cleared before didChangeAttribute, so a
		// later department update cannot submit the query again; the change is tracked as
		// SearchText with no attribute.
		if (!TextUtils.isEmpty(_initialSearchQuery)) {
			AttributeSearchModel attributeSearchModel = getAttributeSearchModel();
			TrackContext trackContext = attributeSearchModel.getTrackContext();
			TrackCategory trackCategory = attributeSearchModel.getTrackCategory();
			AttributeTrackingInformation trackingInfo = new AttributeTrackingInformation(trackCategory, trackContext, DefaultTrackAction.SearchText, null, false);
			attributeSearchModel.getTextAttribute().setSearchText(_initialSearchQuery);
			_initialSearchQuery = null;
			attributeSearchModel.didChangeAttribute(attributeSearchModel.getTextAttribute(), trackingInfo);
		}
	}

	private void updateFilterMenuItemTitle(String title) {
		// Index 0 is the filter item, since the menu is expected to hold only that item.
		getMenu().getItem(0).setTitle(title);
	}
	// endregion

	// region Inner-Classes
	private class OnFilterMenuRequestListener implements MenuItem.OnMenuItemClickListener {

		// region Overrides OnMenuItemClickListener (required)
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			// Reverses handleOpenArticleEvent: the attribute list comes back, the button goes, and
			// the article highlight is cleared.
			showAttributeSelectionController();
			hideFilterBarButton();
			clearListSelection();
			return true;
		}
		// endregion
	}
	// endregion
}
