/*
 * Implements the app's user as a factory-built component: assemble reads the persisted anonymous
 * flag and creates three observer sets, and most other state (local user, profile, basket, order
 * manager, lists, contract selection, price visibility) is created lazily on first get.
 * Credentials, role, language and session data live in a LocalUser loaded from UserDefaults and
 * written back by save, while session id and domain qualifier setters also push the value to the
 * CoreService. Login stores principal, password, session and role, then saves. Logout clears
 * credentials and, when a user domain exists, deletes user data before purging the domain. destroy
 * releases the observers and swaps any existing basket and order manager for no-op versions.
 */
package com.pelmeria.android.model.user;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.common.preferences.UserDefaults;
import com.pelmeria.android.common.preferences.serializable.UserDefaultsSerializeException;
import com.pelmeria.android.ifxcore.domain.DomainQualifier;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.shop.Shop;
import com.pelmeria.android.model.shop.currency.Currency;
import com.pelmeria.android.model.shop.currency.CurrencyList;
import com.pelmeria.android.model.shop.store.Store;
import com.pelmeria.android.model.shop.warehouse.UserWarehouseList;
import com.pelmeria.android.model.shop.warehouse.Warehouse;
import com.pelmeria.android.model.user.address.AddressList;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.android.model.user.contract.ContractList;
import com.pelmeria.android.model.user.contract.SelectedContract;
import com.pelmeria.android.model.user.favoritelist.FavoriteList;
import com.pelmeria.android.model.user.local.LocalUser;
import com.pelmeria.android.model.user.local.LocalUserLoader;
import com.pelmeria.android.model.user.order.OrderManager;
import com.pelmeria.android.model.user.shoppinglist.ShoppingListManager;
import com.pelmeria.android.resources.person.Person;
import com.pelmeria.android.resources.principal.Principal;
import com.pelmeria.android.resources.user.ProfileFields;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

/**
 * Built by the component factory as the User product, not as a singleton; assemble must run before
 * use, because the observer methods return early and getLocalUser needs _userDefaults while those
 * fields are unset.
 */
@Product(productId = User.class, path = "commerce", isSingleton = false)
public class DefaultUser implements
        User,
        ProfileObserver,
        ComponentAssembly {

    private static final boolean LOG_DEBUG = false;

    /**
     * Preference key under which setAnonymous persists the anonymous flag and assemble reads it
     * back.
     */
    private static final String USER_DEFAULTS_ANONYMOUS = "com.pelmeria.android.model.user.User_anonymous";

    /**
     * Injected by the component factory; in this class it is used only by getShoppingListManager
     * to create the manager.
     */
    @Inject
    protected ComponentFactory _factory;

    /**
     * Set in assemble and nulled in destroy; methods that need it copy it into a local first and
     * return early or return null when it is null.
     */
    protected App                  _app;
    @NonNull
    protected UserDefaults         _userDefaults;
    /**
     * Mirrors the persisted flag, which setAnonymous rewrites on every change.
     */
    private boolean                _anonymous;
    /**
     * Loaded lazily by getLocalUser; holds credentials, role, language, shop id and domain
     * qualifier, and is the object save persists.
     */
    protected LocalUser            _localUser;
    /**
     * Loaded lazily by getProfile, which subscribes this user to it; dropped by clearCredentials
     * and by the pre-purge deletion so the next read reloads it.
     */
    protected Profile              _profile;
    protected AddressList          _addressList;
    protected ShoppingListManager  _shoppingListManager;
    protected UserWarehouseList    _warehouseList;
    protected FavoriteList         _favorites;
    /**
     * Cleared by resetWarehouse on every profile update; getWarehouse yields null while it is
     * null.
     */
    protected Ident32              _warehouseId;
    protected OrderManager         _orderManager;
    protected Basket               _basket;
    protected ContractList         _contractList;
    protected SelectedContract     _selectedContract;
    /**
     * Cached setting, loaded on first read and replaced only through setPriceVisibilitySetting
     * when the new value differs.
     */
    protected PriceVisibility      _priceVisibility;
    /**
     * The three observer sets are created in assemble and destroyed and nulled in destroy, after
     * which add, remove and notify calls on them return early.
     */
    protected Observable<UserObserver>      _observable;
    protected Observable<RoleObserver>      _roleObservable;
    protected PriceVisibilityObservable     _priceVisibilityObservable;

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _app = App.getInstance();
        _userDefaults = factory.create(UserDefaults.class, _app.getApplicationContext());
        // Defaults to false when the key was never written, so a user with no stored flag starts
        // as non-anonymous.
        _anonymous = _userDefaults.getBoolean(USER_DEFAULTS_ANONYMOUS, false);
        // The callback ignores event and origin, so every notification hands observers this user
        // whatever event code is passed.
        _observable = new Observable<>((observer, event, origin) -> observer.onUserUpdated(DefaultUser.this));
        // getRole is evaluated at each notification, so observers receive the role held by the
        // local user at that moment.
        _roleObservable = new Observable<>((observer, event, origin) -> observer.onRoleUpdated(getRole()));
        _priceVisibilityObservable = new PriceVisibilityObservable(this);
    }

    /**
     * Each observable is destroyed once and nulled so a second destroy skips it; a basket or order
     * manager that exists is replaced with a no-op version so callers keep getting non-null
     * objects that ignore calls.
     */
    @Override
    public void destroy() {
        if (_priceVisibilityObservable != null) {
            _priceVisibilityObservable.destroy();
            _priceVisibilityObservable = null;
        }
        if (_observable != null) {
            _observable.destroy();
            _observable = null;
        }
        if (_roleObservable != null) {
            _roleObservable.destroy();
            _roleObservable = null;
        }
        if (_basket != null) {
            _basket.destroy();
            _basket = new NoopBasket();
        }
        if (_orderManager != null) {
            _orderManager.destroy();
            _orderManager = new NoopOrderManager();
        }

        // With _app null, the methods that guard on it (currency, store, warehouse, session id,
        // domain qualifier, login, logout, preload) become no-ops or return null.
        _addressList = null;
        _app = null;
    }

    /**
     * Called by the profile this user subscribed to in getProfile; the warehouse id is cleared
     * before observers run, so they already see it reset.
     */
    @Override
    public void onProfileUpdated(Profile profile) {
        resetWarehouse();
        notifyObservers();
    }

    @NonNull
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("User: ");
        return builder.toString();
    }

    /**
     * When notifyImmediately is set, only the newly added observer is called, directly, not the
     * whole set.
     */
    @Override
    public void addObserver(UserObserver observer, boolean notifyImmediately) {
        Observable<UserObserver> observable = getObservable();
        if (observable == null) {
            return;
        }
        observable.addObserver(observer);
        if (notifyImmediately) {
            observer.onUserUpdated(this);
        }
    }

    /**
     * The immediate call reaches just this listener, with event 0, the same code the user and role
     * notifications use.
     */
    @Override
    public void addPriceVisibilityListener(final PriceVisibilityListener listener, final boolean runtimeLocationChangedImmediately) {
        PriceVisibilityObservable observable = _priceVisibilityObservable;
        if (observable == null) {
            return;
        }
        observable.addObserver(listener);
        if (runtimeLocationChangedImmediately) {
            observable.notifyObserver(listener, 0);
        }
    }

    /**
     * As with addObserver, an immediate callback goes only to the new observer and carries the
     * current role.
     */
    @Override
    public void addRoleObserver(RoleObserver observer, boolean notifyImmediately) {
        Observable<RoleObserver> observable = _roleObservable;
        if (observable == null) {
            return;
        }
        observable.addObserver(observer);
        if (notifyImmediately) {
            observer.onRoleUpdated(getRole());
        }
    }

    /**
     * Session id and domain qualifier are cleared in the local user and the CoreService (only
     * while _app is set), the anonymous flag is persisted, the profile cache is dropped, and the
     * local user is cleared and saved before role observers run, so they read the role after
     * clearing.
     */
    @Override
    public void clearCredentials() {
        setSessionId(null);
        setAnonymous(true);
        setDomainQualifier(null);
        _profile = null;
        getLocalUser().clearCredentials();
        save();
        notifyRoleObservers();
    }

    /**
     * Returns before clearing anything once destroyed. User data is deleted while the user domain
     * still exists, and only then is the whole domain deleted synchronously, the order
     * deleteUserDataBeforeUserDomainPurge requires.
     */
    @Override
    public void clearCredentialsAndUserData() {
        App app = _app;
        if (app == null) {
            return;
        }
        clearCredentials();
        CoreService coreService = app.getCoreService();
        if (coreService.hasUserDomain()) {
            deleteUserDataBeforeUserDomainPurge(coreService);
            final int domId = coreService.getUserDomainId();
            coreService.getResourceManager().deleteCompleteDomainSynchronously(domId);
        }
    }

    /**
     * @return The address list associated with this user
     */
    @Override
    public AddressList getAddressList() {
        // Created on first use and kept until destroy nulls it, so repeated calls return the same
        // list.
        if (_addressList != null) {
            return _addressList;
        }

        _addressList = new AddressList();
        return _addressList;
    }

    @Override
    public Basket getBasket() {
        // Created lazily with the current _app; after destroy a basket that had existed has been
        // replaced by the no-op one.
        if (_basket == null) {
            _basket = new Basket(_app);
        }
        return _basket;
    }

    @Override
    public ContractList getContractList() {
        if (_contractList == null) {
            _contractList = new ContractList();
        }

        return _contractList;
    }

    /**
     * Uses the currency of the shop's first listed currency id, read afresh on every call; for ids
     * [7, 3] it returns the currency for 7. Returns null once destroyed, without a shop, or when
     * the shop lists no ids.
     */
    @Override
    public synchronized Currency getCurrency() {
        App app = _app;
        if (app == null) {
            return null;
        }

        Shop shop = app.getShop();
        Currency currency = null;
        if (shop != null) {
            CurrencyList currencyList = shop.getCurrencyList();
            Ident32[] currencyIds = shop.getCurrencyIds();
            if (currencyIds != null && currencyIds.length > 0) {
                currency = currencyList.getCurrency(currencyIds[0]);
            }
        }
        return currency;
    }

    // Return value could have a value of null. Do not cache the value as it might need to change,
    // e.g. if the user decides to change the default address in the profile view.
    // It is up to the rendering portion of the UI to display appropriate warnings if null is returned.
    @Override
    public IdentByteArray getDefaultDeliveryAddressId() {
        Profile profile = getProfile();
        return profile != null ? profile.getDefaultDeliveryAddressId() : null;
    }

    // Return value could have a value of null. Do not cache the value as it might need to change,
    // e.g. if the user decides to change the default address in the profile view.
    // It is up to the rendering portion of the UI to display appropriate warnings if null is returned.
    @Override
    public IdentByteArray getDefaultInvoiceAddressId() {
        Profile profile = getProfile();
        return profile != null ? profile.getDefaultInvoiceAddressId() : null;
    }

    @Override
    @Deprecated
    public Ident32 getDefaultStoreId() {
        // TODO: Remove me
        return null;
    }

    /**
     * Profile-derived getters like this one read through getProfile on each call, so they may
     * trigger the synchronous profile load and return null (false for the boolean one) when no
     * profile is available.
     */
    @Override
    @Nullable
    public Ident32 getSelectedStoreId() {
        Profile profile = getProfile();
        return profile != null ? profile.getSelectedStoreId() : null;
    }

    @Override
    @Deprecated
    public synchronized Ident32 getDefaultWarehouseId() {
        // TODO: Remove me
        return null;
    }

    @Override
    @Nullable
    public Ident32 getSelectedDeliveryAreaId() {
        Profile profile = getProfile();
        return profile != null ? profile.getSelectedDeliveryAreaId() : null;
    }

    @Override
    public boolean isPreferredMethodDelivery(){
        Profile profile = getProfile();
        return profile != null ? profile.isPreferredMethodDelivery() : false;
    }

    /**
     * Uses the same fixed one-byte id on every call, loads the list if it exists or creates it
     * otherwise, then caches it for later calls.
     */
    @Override
    public FavoriteList getFavoriteList() {
        if (_favorites == null) {
            byte[] id = new byte[]{0};
            if (FavoriteList.exists(id)) {
                _favorites = FavoriteList.load(id);
            } else {
                // We specifically choose to create the list here (if it doesn't already exist),
                // so the calling code can depend on a non-null return value in case they only want to read from it
                // instead of first to create it asynchronously.
                _favorites = FavoriteList.create(id);
            }
        }

        return _favorites;
    }

    @Override
    public ProfileFields getFields() {
        Profile profile = getProfile();
        return profile != null ? profile.getFields() : null;
    }

    @Override
    public String getLanguage() {
        return getLocalUser().getLanguage();
    }

    /**
     * Null when there is no profile or the profile holds no person.
     */
    @Override
    public String getName() {
        final Profile profile = getProfile();
        if (profile != null) {
            final Person person = profile.getPerson();
            if (person != null) {
                return person.getName();
            }
        }
        return null;
    }

    /**
     * Created lazily with the app reference; after destroy an existing manager has been replaced
     * by the no-op one.
     */
    @Override
    public OrderManager getOrderManager() {
        if (_orderManager == null) {
            _orderManager = new OrderManager(getApp());
        }

        return _orderManager;
    }

    @Override
    public String getPassword() {
        return getLocalUser().getPassword();
    }

    @Override
    public Person getPerson() {
        Profile profile = getProfile();
        return profile != null ? profile.getPerson() : null;
    }

    @Override
    public Ident32[] getPreferredStoreIds() {
        Profile profile = getProfile();
        return profile != null ? profile.getPreferredStoreIds() : null;
    }

    /**
     * Loaded from storage on first read only; later reads return the cached value.
     */
    @Override
    public PriceVisibility getPriceVisibilitySetting() {
        if (_priceVisibility == null) {
            _priceVisibility = PriceVisibility.loadPriceVisibilitySetting();
        }

        return _priceVisibility;
    }

    @Override
    public Principal getPrincipal() {
        return getLocalUser().getPrincipal();
    }

    @Override
    public Role getRole() {
        return getLocalUser().getRole();
    }

    /**
     * Tries the stored selection first and creates a new one only when loading yields null, then
     * caches whichever was obtained.
     */
    @Override
    public SelectedContract getSelectedContract() {
        if (_selectedContract == null) {
            _selectedContract = SelectedContract.loadSynchronously();
            if (_selectedContract == null) {
                _selectedContract = SelectedContract.create();
            }
        }

        return _selectedContract;
    }

    @Override
    public IdentByteArray getSelectedContractId() {
        SelectedContract contract = getSelectedContract();
        if (contract != null)
            return contract.getSelectedContractId();

        return null;
    }

    @Override
    public int getSelectedShopId() {
        return getLocalUser().getSelectedShopId();
    }

    @Override
    public String getSessionId() {
        return getLocalUser().getSessionId();
    }

    @Override
    @Nullable
    public DomainQualifier getDomainQualifier() {
        return getLocalUser().getDomainQualifier();
    }

    @Override
    public ShoppingListManager getShoppingListManager() {
        if (_shoppingListManager == null) {
            _shoppingListManager = _factory.create(ShoppingListManager.class);
        }

        return _shoppingListManager;
    }

    /**
     * Resolves the profile's selected store id against the shop's store list and returns that
     * store's observable; null once destroyed, without a shop or a selected id, or when the list
     * has no such store.
     */
    @Override
    public Store.Observable getStore() {
        App app = _app;
        if (app == null) {
            return null;
        }
        Shop shop = app.getShop();
        final Ident32 defaultStoreId = getSelectedStoreId();
        Store store = null;
        if (shop != null && defaultStoreId != null) {
            store = shop.getStoreList().getStore(defaultStoreId);
        }

        return store != null ? store.getObservable() : null;
    }

    @Override
    public UserWarehouseList getUserWarehouseList() {
        if (_warehouseList == null) {
            _warehouseList = new UserWarehouseList();
        }

        return _warehouseList;
    }

    /**
     * Same lookup as getStore but keyed by _warehouseId against the shop's warehouse list, so it
     * returns null after any profile update until that id is set again.
     */
    @Override
    public Warehouse.Observable getWarehouse() {
        App app = _app;
        if (app == null) {
            return null;
        }
        Shop shop = app.getShop();
        final Ident32 warehouseId = getWarehouseId();
        Warehouse warehouse = null;
        if (shop != null && warehouseId != null) {
            warehouse = shop.getWarehouseList().getWarehouse(warehouseId);
        }

        return warehouse != null ? warehouse.getObservable() : null;
    }

    @Override
    @Deprecated
    public synchronized Ident32 getWarehouseId() {
        return _warehouseId;
    }

    /**
     * All permission-based visibility checks in this class route through here, using the role held
     * by the local user.
     */
    @Override
    public boolean hasPermission(Permission permission) {
        Role role = getRole();
        return role.hasPermission(permission);
    }

    @Override
    public boolean isAnonymous() {
        return _anonymous;
    }

    /**
     * Helper method wrapping several call to determine gross price visibility. We check if the user is allowed to view the price and if he
     * chose to see it.
     *
     * @return True if the gross price should be visible, false otherwise
     */
    @Override
    public boolean isGrossPriceVisible() {
        // Permission is checked first, so the stored visibility setting is loaded only when the
        // role allows the price.
        return hasPermission(Permission.READ_GROSS_PRICE) && getPriceVisibilitySetting().isGrossPriceVisible();
    }

    /**
     * All three of principal, password and session id must be present; a stored state with any one
     * missing counts as logged out.
     */
    @Override
    public boolean isLoggedIn() {
        LocalUser localUser = getLocalUser();

        return localUser.getPrincipal() != null && localUser.getPassword() != null && localUser.getSessionId() != null;
    }

    /**
     * Helper method wrapping several call to determine net price visibility. We check if the user is allowed to view the price and if he
     * chose to see it.
     *
     * @return True if the net price should be visible, false otherwise
     */
    @Override
    public boolean isNetPriceVisible() {
        return hasPermission(Permission.READ_NET_PRICE) && getPriceVisibilitySetting().isNetPriceVisible();
    }

    /**
     * Helper method combining the gross and net price visibility checks.
     *
     * @return True if the gross or the net price should be visible, false otherwise
     */
    @Override
    public boolean isPriceVisible() {
        // For example, a role allowed net but not gross prices, with net shown in the setting,
        // gives true.
        return isGrossPriceVisible() || isNetPriceVisible();
    }

    @Override
    public boolean isStockVisible() {
        return hasPermission(Permission.READ_STOCK);
    }

    /**
     * Does nothing once destroyed. The basket is deleted before the new credentials are stored;
     * setPrincipal clears the anonymous flag for a non-null principal, setRole notifies role
     * observers, and save then persists the local user.
     */
    @Override
    public void onLogin(Principal principal, String password, String sessionId, Role role, boolean hasMultipleAssignments) {
        App app = _app;
        if (app == null) {
            return;
        }
        CoreService coreService = app.getCoreService();
        // Basket data is removed only when all three hold: a single assignment, a role without
        // UPDATE_BASKET, and an existing user domain.
        if (!hasMultipleAssignments && !role.hasPermission(Permission.UPDATE_BASKET) && coreService.hasUserDomain()) {
            deleteBasket(coreService);
        }
        setPrincipal(principal);
        setPassword(password);
        setSessionId(sessionId);
        setRole(role);
        save();
    }

    @Override
    public void onLogout() {
        clearCredentialsAndUserData();
    }

    /**
     * Calls these getters only for their side effect of creating or loading the objects; the
     * results are discarded. Skipped once destroyed.
     */
    @Override
    public void preLoadResources() {
        if (_app == null) {
            return;
        }

        // Trigger the loading of some commonly used resources / resource models.
        getUserWarehouseList();
        getShoppingListManager();
        getCurrency();
        getContractList();
    }

    @Override
    public void removeObserver(UserObserver observer) {
        Observable<UserObserver> observable = getObservable();
        if (observable == null) {
            return;
        }
        observable.removeObserver(observer);
    }

    @Override
    public void removePriceVisibilityListener(PriceVisibilityListener listener) {
        PriceVisibilityObservable observable = _priceVisibilityObservable;
        if (observable == null) {
            return;
        }
        observable.removeObserver(listener);
    }

    @Override
    public void removeRoleObserver(RoleObserver observer) {
        Observable<RoleObserver> observable = _roleObservable;
        if (observable == null) {
            return;
        }
        observable.removeObserver(observer);
    }

    @Override
    public synchronized void resetWarehouse() {
        _warehouseId = null;
    }

    /**
     * Writes nothing when the local user was never loaded; a serialization failure is logged and
     * not rethrown, so callers are not told the save failed.
     */
    @Override
    public void save() {
        if (_localUser != null) {
            try {
                _userDefaults.save(_localUser);
            } catch (UserDefaultsSerializeException e) {
                Log.e("IFXShop", "Could not save user: " + e.getMessage(), e);
            }
        }
    }

    /**
     * The flag is written to UserDefaults right away, independently of save.
     */
    @Override
    public void setAnonymous(boolean anonymous) {
        _anonymous = anonymous;
        _userDefaults.putBoolean(USER_DEFAULTS_ANONYMOUS, _anonymous);
    }

    @Override
    public void setLanguage(String language) {
        getLocalUser().setLanguage(language);
    }

    @Override
    public void setPassword(String password) {
        getLocalUser().setPassword(password);
    }

    /**
     * Does nothing once destroyed. The comparison loads the current setting if needed, and only on
     * a change is the value cached, persisted and announced, so setting the same value twice
     * notifies once.
     */
    @Override
    public void setPriceVisibilitySetting(PriceVisibility priceVisibility) {
        PriceVisibilityObservable observable = _priceVisibilityObservable;
        if (observable == null) {
            return;
        }
        if (!priceVisibility.equals(getPriceVisibilitySetting())) {
            _priceVisibility = priceVisibility;
            PriceVisibility.savePriceVisibilitySetting(priceVisibility);

            observable.notifyVisibilityChanged();
        }
    }

    @Override
    public void setPrincipal(Principal principal) {
        // Since setPrincipal is usually called at login, set anonymousFlag to false if principal id is non-null.
        if (principal != null) {
            setAnonymous(false);
        }
        // A null principal leaves the anonymous flag as it was.
        getLocalUser().setPrincipal(principal);
    }

    /**
     * The role is stored before observers are notified, so the role observable's getRole call
     * returns the new role.
     */
    @Override
    public void setRole(Role role) {
        getLocalUser().setRole(role);
        notifyRoleObservers();
    }

    /**
     * Keeps the local user and the CoreService in step; once destroyed, neither is updated.
     */
    @Override
    public void setSessionId(String sessionId) {
        App app = _app;
        if (app == null) {
            return;
        }
        getLocalUser().setSessionId(sessionId);
        app.getCoreService().setSessionId(sessionId);
    }

    @Override
    public void setDomainQualifier(@Nullable DomainQualifier domainQualifier) {
        App app = _app;
        if (app == null) {
            return;
        }
        getLocalUser().setDomainQualifier(domainQualifier);
        app.getCoreService().setUserDomainQualifier(domainQualifier);
    }

    @Override
    public void setSelectedShopId(int shopId) {
        getLocalUser().setSelectedShopId(shopId);
    }

    /**
     * A null load leaves the field null, so the next call tries again; once loaded, this user
     * observes the profile without an immediate callback.
     */
    @Override
    public Profile getProfile() {
        if (_profile == null) {
            _profile = Profile.loadSynchronously();
            if (_profile != null)
                _profile.addObserver(this, false);
        }

        return _profile;
    }

    protected App getApp() {
        return _app;
    }

    /**
     * Loads lazily from UserDefaults, which assemble must have set; the loaded object is then
     * cached for the life of this user.
     */
    protected LocalUser getLocalUser() {
        if (_localUser == null) {
            _localUser = LocalUserLoader.load(_userDefaults);
        }

        return _localUser;
    }

    /**
     * This method must be called before the userdomain is actually deleted from the database.
     *
     * @param coreService The core service component.
     *
     */
    protected void deleteUserDataBeforeUserDomainPurge(@NonNull CoreService coreService) {
        // Address, shopping list and order data are created on demand here just to be deleted,
        // while the contract list, selected contract and profile are touched only if already
        // loaded.
        getAddressList().deleteAll();
        getShoppingListManager().deleteAll();
        getOrderManager().deleteAll();
        deleteBasket(coreService);
        if (_contractList != null) {
            _contractList.deleteAll();
        }
        if (_selectedContract != null) {
            _selectedContract.setSelectedContractId(null);
        }
        // The profile is unsubscribed before being dropped, so it no longer calls onProfileUpdated
        // on this user.
        if (_profile != null) {
            _profile.removeObserver(this);
            _profile = null;
        }
    }

    /**
     * With a loaded basket, deletion goes through it; otherwise all models for the fixed id passed
     * here are removed through the resource model manager, without creating a basket.
     */
    protected void deleteBasket(@NonNull CoreService coreService) {
        if (_basket != null) {
            _basket.deleteAll();
        } else {
            coreService.getResourceModelManager().deleteAllModels(101);
        }
    }

    /**
     * Sends event 0, which the user callback set up in assemble ignores.
     */
    protected void notifyObservers() {
        Observable<UserObserver> observable = getObservable();
        if (observable == null) {
            return;
        }
        observable.notifyObservers(0);
    }

    private Observable<UserObserver> getObservable() {
        return _observable;
    }

    /**
     * Sends event 0, which the role callback ignores in favour of the role current at notification
     * time.
     */
    private void notifyRoleObservers() {
        Observable<RoleObserver> observable = _roleObservable;
        if (observable == null) {
            return;
        }
        observable.notifyObservers(0);
    }
}
