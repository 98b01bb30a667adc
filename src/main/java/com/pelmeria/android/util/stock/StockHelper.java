/*
 * Contract for reading one article's stock against the user's current supply, with a listener told
 * when stock or supply change.
 */
package com.pelmeria.android.util.stock;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.component.common.availability.Availability;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.delivery.DeliveryCategory;
import com.pelmeria.android.model.shop.stock.StockLoader;
import com.pelmeria.android.resources.delivery.DeliverySpeed;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

/**
 * Reads the stock of one article against the supply options of the user's delivery area (delivery)
 * or selected store (pickup): quantities per warehouse, delivery category and speed. Quantities are
 * Stock.UNLIMITED for unlimited stock.
 */
@ProductId
public interface StockHelper
{
	/** The listener is told whenever stock or supply options arrive; notifyNow tells it at once if stock is no longer loading. */
	void setListener(@Nullable StockHelperListener listener, boolean notifyNow);

	/**
	 * Starts reading the stock the loader provides and drops the previous one; null leaves no
	 * stock.
	 */
	void setStockLoader(@Nullable StockLoader stockLoader);

	/**
	 * True from setStockLoader until the stock has arrived or been reported unavailable.
	 */
	boolean isStockLoading();

	/**
	 * False while loading and when the stock is unavailable.
	 */
	boolean isStockAvailable();

	/** True when the supply is the user's delivery area, false when it is the selected store. */
	boolean isAvailabilityForDelivery();

	/** Name of the delivery area or store supplying the user, or null if there is none. */
	@Nullable
	String getSupplyName();

	/** Delivery categories of the supply, fastest first; empty until they have loaded. */
	@NonNull
	List<DeliveryCategory> getDeliveryCategories();

	/** Total quantity in all warehouses of the supply. */
	int available();

	/**
	 * Quantity in the warehouses the supply allows for that category, 0 without stock.
	 */
	int availableForDeliveryCategory(@NonNull Ident32 deliveryCategoryId);

	/**
	 * Quantity in the supply's warehouses for that speed, with each warehouse counted once.
	 */
	int availableForDeliverySpeed(@NonNull DeliverySpeed deliverySpeed);

	int availableForWarehouse(@NonNull Ident32 warehouseId);

	/**
	 * True when the category holds at least that quantity.
	 */
	boolean isAvailableForDeliveryCategory(@NonNull Ident32 deliveryCategoryId, int quantity);

	boolean isAvailableForWarehouse(@NonNull Ident32 warehouseId, int quantity);

	/** The fastest availability that can supply the quantity required, OUT_OF_STOCK if none, UNKNOWN without stock. */
	@NonNull
	Availability getAvailability(int requiredQuantity);
}
