/*
 * Builds and refreshes the list items of an address edit form. buildAddressDetailFields gets the
 * items from buildAddressDetailFieldsInternal and remembers those that are ChangeableFormFields.
 * updateAddressDetailFields later wraps the address in a fresh key-value model and pushes it into
 * each remembered field, returning the fields that report a change. update therefore depends on an
 * earlier build; without one it returns an empty list. Every item binds to the address model
 * through a dotted property path such as "postalAddress.zip". The country spinner instead uses the
 * separately set country model.
 */
package com.pelmeria.android.component.account.address;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.InputType;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.SectionListItem;
import com.pelmeria.android.common.lists.items.edittext.EditTextListItem;
import com.pelmeria.android.common.lists.items.spinner.SpinnerListItem;
import com.pelmeria.android.component.account.address.validation.ChangeableFormField;
import com.pelmeria.android.model.keyvalue.BeanKeyValueModel;
import com.pelmeria.android.model.keyvalue.KeyValueModel;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.resources.person.JuristicPerson;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.List;

@Product(path="commerce", productId=AddressDetailFieldStrategy.class)
public class DefaultAddressDetailFieldStrategy implements AddressDetailFieldStrategy {
	
	private static final boolean LOG_DEBUG = false;
	
	@Inject
	protected Context _context;
	/**
	 * Refilled by every build call and read by every update call, so it always reflects the most
	 * recent build only.
	 */
	private final List<ChangeableFormField> _changeableFormFields = new ArrayList<>();
	/**
	 * Optional. When it is null or has no "countries" entries, the form has no country field.
	 */
	protected KeyValueModel _countryModel;
	/**
	 * Must be set before building a form for a non-juristic person, because it is read there
	 * without a null check.
	 */
	protected KeyValueModel _addressValuesModel;

	@Override
	public KeyValueModel getAddressValuesModel() {
		return _addressValuesModel;
	}

	@Override
	public KeyValueModel getCountryModel() {
		return _countryModel;
	}

	@Override
	public void setAddressValuesModel(KeyValueModel keyValueModel) {
		_addressValuesModel = keyValueModel;
	}

	@Override
	public void setCountryModel(KeyValueModel keyValueModel) {
		_countryModel = keyValueModel;
	}

	@Override
	public final List<ListItem> buildAddressDetailFields(Address address) {
		List<ListItem> result = buildAddressDetailFieldsInternal(address);
		
		// Clearing drops fields from an earlier build, so an update never touches items that are
		// no longer shown.
		_changeableFormFields.clear();
		for (ListItem item : result) {
			if (item instanceof ChangeableFormField) {
				_changeableFormFields.add((ChangeableFormField) item);
			}
		}
		
		return result;
	}
	
	@Override
	public @NonNull List<ChangeableFormField> updateAddressDetailFields(Address address) {
		List<ChangeableFormField> updateResult = new ArrayList<>();
		// A new model is created per update call. Each field reads its own property path from it.
		KeyValueModel addressModel = createAddressModel(address);
		for (ChangeableFormField formField : _changeableFormFields) {
			// Only fields whose updateModel returns true are collected. When nothing changed, the
			// caller gets an empty list, never null.
			if (formField.updateModel(addressModel)) {
				updateResult.add(formField);
			}
		}
		return updateResult;
	}
	
	public Context getContext() {
		return _context;
	}
	
	/**
	 * Returns the live internal list, so changes by a subclass affect later updates.
	 */
	protected final List<ChangeableFormField> getChangeableFormFields() {
		return _changeableFormFields;
	}

	protected List<ListItem> buildAddressDetailFieldsInternal(Address address) {
		Context context = getContext();

		List<ListItem> listItems = new ArrayList<ListItem>();
		
		// One model is shared by all items of this build, so they all read and write the same
		// address.
		KeyValueModel addressModel = createAddressModel(address);
		
		// The person type decides the first section: company fields for a JuristicPerson, personal
		// name fields otherwise.
		boolean isJuristicPerson = address.getPerson() instanceof JuristicPerson;
		
		if (isJuristicPerson) {
			// Firma
			SectionListItem firmaListItem = new SectionListItem(context, context.getString(R.string.company));
			listItems.add(firmaListItem);
			
			EditTextListItem.Builder companyNameEditItemBuilder = new EditTextListItem.Builder(context);
			companyNameEditItemBuilder.setLabel(R.string.company_name);
			companyNameEditItemBuilder.setMandatory(true);
			companyNameEditItemBuilder.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
			// The company name uses the same "person.name" path that the personal name field uses
			// in the other branch.
			companyNameEditItemBuilder.setModel(addressModel, "person.name");
			listItems.add(companyNameEditItemBuilder.build());
			
			EditTextListItem.Builder companyNameAttributeEditItemBuilder = new EditTextListItem.Builder(context);
			companyNameAttributeEditItemBuilder.setLabel(R.string.company_name_attribute);
			companyNameAttributeEditItemBuilder.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
			companyNameAttributeEditItemBuilder.setModel(addressModel, "person.companyNameAttribute");
			listItems.add(companyNameAttributeEditItemBuilder.build());
			
			EditTextListItem.Builder companyDepartementEditItemBuilder = new EditTextListItem.Builder(context);
			companyDepartementEditItemBuilder.setLabel(R.string.company_department);
			companyDepartementEditItemBuilder.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
			companyDepartementEditItemBuilder.setModel(addressModel, "person.department");
			listItems.add(companyDepartementEditItemBuilder.build());
			
			EditTextListItem.Builder ustIdEditItemBuilder = new EditTextListItem.Builder(context);
			ustIdEditItemBuilder.setLabel(R.string.vat_number);
			// The VAT number field gets a numeric-only keyboard.
			ustIdEditItemBuilder.setInputType(InputType.TYPE_CLASS_NUMBER);
			ustIdEditItemBuilder.setModel(addressModel, "person.vatNumber");
			listItems.add(ustIdEditItemBuilder.build());
		}
		else {
			// Person
			SectionListItem personListItem = new SectionListItem(context, context.getString(R.string.person));
			listItems.add(personListItem);
			
			KeyValueModel addressValuesModel = getAddressValuesModel();
			// The gender spinner is added only when "gender" has at least one value. Its choice is
			// stored in "person.prefix".
			if (addressValuesModel.getStrings("gender") != null && addressValuesModel.getStrings("gender").length != 0) {
				SpinnerListItem.Builder spinnerItemBuilder = new SpinnerListItem.Builder(context);
				spinnerItemBuilder.setLabel(R.string.gender);
				spinnerItemBuilder.setModel(addressModel, "person.prefix");
				spinnerItemBuilder.setValuesModel(addressValuesModel, "gender");
				listItems.add(spinnerItemBuilder.build());
			}
			
			EditTextListItem.Builder nameEditItemBuilder = new EditTextListItem.Builder(context);
			nameEditItemBuilder.setLabel(R.string.name);
			nameEditItemBuilder.setMandatory(true);
			nameEditItemBuilder.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
			nameEditItemBuilder.setModel(addressModel, "person.name");
			listItems.add(nameEditItemBuilder.build());
			
			EditTextListItem.Builder preNameEditItemBuilder = new EditTextListItem.Builder(context);
			preNameEditItemBuilder.setLabel(R.string.prename);
			preNameEditItemBuilder.setMandatory(true);
			preNameEditItemBuilder.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
			preNameEditItemBuilder.setModel(addressModel, "person.firstName");
			listItems.add(preNameEditItemBuilder.build());
		}

		// Address
		SectionListItem addressListItem = new SectionListItem(context, context.getString(R.string.address));
		listItems.add(addressListItem);
		
		EditTextListItem.Builder streetEditItemBuilder = new EditTextListItem.Builder(context);
		streetEditItemBuilder.setLabel(R.string.street);
		streetEditItemBuilder.setMandatory(true);
		streetEditItemBuilder.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		streetEditItemBuilder.setModel(addressModel, "postalAddress.street");
		listItems.add(streetEditItemBuilder.build());
		
		EditTextListItem.Builder houseNumEditItemBuilder = new EditTextListItem.Builder(context);
		houseNumEditItemBuilder.setLabel(R.string.street_number);
		houseNumEditItemBuilder.setMandatory(true);
		houseNumEditItemBuilder.setInputType(InputType.TYPE_CLASS_TEXT);
		houseNumEditItemBuilder.setModel(addressModel, "postalAddress.streetNumber");
		listItems.add(houseNumEditItemBuilder.build());
		
		EditTextListItem.Builder poBoxEditItemBuilder = new EditTextListItem.Builder(context);
		poBoxEditItemBuilder.setLabel(R.string.post_office_box);
		poBoxEditItemBuilder.setInputType(InputType.TYPE_CLASS_TEXT);
		poBoxEditItemBuilder.setModel(addressModel, "postalAddress.poBox");
		listItems.add(poBoxEditItemBuilder.build());
		
		EditTextListItem.Builder zipEditItemBuilder = new EditTextListItem.Builder(context);
		zipEditItemBuilder.setLabel(R.string.zip);
		zipEditItemBuilder.setMandatory(true);
		zipEditItemBuilder.setInputType(InputType.TYPE_CLASS_TEXT);
		zipEditItemBuilder.setModel(addressModel, "postalAddress.zip");
		listItems.add(zipEditItemBuilder.build());
		
		EditTextListItem.Builder townItemBuilder = new EditTextListItem.Builder(context);
		townItemBuilder.setLabel(R.string.town);
		townItemBuilder.setMandatory(true);
		townItemBuilder.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		townItemBuilder.setModel(addressModel, "postalAddress.town");
		listItems.add(townItemBuilder.build());
		
		// Land
		if (_countryModel != null && _countryModel.getStrings("countries") != null && _countryModel.getStrings("countries").length != 0) {
			SpinnerListItem.Builder countrySpinnerListItemBuilder = new SpinnerListItem.Builder(context);
			countrySpinnerListItemBuilder.setLabel(R.string.country);
			countrySpinnerListItemBuilder.setMandatory(true);
			countrySpinnerListItemBuilder.setModel(_countryModel, "postalAddress.countryId");
			countrySpinnerListItemBuilder.setValuesModel(_countryModel, "@countries");
			listItems.add(countrySpinnerListItemBuilder.build());
		}
		
		// Kontakt
		SectionListItem contactListItem = new SectionListItem(context, context.getString(R.string.contact));
		listItems.add(contactListItem);
		
		EditTextListItem.Builder telephoneEditItemBuilder = new EditTextListItem.Builder(context);
		telephoneEditItemBuilder.setLabel(R.string.phone);
		telephoneEditItemBuilder.setMandatory(true);
		telephoneEditItemBuilder.setInputType(InputType.TYPE_CLASS_PHONE);
		telephoneEditItemBuilder.setModel(addressModel, "person.phone");
		listItems.add(telephoneEditItemBuilder.build());
		
		// The mobile-phone field appears only for a non-juristic person.
		if (!isJuristicPerson) {
			EditTextListItem.Builder mobileEditItemBuilder = new EditTextListItem.Builder(context);
			mobileEditItemBuilder.setLabel(R.string.mobile_phone);
			mobileEditItemBuilder.setInputType(InputType.TYPE_CLASS_PHONE);
			mobileEditItemBuilder.setModel(addressModel, "person.mobilePhone");
			listItems.add(mobileEditItemBuilder.build());
		}
		
		EditTextListItem.Builder emailEditItemBuilder = new EditTextListItem.Builder(context);
		emailEditItemBuilder.setLabel(R.string.email);
		emailEditItemBuilder.setMandatory(true);
		// The email variation flag gives an email keyboard on top of plain text input.
		emailEditItemBuilder.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		emailEditItemBuilder.setModel(addressModel, "person.eMail");
		listItems.add(emailEditItemBuilder.build());
		
		EditTextListItem.Builder faxEditItemBuilder = new EditTextListItem.Builder(context);
		faxEditItemBuilder.setLabel(R.string.fax);
		faxEditItemBuilder.setInputType(InputType.TYPE_CLASS_PHONE);
		faxEditItemBuilder.setModel(addressModel, "person.fax");
		listItems.add(faxEditItemBuilder.build());
		
		return listItems;
	}

	/**
	 * Overridable hook. It returns a new bean-backed model on each call, so build and update never
	 * share a model instance.
	 */
	protected KeyValueModel createAddressModel(Address address) {
		return new BeanKeyValueModel(address);
	}
	
}
