/*
 * Wires a DepartmentAttributeSearchHeaderView into a list screen. assemble creates the header view
 * through the component factory. init then connects a wrapping event handler, a pull-down listener
 * and keyboard hiding on scroll, so assemble must run before init, and init before
 * setAttributeSearchModel. The options menu offers Done while an attribute is being edited or the
 * attribute list is shown, and Filter while the header is compact or expanded. Filter runs the
 * model's initial search and hands a StartFilterEvent to the wait executor. Back steps from
 * editing to the list, then from the list to the expanded header.
 */
package com.pelmeria.android.component.search.plugin;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.pelmeria.android.common.pulldown.PullDownUtil;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.common.widget.TouchEventRelativeLayout;
import com.pelmeria.android.component.search.HideKeyboardOnScrollListener;
import com.pelmeria.android.component.search.attribute.event.StartFilterEvent;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.attribute.util.WaitForAttributeSearchExecutor;
import com.pelmeria.android.component.search.attribute.view.DepartmentAttributeSearchHeaderView;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

/**
 * Default implementation of the DepartmentAttributeSearchHeaderPlugin interface that uses a
 * DepartmentAttributeSearchHeaderView as search header.
 */
@Product(path = "commerce", productId = DepartmentAttributeSearchHeaderPlugin.class)
public class DefaultDepartmentAttributeSearchHeaderPlugin implements DepartmentAttributeSearchHeaderPlugin, ComponentAssembly {

    /**
     * Menu item ids for the items this plugin adds in onPrepareOptionsMenu and handles in
     * onOptionsItemSelected.
     */
    private static final int MENU_FILTER = 0x65;
    private static final int MENU_DONE = 0x66;

    private DepartmentAttributeSearchHeaderPluginEventHandler _eventHandler;
    /**
     * Once true, each new model given to setAttributeSearchModel starts filtering at once.
     */
    private boolean _isFilteringStarted = false;

    @Inject
    private Context _context;

    /**
     * Replaced on each startFiltering call. It is detached from the old model when the model
     * changes.
     */
    private WaitForAttributeSearchExecutor _waitForAttributeSearchExecutor;
    private AttributeSearchModel _attributeSearchModel;
    private DepartmentAttributeSearchHeaderView _headerView;
    private DepartmentAttributeSearchPhonePullDownListener _pullDownListener;

    @Override
    public void assemble(@NonNull final ComponentFactory factory, @NonNull final AssemblyContext context) {
        // Creates the header view that init, and every later call, uses.
        _headerView = factory.create(DepartmentAttributeSearchHeaderView.class);
    }

    @Override
    public void init(@NonNull final ListView listView, @NonNull final TouchEventRelativeLayout touchEventRelativeLayout,
                     @NonNull final EventHandler eventHandler, @NonNull final TrackContext trackContext,
                     final ViewController viewController) {
        // Wraps the caller's handler with the track context. The wrapper and the header view keep
        // references to each other through setHeaderView.
        _eventHandler = new DepartmentAttributeSearchHeaderPluginEventHandler(eventHandler, trackContext);
        _headerView.init(_eventHandler, touchEventRelativeLayout, viewController);
        _pullDownListener = new DepartmentAttributeSearchPhonePullDownListener(_headerView);
        _eventHandler.setHeaderView(_headerView);

        // Replaces any scroll listener already on the list.
        listView.setOnScrollListener(new HideKeyboardOnScrollListener(_context));
        PullDownUtil.connectPullDownListener(_context, touchEventRelativeLayout, listView, _pullDownListener);
    }

    @Override
    public void setSearchBarAlwaysVisible(boolean alwaysVisible) {
        _headerView.setAlwaysShowSearchBar(alwaysVisible);
    }

    @Override
    public void onDisappear(@NonNull final ViewControllerTransition transition) {
        // Only a removing transition compacts the header; other transitions leave its state as it
        // is.
        if (transition == ViewControllerTransition.REMOVING) {
            _headerView.compact();
        }
    }


    /**
     * Hides the keyboard if showing.
     */
    @Override
    public void hideKeyboard() {
        ((SearchView) _headerView.getSearchView()).clearFocus();
    }

    /**
     * Handles a back press while an attribute is edited or the attribute list is shown,
     * returns true if we consumed the back press
     */
    @Override
    public boolean onBackPressed() {
        // Back is handled in two levels. If an attribute is being edited, back returns to the
        // list. If the list is shown, back expands the header. Both cases are consumed; otherwise
        // false lets the caller handle it.
        if (_headerView.isEditing()) {
            _headerView.showAttributeList();
            return true;
        }

        if (_headerView.isAttributeListShown()) {
            closeListOrEditMode();
            return true;
        }

        return false;
    }

    /**
     * Checks to see if the selected option from the options menu is for the search header
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull final MenuItem item) {
        switch (item.getItemId()) {
            case MENU_FILTER:
                // The first Filter tap runs the search and sends StartFilterEvent. Later taps only
                // reopen the attribute list.
                if (_isFilteringStarted) {
                    _headerView.showAttributeList();
                } else {
                    startFilteringInternal();
                }
                break;
            case MENU_DONE:
                if (_headerView.isEditing() || _headerView.isAttributeListShown()) {
                    closeListOrEditMode();
                }
                break;
        }
        // Returns true for every item, whatever its id.
        return true;
    }

    /**
     * Prepares the menu for the search header
     */
    @Override
    public boolean onPrepareOptionsMenu(@NonNull final Menu menu) {
        // Done takes priority over Filter. If the header is in none of the four states, no item is
        // added.
        if (_headerView.isEditing() || _headerView.isAttributeListShown()) {
            MenuItem doneItem = menu.add(Menu.NONE, MENU_DONE, 0, R.string.done);
            MenuItemCompat.setShowAsAction(doneItem, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
        } else if (_headerView.isCompact() || _headerView.isExpanded()) {
            MenuItem filterItem = menu.add(Menu.NONE, MENU_FILTER, 0, R.string.filter);
            MenuItemCompat.setShowAsAction(filterItem, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
        }
        return true;
    }

    @Override
    public void setAttributeSearchModel(@Nullable final AttributeSearchModel attributeSearchModel) {
        if (_attributeSearchModel != attributeSearchModel) {
            if (_attributeSearchModel != null) {
                _attributeSearchModel.removeObserver(_waitForAttributeSearchExecutor);
            }

            _attributeSearchModel = attributeSearchModel;

            // If filtering was already started, the new model gets its initial search and a
            // StartFilterEvent straight away.
            if (_isFilteringStarted && attributeSearchModel != null) {
                startFilteringInternal();
            }
        }

        // The header and pull-down listener receive the model even when it has not changed.
        _headerView.setAttributeSearchModel(attributeSearchModel);
        _pullDownListener.setAttributeSearchModel(attributeSearchModel);
    }

    @Override
    public void setDepartment(final Department department) {
        _headerView.setDepartment(department);
    }

    @Override
    public void showKeyboard() {
        ((SearchView) _headerView.getSearchView()).setIconified(false);
    }

    /**
     * Starts the filtering process
     */
    @Override
    public void startFiltering() {
        // Runs the initial search with no follow-up, so no StartFilterEvent is sent, but it still
        // marks filtering as started.
        startFiltering(null);
    }

    private void closeListOrEditMode() {
        _headerView.expand();
    }

    private void startFilteringInternal() {
        // Captures the model now, so the event names this model even if a later one replaces it.
        final AttributeSearchModel model = _attributeSearchModel;
        startFiltering(() -> {
            StartFilterEvent event = new StartFilterEvent(model);
            _eventHandler.handleEvent(event);
        });
    }

    private void startFiltering(@Nullable Runnable runnable) {
        final AttributeSearchModel model = _attributeSearchModel;
        // Builds a new executor around the current model and hands it the runnable before the
        // initial search is started.
        _waitForAttributeSearchExecutor = new WaitForAttributeSearchExecutor(model);
        if (runnable != null) {
            _waitForAttributeSearchExecutor.execute(runnable);
        }

        // Requires a non-null model; with none set this call throws.
        model.doInitialSearch();
        _isFilteringStarted = true;
    }

}
