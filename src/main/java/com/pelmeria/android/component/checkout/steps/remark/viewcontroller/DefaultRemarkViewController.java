/*
 * Shows the remark form inside a scroll container and reports its values to the step. A
 * FormController renders and validates the form and calls back on every edit. Edits are collected
 * per field id in _changedValues, which setForm clears. The Next button follows the form's
 * validity after each configure and each change.
 */
package com.pelmeria.android.component.checkout.steps.remark.viewcontroller;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.component.checkout.steps.CheckoutStepName;
import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerBase;
import com.pelmeria.android.component.checkout.steps.remark.NoSelectionFormValue;
import com.pelmeria.android.component.form.FormController;
import com.pelmeria.android.component.form.FormListener;
import com.pelmeria.android.component.form.configuration.Form;
import com.pelmeria.android.component.form.result.FormFieldValue;
import com.pelmeria.android.component.form.result.FormValues;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.ui.scroll.ScrollUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Product(path = "commerce", productId = RemarkViewController.class)
public class DefaultRemarkViewController extends CheckoutViewControllerBase implements
        RemarkViewController,
        ComponentAssembly,
        FormListener {

    @NonNull private ScrollUI _scrollUI;
    @NonNull private FormController _formController;
    /**
     * Keyed by field id, so repeated edits to one field keep only the latest value.
     */
    @NonNull private Map<Ident, FormFieldValue> _changedValues = new HashMap<>();

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
        super.assemble(componentFactory, assemblyContext);

        _scrollUI = componentFactory.create(ScrollUI.class);
        _formController = componentFactory.create(FormController.class);
        _formController.setListener(this);

        // The form view is placed in the scroll container once here; setForm later only
        // reconfigures it and sets the scroll root as the view.
        _scrollUI.addComponent(_formController.getForm());
    }

    @Override
    public void onAppear() {
        super.onAppear();
        getApp().getTracker().trackAppView(DefaultTrackCategory.Checkout, DefaultTrackContext.Checkout, CheckoutStepName.REMARK.getName());
    }

    @Override
    public void setForm(@NonNull Form form) {
        // Cleared before configuring, so changes recorded against an earlier form are never
        // reported under the new form's id.
        _changedValues.clear();
        _formController.configure(form);
        updateNextButton();
        setTitle(_formController.getTitle());
        setView(_scrollUI.getRoot());
    }

    @Override
    @NonNull
    public FormValues getFormValues() {
        return _formController.getValues();
    }

    @Override
    @NonNull
    public FormValues getChangedValues() {
        // Pairs the current form id with a copy of the changed values; their order follows HashMap
        // iteration, not the order of edits.
        return new FormValues(_formController.getFormId(), new ArrayList(_changedValues.values()));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater) {
        // Returns the view already set by setForm rather than inflating a layout.
        return getView();
    }

    @Override
    public void onFormValueChanges(@NonNull FormController formController, @NonNull Ident formFieldId, @Nullable FormFieldValue value) {
        // A null value means the field was cleared; a NoSelectionFormValue keeps that fact so the
        // step can clear the prefill on a later visit.
        if (value == null) {
            value = new NoSelectionFormValue(formFieldId);
        }

        _changedValues.put(value.getID(), value);

        updateNextButton();
    }

    private void updateNextButton() {
        // Validity is checked for the whole form, so one invalid field keeps Next disabled.
        if (_formController.isValid()) {
            enableNextButton();
        } else {
            disableNextButton();
        }
    }

}
