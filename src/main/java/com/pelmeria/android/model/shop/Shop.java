/*
 * Shop resource model, looked up in the app's ResourceModelManager by ResourceId.SHOP and a 32-bit
 * ident. Currency ids, warehouse ids and fields are read from the underlying resource instance.
 * List holders for currencies, information, stores and warehouses are created empty on first use.
 * Warehouse lookups combine the instance's id array with WarehouseList. Observers register on a
 * nested Observable created on demand, and they are notified when the model's state becomes
 * available.
 */
package com.pelmeria.android.model.shop;

import android.support.annotation.NonNull;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.model.shop.about.About;
import com.pelmeria.android.model.shop.about.AboutObserver;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.currency.CurrencyList;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.android.model.shop.information.InformationList;
import com.pelmeria.android.model.shop.store.StoreList;
import com.pelmeria.android.model.shop.warehouse.Warehouse;
import com.pelmeria.android.model.shop.warehouse.WarehouseList;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.shop.ShopFields;

import java.util.ArrayList;
import java.util.List;

public class Shop extends ResourceModel<com.pelmeria.android.resources.shop.Shop>
{

    private CurrencyList _currencyList;
    private InformationList _informationList;
    private StoreList _storeList;
    private WarehouseList _warehouseList;

    /**
     * Created on first use by the synchronized getObservable, so concurrent first callers share
     * one instance.
     */
    private Observable _observable;

    private About.Observable _aboutObservable;

    @Override
    protected void onStateChanged(@NonNull ResourceModelState state)
    {
        // States that are not available produce no notification for Shop observers.
        if (state.isAvailable())
        {
            getObservable().postNotifyObservers(0);
        }
    }

    /**
     * Uses the manager's synchronous lookup, unlike load below; the cast assumes the manager
     * returns a Shop for ResourceId.SHOP.
     */
    public static Shop loadSynchronously(int shopId)
    {
        return (Shop)App.getInstance().getResourceModelManager().getModelSynchronously(ResourceId.SHOP, new Ident32(shopId));
    }

    public static Shop load(int shopId)
    {
        return (Shop)App.getInstance().getResourceModelManager().getModel(ResourceId.SHOP, new Ident32(shopId));
    }

    public void addObserver(ShopObserver observer, boolean notifyAdded)
    {
        getObservable().addObserver(observer, notifyAdded);
    }

    public Ident32[] getCurrencyIds()
    {
        return getInstance().getCurrencyIds();
    }

    /**
     * The list holders are created lazily without synchronization, unlike getObservable, and are
     * built with no reference to this shop.
     */
    public CurrencyList getCurrencyList()
    {
        if (_currencyList == null)
        {
            _currencyList = new CurrencyList();
        }
        return _currencyList;
    }

    public ShopFields getFields()
    {
        return getInstance().getFields();
    }

    public InformationList getInformationList()
    {
        if (_informationList == null)
        {
            _informationList = new InformationList();
        }
        return _informationList;
    }

    public synchronized Observable getObservable()
    {
        if (_observable == null)
        {
            _observable = new Observable(this);
        }
        return _observable;
    }

    public StoreList getStoreList()
    {
        if (_storeList == null)
        {
            _storeList = new StoreList();
        }
        return _storeList;
    }

    public Warehouse getWarehouse(Ident32 warehouseId)
    {
        return getWarehouseList().getWarehouse(warehouseId);
    }

    public Ident32[] getWarehouseIds()
    {
        return getInstance().getWarehouseIds();
    }

    /**
     * Linear search that returns the position of the first id equal to warehouseId, or -1. For
     * example, ids [A, B, C] and B give 1, and an id not in the array gives -1.
     */
    public int getWarehouseIndex(Ident32 warehouseId)
    {
        int index = -1;
        Ident32[] warehouses = getWarehouseIds();
        for (int i = 0; i < warehouses.length; i++)
        {
            if (warehouses[i].equals(warehouseId))
            {
                index = i;
                break;
            }
        }

        return index;
    }

    public WarehouseList getWarehouseList()
    {
        if (_warehouseList == null)
        {
            _warehouseList = new WarehouseList();
        }
        return _warehouseList;
    }

    /**
     * Builds one entry per warehouse id, in the order getWarehouseIds returns them, holding
     * whatever WarehouseList.getWarehouse returns for that id.
     */
    public List<Warehouse> getWarehouses()
    {
        Ident32[] warehouseIds = getWarehouseIds();
        List<Warehouse> warehouseList = new ArrayList<Warehouse>();

        WarehouseList warehouses = getWarehouseList();
        for (Ident32 warehouseId : warehouseIds)
        {
            warehouseList.add(warehouses.getWarehouse(warehouseId));
        }

        return warehouseList;
    }

    /**
     * Ignores this shop: it fetches the shop with the given id from the manager, registers the
     * observer there and returns that shop's observable.
     */
    public Observable load(int id, ShopObserver observer, boolean notifyAdded)
    {
        ResourceModelManager resourceModelManager = App.getInstance().getResourceModelManager();
        Shop shop = (Shop)resourceModelManager.getModel(ResourceId.SHOP, new Ident32(id));

        shop.addObserver(observer, notifyAdded);
        Observable shopObservable = shop.getObservable();

        return shopObservable;
    }

    /**
     * The About observable is fetched once with id 0 and cached, so later calls only add
     * observers, always with notifyAdded set to true.
     */
    public void loadAbout(AboutObserver observer)
    {
        if (_aboutObservable == null)
        {
            _aboutObservable = About.load(0);
        }
        _aboutObservable.addObserver(observer, true);
    }

    /**
     * Delegates to Article.load and leaves this shop's state unchanged; loadDepartment below does
     * the same with Department.load.
     */
    public void loadArticle(Ident32 articleId, ArticleObserver observer)
    {
        Article.load(articleId, observer);
    }

    public void loadDepartment(Ident32 departmentId, DepartmentObserver observer)
    {
        Department.load(departmentId, observer);
    }

    public void removeObserver(ShopObserver observer)
    {
        getObservable().removeObserver(observer);
    }

    public static class Observable extends ResourceModelObservable<Shop, ShopObserver>
    {

        public Observable(Shop model)
        {
            super(model);
        }

        @Override
        public void notifyModelUpdated(ShopObserver observer, Shop model)
        {
            observer.onShopUpdated(model);
        }
    }
}
