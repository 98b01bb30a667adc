/*
 * Shows the checkout's delivery-address step as a searchable single-choice list of addresses. The
 * addresses come from the list given to setDeliveryAddresses. If that list is null or empty and
 * the current role may read addresses, the user's synced address list is used instead, sorted by
 * an AddressComparator. Any change to those inputs, to the role or to the preselected id rebuilds
 * the whole chain in updateAdapter: a plain EntityList, wrapped in a GroupedEntityList that puts
 * the default address in group 0, wrapped in a single-choice SelectionEntityList that reports back
 * to onSelectionUpdated. The search field narrows the grouped list through setFilter, and an
 * optional bottom bar raises CreateAddressEvent.
 */
package com.pelmeria.android.component.checkout.steps.deliverymethod.viewcontroller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.pelmeria.android.common.lists.EntityIdInitialSelectionStrategy;
import com.pelmeria.android.common.lists.InitialSelectionStrategy;
import com.pelmeria.android.common.lists.ListItemClickListener;
import com.pelmeria.android.common.lists.SelectionEntityListItemAdapter;
import com.pelmeria.android.component.account.address.AddressComparator;
import com.pelmeria.android.component.account.address.AddressFilter;
import com.pelmeria.android.component.checkout.CheckoutConfiguration;
import com.pelmeria.android.component.checkout.steps.CheckoutStepName;
import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerBase;
import com.pelmeria.android.component.checkout.steps.deliverymethod.CreateAddressEvent;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.GroupedEntityList;
import com.pelmeria.android.model.entitylist.SelectionEntityList;
import com.pelmeria.android.model.entitylist.SelectionEntityListObserver;
import com.pelmeria.android.model.selection.ChoiceMode;
import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.model.user.address.AddressListObserver;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.util.ActionBarUtil;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.SoftKeyboardUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.Comparator;
import java.util.List;

@Product(
        path = "commerce",
        productId = DeliveryAddressViewController.class
)
public class DefaultDeliveryAddressViewController extends CheckoutViewControllerBase implements DeliveryAddressViewController, SearchView.OnQueryTextListener, SelectionEntityListObserver, RoleObserver, AddressListObserver {
    /**
     * Item id for the search entry that onPrepareOptionsMenu adds.
     */
    private static final int MENU_SEARCH = 101;
    @Nullable
    private ListView _listView;
    @Nullable
    private SelectionEntityList<Address> _selectionList;
    @Inject
    private ComponentFactory _factory;
    /**
     * Addresses passed in by the caller. They take precedence over the synced list whenever they
     * are non-null and non-empty.
     */
    @Nullable
    private List<Address> _requestDeliveryAddresses;
    /**
     * Latest list delivered by onAddressesUpdated. getEntityList reads it only as a fallback, and
     * only with address-read permission.
     */
    @Nullable
    private List<Address> _syncedDeliveryAddresses;

    @Nullable
    private Ident _defaultDeliveryAddressId;
    /**
     * Survives each rebuild in updateAdapter, so createInitialSelectionStrategy can restore the
     * user's choice in preference to the default address.
     */
    @Nullable
    private Ident _selectedDeliveryAddressId;
    /**
     * Holds the grouped list rather than the raw EntityList, because setFilter applies the search
     * to it. It is null until updateAdapter first runs with a view.
     */
    @Nullable
    private EntityList<Address> _entityList;
    /**
     * Stays false until onRoleUpdated reports a role, so before that only the caller's addresses
     * can be shown.
     */
    private boolean _hasAddressReadPermission;

    private View _addButton;
    @NonNull
    private CheckoutConfiguration _configuration;

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        super.assemble(factory, context);
        // Read by onCreateBottomBar and updateToolBar to decide whether the add button exists.
        _configuration = factory.create(CheckoutConfiguration.class);
    }

    public String getTitle() {
        return this.getContext().getString(R.string.address);
    }

    public void onAppear() {
        // Clears any search left from an earlier visit so that the list is unfiltered again when
        // the step reappears.
        this.setFilter((String) null);
        super.onAppear();
        this.getApp().getTracker().trackAppView(DefaultTrackCategory.Checkout, DefaultTrackContext.Checkout, CheckoutStepName.DELIVERY_ADDRESS.getName());
    }

    @SuppressLint({"InflateParams"})
    public View onCreateView(LayoutInflater inflater) {
        this._listView = (ListView) inflater.inflate(R.layout.checkout_listview, null);
        this._listView.setOnItemClickListener(new ListItemClickListener());
        User user = this.getApp().getCurrentUser();
        // Both observers end in updateAdapter, which does nothing while _listView is null, so they
        // are registered only after the list view is inflated.
        user.addRoleObserver(this, true);
        user.getAddressList().addObserver(this, true);
        return this._listView;
    }

    public boolean onPrepareOptionsMenu(Menu menu) {
        this.addSearchItemToOptionsMenu(menu);
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    public View onCreateBottomBar(LayoutInflater inflater) {
        // With the NONE strategy no bottom bar is built and null is returned.
        if (_configuration.getOneOffAddressStrategy() != CheckoutConfiguration.OneOffAddressStrategy.NONE) {
            View view = inflater.inflate(R.layout.checkout_add_toolbar, null);
            _addButton = view.findViewById(R.id.add_button);
            _addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleEvent(new CreateAddressEvent());
                }
            });
            // The condition here is the same as above, so at this point the button ends up
            // visible.
            updateToolBar();
            return view;
        }
        return null;
    }

    public boolean onQueryTextChange(String query) {
        this.setFilter(query);
        return true;
    }

    public boolean onQueryTextSubmit(String query) {
        // Submitting only hides the keyboard, because onQueryTextChange already filters on every
        // keystroke.
        SoftKeyboardUtil.hideKeyboard(this.getContext(), this.getView());
        return true;
    }

    public void onRoleUpdated(Role role) {
        // Losing the permission on a later role update makes getEntityList stop falling back to
        // the synced addresses on the next rebuild.
        this._hasAddressReadPermission = role.hasPermission(Permission.READ_ADDRESS);
        this.updateAdapter();
    }

    public void onAddressesUpdated(List<Address> addresses) {
        this._syncedDeliveryAddresses = addresses;
        this.updateAdapter();
    }

    public void onSelectionUpdated(SelectionEntityList list) {
        // No selection list exists before the first updateAdapter with a view, so early callbacks
        // are ignored.
        if (this._selectionList != null) {
            SelectionModel<Address> selectedDeliveryAddress = this._selectionList.getSelectedModel();
            // A null model means nothing is selected, and the stored id then becomes null.
            this._selectedDeliveryAddressId = selectedDeliveryAddress != null ? selectedDeliveryAddress.getObject().getId() : null;
            this.enableNextButton();
        }
    }

    /**
     * A null or empty list lets the synced addresses be shown, if the role permits reading them.
     */
    public void setDeliveryAddresses(@Nullable List<Address> deliveryAddresses, @Nullable Ident defaultDeliveryAddressId) {
        this._requestDeliveryAddresses = deliveryAddresses;
        this._defaultDeliveryAddressId = defaultDeliveryAddressId;
        this.updateAdapter();
    }

    /**
     * Triggers a full rebuild so that the new id becomes the initial selection.
     */
    public void setSelectedDeliveryAddressId(@Nullable Ident deliveryAddressId) {
        this._selectedDeliveryAddressId = deliveryAddressId;
        this.updateAdapter();
    }

    public Ident getSelectedDeliveryAddressId() {
        return this._selectedDeliveryAddressId;
    }

    /**
     * A null filter removes filtering. Otherwise the text is trimmed first, so "  Main " filters
     * by "Main". Before the first rebuild there is no list and the call does nothing.
     */
    protected void setFilter(String filter) {
        if (this._entityList != null) {
            AddressFilter addressFilter = filter == null ? null : new AddressFilter(filter.trim());
            this._entityList.setFilter(addressFilter);
        }
    }

    /**
     * Builds new lists and a new adapter on every call instead of updating the existing ones. The
     * order matters: the initial strategy is set before the observer is added, and the observer is
     * added before the adapter is attached. Nothing happens until onCreateView has set _listView.
     */
    protected void updateAdapter() {
        if (this._listView != null) {
            Context context = this.getContext();
            AddressListItemFactory addressListItemFactory = new AddressListItemFactory(context);
            InitialSelectionStrategy<Address> initialSelectionStrategy = this.createInitialSelectionStrategy();
            EntityList<Address> entityList = this.getEntityList();
            DefaultEntityGrouper<Address> grouper = new DefaultEntityGrouper<>(_defaultDeliveryAddressId);
            this._entityList = new GroupedEntityList<>(entityList, grouper);
            this._selectionList = new SelectionEntityList<>(this._entityList, ChoiceMode.SINGLE);
            this._selectionList.setInitialSelectionStrategy(initialSelectionStrategy);
            this._selectionList.addSelectionObserver(this, true);
            // With no addresses the user cannot go on, so Next is disabled. With at least one
            // address it is enabled.
            if (this._selectionList.getEntities().isEmpty()) {
                this.disableNextButton();
            } else {
                this.enableNextButton();
            }
            this._listView.setAdapter(new SelectionEntityListItemAdapter(context, this._selectionList, addressListItemFactory));
        }
    }

    /**
     * Chooses the source list. With no caller list (null or empty) and with permission, the synced
     * addresses are used, sorted. Without permission the caller's null or empty list is kept, and
     * the comparator stays null, so no sorting is set.
     */
    protected EntityList<Address> getEntityList() {
        List<Address> list = this._requestDeliveryAddresses;
        Comparator<Address> comparator = null;
        if (this._hasAddressReadPermission && (list == null || list.isEmpty())) {
            list = this._syncedDeliveryAddresses;
            comparator = this._factory.create(AddressComparator.class);
        }

        EntityList<Address> entityList = new EntityList<Address>(list);
        entityList.setComparator(comparator);
        return entityList;
    }

    protected InitialSelectionStrategy<Address> createInitialSelectionStrategy() {
        // An explicit selection wins over the default. For example, a null selection and a default
        // id X preselect X, while a selection Y preselects Y whatever the default is.
        Ident initialId = this._selectedDeliveryAddressId != null ? this._selectedDeliveryAddressId : this._defaultDeliveryAddressId;
        return new EntityIdInitialSelectionStrategy<Address>(initialId, true);
    }

    private void addSearchItemToOptionsMenu(@NonNull Menu menu) {
        SearchView searchView = this.createSearchView();
        Drawable searchIcon = ActionBarUtil.getTintedActionMenuIcon(this.getNavigationBar().getContext(), R.drawable.ic_btn_search);
        MenuItem searchItem = menu.add(0, MENU_SEARCH, 0, R.string.search).setIcon(searchIcon);
        searchItem.setActionView(searchView);
        // The search field is shown in the bar if there is room, and collapses back into an icon.
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchItem.setOnActionExpandListener(this.createOnActionExpandListener());
    }

    private SearchView createSearchView() {
        Context context = this.getNavigationBar().getContext();
        SearchView searchView = new SearchView(context);
        searchView.setOnQueryTextListener(this);
        return searchView;
    }

    private MenuItem.OnActionExpandListener createOnActionExpandListener() {
        return new MenuItem.OnActionExpandListener() {
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Closing the search view removes the filter so that all addresses show again.
                DefaultDeliveryAddressViewController.this.setFilter((String) null);
                return true;
            }

            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }
        };
    }

    private void updateToolBar() {
        boolean hasToolBar = _configuration.getOneOffAddressStrategy() != CheckoutConfiguration.OneOffAddressStrategy.NONE;
        // Hides the add button entirely, freeing its space, when one-off addresses are not
        // allowed.
        _addButton.setVisibility(hasToolBar ? View.VISIBLE : View.GONE);
    }
}
