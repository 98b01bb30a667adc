/*
 * Runs the remark step of checkout. start shows a cancellable loading animation and executes the
 * form request; a null form finishes the step, while a real form is prefilled with earlier answers
 * for the same form id and then presented. Going back merges the view's changed values into
 * _currentValues, and pressing next stores the full form values as the model's remarks. assemble
 * must run first, because it creates the request and view controller and wires this object as
 * their delegate and listener.
 */
package com.pelmeria.android.component.checkout.steps.remark;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.steps.CheckoutRequest;
import com.pelmeria.android.component.checkout.steps.CheckoutRequestDelegate;
import com.pelmeria.android.component.checkout.steps.CheckoutStepBase;
import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerListener;
import com.pelmeria.android.component.checkout.steps.remark.viewcontroller.RemarkViewController;
import com.pelmeria.android.component.form.configuration.BooleanFormField;
import com.pelmeria.android.component.form.configuration.Form;
import com.pelmeria.android.component.form.configuration.FormField;
import com.pelmeria.android.component.form.configuration.FormFieldGroup;
import com.pelmeria.android.component.form.configuration.ListSelectionFormField;
import com.pelmeria.android.component.form.configuration.TextFormField;
import com.pelmeria.android.component.form.result.BooleanFormFieldValue;
import com.pelmeria.android.component.form.result.FormFieldValue;
import com.pelmeria.android.component.form.result.FormValues;
import com.pelmeria.android.component.form.result.SelectionFormFieldValue;
import com.pelmeria.android.component.form.result.TextFormFieldValue;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

@Product(path = "commerce", productId = RemarkCheckoutStep.class)
public class DefaultRemarkCheckoutStep extends CheckoutStepBase implements
        RemarkCheckoutStep,
        ComponentAssembly,
        CheckoutViewControllerListener,
        CheckoutRequestDelegate<Form> {

    @NonNull private GetRemarkFormFieldsRequest _getRemarkFormFieldsRequest;
    @NonNull private RemarkViewController _remarkViewController;
    /**
     * Earlier user input for this step, seeded from the model's remarks in setup and rebuilt on
     * back; null means there is nothing to prefill.
     */
    @Nullable private FormValues _currentValues;

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
        _getRemarkFormFieldsRequest = componentFactory.create(GetRemarkFormFieldsRequest.class);
        // Request results come back through onRequestSuccess or onRequestError.
        _getRemarkFormFieldsRequest.setDelegate(this);

        _remarkViewController = componentFactory.create(RemarkViewController.class);
        _remarkViewController.setListener(this);
    }

    @Override
    public void setup(@NonNull CheckoutModel checkoutModel) {
        // Seeding from stored remarks lets a revisited step show answers already sent with Next.
        _currentValues = checkoutModel.checkoutData.remarks;
    }

    @Override
    public void start(@NonNull CheckoutModel checkoutModel) {
        super.start(checkoutModel);

        startLoadingAnimationCancellable();

        // The model is handed over before execute so the request has the current checkout data
        // when it runs.
        _getRemarkFormFieldsRequest.setCheckoutModel(checkoutModel);
        _getRemarkFormFieldsRequest.execute();
    }

    @Override
    public void onBackPressed(ViewController viewController) {
        // Only the changed fields are read here, so merging with the earlier values keeps answers
        // the user did not touch this time.
        updateCurrentValues(_remarkViewController.getChangedValues());

        super.onBackPressed(viewController);
    }

    @Override
    public void onNextPressed(ViewController viewController) {
        resetCheckoutModel();

        // The complete form values, not just the changed ones, become the remarks sent onward.
        getCheckoutModel().checkoutData.remarks = _remarkViewController.getFormValues();

        super.onNextPressed(viewController);
    }

    @Override
    public void onRequestSuccess(@NonNull CheckoutRequest<Form> request, @Nullable Form result) {
        // A null form means there are no remarks to collect, so the step completes without showing
        // any view.
        if (result == null) {
            finishStep();
        } else {
            mergePreviousUserInputWithNewForm(result);
            _remarkViewController.setForm(result);
            present(_remarkViewController);
        }
        // The animation is stopped in both branches, after the view is presented or the step
        // finished.
        stopLoadingAnimation();
    }

    @Override
    public void onRequestError(@NonNull CheckoutRequest<Form> request) {
        // A failed request cancels the whole step instead of showing an empty form.
        cancelCheckoutStep();
        stopLoadingAnimation();
    }

    private void mergePreviousUserInputWithNewForm(@NonNull Form newForm) {
        // Prefilling only applies when the stored values belong to the same form id;
        // Objects.equals also treats two null ids as equal.
        if (_currentValues == null || !Objects.equals(newForm.id, _currentValues.id)) {
            return;
        }

        // Every field is checked against every stored value, so the cost is fields times values;
        // if two stored values share an id, the later one is applied last and wins.
        for (FormFieldGroup group : newForm.formFieldGroups) {
            for (FormField field : group.formFields) {
                for (FormFieldValue value : _currentValues.formFieldValues) {
                    if (Objects.equals(value.getID(), field.id)) {
                        prefillFormFieldWithValue(field, value);
                    }
                }
            }
        }
    }

    private void prefillFormFieldWithValue(@NonNull FormField field, @NonNull FormFieldValue value) {
        // A field is only changed when the value type fits it; mismatched pairs leave the field's
        // server defaults in place, and booleans have no NoSelectionFormValue case.
        if (field instanceof BooleanFormField && value instanceof BooleanFormFieldValue) {
            ((BooleanFormField) field).isEnabledByDefault = ((BooleanFormFieldValue) value).value;
        } else if (field instanceof ListSelectionFormField){
            // A NoSelectionFormValue records that the user cleared the field, so the server's
            // preselection is removed rather than kept.
            if (value instanceof NoSelectionFormValue) {
                ((ListSelectionFormField) field).selectedOption = null;
            } else if (value instanceof SelectionFormFieldValue) {
                ((ListSelectionFormField) field).selectedOption = ((SelectionFormFieldValue) value).value;
            }
        } else if (field instanceof TextFormField) {
            if (value instanceof NoSelectionFormValue) {
                ((TextFormField) field).prefilledValue = null;
            } else if (value instanceof TextFormFieldValue) {
                ((TextFormField) field).prefilledValue = ((TextFormFieldValue) value).value;
            }
        }
    }

    /**
     * New values are added first, so they win over older ones with the same id. For example, new
     * {A=x} merged with current {A=y, B=z} for the same form gives {A=x, B=z}; for a different
     * form id, the older values are dropped and the result is {A=x}.
     */
    private void updateCurrentValues(@NonNull FormValues newValues){
        List<FormFieldValue> mergedValues = new LinkedList<>();
        List<Ident> alreadyInUseIds = new LinkedList<>();

        mergeFormValues(mergedValues, alreadyInUseIds, newValues.formFieldValues);

        if (_currentValues != null && newValues.id.equals(_currentValues.id)) {
            mergeFormValues(mergedValues, alreadyInUseIds, _currentValues.formFieldValues);
        }

        _currentValues = new FormValues(newValues.id, mergedValues);
    }

    /**
     * Keeps the first value seen for each field id and skips later duplicates; both lists are
     * appended in step so alreadyInUseIds stays in sync with mergedValues.
     */
    private void mergeFormValues(List<FormFieldValue> mergedValues,
                                 List<Ident> alreadyInUseIds,
                                 List<FormFieldValue> formFieldValues) {
        for (FormFieldValue formFieldValue : formFieldValues) {
            if (!alreadyInUseIds.contains(formFieldValue.getID())) {
                mergedValues.add(formFieldValue);
                alreadyInUseIds.add(formFieldValue.getID());
            }
        }
    }

}
