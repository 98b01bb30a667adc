package com.pelmeria.android.model.user;

import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.domain.DomainQualifier;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.shop.currency.Currency;
import com.pelmeria.android.model.shop.store.Store;
import com.pelmeria.android.model.shop.warehouse.UserWarehouseList;
import com.pelmeria.android.model.shop.warehouse.Warehouse;
import com.pelmeria.android.model.user.address.AddressList;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.android.model.user.contract.ContractList;
import com.pelmeria.android.model.user.contract.SelectedContract;
import com.pelmeria.android.model.user.favoritelist.FavoriteList;
import com.pelmeria.android.model.user.order.OrderManager;
import com.pelmeria.android.model.user.shoppinglist.ShoppingListManager;
import com.pelmeria.android.resources.person.Person;
import com.pelmeria.android.resources.principal.Principal;
import com.pelmeria.android.resources.user.ProfileFields;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * User class represents 'local' model presentation of Login status , user's account profile
 * and other user specific stuff.
 */
@ProductId
public interface User
{

    void addObserver(UserObserver observer , boolean notifyOnSubscribe);

    void clearCredentials();

    void clearCredentialsAndUserData();

    void destroy();

    AddressList getAddressList();

    Basket getBasket();

    ContractList getContractList();

    Currency getCurrency();

    IdentByteArray getDefaultDeliveryAddressId();

    IdentByteArray getDefaultInvoiceAddressId();

    @Deprecated
    Ident32 getDefaultStoreId();

    @Deprecated
    Ident32 getDefaultWarehouseId();

    @Nullable
    DomainQualifier getDomainQualifier();

    FavoriteList getFavoriteList();

    ProfileFields getFields();

    String getLanguage();

    String getName(); // short name, for preview

    OrderManager getOrderManager();

    String getPassword();

    Person getPerson();

    /**
     * Returns the preferred store ids of the current user.
     *
     * @return the preferred store ids.
     */
    Ident32[] getPreferredStoreIds();

    /**
     * Returns current price visibility settings object.
     * @return price visibility settings object.
     */
    PriceVisibility getPriceVisibilitySetting();

    Principal getPrincipal();

    Profile getProfile();

    Role getRole();

    SelectedContract getSelectedContract();

    IdentByteArray getSelectedContractId();

    @Nullable
    Ident32 getSelectedDeliveryAreaId();

    int getSelectedShopId();

    @Nullable
    Ident32 getSelectedStoreId();

    String getSessionId();

    ShoppingListManager getShoppingListManager();

    Store.Observable getStore(); // user's default store

    UserWarehouseList getUserWarehouseList();

    Warehouse.Observable getWarehouse(); // user's default warehouse

    @Deprecated
    Ident32 getWarehouseId();

    /**
     * Returns information about the user's permission to perform an action. Permissions are basically what a user can do
     * (e.q. view prices). This method should be used instead of directly accessing the role to determine something like
     * price visibility.
     *
     * @param permission a permission, what a user needs in order to do something.
     * @return <code>true</code> if the user/role has permission to perform the action, else <code>false</code>.
     */
    boolean hasPermission(Permission permission);

    boolean isAnonymous();

    /**
     * If true, the user may see the gross prices.
     *
     * @return true if a gross price is visible.
     */
    boolean isGrossPriceVisible();

    boolean isLoggedIn();

    /**
     * If true, the user may see the net prices.
     *
     * @return true if a net price is visible.
     */
    boolean isNetPriceVisible();

    boolean isPreferredMethodDelivery();

    /**
     * If at least one price is visible then true is returned. Otherwise, just
     * false.
     *
     * @return true if at least one price is visible.
     */
    boolean isPriceVisible();

    boolean isStockVisible();

    void onLogin(Principal principal, String password, String sessionId , Role role , boolean anonymous);

    void onLogout();

    void preLoadResources();

    void removeObserver(UserObserver observer);

    void save();

    void setAnonymous(boolean anonymous);

    void setDomainQualifier(@Nullable DomainQualifier domainQualifier);

    void setLanguage(String language);

    void setPassword(String password);

    /**
     * Sets price visibility settings object.
     * @param priceVisibilitySetting price visibility settings object.
     */
    void setPriceVisibilitySetting(PriceVisibility priceVisibilitySetting);

    void setPrincipal(Principal principal);

    void setRole(Role role);

    void setSelectedShopId(int shopId);

    void setSessionId(String sessionId);

    void resetWarehouse();

    void addPriceVisibilityListener(PriceVisibilityListener listener, boolean notifyCurrentState);

    void removePriceVisibilityListener(PriceVisibilityListener listener);

    /**
     * Adds a role observer to the user. A role observer is notified if
     * <ul>
     * <li>The role of the user changes.</li>
     * <li>The permissions of the role change.</li>
     * </ul>
     *
     * @param observer the observer.
     * @param notifyCurrentState if true, the given observer is notified about the current role of the user immediate after
     *        subscription. Use it if you want to read the current role of the user (including the permissions).
     */
    void addRoleObserver(RoleObserver observer, boolean notifyCurrentState);

    /**
     * Removes a previous added role observer from the user.
     *
     * @param observer the observer to remove.
     * @see #addRoleObserver(com.pelmeria.android.model.authorization.RoleObserver, boolean)
     */
    void removeRoleObserver(RoleObserver observer);

}
