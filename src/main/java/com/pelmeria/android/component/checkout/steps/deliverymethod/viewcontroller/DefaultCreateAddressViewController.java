/*
 * Checkout step that edits a one-off delivery address as a form. The field strategy builds the
 * rows from the current address, and a save-address checkbox is appended when the configuration
 * offers one. On Next, every validatable row is checked, and one dialog lists all failures.
 * assemble must run first, since building rows and hasSaveOption read the strategy and the
 * configuration it sets. setOneOffAddress and setSaveAddress rebuild every row, while
 * updateOneOffAddress rebinds the existing fields and marks the changed ones.
 */
package com.pelmeria.android.component.checkout.steps.deliverymethod.viewcontroller;

import android.app.AlertDialog;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.common.lists.FormListView;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.checkbox.BooleanCheckBoxModel;
import com.pelmeria.android.common.lists.items.checkbox.CheckBoxListItem;
import com.pelmeria.android.common.validation.Validatable;
import com.pelmeria.android.common.validation.ValidationResult;
import com.pelmeria.android.component.account.address.AddressDetailFieldStrategy;
import com.pelmeria.android.component.account.address.AddressValues;
import com.pelmeria.android.component.account.address.validation.ChangeableFormField;
import com.pelmeria.android.component.checkout.CheckoutConfiguration;
import com.pelmeria.android.component.checkout.steps.CheckoutStepName;
import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerBase;
import com.pelmeria.android.model.keyvalue.BeanKeyValueModel;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.resources.address.PostalAddress;
import com.pelmeria.android.resources.person.NaturalPerson;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Checkout step with the address form of the account's address detail; the fields write straight
 * into the one-off address. Next is passed on only when every mandatory field is filled.
 */
@Product(
        path = "commerce",
        productId = CreateAddressViewController.class
)
public class DefaultCreateAddressViewController extends CheckoutViewControllerBase implements CreateAddressViewController {
    /**
     * Set in assemble and read on every hasSaveOption call, so the one-off address strategy is
     * asked afresh each time, not cached.
     */
    @NonNull
    private CheckoutConfiguration _configuration;
    /**
     * Builds the form rows for an address and later rebinds them to a corrected one.
     */
    @NonNull
    private AddressDetailFieldStrategy _fieldStrategy;
    /**
     * Null until set, or until getOneOffAddress first creates an empty ad-hoc address.
     */
    @Nullable
    private Address _oneOffAddress;
    /**
     * Outlives every rebuild of the rows, so the checkbox keeps its state when updateView replaces
     * the list.
     */
    @NonNull
    private final BooleanCheckBoxModel _saveAddressModel = new BooleanCheckBoxModel();
    /**
     * Null until onCreateView; while null, updateView and updateOneOffAddress only store state.
     */
    @Nullable
    private FormListView _formListView;
    /**
     * The rows last given to the list view; onNextPressed validates exactly these, so the list
     * must be replaced together with the view's items.
     */
    @NonNull
    private List<ListItem> _listItems = new ArrayList<>();

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        super.assemble(factory, context);
        _configuration = factory.create(CheckoutConfiguration.class);
        _fieldStrategy = factory.create(AddressDetailFieldStrategy.class);
        // No gender or country lists are known here, so the form leaves those spinners out.
        _fieldStrategy.setAddressValuesModel(new BeanKeyValueModel(new AddressValues()));
    }

    @Override
    public String getTitle() {
        return getContext().getString(R.string.address);
    }

    @Override
    public void onAppear() {
        super.onAppear();
        getApp().getTracker().trackAppView(DefaultTrackCategory.Checkout, DefaultTrackContext.Checkout, CheckoutStepName.ONE_OFF_ADDRESS.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        _formListView = new FormListView(getContext());
        // Builds the rows now, so an address or save flag set before the view existed is shown.
        updateView();
        return _formListView;
    }

    @Override
    public void setOneOffAddress(@NonNull Address address) {
        _oneOffAddress = address;
        // Unlike updateOneOffAddress, this throws away the shown rows and builds fresh ones from
        // the new address.
        updateView();
    }

    @NonNull
    @Override
    public Address getOneOffAddress() {
        // Lazily creates an empty ad-hoc address so the form always has an object to write into;
        // later calls return that same instance.
        if (_oneOffAddress == null) {
            _oneOffAddress = Address.createAdHocAddress(new NaturalPerson(), new PostalAddress());
        }
        return _oneOffAddress;
    }

    @Override
    public void updateOneOffAddress(@NonNull Address address) {
        _oneOffAddress = address;
        // Before the view exists only the address is kept; onCreateView builds the rows from it
        // later.
        if (_formListView == null) {
            return;
        }
        // Rebinds the shown fields to the corrected address and marks the ones it changed.
        for (ChangeableFormField field : _fieldStrategy.updateAddressDetailFields(address)) {
            field.showChangedIndicator();
        }
    }

    @Override
    public void setSaveAddress(@Nullable Boolean saveAddress) {
        // A null flag counts as false, so setSaveAddress(null) leaves the box unchecked.
        _saveAddressModel.setValue(saveAddress != null && saveAddress);
        // The checkbox reads the model only when built.
        updateView();
    }

    @Nullable
    @Override
    public Boolean getSaveAddress() {
        // Null whenever the configuration offers no save option, even if the model holds true, so
        // a caller can tell "not offered" from "not chosen".
        return hasSaveOption() ? _saveAddressModel.getValue() : null;
    }

    @Override
    protected boolean onNextPressed() {
        // Starts from OK and ANDs in each row's result, so every failing row adds its message, not
        // just the first one.
        ValidationResult result = new ValidationResult(ValidationResult.OK);
        for (ListItem item : _listItems) {
            if (item instanceof Validatable) {
                result = result.and(((Validatable) item).validate());
            }
        }
        if (result.isFailed()) {
            new AlertDialog.Builder(getContext())
                    .setMessage(result.getMessages("\n"))
                    .setPositiveButton(R.string.ok, null)
                    .show();
            // Returns without calling the base method, so the step's own Next handling never runs
            // while a field fails.
            return true;
        }
        return super.onNextPressed();
    }

    protected void updateView() {
        if (_formListView != null) {
            // Copies the strategy's rows into a new list so the checkbox can be appended to it.
            _listItems = new ArrayList<>(_fieldStrategy.buildAddressDetailFields(getOneOffAddress()));
            if (hasSaveOption()) {
                _listItems.add(new CheckBoxListItem(getContext(), getContext().getString(R.string.checkout_save_address), _saveAddressModel));
            }
            _formListView.setItems(_listItems);
        }
    }

    private boolean hasSaveOption() {
        // Only ONE_OFF_WITH_SAVE adds the checkbox; any other strategy hides it and makes
        // getSaveAddress return null.
        return _configuration.getOneOffAddressStrategy() == CheckoutConfiguration.OneOffAddressStrategy.ONE_OFF_WITH_SAVE;
    }
}
