/*
 * Runs an address form. onCreate picks the working Address, which is either an editable copy of a
 * stored address or a new one. onCreateView builds a FormListView from the field strategy's items.
 * Save runs two checks: first every Validatable list item, and only if all pass, the
 * AsyncAddressValidator. The validator's callbacks then either save and go back or show an alert.
 * A contact import writes into the same working address and rebuilds the form; each rebuild
 * replaces _listItems, so validation sees the items currently shown.
 */
package com.pelmeria.android.component.account.address;

import android.app.AlertDialog;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.pelmeria.android.common.lists.FormListView;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.validation.Validatable;
import com.pelmeria.android.common.validation.ValidationCallback;
import com.pelmeria.android.common.validation.ValidationResult;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.account.address.validation.AsyncAddressValidator;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.model.keyvalue.BeanKeyValueModel;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.resources.address.PostalAddress;
import com.pelmeria.android.resources.person.NaturalPerson;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.ArrayList;
import java.util.List;

/**
 * The form of one delivery address. Opened with the extra "addressId" it edits a copy of that
 * address, without it a new address; the extra "title" names the screen. Save checks the
 * mandatory fields, has the AsyncAddressValidator check the address and stores it when valid.
 * The menu can also fill the form from a contact.
 */
public class AddressDetailViewController extends ViewControllerBase
		implements ValidationCallback, ContactAddressImporter.ContactAddressImportListener {

	/**
	 * Ids for the two menu items added in onPrepareOptionsMenu and matched in
	 * onOptionsItemSelected.
	 */
	private static final int MENU_SAVE = 101;
	private static final int MENU_IMPORT_CONTACT = 102;

	private AddressDetailFieldStrategy _fieldStrategy;
	private AsyncAddressValidator _validator;
	private Address _address;
	private FormListView _formListView;
	/**
	 * Empty until the view is built; validating an empty list leaves the result OK.
	 */
	private List<ListItem> _listItems = new ArrayList<ListItem>();

	@Override
	public void onCreate() {
		super.onCreate();
		_fieldStrategy = Factory.instance.create(AddressDetailFieldStrategy.class, getContext());
		// No gender list is known here, so the form leaves the gender spinner out.
		_fieldStrategy.setAddressValuesModel(new BeanKeyValueModel(new AddressValues()));
		_validator = Factory.instance.create(AsyncAddressValidator.class, getContext());
		// Has to run before any validate call on the validator.
		_validator.init(getActivity());

		IdentByteArray addressId = (IdentByteArray) getIntent().getSerializableExtra("addressId");
		// An id that is missing from the user's list also leads to a new address.
		Address address = addressId != null ? getApp().getCurrentUser().getAddressList().getAddress(addressId) : null;
		// Edits go to a copy, so the stored address stays unchanged until it is saved.
		_address = address != null ? (Address) address.copyForEditing() : createAddress();

		String title = getIntent().getStringExtra("title");
		if (title != null) {
			setTitle(title);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater) {
		_formListView = new FormListView(getContext());
		// _formListView must be assigned first, because updateView does nothing while it is null.
		updateView();
		return _formListView;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem saveItem = menu.add(0, MENU_SAVE, 0, R.string.save);
		MenuItemCompat.setShowAsAction(saveItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);
		menu.add(0, MENU_IMPORT_CONTACT, 0, R.string.import_contact);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == MENU_SAVE) {
			validate();
			return true;
		}
		if (item.getItemId() == MENU_IMPORT_CONTACT) {
			// The importer gets the working address, so the contact's data lands directly in the
			// form's copy.
			new ContactAddressImporter(getActivity(), _address, this).openContactPicker();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onContactAddressImported(Address address) {
		// The passed address is not used; the form is rebuilt from _address, which the importer
		// filled.
		updateView();
	}

	@Override
	public void onValidationFinished(ValidationResult result) {
		if (result.isOk()) {
			// Only a valid result reaches save; back then leaves this screen.
			_address.save();
			getNavigationController().back();
		}
		else {
			String message = result.getMessages("\n");
			// Messages are joined one per line; if there are none, a generic invalid-input text is
			// shown instead.
			showMessage(message.isEmpty() ? getContext().getString(R.string.invalid_input) : message);
		}
	}

	@Override
	public void onValidationCancelled() {
		// The address stays in the form, unsaved.
	}

	@Override
	public void onValidationException(Exception exception) {
		// The app's web-service error handler turns the exception into alert text.
		showMessage(getApp().getWebserviceErrorHandler().getAlertMessage(getContext(), exception));
	}

	/**
	 * The mandatory fields are checked here; the address as a whole by the validator.
	 */
	protected void validate() {
		// Starts as OK and combines every item's result with and(); items that are not Validatable
		// are skipped.
		ValidationResult result = new ValidationResult(ValidationResult.OK);
		for (ListItem item : _listItems) {
			if (item instanceof Validatable) {
				result = result.and(((Validatable) item).validate());
			}
		}
		if (result.isFailed()) {
			showMessage(result.getMessages("\n"));
		}
		else {
			_validator.validate(_address, this);
		}
	}

	protected Address createAddress() {
		// A new address gets a fresh id, an empty NaturalPerson and an empty PostalAddress, so the
		// form has objects to fill.
		Address address = Address.create(getApp().getIdGenerator().generateAddressId());
		address.setPerson(new NaturalPerson());
		address.setPostalAddress(new PostalAddress());
		return address;
	}

	protected void updateView() {
		// Skipped before onCreateView; otherwise the items are rebuilt from _address and replace
		// the old ones.
		if (_formListView != null) {
			_listItems = _fieldStrategy.buildAddressDetailFields(_address);
			_formListView.setItems(_listItems);
		}
	}

	private void showMessage(String message) {
		new AlertDialog.Builder(getContext())
				.setMessage(message)
				.setPositiveButton(R.string.ok, null)
				.show();
	}
}
