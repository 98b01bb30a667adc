/*
 * Contract for turning a SOAP store record into a Store model, implemented by
 * DefaultStoreAssembler.
 */
package com.pelmeria.android.model.shop.store;

import android.support.annotation.NonNull;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface StoreAssembler {
	@NonNull
	Store fromSoap(@NonNull com.pelmeria.xml.types.Store soapStore);
}
