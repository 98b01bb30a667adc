/*
 * Builds the list screen in a fixed order: onCreate loads the list, onCreateView builds the
 * position view and starts observing the list, and onCreateBottomBar then wraps that view in the
 * edit toolbar. The _editing flag drives the options menu, the list view's edit mode, the toolbar
 * and the tab bar, and toggleEditMode is the only place that changes it. Changes to the list
 * arrive through ListObserver and rebuild the title and menu.
 */
package com.pelmeria.android.component.account.lists;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellFactory;
import com.pelmeria.android.component.common.positionlists.PositionListEditToolBar;
import com.pelmeria.android.component.common.positionlists.PositionListView;
import com.pelmeria.android.event.events.TabBarEvent;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.lists.ListObserver;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.shoppinglist.ShoppingList;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * Shows one shopping list, named by the intent's "listId" extra: its positions, which can be
 * selected, deleted or exported in edit mode, and a menu entry that puts the whole list into the
 * basket. Leaves when the list goes away.
 */
public class ListDetailViewController extends ViewControllerBase
        implements ListObserver, PositionListEditToolBar.Callback {

    /**
     * Menu ids start at Menu.FIRST and differ by one, so the switch in onOptionsItemSelected can
     * tell the three entries apart.
     */
    protected static final int MENU_BASKET = Menu.FIRST;
    protected static final int MENU_EDIT   = Menu.FIRST + 1;
    protected static final int MENU_DONE   = Menu.FIRST + 2;

    /**
     * Set in onCreate; every later lifecycle method and callback reads it without a null check.
     */
    protected ShoppingList            _list;
    protected PositionListView        _positionListView;
    protected PositionListEditToolBar _toolbar;
    /**
     * Starts false, so the screen opens in normal mode.
     */
    protected boolean                 _editing;

    @Override
    public void onCreate() {
        super.onCreate();
        Ident listId = IntentUtil.getSerializableExtra(getIntent(), "listId");
        // The id from the intent is looked up in the current user's shopping list manager.
        _list = getApp().getCurrentUser().getShoppingListManager().getList(listId);
        setTitle(_list.getName());
    }

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater) {
        // Inflated with a null parent, which is why the lint warning is suppressed.
        View view = inflater.inflate(R.layout.position_list_view, null);
        _positionListView = (PositionListView) view.findViewById(R.id.list);

        CatalogCellFactory cellFactory = Factory.instance.create(CatalogCellFactory.class, getContext());
        cellFactory.init(getActivity(), this);
        cellFactory.setListType(256);
        cellFactory.setTrackInfo(DefaultTrackCategory.List, DefaultTrackContext.List);

        // The cell factory set up above builds the rows, and events from the cells go to this
        // controller through init.
        _positionListView.setCellFactory(cellFactory);
        _positionListView.setTrackInfo(DefaultTrackCategory.List, DefaultTrackContext.List);
        _positionListView.setNavigationController(getNavigationController());
        _positionListView.setPositionList(_list);
        // Observing starts only once the view exists and ends in onDestroy, so onListUpdated and
        // onListUnavailable always find the list view.
        _list.addObserver(this, false);
        return view;
    }

    /**
     * Needs the list view of onCreateView, which the toolbar works on.
     */
    @Override
    public View onCreateBottomBar(LayoutInflater inflater) {
        // This controller is passed as the callback, so the toolbar's action ends up in
        // onToolBarActionPerformed.
        _toolbar = new PositionListEditToolBar(getContext(), _positionListView, this, DefaultTrackCategory.ListEdit, DefaultTrackContext.List);
        return _toolbar.getView();
    }

    @Override
    public void onAppear() {
        // The screen view is tracked each time the screen appears, not only when it is created.
        getApp().getTracker().trackAppView(DefaultTrackCategory.List, DefaultTrackContext.List);
        super.onAppear();
    }

    @Override
    public void onDestroy() {
        // Pairs with the addObserver call in onCreateView.
        _list.removeObserver(this);
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        // Back leaves edit mode first.
        if (_editing) {
            toggleEditMode();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // This runs again after each invalidateOptionsMenu, so enabled states follow the current
        // _editing value and list size.
        User user = getApp().getCurrentUser();

        if (user.hasPermission(Permission.UPDATE_BASKET)) {
            // Disabled while editing or when the list is empty; with 0 positions the entry is
            // shown but cannot be tapped.
            menu.add(Menu.NONE, MENU_BASKET, Menu.NONE, R.string.add_to_basket)
                    .setEnabled(!_editing && _list.count() > 0)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
        // A read-only list cannot be edited.
        if (user.hasPermission(Permission.UPDATE_SHOPPINGLIST) && !_list.isReadOnly()) {
            // Edit and Done never show together: editing shows Done, otherwise Edit.
            if (_editing) {
                menu.add(Menu.NONE, MENU_DONE, Menu.NONE, R.string.done)
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            } else {
                // An empty list cannot enter edit mode, since Edit is disabled when count is 0.
                menu.add(Menu.NONE, MENU_EDIT, Menu.NONE, R.string.edit)
                        .setEnabled(_list.count() > 0)
                        .setIcon(R.drawable.ic_menu_edit);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_BASKET:
                // Puts every position of the list into the basket, not only the selected ones.
                new PositionListHelper(DefaultTrackCategory.List, DefaultTrackContext.List)
                        .addToBasket(getContext(), _list.getPositions());
                break;
            case MENU_EDIT:
            case MENU_DONE:
                // Both entries toggle, so Edit enters edit mode and Done leaves it.
                toggleEditMode();
                break;
        }
        return false;
    }

    @Override
    public void onToolBarActionPerformed() {
        toggleEditMode();
    }

    @Override
    public void onListUpdated(PositionList list) {
        // The name may have changed, and the position count decides which menu entries are
        // enabled.
        setTitle(_list.getName());
        invalidateOptionsMenu();
    }

    @Override
    public void onListUnavailable(byte[] listId, int state, int error) {
        // The list was deleted or cannot be loaded any more.
        getNavigationController().back();
    }

    /**
     * Entering edit mode selects all positions and hides the tab bar before the toolbar shows;
     * leaving reverses this.
     */
    protected void toggleEditMode() {
        // The flag flips before the menu and list view are updated, so both see the new mode.
        _editing = !_editing;
        invalidateOptionsMenu();
        _positionListView.setEditMode(_editing);

        if (_editing) {
            // Selecting everything on entry means the toolbar's actions apply to the whole list
            // until the user deselects rows.
            _positionListView.getSelectionModel().setAllSelected(true);
            handleEvent(new TabBarEvent(false));
            _toolbar.show();
        } else {
            _toolbar.hide();
            handleEvent(new TabBarEvent(true));
        }
    }
}
