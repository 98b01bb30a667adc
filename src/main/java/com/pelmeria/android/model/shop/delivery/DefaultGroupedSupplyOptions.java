/*
 * Groups supply options by delivery category and exposes the warehouses behind each category once
 * the categories themselves have loaded. init builds a category-to-WarehouseGroup map
 * synchronously, then hands the distinct category IDs to a ResourceModelEntityList and observes
 * it. When that list reports, onEntityListUpdated stores the categories sorted by speed then name
 * and notifies GroupedSupplyOptionsObserver listeners through the shared Observable. Until that
 * first report, isAvailable is false and availableWarehousesWithSpeed returns an empty list, while
 * availableWarehousesForDeliveryCategory already answers from the map.
 */
package com.pelmeria.android.model.shop.delivery;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.EntityListObserver;
import com.pelmeria.android.model.entitylist.ResourceModelEntityList;
import com.pelmeria.android.resources.delivery.DeliverySpeed;
import com.pelmeria.android.resources.delivery.SupplyOption;
import com.pelmeria.utils.common.ValidationUtil;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Grouped supply options which is a delivery category (and name) with the warehouses available per category.
 * The delivery speed of a category is given by {@link DeliverySpeed}.
 */
@Product(path = "commerce", productId = GroupedSupplyOptions.class)
public class DefaultGroupedSupplyOptions implements GroupedSupplyOptions, EntityListObserver<DeliveryCategory>,
        Observable.Notifier<GroupedSupplyOptionsObserver> {

    public DefaultGroupedSupplyOptions() {
    }

    @Override
    public void init(@NonNull List<SupplyOption> supplyOptions) {
        // Clearing all three holds first makes init repeatable: a second call drops the previous
        // grouping and leaves the model unavailable until the new categories arrive.
        _deliveryCategories = null;
        _deliveryCategoryIds.clear();
        _categoryToWarehouseGroups.clear();

        // Collecting IDs in a set removes repeats, so each category is loaded once however many
        // warehouses share it. Example: options (W1,C1), (W2,C1), (W1,C2) give groups C1 {W1, W2}
        // and C2 {W1}, and two IDs in set order.
        Set<Ident32> deliveryCategoryIds = new HashSet<>();
        for (SupplyOption supplyOption : supplyOptions) {
            Ident32 warehouseId = supplyOption.getWarehouseId();
            Ident32 deliveryCategoryId = supplyOption.getDeliveryCategoryId();
            addWarehouseWithCategory(warehouseId, deliveryCategoryId);
            deliveryCategoryIds.add(deliveryCategoryId);
        }
        _deliveryCategoryIds.addAll(deliveryCategoryIds);
        // The grouping is complete before the load starts, so lookups by category ID already work
        // while the categories are still loading.
        _entityList.setEntitiesObservables(DeliveryCategory.load(_deliveryCategoryIds));
        _entityList.addObserver(this, true);

    }

    @Override
    public void onEntityListUpdated(@NonNull EntityList<DeliveryCategory> deliveryCategories) {
        // Sorting uses DeliveryCategory.compareTo, which orders by delivery speed and then by name
        // ignoring case; this sorted list is what getDeliveryCategories returns and
        // availableWarehousesWithSpeed walks.
        _deliveryCategories = deliveryCategories.getEntities();
        Collections.sort(_deliveryCategories);
        _observable.notifyObservers();
    }


    @Override
    public void notifyObserver(GroupedSupplyOptionsObserver groupedSupplyOptionsObserver, int what, Object data) {
        groupedSupplyOptionsObserver.onGroupedSupplyOptionsUpdated(this);
    }

    @Override
    public void addObserver(@NonNull GroupedSupplyOptionsObserver observer, boolean notifyIfAvailable) {
        _observable.addObserver(observer);
        if (notifyIfAvailable && isAvailable()) {
            _observable.notifyObserver(observer, 0);
        }
    }

    @Override
    public void removeObserver(@NonNull GroupedSupplyOptionsObserver observer) {
        _observable.removeObserver(observer);
    }

    @Override
    public boolean isAvailable() {
        return _deliveryCategories != null;
    }


    @Override
    @NonNull
    public List<Ident32> availableWarehousesWithSpeed(@NonNull DeliverySpeed deliverySpeed) {
        List<Ident32> warehouseIds = new ArrayList<>();
        if (_deliveryCategories != null) {
            for (DeliveryCategory deliveryCategory : _deliveryCategories) {
                if (deliveryCategory.getDeliverySpeed() == deliverySpeed) {
                    warehouseIds.addAll(availableWarehousesForDeliveryCategory(deliveryCategory.getCategoryId()));
                }
            }
        }
        return warehouseIds;
    }

    @Override
    @NonNull
    public List<Ident32> availableWarehousesForDeliveryCategory(@NonNull Ident32 deliveryCategoryId) {
        WarehouseGroup warehouseGroup = getWarehouseGroup(deliveryCategoryId);
        return warehouseGroup != null ? new ArrayList<>(warehouseGroup.getWarehouseIds()) : Collections.<Ident32>emptyList();
    }

    @Override
    @NonNull
    public List<DeliveryCategory> getDeliveryCategories() {
        // Validated through ValidationUtil because the categories exist only after
        // onEntityListUpdated has run; callers should check isAvailable first.
        ValidationUtil.validateNotNull(_deliveryCategories, "_deliveryCategories");
        return _deliveryCategories;
    }

    private void addWarehouseWithCategory(@NonNull Ident32 warehouseId, @NonNull Ident32 deliveryCategoryId) {
        WarehouseGroup warehouseGroup = getOrCreateWarehouseGroup(deliveryCategoryId);
        warehouseGroup.addWarehouse(warehouseId);
    }

    @NonNull
    private WarehouseGroup getOrCreateWarehouseGroup(@NonNull Ident32 deliveryCategoryId) {
        WarehouseGroup warehouseGroup = getWarehouseGroup(deliveryCategoryId);
        if (warehouseGroup == null) {
            warehouseGroup = new WarehouseGroup(deliveryCategoryId);
            _categoryToWarehouseGroups.put(deliveryCategoryId, warehouseGroup);
        }

        return warehouseGroup;
    }

    @Nullable
    private WarehouseGroup getWarehouseGroup(@NonNull Ident32 deliveryCategoryId) {
        return _categoryToWarehouseGroups.get(deliveryCategoryId);
    }


    @NonNull
    private final Map<Ident32, WarehouseGroup> _categoryToWarehouseGroups = new HashMap<>();

    @NonNull
    private final List<Ident32> _deliveryCategoryIds = new ArrayList<>();

    @NonNull
    private final Observable<GroupedSupplyOptionsObserver> _observable = new Observable<>(this);

    @NonNull
    private final ResourceModelEntityList<DeliveryCategory> _entityList = new ResourceModelEntityList<>();

    /**
     * Null until the entity list first reports after init; this is the only state isAvailable
     * looks at.
     */
    @Nullable
    private List<DeliveryCategory> _deliveryCategories;

}
