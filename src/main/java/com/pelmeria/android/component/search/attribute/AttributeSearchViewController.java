/*
 * Builds a search screen from a department list, a search header plugin, an adapter switcher and a
 * footer plugin, all sharing one attribute search model. onCreate reads the track context and
 * creates the department list and the switcher. onCreateView then creates the model, hands it to
 * every collaborator and starts filtering. A text search result content set before the model
 * exists is stored and applied when the model is created. Back presses and menu selections go to
 * the header plugin first.
 */
package com.pelmeria.android.component.search.attribute;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.common.widget.TouchEventRelativeLayout;
import com.pelmeria.android.component.catalog.department.DepartmentListController;
import com.pelmeria.android.component.search.SearchViewController;
import com.pelmeria.android.component.search.TextSearchResultConfiguration;
import com.pelmeria.android.component.search.TextSearchResultContent;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.plugin.DepartmentAttributeSearchAdapterSwitcher;
import com.pelmeria.android.component.search.plugin.DepartmentAttributeSearchHeaderPlugin;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;

/**
 * Implements a search view controller. It composes the department list and adds to it a search bar header. With the
 * intent, you may pass a {@link TrackContext} to the component, for example, to track the origin of opened detail views.
 */
public class AttributeSearchViewController extends ViewControllerBase
		implements SearchViewController, ComponentAssembly, TextSearchResultConfiguration {

	private DepartmentListController _departmentListController;

	private DepartmentAttributeSearchHeaderPlugin _searchHeaderPlugin;

	private DepartmentAttributeSearchAdapterSwitcher _searchAdapterSwitcher;

	private AttributeSearchModel _attributeSearchModel;

	private AttributeSearchListViewFooterPlugin _listViewFooterPlugin;

	private TextSearchResultContent _textSearchResultContent;

	private TrackContext _trackContext;

	@Override
	public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext context) {
		// The header plugin is obtained only here, and the lifecycle methods use it without a null
		// check, so assemble has to run before them.
		this._searchHeaderPlugin = componentFactory.create(DepartmentAttributeSearchHeaderPlugin.class);
	}

	@Override
	public void onAppear() {
		// The department list view is tracked on each appear, before the base class handling runs.
		_departmentListController.trackView();
		super.onAppear();
	}

	@Override
	public void onAppear(ViewControllerTransition transition) {
		super.onAppear(transition);

		_searchHeaderPlugin.showKeyboard();
	}

	@Override
	public boolean onBackPressed() {
		// The base class sees the back press only when the header plugin does not consume it.
		return _searchHeaderPlugin.onBackPressed() || super.onBackPressed();
	}

	// lifecycle

	@Override
	public void onCreate() {
		// Falls back to the Search track context when the intent carries none.
		this._trackContext = IntentUtil
				.getSerializableExtra(getIntent(), "trackContext", DefaultTrackContext.Search);

		// The same value 4 is passed to both the department list and the switcher.
		_departmentListController = new DepartmentListController(getActivity(), 4, this,
				DefaultTrackCategory.Search, _trackContext);
		_searchAdapterSwitcher = new DepartmentAttributeSearchAdapterSwitcher(getActivity(), this,
				4, _departmentListController.getView());
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater) {
		setTitle(getContext().getString(R.string.search));
		TouchEventRelativeLayout layoutView = (TouchEventRelativeLayout) inflater.inflate(
				R.layout.department_rootview, null);
		ViewGroup contentView = (ViewGroup) layoutView.findViewById(R.id.content);
		contentView.addView(_departmentListController.getView());
		_searchHeaderPlugin.init(_departmentListController.getView(), layoutView, this, _trackContext, this);
		_searchHeaderPlugin.setSearchBarAlwaysVisible(true);
		// The model is created here rather than in onCreate, so each created view gets a fresh
		// model. A content kind stored earlier is applied to it right away.
		_attributeSearchModel = new AttributeSearchModel(DefaultTrackCategory.Search, _trackContext);
		if (_textSearchResultContent != null) {
			_attributeSearchModel.setTextSearchResultContent(_textSearchResultContent);
		}
		_searchHeaderPlugin.setAttributeSearchModel(_attributeSearchModel);
		_searchAdapterSwitcher.setAttributeSearchModel(_attributeSearchModel);
		// Observes the model and shows a count footer under the department list while the model
		// reports excess keys and has active filters.
		_listViewFooterPlugin = new AttributeSearchListViewFooterPlugin(_departmentListController.getView());
		_listViewFooterPlugin.setAttributeSearchModel(_attributeSearchModel);
		// Filtering starts only after every collaborator holds the model.
		_searchHeaderPlugin.startFiltering();
		return layoutView;
	}

	@Override
	public void onDisappear(ViewControllerTransition transition) {
		super.onDisappear(transition);

		_searchHeaderPlugin.onDisappear(transition);
	}

	@Override
	public void onDisappear() {
		// The keyboard is hidden before the base class handles disappearing.
		_searchHeaderPlugin.hideKeyboard();
		super.onDisappear();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		return _searchHeaderPlugin.onOptionsItemSelected(menuItem) || super.onOptionsItemSelected(menuItem);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		_searchHeaderPlugin.onPrepareOptionsMenu(menu);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void setTextSearchResultContent(@NonNull TextSearchResultContent textSearchResultContent) {
		_textSearchResultContent = textSearchResultContent;
		// Before onCreateView runs, no model exists yet, so the value is only stored here.
		if (_attributeSearchModel != null) {
			_attributeSearchModel.setTextSearchResultContent(_textSearchResultContent);
		}
	}
}
