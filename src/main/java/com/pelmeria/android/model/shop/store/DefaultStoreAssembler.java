/*
 * Converts a SOAP store record into the app's Store model. fromSoap wraps the resource built by
 * assembleStoreResource in a Store tagged with ResourceId.STORE and the record's id.
 * assembleStoreResource fills in defaults for missing values and passes the postal address to the
 * application's AddressFactory, each supply option to assembleSupplyOption and the fields to the
 * overridable assembleStoreFields.
 */
package com.pelmeria.android.model.shop.store;

import android.support.annotation.NonNull;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.address.AddressFactory;
import com.pelmeria.android.resources.address.PostalAddress;
import com.pelmeria.android.resources.delivery.SupplyOption;
import com.pelmeria.android.resources.page.CellGroup;
import com.pelmeria.android.resources.store.StoreFields;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.List;

@Product(productId = StoreAssembler.class, path = "commerce")
public class DefaultStoreAssembler implements StoreAssembler {

	/**
	 * The id and the resource are built before the model is created, so if conversion throws, no
	 * Store is created.
	 */
	@Override
	@NonNull
	public Store fromSoap(@NonNull com.pelmeria.xml.types.Store soapStore) {
		Ident32 storeId = new Ident32(soapStore.getId());
		com.pelmeria.android.resources.store.Store store = assembleStoreResource(soapStore);
		Store ret = new Store();

		ret.setResourceId(ResourceId.STORE);
		ret.setId(storeId);
		ret.setResourceInstance(store, false);

		return ret;
	}

	@NonNull
	protected StoreFields assembleStoreFields(@NonNull com.pelmeria.xml.types.StoreFields storeFields) {
		// The SOAP fields are not carried over; an empty StoreFields is returned
		return new StoreFields();
	}

	@NonNull
	private com.pelmeria.android.resources.store.Store assembleStoreResource(@NonNull com.pelmeria.xml.types.Store soapStore) {
		// Defaults used when the SOAP record omits a value: the store counts as active and has no
		// cell groups.
		boolean isActive = true;
		String name;
		String description = null;
		CellGroup[] cellGroups = { };
		PostalAddress postalAddress;
		Ident32 warehouseId;
		StoreFields fields;
		List<SupplyOption> supplyOptions;

		// Only an explicit false deactivates the store; a missing (null) flag leaves it active.
		if ((soapStore.isActive() != null) && !soapStore.isActive()) {
			isActive = false;
		}

		name = soapStore.getName();

		// A missing address becomes an empty PostalAddress rather than null.
		if (soapStore.getPostalAddress() != null) {
			postalAddress = assemblePostalAddress(soapStore.getPostalAddress());
		} else {
			postalAddress = new PostalAddress();
		}

		// Without a warehouse id in the record, the resource gets a null warehouse id, which
		// UserWarehouseList treats as a store with no warehouse.
		if (soapStore.getWarehouseId() != null) {
			warehouseId = new Ident32(soapStore.getWarehouseId());
		} else {
			warehouseId = null;
		}

		// Supply options come from the record's pickup supply list.
		supplyOptions = assembleSupplyOptions(soapStore.getPickupSupply());

		fields = assembleStoreFields(soapStore.getStoreFields());

		return new com.pelmeria.android.resources.store.Store(
				isActive, name, null, cellGroups, postalAddress,
				warehouseId, supplyOptions, fields
		);
	}

	@NonNull
	private List<SupplyOption> assembleSupplyOptions(List<com.pelmeria.xml.types.SupplyOption> pickupSupply) {
		int size = pickupSupply.size();
		List<SupplyOption> supplyOptions = new ArrayList<>(size);

		for (com.pelmeria.xml.types.SupplyOption soapSupplyOption : pickupSupply) {
			supplyOptions.add(assembleSupplyOption(soapSupplyOption));
		}

		return supplyOptions;
	}

	@NonNull
	private SupplyOption assembleSupplyOption(
			@NonNull com.pelmeria.xml.types.SupplyOption soapSupplyOption) {
		Ident32 deliveryCategoryId = new Ident32(soapSupplyOption.getDeliveryCategory());
		Ident32 warehouseId = new Ident32(soapSupplyOption.getWarehouse());
		return new SupplyOption(deliveryCategoryId, warehouseId);
	}

	@NonNull
	private PostalAddress assemblePostalAddress(
			@NonNull com.pelmeria.xml.types.PostalAddress soapPostalAddress) {
		// Fetches the factory from the App singleton on every call instead of keeping it in a
		// field.
		AddressFactory addressFactory = createAddressFactory();
		return addressFactory.buildPostalAddress(soapPostalAddress);
	}

	@NonNull
	private AddressFactory createAddressFactory() {
		return App.getInstance().getResourceFactory().getAddressFactory();
	}
}
