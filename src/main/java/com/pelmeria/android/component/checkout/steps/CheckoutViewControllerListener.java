/*
 * Receives a checkout view controller's next, back and cancel actions, each with the originating
 * view controller.
 */
package com.pelmeria.android.component.checkout.steps;

import com.pelmeria.android.common.viewcontroller.ViewController;

public interface CheckoutViewControllerListener {

    void onNextPressed(ViewController viewController);

    void onBackPressed(ViewController viewController);

    void onCancelPressed(ViewController viewController);

}
