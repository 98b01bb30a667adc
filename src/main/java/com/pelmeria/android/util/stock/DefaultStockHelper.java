/*
 * Combines two asynchronous sources for one article. The first is its stock, observed through the
 * Stock.Observable a StockLoader returns. The second is the supply of the current user: the
 * selected delivery area or store, loaded once and turned into GroupedSupplyOptions by the
 * component factory. Quantities are sums of the stock over the warehouse ids those options allow
 * for a category, a speed or all categories, and they are 0 until stock is available. Every stock
 * callback and every grouped options update tells the listener. assemble must run before supply
 * arrives, because setSupply creates options through the stored factory.
 */
package com.pelmeria.android.util.stock;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.availability.Availability;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.delivery.DefaultGroupedSupplyOptions;
import com.pelmeria.android.model.shop.delivery.DeliveryArea;
import com.pelmeria.android.model.shop.delivery.DeliveryAreaObserver;
import com.pelmeria.android.model.shop.delivery.DeliveryCategory;
import com.pelmeria.android.model.shop.delivery.GroupedSupplyOptions;
import com.pelmeria.android.model.shop.delivery.GroupedSupplyOptionsObserver;
import com.pelmeria.android.model.shop.delivery.NullGroupedSupplyOptions;
import com.pelmeria.android.model.shop.stock.Stock;
import com.pelmeria.android.model.shop.stock.StockLoader;
import com.pelmeria.android.model.shop.stock.StockObserver;
import com.pelmeria.android.model.shop.store.Store;
import com.pelmeria.android.model.shop.store.StoreObserver;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.resources.delivery.DeliverySpeed;
import com.pelmeria.android.resources.delivery.SupplyOption;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

@Product(path = "commerce", productId = StockHelper.class)
public class DefaultStockHelper implements StockHelper, ComponentAssembly, StockObserver, DeliveryAreaObserver, StoreObserver, GroupedSupplyOptionsObserver
{
	@Nullable private StockHelperListener _listener;
	@Nullable private Stock.Observable _stockObservable;
	@Nullable private Stock _stock;
	/**
	 * True between setStockLoader and the first stock callback; setListener holds back its
	 * immediate notice meanwhile.
	 */
	private boolean _stockLoading;

	/**
	 * Never null: it starts as a NullGroupedSupplyOptions, so queries and the removeObserver in
	 * setSupply work before any supply has loaded.
	 */
	@NonNull private GroupedSupplyOptions _supplyOptions = new NullGroupedSupplyOptions();
	private ComponentFactory _factory;
	/**
	 * Set on the first setStockLoader, so the supply is looked up once per helper and later
	 * loaders keep it.
	 */
	private boolean _supplyRequested;
	private boolean _forDelivery;
	@Nullable private String _supplyName;
	// Kept so the supplying area or store stays loaded while observed.
	@Nullable private Object _supplyObservable;

	@Override
	public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context)
	{
		_factory = factory;
	}

	@Override
	public void setListener(@Nullable StockHelperListener listener, boolean notifyNow)
	{
		_listener = listener;
		if (notifyNow && !_stockLoading)
		{
			notifyListener();
		}
	}

	@Override
	public void setStockLoader(@Nullable StockLoader stockLoader)
	{
		if (_stockObservable != null)
		{
			// Detaches from the previous stock first, so its late callbacks cannot overwrite the
			// new state.
			_stockObservable.removeObserver(this);
		}
		_stock = null;
		_stockObservable = (stockLoader != null) ? stockLoader.loadStock() : null;
		// A null loader leaves no stock and nothing loading.
		_stockLoading = _stockObservable != null;
		// Runs before the stock observer is added, so _forDelivery is already set when the
		// listener is first told.
		requestSupply();
		if (_stockObservable != null)
		{
			// Tells this helper at once when the stock is already loaded or unavailable.
			_stockObservable.addObserver(this, true);
		}
	}

	@Override
	public boolean isStockLoading()
	{
		return _stockLoading;
	}

	@Override
	public boolean isStockAvailable()
	{
		return (_stock != null) && _stock.isAvailable();
	}

	@Override
	public boolean isAvailabilityForDelivery()
	{
		return _forDelivery;
	}

	@Nullable
	@Override
	public String getSupplyName()
	{
		return _supplyName;
	}

	@NonNull
	@Override
	public List<DeliveryCategory> getDeliveryCategories()
	{
		return _supplyOptions.isAvailable() ? _supplyOptions.getDeliveryCategories() : Collections.<DeliveryCategory>emptyList();
	}

	@Override
	public int available()
	{
		Set<Ident32> warehouseIds = new LinkedHashSet<>();
		for (DeliveryCategory category : getDeliveryCategories())
		{
			// The set merges warehouses shared by categories, so w2's stock is counted once: {w1,
			// w2} and {w2, w3} give {w1, w2, w3}.
			warehouseIds.addAll(_supplyOptions.availableWarehousesForDeliveryCategory(category.getCategoryId()));
		}
		return totalQuantity(warehouseIds);
	}

	@Override
	public int availableForDeliveryCategory(@NonNull Ident32 deliveryCategoryId)
	{
		return totalQuantity(_supplyOptions.availableWarehousesForDeliveryCategory(deliveryCategoryId));
	}

	@Override
	public int availableForDeliverySpeed(@NonNull DeliverySpeed deliverySpeed)
	{
		// A warehouse serving two categories of the speed is counted once.
		return totalQuantity(new LinkedHashSet<>(_supplyOptions.availableWarehousesWithSpeed(deliverySpeed)));
	}

	@Override
	public int availableForWarehouse(@NonNull Ident32 warehouseId)
	{
		return isStockAvailable() ? _stock.getQuantity(warehouseId) : 0;
	}

	@Override
	public boolean isAvailableForDeliveryCategory(@NonNull Ident32 deliveryCategoryId, int quantity)
	{
		return availableForDeliveryCategory(deliveryCategoryId) >= quantity;
	}

	@Override
	public boolean isAvailableForWarehouse(@NonNull Ident32 warehouseId, int quantity)
	{
		return availableForWarehouse(warehouseId) >= quantity;
	}

	@NonNull
	@Override
	public Availability getAvailability(int requiredQuantity)
	{
		// Checked first, so missing stock gives UNKNOWN rather than OUT_OF_STOCK.
		if (!isStockAvailable())
		{
			return Availability.UNKNOWN;
		}
		// Categories are sorted fastest first, so the first one holding enough stock wins.
		for (DeliveryCategory category : getDeliveryCategories())
		{
			if (isAvailableForDeliveryCategory(category.getCategoryId(), requiredQuantity))
			{
				return Availability.getAvailabilityForSpeed(category.getDeliverySpeed());
			}
		}
		// Also reached while no categories have loaded, because the loop then has nothing to
		// check.
		return Availability.OUT_OF_STOCK;
	}

	// StockObserver

	@Override
	public void onStockUnavailable(Ident32 stockId, int state, int error)
	{
		// The id, state and error are not read; any unavailability just clears the stock.
		_stock = null;
		_stockLoading = false;
		notifyListener();
	}

	@Override
	public void onStockUpdated(Stock stock)
	{
		_stock = stock;
		_stockLoading = false;
		notifyListener();
	}

	// Supply of the user: delivery area or selected store

	@Override
	public void onDeliveryAreaUpdated(DeliveryArea deliveryArea)
	{
		// Both supply callbacks reduce to a name and raw supply options; requestSupply decides
		// which of them can fire.
		setSupply(deliveryArea.getName(), deliveryArea.getSupplyOptions());
	}

	@Override
	public void onStoreUpdated(Store store)
	{
		setSupply(store.getName(), store.getSupplyOptions());
	}

	@Override
	public void onGroupedSupplyOptionsUpdated(@NonNull DefaultGroupedSupplyOptions groupedSupplyOptions)
	{
		// The argument is not read; queries keep using _supplyOptions.
		notifyListener();
	}

	private void requestSupply()
	{
		if (_supplyRequested)
		{
			return;
		}
		_supplyRequested = true;
		User user = App.getInstance().getCurrentUser();
		// The user's preferred method chooses the source. If no area or store is selected for it,
		// nothing is observed, the name stays null and the options stay the null object.
		_forDelivery = user.isPreferredMethodDelivery();
		if (_forDelivery && user.getSelectedDeliveryAreaId() != null)
		{
			DeliveryArea.Observable observable = DeliveryArea.load(user.getSelectedDeliveryAreaId());
			_supplyObservable = observable;
			observable.addObserver(this, true);
		}
		else if (!_forDelivery && user.getSelectedStoreId() != null)
		{
			Store.Observable observable = Store.load(user.getSelectedStoreId());
			_supplyObservable = observable;
			observable.addObserver(this, true);
		}
	}

	private void setSupply(String name, List<SupplyOption> supplyOptions)
	{
		_supplyName = name;
		// The old options stop notifying before they are replaced, and each supply update builds a
		// fresh instance from the factory.
		_supplyOptions.removeObserver(this);
		_supplyOptions = _factory.create(GroupedSupplyOptions.class);
		_supplyOptions.init(supplyOptions);
		// Observing starts only after init, so any notice concerns the filled options.
		_supplyOptions.addObserver(this, true);
	}

	private int totalQuantity(@NonNull Collection<Ident32> warehouseIds)
	{
		// Returns 0 without stock; otherwise the stock sums the quantities of exactly these ids.
		return isStockAvailable() ? _stock.getTotalQuantity(warehouseIds.toArray(new Ident32[0])) : 0;
	}

	private void notifyListener()
	{
		if (_listener != null)
		{
			_listener.onAvailabilityChanged(this);
		}
	}
}
