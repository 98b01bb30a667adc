/*
 * Contract for building the list items of an address edit form from an address and later
 * refreshing those items from it. Two key-value models, set from outside, supply the choice values
 * and the country list.
 */
package com.pelmeria.android.component.account.address;

import android.support.annotation.NonNull;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.component.account.address.validation.ChangeableFormField;
import com.pelmeria.android.model.keyvalue.KeyValueModel;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

@ProductId
public interface AddressDetailFieldStrategy {
	public List<ListItem> buildAddressDetailFields(Address address);
	public @NonNull List<ChangeableFormField> updateAddressDetailFields(Address address);

	public KeyValueModel getAddressValuesModel();
	public KeyValueModel getCountryModel();
	
	public void setAddressValuesModel(KeyValueModel keyValueModel);
	public void setCountryModel(KeyValueModel keyValueModel);
}
