/*
 * Gives tablets a plain SearchView and a filter button, inflated into the layout's header
 * container, instead of a custom header view. init builds its own AttributeSearchModel. An adapter
 * switcher and a footer plugin bind the model to the list, and a query listener connects the field
 * to it. The model receives department updates through the department observer and receives text
 * search result content from setTextSearchResultContent. Both of those use the model built in
 * init. The filter button opens attribute search with the current department and query.
 */
package com.pelmeria.android.component.search.plugin;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.pelmeria.android.common.pulldown.PullDownUtil;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.widget.TouchEventRelativeLayout;
import com.pelmeria.android.component.search.TextSearchResultConfiguration;
import com.pelmeria.android.component.search.TextSearchResultContent;
import com.pelmeria.android.component.search.attribute.AttributeSearchListViewFooterPlugin;
import com.pelmeria.android.component.search.attribute.AttributeSearchQueryTextListener;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.event.events.OpenAttributeSearchEvent;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.model.entitylist.EntityListObserver;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

/**
 * A Product of the DepartmentAttributeSearchTabletPlugin creates a search view, and sets
 * up the search model for tablets.
 */
@Product(path = "commerce", productId = DepartmentAttributeSearchTabletPlugin.class)
public class DefaultDepartmentAttributeSearchTabletPlugin
        implements DepartmentAttributeSearchTabletPlugin, DepartmentObserver, TextSearchResultConfiguration {

    private SearchView _searchView;

    private DepartmentAttributeSearchAdapterSwitcher _searchAdapterSwitcher;

    @Inject
    private Context _context;
    private AttributeSearchModel _attributeSearchModel;
    private Department _department;
    private AttributeSearchListViewFooterPlugin _listViewFooterPlugin;

    @Override
    public void init(@NonNull final ViewController viewController, @NonNull final ListView listView,
                     @NonNull final TouchEventRelativeLayout touchEventRelativeLayout, int cellFactoryListType,
                     @NonNull final TrackCategory trackCategory, @NonNull final TrackContext trackContext,
                     @Nullable final EntityListObserver<ResourceModel<?>> resourceModelEntityListObserver) {
        final ViewGroup headerView = (ViewGroup) touchEventRelativeLayout.findViewById(R.id.header);
        // The two-argument inflate attaches the layout to the header and returns the header
        // itself, so the lookups below search the header container.
        final View view = LayoutInflater.from(_context).inflate(R.layout.attribute_search_view, headerView);
        _searchView = (SearchView) view.findViewById(R.id.search);
        _searchView.setIconified(false);
        // Replaces any scroll listener already on the list.
        listView.setOnScrollListener(new DepartmentSearchScrollListener(_context));
        PullDownUtil.connectPullDownView(_context, touchEventRelativeLayout, listView, view,
                new DepartmentTextSearchPullDownListener(_searchView));
        setupFilterButton(viewController, view);
        // Must follow the _searchView assignment, because createAttributeSearchModel connects the
        // query listener to that field.
        _attributeSearchModel = createAttributeSearchModel(listView, cellFactoryListType, trackCategory, trackContext,
                resourceModelEntityListObserver);
    }

    /**
     * An unavailable department is ignored, so the model keeps the last department it was given.
     */
    @Override
    public void onDepartmentUnavailable(Ident32 departmentId, int state, int error) {
    }

    @Override
    public void onDepartmentUpdated(Department department) {
        _attributeSearchModel.setDepartment(department);
    }

    @Override
    public void setTextSearchResultContent(@NonNull TextSearchResultContent textSearchResultContent) {
        _attributeSearchModel.setTextSearchResultContent(textSearchResultContent);
    }

    @Override
    public void setDepartment(@Nullable final Department department) {
        // Identity comparison: the same department is a no-op. Switching moves this observer from
        // the old department to the new one, and null only detaches it.
        if (_department != department) {
            if (_department != null) {
                _department.removeObserver(this);
            }
            _department = department;
            if (_department != null) {
                _department.addObserver(this, true);
            }
        }
    }

    @Override
    public void showSoftKeyboard() {
        _searchView.setIconified(false);
    }

    @Override
    @NonNull
    public View getSearchView() {
        // this class uses a SearchView instead of a header view
        return _searchView;
    }

    private AttributeSearchModel createAttributeSearchModel(final ListView listView, int cellFactoryListType,
                                                            final TrackCategory trackCategory, final TrackContext trackContext,
                                                            final EntityListObserver<ResourceModel<?>> observer) {
        final AttributeSearchModel attributeSearchModel =
                new AttributeSearchModel(trackCategory, trackContext);
        _searchAdapterSwitcher = new DepartmentAttributeSearchAdapterSwitcher(_context, null,
                cellFactoryListType, listView, observer);
        // The switcher and the footer plugin both receive the same model that is returned and
        // stored.
        _searchAdapterSwitcher.setAttributeSearchModel(attributeSearchModel);
        _listViewFooterPlugin = new AttributeSearchListViewFooterPlugin(listView,
                attributeSearchModel);
        AttributeSearchQueryTextListener.connect(_context, _searchView, attributeSearchModel);
        return attributeSearchModel;
    }

    private void setupFilterButton(final ViewController viewController, View view) {
        final Button filterButton = (Button) view.findViewById(R.id.filter_button);
        filterButton.setOnClickListener(view1 -> {
            // Reads the department and the query when the button is clicked, so the event carries
            // the latest values. The department is null if setDepartment was never called.
            OpenAttributeSearchEvent event = new OpenAttributeSearchEvent(_department, _searchView.getQuery().toString());
            viewController.handleEvent(event);
        });
    }

}
