/*
 * Hosts the checkout in a navigation activity. On creation it checks that the app may start,
 * listens for storage state changes when external storage is used, takes a reconstruct lock with a
 * finish-checkout message, and hands itself to a factory-built coordinator and strategy. onDestroy
 * releases the listener and the lock, and onStart enables the navigation controller only while the
 * app allows starting. On tablets the navigation view is placed inside a floating container
 * instead of filling the screen.
 */
package com.pelmeria.android.component.checkout;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.App;
import com.pelmeria.android.common.navigation.NavigationActivity;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.event.handler.EventHandlerFactory;
import com.pelmeria.android.service.reconstructlock.ReconstructLockService;
import com.pelmeria.android.space.SDCardStateChangedListener;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Default implementation of the checkout activity, which basically does nothing
 * but managing a {@link NavigationController}.
 * <p/>
 *
 */

@Product(path = "commerce", productId = CheckoutActivity.class)
public class DefaultCheckoutActivity extends NavigationActivity implements CheckoutActivity {
    /**
     * Created only when the app uses external storage; it stays null otherwise, which is why
     * onDestroy checks it.
     */
    private SDCardStateChangedListener _sdcardListener;

    @Override
    protected NavigationController createNavigationController() {
        NavigationController navigationController = super.createNavigationController();
        EventHandlerFactory eventHandlerFactory = Factory.instance.create(EventHandlerFactory.class, getBaseContext());
        navigationController.setEventHandler(eventHandlerFactory.createEventHandler(this, navigationController, this));

        navigationController.setBackNavigationIconMode(NavigationController.BACK_NAVIGATION_ICON_ENABLED_WITH_X);

        navigationController.getView().setBackgroundResource(R.color.checkout_background);

        return navigationController;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App app = getApp();
        // When the app refuses to start, this returns before the listener is registered, the lock
        // is taken or checkout begins; onStart then keeps navigation disabled.
        if (!app.canStart(this)) {
            return;
        }

        if (app.isUsingExternalStorage()) {
            _sdcardListener = new SDCardStateChangedListener(this);
            _sdcardListener.register();
        }
        // The lock is released in onDestroy, so it is held from here until the activity is
        // destroyed.
        ReconstructLockService.lockReconstruct(getApplicationContext().getString(R.string.dialog_message_action_finish_checkout), this);
        startCheckout();
    }

    @Override
    protected void onDestroy() {
        if (_sdcardListener != null) {
            _sdcardListener.unregister();
        }
        ReconstructLockService.unlockReconstruct(this);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        App app = getApp();
        if (!app.canStart(this)) {
            setNavigationControllerEnabled(false);
        } else {
            setNavigationControllerEnabled(true);
        }
        super.onStart();
    }

    @SuppressLint("InflateParams")
    @Override
    protected void setupView(NavigationController navigationController) {
        if (getApp().isTablet()) {
            View containerView = LayoutInflater.from(this).inflate(R.layout.floating_container, null);

            ViewGroup anchor = (ViewGroup) containerView.findViewById(R.id.anchor);
            // The navigation view is added to the anchor of the floating layout, and that layout
            // then becomes the content view.
            anchor.addView(_navigationController.getView());

            setContentView(containerView);
        } else {
            super.setupView(navigationController);
        }
    }

    /**
     * Creates a fresh coordinator and a strategy picked from the launching intent; setActivity
     * must come before startCheckout because the coordinator takes its navigation controller from
     * the activity and throws IllegalStateException without it.
     */
    protected void startCheckout() {
        CheckoutCoordinator coordinator = Factory.instance.create(CheckoutCoordinator.class, this);
        CheckoutCoordinatorStrategy coordinatorStrategy = Factory.instance.create(CheckoutCoordinatorStrategyFactory.class, this)
                .createStrategyForIntent(getIntent());

        coordinator.setActivity(this);
        coordinator.setCoordinatorStrategy(coordinatorStrategy);
        coordinator.startCheckout();
    }

}
