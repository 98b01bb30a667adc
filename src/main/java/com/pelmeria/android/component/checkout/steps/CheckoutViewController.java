package com.pelmeria.android.component.checkout.steps;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.pelmeria.android.common.viewcontroller.ViewController;

/**
 * A particular view controller that is used in a checkout step. It provides a designated
 * subscription mechanism for the checkout step to know when the user tries to move forward/backward
 * or explicitly cancel the checkout process.
 */
public interface CheckoutViewController extends ViewController {

    /**
     * The mode is passed to the navigation controller when the back button is shown; 0 hides it.
     */
    void setBackButtonModeWhenShown(int backButtonMode);

    void setListener(@NonNull CheckoutViewControllerListener listener);

    /**
     * Show the back button in the checkout view controller.
     */
    void showBackButton();

    /**
     * Hide the back button in the checkout view controller.
     */
    void hideBackButton();

    /**
     * Show the cancel button in the checkout view controller.
     */
    void showCancelButton();

    /**
     * Hide the cancel button in the checkout view controller.
     */
    void hideCancelButton();

    /**
     * Both overloads rebuild the options menu so the new title is shown.
     */
    void setNextButtonTitle(@NonNull String nextButtonTitle);

    void setNextButtonTitle(@StringRes int nextButtonTitleRes);

}
