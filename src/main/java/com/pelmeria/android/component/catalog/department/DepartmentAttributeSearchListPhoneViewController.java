/*
 * Phone department screen: the intent extras configure a DepartmentListController, and a header
 * plugin, a footer plugin and an adapter switcher are built around that list's view and kept on
 * one shared AttributeSearchModel. Each new department reported to this observer goes through
 * updateChildren, which builds a fresh model and hands it to all three. The plugins exist only
 * after onCreateView, so pushes to them are null-checked and onCreateView replays the current
 * model and search-bar flag. Back presses and menu selections reach the header plugin before the
 * base class.
 */
package com.pelmeria.android.component.catalog.department;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.common.widget.TouchEventRelativeLayout;
import com.pelmeria.android.component.search.TextSearchResultConfiguration;
import com.pelmeria.android.component.search.TextSearchResultContent;
import com.pelmeria.android.component.search.attribute.AttributeSearchListViewFooterPlugin;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.plugin.DepartmentAttributeSearchAdapterSwitcher;
import com.pelmeria.android.component.search.plugin.DepartmentAttributeSearchHeaderPlugin;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.android.model.shop.department.DepartmentUtil;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

/**
 * {@link DepartmentViewController} for phones that shows a department through a
 * {@link DepartmentListController} together with attribute search.
 */
@Product(path = "commerce", productId = DepartmentViewController.class)
public class DepartmentAttributeSearchListPhoneViewController extends ViewControllerBase
        implements DepartmentViewController, DepartmentObserver, TextSearchResultConfiguration {

    /**
     * Injected by the component factory; onCreateView uses it to create the header plugin.
     */
    @Inject
    private ComponentFactory _factory;

    /**
     * Replaced only when onDepartmentUpdated receives a different instance, and the observer is
     * detached from the old one at that point.
     */
    private Department _department;
    private AttributeSearchListViewFooterPlugin _listViewFooterPlugin;
    private DepartmentAttributeSearchHeaderPlugin _searchHeaderPlugin;
    /**
     * Null until the first department update; after that, each new department brings a new
     * instance, shared by the header plugin, footer plugin and adapter switcher.
     */
    private AttributeSearchModel _attributeSearchModel;
    private DepartmentListController _departmentListController;
    private DepartmentAttributeSearchAdapterSwitcher _searchAdapterSwitcher;
    /**
     * Stored so that a value set before onCreateView reaches the header plugin once it is created.
     */
    private boolean _searchBarAlwaysVisible = false;

    /**
     * Kept so that updateChildren can apply it to every AttributeSearchModel built later, not only
     * the current one.
     */
    private TextSearchResultContent _textSearchResultContent;

    // Analytics
    private TrackCategory _trackCategory;
    private TrackContext _trackContext;

    @Override
    public void onCreate() {
        DepartmentViewControllerExtrasExtractor extractor = new DepartmentViewControllerExtrasExtractor(getIntent());
        _trackCategory = extractor.getTrackCategory();
        _trackContext = extractor.getTrackContext();
        // The list controller builds its list view in its constructor, so getView() already
        // returns the view that the switcher and plugins wrap.
        _departmentListController =
                new DepartmentListController(getActivity(), extractor.getListType(), this,
                        extractor.getActivatedId(), _trackCategory, _trackContext);

        // Created before the observer registration below, because updateChildren calls the
        // switcher without a null check.
        _searchAdapterSwitcher = new DepartmentAttributeSearchAdapterSwitcher(getActivity(),
                this, DEFAULT_THRESHOLD, _departmentListController.getView());
        // Registered last, so that the list controller and switcher exist whenever
        // onDepartmentUpdated runs.
        extractor.getDepartment().addObserver(this, true);
    }

    @SuppressLint("InflateParams") @Override
    public View onCreateView(LayoutInflater inflater) {
        // Inflated without a parent; the list view is placed into the layout's content container.
        TouchEventRelativeLayout root = (TouchEventRelativeLayout)
                inflater.inflate(R.layout.department_rootview, null);

        ((ViewGroup)root.findViewById(R.id.content))
                .addView(_departmentListController.getView());

        // The footer attaches to the same list view and gets the current model, which is still
        // null if no department has arrived; updateChildren passes it later models.
        _listViewFooterPlugin = new AttributeSearchListViewFooterPlugin(
                _departmentListController.getView());

        _listViewFooterPlugin.setAttributeSearchModel(_attributeSearchModel);

        // init gets this controller in two argument positions and the fixed Assortment track
        // context instead of _trackContext from the extras.
        _searchHeaderPlugin = _factory.create(DepartmentAttributeSearchHeaderPlugin.class);
        _searchHeaderPlugin.init(_departmentListController.getView(),
                root, this, DefaultTrackContext.Assortment, this);
        // Replays the flag, and then the department and model, which earlier setters could not
        // pass while the plugin was null.
        _searchHeaderPlugin.setSearchBarAlwaysVisible(_searchBarAlwaysVisible);
        updateSearchHeaderPlugin();

        return root;
    }

    @Override
    public void onAppear() {
        // trackView does nothing while the list controller has no department.
        _departmentListController.trackView();
        super.onAppear();
    }

    @Override
    public void onDisappear(ViewControllerTransition transition) {
        super.onDisappear(transition);
        // Null if onCreateView has not run.
        if (_searchHeaderPlugin != null) {
            _searchHeaderPlugin.onDisappear(transition);
        }
    }

    /**
     * Passed to the adapter switcher in onCreate.
     */
    private static final int DEFAULT_THRESHOLD = 4;

    @Override
    public boolean onBackPressed() {
        // The header plugin handles back first, and the base class runs only when the plugin
        // returns false; this needs the plugin that onCreateView creates.
        return _searchHeaderPlugin.onBackPressed() || super.onBackPressed();
    }

    @Override
    public void onDepartmentUpdated(Department department) {
        // Identity check: a repeated notification with the same instance keeps the current
        // attribute model instead of rebuilding it.
        if (_department != department) {
            if (_department != null) {
                _department.removeObserver(this);
            }
            _department = department;
            updateChildren();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return _searchHeaderPlugin.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The plugin only adjusts the menu; the return value comes from the base class.
        _searchHeaderPlugin.onPrepareOptionsMenu(menu);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Ignored, so the department shown last stays on screen.
     */
    @Override
    public void onDepartmentUnavailable(Ident32 departmentId, int state, int error) {
    }

    @Override
    public TrackContext getTrackContext() {
        return _trackContext;
    }

    @Override
    public void setActivatedId(Ident32 activeId) {
        _departmentListController.setActivatedId(activeId);
    }

    @Override
    public void setTextSearchResultContent(@NonNull TextSearchResultContent content) {
        _textSearchResultContent = content;
        // With no model yet, the content is only stored, and updateChildren applies it to the next
        // model.
        if (_attributeSearchModel != null) {
            _attributeSearchModel.setTextSearchResultContent(_textSearchResultContent);
        }
    }

    public void setSearchBarAlwaysVisible(boolean searchBarAlwaysVisible) {
        // An unchanged value returns early and skips the plugin call.
        if (_searchBarAlwaysVisible == searchBarAlwaysVisible) {
            return;
        }
        _searchBarAlwaysVisible = searchBarAlwaysVisible;
        if (_searchHeaderPlugin != null) {
            _searchHeaderPlugin.setSearchBarAlwaysVisible(_searchBarAlwaysVisible);
        }
    }

    @Nullable
    @Override
    public Object getFirstChild() {
        // _department is null until the first update, and DepartmentUtil receives it as is.
        return DepartmentUtil.getFirstChild(_department);
    }

    @Nullable
    @Override
    public ResourceModel getPresentedModel() {
        return _department;
    }

    @Override
    public void setSelectedChild(@NonNull Object child) {
        ModelListControllerUtil.selectChild(child, this);
    }

    /**
     * Each call discards the previous AttributeSearchModel and builds a new one for the current
     * department. It reapplies stored text search content before the header plugin, switcher and
     * footer receive the model, so all three share one instance.
     */
    private void updateChildren() {
        _departmentListController.setDepartment(_department);
        _attributeSearchModel = new AttributeSearchModel(_trackCategory, _trackContext);
        _attributeSearchModel.setDepartment(_department);
        if (_textSearchResultContent != null) {
            _attributeSearchModel.setTextSearchResultContent(_textSearchResultContent);
        }
        updateSearchHeaderPlugin();
        _searchAdapterSwitcher.setAttributeSearchModel(_attributeSearchModel);
        if (_listViewFooterPlugin != null) {
            _listViewFooterPlugin.setAttributeSearchModel(_attributeSearchModel);
        }
    }

    private void updateSearchHeaderPlugin() {
        if (_searchHeaderPlugin != null) {
            // The header plugin receives the department only for ad hoc departments, before the
            // model, so it does not load the ad hoc department's temporary id as a department.
            if (_department != null && _department.isAdHocDepartment()) {
                _searchHeaderPlugin.setDepartment(_department);
            }
            // Runs even when the model is still null, for example when onCreateView comes before
            // any department update.
            _searchHeaderPlugin.setAttributeSearchModel(_attributeSearchModel);
        }
    }
}
