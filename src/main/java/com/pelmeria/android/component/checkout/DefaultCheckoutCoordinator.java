/*
 * Drives a checkout as a chain of steps. startCheckout shows a cancellable loading dialog, asks
 * the strategy for the steps, wires each to this delegate and the navigation controller, and
 * subscribes to the basket. The first basket update copies the positions into the initial model;
 * an empty basket finishes, otherwise the user logs in if needed, the strategy's setup runs and
 * the start step begins. Each finished step starts the next one on a cloned model until the last
 * step sets a success result and closes the activity. The _finished flag keeps late callbacks from
 * resuming work after finish.
 */
package com.pelmeria.android.component.checkout;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.common.fontwidgets.FontLoadDialog;
import com.pelmeria.android.common.navigation.NavigationActivity;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.steps.CheckoutStep;
import com.pelmeria.android.component.checkout.steps.CheckoutStepDelegate;
import com.pelmeria.android.component.checkout.steps.startcheckout.StartCheckoutStep;
import com.pelmeria.android.event.TrackActionEvent;
import com.pelmeria.android.event.events.CheckoutSuccessEvent;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.lists.ListObserver;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.login.LoginService;
import com.pelmeria.utils.common.SoftKeyboardUtil;
import com.pelmeria.utils.common.ValidationUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements strategy logic to start the checkout after retreiving the user's basket.
 */
@Product(path = "commerce", productId = CheckoutCoordinator.class)
public class DefaultCheckoutCoordinator implements ComponentAssembly, CheckoutCoordinator,
        ListObserver, CheckoutStepDelegate, DialogInterface.OnCancelListener {

    /**
     * Created in assemble and normally replaced through setCoordinatorStrategy before
     * startCheckout.
     */
    @NonNull
    private CheckoutCoordinatorStrategy _coordinatorStrategy;
    @Nullable
    private NavigationActivity _activity;
    @Nullable
    private NavigationController _navigationController;
    /**
     * Null until startCheckout runs; every method that walks the steps validates it first.
     */
    @Nullable
    private List<CheckoutStep> _steps;
    /**
     * Filled with copies of the basket positions and handed to the strategy's setup and the start
     * step; later steps only receive clones.
     */
    @NonNull
    private final CheckoutModel _initialModel = new CheckoutModel();

    /**
     * Runs before the listed steps and is not part of _steps; getStepIndex gives it -1 so the step
     * after it is index 0.
     */
    @NonNull
    private StartCheckoutStep _startCheckoutStep;

    /**
     * Set by finish and cleared by startCheckout; callbacks that may arrive while the activity is
     * closing check it and do nothing.
     */
    private boolean _finished;

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _coordinatorStrategy = factory.create(CheckoutCoordinatorStrategy.class);
        _startCheckoutStep = factory.create(StartCheckoutStep.class);
        _startCheckoutStep.setDelegate(this);
    }

    @Override
    public void setActivity(@NonNull NavigationActivity activity) {
        _activity = activity;
        _navigationController = activity.getNavigationController();
    }

    @Override
    public void setCoordinatorStrategy(@NonNull CheckoutCoordinatorStrategy strategy) {
        _coordinatorStrategy = strategy;
    }

    @Override
    public void startCheckout() {
        _finished = false;

        setLoadingInternally();

        _steps = _coordinatorStrategy.createCheckoutSteps();

        NavigationController navigationController = getNavigationController();
        _startCheckoutStep.setNavigationController(navigationController);
        // Each step reports back to this coordinator, which is how step completion, cancellation
        // and presenting reach it.
        for (CheckoutStep step : _steps) {
            step.setDelegate(this);
            step.setNavigationController(navigationController);
        }

        // Register as list observer to retrieve the basket
        getApp().getBasket().addObserver(this, true);
    }

    @Override
    public void onListUpdated(PositionList list) {
        // We're only interested in the one initial update, so we can unregister here.
        getApp().getBasket().removeObserver(this);


        _initialModel.checkoutData.positions = copyPositions(list.getPositions());

        // An empty basket closes the checkout without setting a result; a non-empty one proceeds
        // only if finish has not already run, for example after the user cancelled the loading
        // dialog.
        if (_initialModel.checkoutData.positions.isEmpty()) {
            finish();
        } else if (!_finished) {
            loginIfNeededAndStartCheckout();
        }
    }

    @Override
    public void onListUnavailable(byte[] listId, int state, int error) {
        // The checkout closes without a result when the basket cannot be loaded.
        finish();
    }

    @Override
    public void onCheckoutStepFinished(@NonNull CheckoutStep step, @NonNull CheckoutModel currentModel) {
        ValidationUtil.validateNotNull(_steps, "_steps");

        hideKeyboard();

        // With five steps, finishing index 4 sets RESULT_OK and closes, while finishing index 2
        // starts index 3.
        if (step == getLastStep()) {
            setSuccessActivityResult();
            finish();
        } else {
            startStep(getNextStep(step), currentModel);
        }
    }

    @Override
    public void onCheckoutStepCanceled(@NonNull CheckoutStep step) {
        NavigationController navigationController = getNavigationController();
        // The checkout ends only once no view controllers remain; otherwise it stays open on the
        // remaining ones.
        if (navigationController.getViewControllers().size() == 0) {
            cancelCheckout(step);
        }
    }

    @Override
    public void cancelCheckout(@NonNull CheckoutStep step) {
        // An abort tracking event goes through the navigation controller before the activity
        // closes.
        TrackActionEvent trackActionEvent = new TrackActionEvent(
                DefaultTrackCategory.Checkout, DefaultTrackContext.Checkout, DefaultTrackAction.CheckoutAbort);
        getNavigationController().handleEvent(trackActionEvent);

        finish();
    }

    @Override
    public void present(@NonNull ViewController viewController, @NonNull CheckoutStep step) {
        NavigationController navigationController = getNavigationController();

        // The second argument is whether controllers are already stacked, so the first presented
        // controller is added with false.
        navigationController.addViewController(viewController, navigationController.getViewControllers().size() > 0);
    }

    @Override
    public void setLoadingCancellable() {
        FontLoadDialog.show(_activity);
    }

    @Override
    public void setLoadingNotCancellable() {
        FontLoadDialog.show(_activity, false);
    }

    @Override
    public void setDoneLoading() {
        FontLoadDialog.dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        finish();
    }

    protected void setLoadingInternally() {
        // The listener makes cancelling the loading dialog call onCancel, which finishes the
        // checkout.
        FontLoadDialog.setOnCancelListener(this);

        setLoadingCancellable();
    }

    protected void setSuccessActivityResult() {
        Activity activity = getActivity();

        Intent result = new Intent();
        result.putExtra("resultEvent", new CheckoutSuccessEvent());
        // The result intent carries a CheckoutSuccessEvent under the resultEvent key for whoever
        // started the activity.
        activity.setResult(Activity.RESULT_OK, result);
    }

    protected final void finish() {
        // The flag is set before closing so pending login, setup or basket callbacks skip their
        // work.
        _finished = true;

        setDoneLoading();
        getActivity().finish();
    }

    protected void hideKeyboard() {
        View view = getNavigationController().getView();
        if (view != null) {
            SoftKeyboardUtil.hideKeyboard(getActivity(), view);
        }
    }

    @NonNull
    protected final NavigationActivity getActivity() {
        // Throws rather than returning null, so any use before setActivity fails at once with a
        // clear message.
        if (_activity == null) {
            throw new IllegalStateException("Activity must be set on checkout coordinator.");
        }
        return _activity;
    }

    @NonNull
    protected final NavigationController getNavigationController() {
        if (_navigationController == null) {
            throw new IllegalStateException("Activity must be set on checkout coordinator.");
        }
        return _navigationController;
    }

    @NonNull
    protected final User getUser() {
        return getApp().getCurrentUser();
    }

    @NonNull
    protected final App getApp() {
        return App.getInstance();
    }

    private void loginIfNeededAndStartCheckout() {
        if (getApp().getCurrentUser().isLoggedIn()) {
            setupSteps();
        } else {
            loginAndStartCheckout();
        }
    }

    private void loginAndStartCheckout() {
        if (!_finished) {
            // The loading dialog is hidden while login runs and shown again, cancellable, after a
            // successful login; a cancelled or failed login closes the checkout.
            setDoneLoading();

            getApp().getLoginService().startLogin(getActivity(), new LoginService.LoginCallback() {
                @Override
                public void onLoginCompleted() {
                    if (!_finished) {
                        setLoadingInternally();

                        setupSteps();
                    }
                }

                @Override
                public void onLoginCancelled() {
                    finish();
                }

                @Override
                public void onLoginFailed(Exception e) {
                    finish();
                }
            });
        }
    }

    @NonNull
    private List<Position> copyPositions(@NonNull List<Position> positions) {
        // Each position goes through copyForEditing into a new list, so the model holds those
        // copies rather than the basket's own list.
        List<Position> copiedPositions = new ArrayList<>(positions.size());
        for (Position position : positions) {
            copiedPositions.add(position.copyForEditing());
        }
        return copiedPositions;
    }

    private void setupSteps() {
        ValidationUtil.validateNotNull(_steps, "_steps");

        // Checkout goes on only once the strategy calls the completion, which hides the loading
        // dialog and starts the start step unless finish ran in the meantime.
        _coordinatorStrategy.setup(_steps, _initialModel, new Runnable() {
            @Override
            public void run() {
                setDoneLoading();

                if (!_finished) {
                    _startCheckoutStep.start(_initialModel);
                }
            }
        });
    }

    private CheckoutStep getNextStep(CheckoutStep currentStep) {
        ValidationUtil.validateNotNull(_steps, "_steps");

        int currentStepIndex = getStepIndex(currentStep);
        // For the start step the index is -1, which gives 0, the first listed step; after index 1
        // comes index 2.
        int nextStepIndex = currentStepIndex + 1;
        return _steps.get(nextStepIndex);
    }

    private CheckoutStep getLastStep() {
        ValidationUtil.validateNotNull(_steps, "_steps");

        return _steps.get(_steps.size() - 1);
    }

    private int getStepIndex(CheckoutStep step) {
        ValidationUtil.validateNotNull(_steps, "_steps");

        if (step == _startCheckoutStep) {
            return -1;
        }

        return _steps.indexOf(step);
    }

    private void startStep(CheckoutStep step, @NonNull CheckoutModel currentModel) {
        ValidationUtil.validateNotNull(_steps, "_steps");

        // The strategy and the step receive a clone rather than the model object the previous step
        // reported.
        CheckoutModel modelCopy = currentModel.clone();

        if (_coordinatorStrategy.shouldStartStep(step, modelCopy)) {
            step.start(modelCopy);
        } else {
            onCheckoutStepFinished(step, modelCopy);
        }
    }
}
