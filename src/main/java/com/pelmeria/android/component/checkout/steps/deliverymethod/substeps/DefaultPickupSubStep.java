/*
 * Handles the store-pickup checkout step. assemble builds the pickup view controller and registers
 * this step as its listener, setup reads the remembered store id from the checkout data, and
 * setPickupStores gives the view controller the stores and the default, then keeps the remembered
 * id only when a store in the list still has it. start presents the view controller. Back keeps
 * the current choice in this step, while Next resets the checkout model and writes the chosen
 * store id into it.
 */
package com.pelmeria.android.component.checkout.steps.deliverymethod.substeps;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.steps.CheckoutStepBase;
import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerListener;
import com.pelmeria.android.component.checkout.steps.deliverymethod.viewcontroller.PickupViewController;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.store.Store;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.List;

/**
 * Lets the user pick the store to pick the order up from.
 */
@Product(path = "commerce", productId = PickupSubStep.class)
public class DefaultPickupSubStep extends CheckoutStepBase implements PickupSubStep, ComponentAssembly, CheckoutViewControllerListener {
    /**
     * Created in assemble, which therefore has to run before the other methods use it.
     */
    @NonNull
    private PickupViewController _pickupViewController;

    /**
     * Holds the last choice between setup, back and the store check, so the step can show it
     * again.
     */
    @Nullable
    private Ident _selectedPickupStoreId;

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
        _pickupViewController = componentFactory.create(PickupViewController.class);
        _pickupViewController.setListener(this);
    }

    @Override
    public void setup(@NonNull CheckoutModel checkoutModel) {
        // setup has to run before setPickupStores, since fillSelectedStore reads this id.
        _selectedPickupStoreId = checkoutModel.checkoutData.pickupStoreId;
    }

    @Override
    public void setPickupStores(@Nullable List<Store> stores, @Nullable Ident defaultStoreId) {
        _pickupViewController.setPickupStores(stores, defaultStoreId);
        // After the stores, so the remembered choice is checked against the new list.
        fillSelectedStore(stores);
    }

    @Override
    public void start(@NonNull CheckoutModel checkoutModel) {
        super.start(checkoutModel);
        present(_pickupViewController);
    }

    @Override
    public void onBackPressed(ViewController viewController) {
        // Only this field is updated on back, not the checkout model.
        _selectedPickupStoreId = _pickupViewController.getSelectedPickupStoreId();
        super.onBackPressed(viewController);
    }

    @Override
    public void onNextPressed(ViewController viewController) {
        resetCheckoutModel();
        // Stored after the reset so the new choice is not cleared with the rest.
        getCheckoutModel().checkoutData.pickupStoreId = _pickupViewController.getSelectedPickupStoreId();

        super.onNextPressed(viewController);
    }

    /**
     * Keeps the remembered store only if it is still offered; otherwise nothing is selected and
     * the view controller starts on the default store.
     */
    private void fillSelectedStore(@Nullable List<Store> stores) {
        boolean storeExists = false;

        // With a null store list or no remembered id, the flag stays false and no store is
        // selected.
        if (stores != null && _selectedPickupStoreId != null) {
            for (Store store : stores) {
                // With stores S1 and S2 and a remembered S2, the flag becomes true at S2; there is
                // no early exit, and |= keeps it true.
                storeExists |= _selectedPickupStoreId.equals(store.getId());
            }
        }

        _pickupViewController.setSelectedPickupStoreId(storeExists ? _selectedPickupStoreId : null);
    }
}
