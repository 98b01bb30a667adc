/*
 * Runs the delivery-method part of checkout: it fetches the available delivery options, then leads
 * the user through substeps chosen from that response. assemble wires the request and five
 * substeps to report back to this object, setup passes the checkout model to every substep, and
 * start shows a cancellable loading state and sends the request. onRequestSuccess either picks the
 * first substep or finishes at once. Each substep's finish arrives in onCheckoutStepFinished,
 * which may chain into another substep before finishStep ends this step, and any substep cancel
 * cancels this whole step.
 */
package com.pelmeria.android.component.checkout.steps.deliverymethod;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.steps.CheckoutRequest;
import com.pelmeria.android.component.checkout.steps.CheckoutRequestDelegate;
import com.pelmeria.android.component.checkout.steps.CheckoutStep;
import com.pelmeria.android.component.checkout.steps.CheckoutStepBase;
import com.pelmeria.android.component.checkout.steps.CheckoutStepDelegate;
import com.pelmeria.android.component.checkout.steps.deliverymethod.model.DeliveryMethodGroup;
import com.pelmeria.android.component.checkout.steps.deliverymethod.model.DeliveryMethodsResponse;
import com.pelmeria.android.component.checkout.steps.deliverymethod.substeps.CreateAddressSubStep;
import com.pelmeria.android.component.checkout.steps.deliverymethod.substeps.DeliveryAddressSubStep;
import com.pelmeria.android.component.checkout.steps.deliverymethod.substeps.DeliveryCategorySubStep;
import com.pelmeria.android.component.checkout.steps.deliverymethod.substeps.DeliveryGroupSubStep;
import com.pelmeria.android.component.checkout.steps.deliverymethod.substeps.PickupSubStep;
import com.pelmeria.utils.common.ValidationUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.List;

@SuppressWarnings({"WeakerAccess", "unused"})
@Product(path = "commerce", productId = DeliveryMethodCheckoutStep.class)
public class DefaultDeliveryMethodCheckoutStep extends CheckoutStepBase
        implements DeliveryMethodCheckoutStep, ComponentAssembly, CheckoutRequestDelegate<DeliveryMethodsResponse>
        , CheckoutStepDelegate {

    @Nullable
    private DeliveryMethodsResponse _deliveryMethodsResponse;
    @NonNull
    private GetDeliveryMethodsRequest _getDeliveryMethodsRequest;
    @NonNull
    private DeliveryCategorySubStep _deliveryCategorySubStep;
    @NonNull
    private DeliveryAddressSubStep _deliveryAddressSubStep;
    @NonNull
    private CreateAddressSubStep _createAddressSubStep;
    @NonNull
    private PickupSubStep _pickupSubStep;
    @NonNull
    private DeliveryGroupSubStep _deliveryGroupSubStep;

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
        _getDeliveryMethodsRequest = componentFactory.create(GetDeliveryMethodsRequest.class);
        // Each delegate is this object, so request results and substep finish, cancel and present
        // calls all come back here.
        _getDeliveryMethodsRequest.setDelegate(this);

        _deliveryCategorySubStep = componentFactory.create(DeliveryCategorySubStep.class);
        _deliveryCategorySubStep.setDelegate(this);

        _deliveryAddressSubStep = componentFactory.create(DeliveryAddressSubStep.class);
        _deliveryAddressSubStep.setDelegate(this);

        _createAddressSubStep = componentFactory.create(CreateAddressSubStep.class);
        _createAddressSubStep.setDelegate(this);

        _pickupSubStep = componentFactory.create(PickupSubStep.class);
        _pickupSubStep.setDelegate(this);

        _deliveryGroupSubStep = componentFactory.create(DeliveryGroupSubStep.class);
        _deliveryGroupSubStep.setDelegate(this);
    }

    @Override
    public void setup(@NonNull CheckoutModel checkoutModel) {
        // Gives all five substeps the same model; assemble must have run first, or these fields
        // are unset.
        _deliveryCategorySubStep.setup(checkoutModel);
        _deliveryAddressSubStep.setup(checkoutModel);
        _createAddressSubStep.setup(checkoutModel);
        _pickupSubStep.setup(checkoutModel);
        _deliveryGroupSubStep.setup(checkoutModel);
    }

    @Override
    public void start(@NonNull CheckoutModel checkoutModel) {
        super.start(checkoutModel);

        // The user may cancel while the delivery methods load; the spinner stops in
        // onRequestSuccess or onRequestError.
        startLoadingAnimationCancellable();

        _getDeliveryMethodsRequest.setCheckoutModel(checkoutModel);
        _getDeliveryMethodsRequest.execute();
    }

    @Override
    public void onCheckoutStepFinished(@NonNull CheckoutStep checkoutStep, @NonNull CheckoutModel checkoutModel) {
        ValidationUtil.validateNotNull(_deliveryMethodsResponse, "_deliveryMethodsResponse");
        // Keeps the model the substep returned, so the next substep, started with
        // getCheckoutModel, sees its changes.
        setCheckoutModel(checkoutModel);

        // Only the category and address substeps can chain to another substep; finishing the
        // pickup, group or create-address substep falls through to finishStep.
        if (checkoutStep == _deliveryCategorySubStep) {
            int categoryType = _deliveryCategorySubStep.getSelectedDeliveryCategoryType();
            DeliveryMethodGroup deliveryMethodGroup = _deliveryCategorySubStep.getSelectedDeliveryMethodGroup();

            // Category types: 1 = address delivery, 2 = store pickup, 3 = delivery method group.
            if (categoryType == 1) {
                startDeliveryAddressSubStep();
                return;
            }
            if (categoryType == 2) {
                startPickupSubStep();
                return;
            }
            // Type 3 without a group, or any other type, falls through and finishes the step.
            if (categoryType == 3) {
                if (deliveryMethodGroup != null) {
                    startDeliveryGroupSubStep(deliveryMethodGroup);
                    return;
                }
            }
        }
        else if (checkoutStep == _deliveryAddressSubStep) {
            // The address substep ended without an address id, so the user is sent to create one;
            // when that substep finishes, the step ends.
            if (checkoutModel.checkoutData.deliveryAddressId == null) {
                startCreateAddressSubStep();
                return;
            }
        }

        finishStep();
    }

    @Override
    public void onCheckoutStepCanceled(@NonNull CheckoutStep checkoutStep) {
        // A cancel from any substep cancels this entire step, not just the substep.
        cancelCheckoutStep();
    }

    @Override
    public void cancelCheckout(@NonNull CheckoutStep checkoutStep) {
        cancelCheckout();
    }

    @Override
    public void present(@NonNull ViewController viewController, @NonNull CheckoutStep checkoutStep) {
        // Substep screens are presented by this step; which substep asked is not used.
        present(viewController);
    }

    @Override
    public void setLoadingCancellable() {
        startLoadingAnimationCancellable();
    }

    @Override
    public void setLoadingNotCancellable() {
        startLoadingAnimationNotCancellable();
    }

    @Override
    public void setDoneLoading() {
        stopLoadingAnimation();
    }

    @Override
    public void onRequestSuccess(@NonNull CheckoutRequest<DeliveryMethodsResponse> checkoutRequest,
            @Nullable DeliveryMethodsResponse deliveryMethodsResponse) {
        stopLoadingAnimation();

        // With no response there is nothing to choose, so the step ends without any substep.
        if (deliveryMethodsResponse == null) {
            finishStep();
            return;
        }

        _deliveryMethodsResponse = deliveryMethodsResponse;

        List<DeliveryMethodGroup> deliveryMethodGroups = _deliveryMethodsResponse.deliveryMethodGroups;
        // These three flags are true when the response lacks the option: no address delivery, no
        // store pickup, and no delivery method groups.
        boolean hasAddressDelivery = !_deliveryMethodsResponse.hasAddressDelivery;
        boolean hasPickupStore = !_deliveryMethodsResponse.hasStorePickup;
        boolean hasCategoryType = deliveryMethodGroups.isEmpty();

        // Example: address delivery only, with no pickup and no groups, gives false, true, true,
        // so the category substep is skipped for the address substep. Two or more kinds of option,
        // or several groups, reach the category substep.
        if (hasAddressDelivery && hasPickupStore && hasCategoryType) {
            finishStep();
        }
        else if (hasPickupStore && hasCategoryType) {
            startDeliveryAddressSubStep();
        }
        else if (hasAddressDelivery && hasCategoryType) {
            startPickupSubStep();
        }
        else if (hasAddressDelivery && hasPickupStore && deliveryMethodGroups.size() == 1) {
            startDeliveryGroupSubStep(deliveryMethodGroups.get(0));
        }
        else {
            startCategorySubStep();
        }
    }

    @Override
    public void onRequestError(@NonNull CheckoutRequest<DeliveryMethodsResponse> checkoutRequest) {
        // A failed load cancels the step before the spinner stops.
        cancelCheckoutStep();
        stopLoadingAnimation();
    }

    private void startCategorySubStep() {
        ValidationUtil.validateNotNull(_deliveryMethodsResponse, "_deliveryMethodsResponse");

        // The category substep receives the whole response, groups and flags included.
        _deliveryCategorySubStep.setDeliveryMethodsResponse(_deliveryMethodsResponse);
        _deliveryCategorySubStep.start(getCheckoutModel());
    }

    private void startDeliveryAddressSubStep() {
        ValidationUtil.validateNotNull(_deliveryMethodsResponse, "_deliveryMethodsResponse");

        // Passes the response's default address id along with the address list.
        _deliveryAddressSubStep.setDeliveryAddresses(_deliveryMethodsResponse.deliveryAddresses,
                _deliveryMethodsResponse.defaultDeliveryAddressId);
        _deliveryAddressSubStep.start(getCheckoutModel());
    }

    private void startPickupSubStep() {
        ValidationUtil.validateNotNull(_deliveryMethodsResponse, "_deliveryMethodsResponse");

        _pickupSubStep.setPickupStores(_deliveryMethodsResponse.pickupStores,
                _deliveryMethodsResponse.defaultPickupStoreId);
        _pickupSubStep.start(getCheckoutModel());
    }

    private void startDeliveryGroupSubStep(@NonNull DeliveryMethodGroup deliveryMethodGroup) {
        ValidationUtil.validateNotNull(_deliveryMethodsResponse, "_deliveryMethodsResponse");

        _deliveryGroupSubStep.setDeliveryMethodGroup(deliveryMethodGroup);
        // The group comes from the category substep or is the single group in the response.
        _deliveryGroupSubStep.start(getCheckoutModel());
    }

    private void startCreateAddressSubStep() {
        // Needs no response data, only the current model.
        _createAddressSubStep.start(getCheckoutModel());
    }
}
