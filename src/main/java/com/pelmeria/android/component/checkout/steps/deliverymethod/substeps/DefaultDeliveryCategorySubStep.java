/*
 * Checkout sub-step where the user picks a delivery category and, where relevant, a delivery
 * method group. setDeliveryMethodsResponse passes the response to the view controller, then
 * restores the earlier type and group only if the new response still offers them. The public
 * getters read the current selection straight from the view controller. Back stores the selected
 * type and group id in fields, so that a later response can restore them.
 */
package com.pelmeria.android.component.checkout.steps.deliverymethod.substeps;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.steps.CheckoutStepBase;
import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerListener;
import com.pelmeria.android.component.checkout.steps.deliverymethod.model.DeliveryMethodGroup;
import com.pelmeria.android.component.checkout.steps.deliverymethod.model.DeliveryMethodsResponse;
import com.pelmeria.android.component.checkout.steps.deliverymethod.viewcontroller.DeliveryCategoryViewController;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = DeliveryCategorySubStep.class)
public class DefaultDeliveryCategorySubStep extends CheckoutStepBase implements DeliveryCategorySubStep, ComponentAssembly, CheckoutViewControllerListener {
    @NonNull
    private DeliveryCategoryViewController _deliveryCategoryViewController;

    /**
     * Category code as checked in fillSelectedDeliveryCategoryType: 1 is address delivery, 2 is
     * store pickup, 3 is method groups, and 0 means none. It stays 0 until the first back press.
     */
    private int _selectedType;

    /**
     * Id of the group selected at the last back press; null means no group.
     */
    @Nullable
    private Ident _selectedGroupId;

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
        _deliveryCategoryViewController = componentFactory.create(DeliveryCategoryViewController.class);
        _deliveryCategoryViewController.setListener(this);
    }

    @Override
    public void setDeliveryMethodsResponse(@NonNull DeliveryMethodsResponse deliveryMethodsResponse) {
        _deliveryCategoryViewController.setDeliveryMethodsResponse(deliveryMethodsResponse);
        fillSelectedDeliveryCategoryType(deliveryMethodsResponse);
        fillSelectedDeliveryMethodGroup(deliveryMethodsResponse);
    }

    @Override
    public int getSelectedDeliveryCategoryType() {
        return _deliveryCategoryViewController.getSelectedDeliveryCategoryType();
    }

    @Nullable
    @Override
    public DeliveryMethodGroup getSelectedDeliveryMethodGroup() {
        return _deliveryCategoryViewController.getSelectedDeliveryMethodGroup();
    }

    @Override
    public void start(@NonNull CheckoutModel checkoutModel) {
        super.start(checkoutModel);
        present(_deliveryCategoryViewController);
    }

    @Override
    public void onBackPressed(ViewController viewController) {
        _selectedType = _deliveryCategoryViewController.getSelectedDeliveryCategoryType();
        DeliveryMethodGroup deliveryMethodGroup = _deliveryCategoryViewController.getSelectedDeliveryMethodGroup();
        _selectedGroupId = deliveryMethodGroup != null ? deliveryMethodGroup.id : null;

        super.onBackPressed(viewController);
    }

    /**
     * Keeps the stored type only while the response still supports it. Example: type 2 with
     * hasStorePickup false sends 0, and type 1 with hasAddressDelivery true sends 1. Any other
     * stored value also sends 0.
     */
    private void fillSelectedDeliveryCategoryType(@NonNull DeliveryMethodsResponse deliveryMethodsResponse) {
        boolean typeExists = _selectedType == 1 && deliveryMethodsResponse.hasAddressDelivery;
        typeExists |= _selectedType == 2 && deliveryMethodsResponse.hasStorePickup;
        typeExists |= _selectedType == 3 && !deliveryMethodsResponse.deliveryMethodGroups.isEmpty();

        _deliveryCategoryViewController.setSelectedDeliveryCategoryType(typeExists ? _selectedType : 0);
    }

    /**
     * A null _selectedGroupId matches no group, and if several groups share the id the last one
     * wins. Every group must have a non-null id, because equals is called on it.
     */
    private void fillSelectedDeliveryMethodGroup(@NonNull DeliveryMethodsResponse deliveryMethodsResponse) {
        DeliveryMethodGroup deliveryMethodGroup = null;

        for (DeliveryMethodGroup group : deliveryMethodsResponse.deliveryMethodGroups) {
            if (group.id.equals(_selectedGroupId)) {
                deliveryMethodGroup = group;
            }
        }

        _deliveryCategoryViewController.setSelectedDeliveryMethodGroup(deliveryMethodGroup);
    }
}
