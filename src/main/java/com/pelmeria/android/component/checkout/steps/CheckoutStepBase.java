/*
 * Base class for a checkout step. It keeps the delegate, the navigation controller and the working
 * model. start snapshots the model, so resetCheckoutModel can later restore it. View-controller
 * button callbacks map next to finishStep and cancel to cancelCheckout, while back does nothing by
 * default. present hands a view controller to the delegate and makes this step its event handler.
 * The delegate helpers silently do nothing when no delegate is set, while the getters validate
 * their field first.
 */
package com.pelmeria.android.component.checkout.steps;

import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.utils.common.ValidationUtil;

public abstract class CheckoutStepBase implements CheckoutStep, EventHandler {

    @Nullable
    private CheckoutStepDelegate _delegate;
    @Nullable
    private NavigationController _navigationController;
    @Nullable
    private CheckoutModel _initialCheckoutModel;

    @Nullable
    protected CheckoutModel _checkoutModel;

    @Override
    public final void setDelegate(@NonNull CheckoutStepDelegate delegate) {
        _delegate = delegate;
    }

    @Override
    public final void setNavigationController(@NonNull NavigationController navigationController) {
        _navigationController = navigationController;
    }

    @Override
    @CallSuper
    public void start(@NonNull CheckoutModel checkoutModel) {
        // The clone is taken before the step edits the model, so later changes to _checkoutModel
        // do not touch the snapshot used by resetCheckoutModel.
        _initialCheckoutModel = checkoutModel.clone();
        _checkoutModel = checkoutModel;
    }

    public void setup(@NonNull CheckoutModel checkoutModel) {

    }

    //region Navigation
    public void onNextPressed(ViewController controller) {
        finishStep();
    }

    /**
     * Does nothing here. Subclasses override it to react to back navigation.
     */
    public void onBackPressed(ViewController controller) {
    }

    public void onCancelPressed(ViewController controller) {
        cancelCheckout();
    }

    //endregion

    protected final CheckoutStepDelegate getDelegate() {
        ValidationUtil.validateNotNull(_delegate, "_delegate");
        return _delegate;
    }

    protected final NavigationController getNavigationController() {
        ValidationUtil.validateNotNull(_navigationController, "_navigationController");
        return _navigationController;
    }

    protected final CheckoutModel getCheckoutModel() {
        ValidationUtil.validateNotNull(_checkoutModel, "_checkoutModel");
        return _checkoutModel;
    }

    protected final void resetCheckoutModel() {
        ValidationUtil.validateNotNull(_initialCheckoutModel, "_initialCheckoutModel");
        // Clones the snapshot again rather than handing it out, so repeated resets each start from
        // the untouched state captured in start.
        _checkoutModel = _initialCheckoutModel.clone();
    }

    protected final void setCheckoutModel(@NonNull CheckoutModel checkoutModel) {
        _checkoutModel = checkoutModel;
    }

    protected final void finishStep() {
        if (_delegate != null) {
            // Passes the current working model, which may have been replaced or reset, and
            // validates it through getCheckoutModel.
            _delegate.onCheckoutStepFinished(this, getCheckoutModel());
        }
    }

    protected final void cancelCheckoutStep() {
        if (_delegate != null) {
            _delegate.onCheckoutStepCanceled(this);
        }
    }

    protected final void cancelCheckout() {
        if (_delegate != null) {
            _delegate.cancelCheckout(this);
        }
    }

    protected final void present(@NonNull ViewController viewController) {
        if (_delegate != null) {
            _delegate.present(viewController, this);
        }

        // The step becomes the event handler even when no delegate is set to present the
        // controller.
        viewController.setEventHandler(this);
    }

    protected final void startLoadingAnimationNotCancellable() {
        if (_delegate != null) {
            _delegate.setLoadingNotCancellable();
        }
    }

    protected final void startLoadingAnimationCancellable() {
        if (_delegate != null) {
            _delegate.setLoadingCancellable();
        }
    }

    protected final void stopLoadingAnimation() {
        if (_delegate != null) {
            _delegate.setDoneLoading();
        }
    }

    @Override
    public boolean handleEvent(Event e) {
        // By default a step handles no events and returns false.
        return false;
    }
}
