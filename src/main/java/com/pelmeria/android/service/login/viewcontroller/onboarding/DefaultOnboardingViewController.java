/*
 * Runs the onboarding screen: it fills an OnboardingUI with login, optional register and skip
 * buttons, shows the logo, and passes button taps to the delegate or sends them as a registration
 * event. assemble must run before onCreateView. The entrance animation plays at most once, on the
 * first appearance. After each appearance and each layout change, the logo offset is measured and
 * passed to the SyncLogoStrategy together with the current orientation.
 */
package com.pelmeria.android.service.login.viewcontroller.onboarding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.event.events.RegistrationEvent;
import com.pelmeria.android.service.sync.SyncLogoStrategy;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = OnboardingViewController.class)
public class DefaultOnboardingViewController extends ViewControllerBase
        implements OnboardingViewController, ComponentAssembly, View.OnLayoutChangeListener {

    @Nullable
    private OnboardingDelegate _delegate;

    /**
     * Animation is on unless it is turned off through setHasAnimation.
     */
    private boolean _hasAnimation = true;

    /**
     * Cleared after the first onAppear whether or not the animation ran, so later appearances
     * never animate.
     */
    private boolean _isAnimationPending = true;
    @NonNull private SyncLogoStrategy _syncLogoStrategy;
    private boolean _hasRegistrationOption;

    @NonNull
    private OnboardingUI _onboardingUI;
    private OnboardingLogoStrategy _logoStrategy;

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _onboardingUI = factory.create(OnboardingUI.class);
        _logoStrategy = factory.create(OnboardingLogoStrategy.class);
        _syncLogoStrategy = factory.create(SyncLogoStrategy.class);
        // Read once at assembly; it decides whether createButtons adds the register button.
        _hasRegistrationOption = App.getInstance().getConfigBool(R.bool.hasRegistrationOption);
    }

    @Override
    public void setDelegate(@Nullable OnboardingDelegate delegate) {
        _delegate = delegate;
    }

    @Override
    public void setHasAnimation(boolean enable) {
        _hasAnimation = enable;
    }

    // Life Cycle

    @Override
    public View onCreateView(LayoutInflater inflater) {
        // Buttons are rebuilt on every onCreateView, and createButtons clears the old ones first
        // so they are not doubled.
        createButtons(_onboardingUI);

        int logo = _logoStrategy.getLogo(getContext());
        _onboardingUI.setLogo(logo);
        // Lets onLayoutChange measure the logo offset again whenever the root is laid out again.
        _onboardingUI.getRoot().addOnLayoutChangeListener(this);
        return _onboardingUI.getRoot();
    }

    @Override
    public boolean onBackPressed() {
        return true; // Consume the back press.
    }

    @Override
    public void onAppear() {
        super.onAppear();

        // The animation is started before the offset measurement is queued.
        startAnimationIfPending();
        measureAndStoreLogoOffset();
    }

    // Layout

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        measureAndStoreLogoOffset();
    }

    // Overrides

    protected void createButtons(OnboardingUI onboardingUI) {
        onboardingUI.removeAllButtons();
        // With the registration option the buttons are login, register, skip; without it they are
        // login, skip, in that order from top to bottom.
        if (_hasRegistrationOption) {
            onboardingUI.addButton(R.string.login, view -> login());
            onboardingUI.addButton(R.string.register, view -> register());
            onboardingUI.addButton(R.string.skip, view -> skip());
        } else {
            onboardingUI.addButton(R.string.login, view -> login());
            onboardingUI.addButton(R.string.skip, view -> skip());
        }
    }

    // Animation

    private void startAnimationIfPending() {
        if (_hasAnimation && _isAnimationPending) {
            _onboardingUI.startAnimation();
        }
        _isAnimationPending = false; // Disable animation for next onAppear() call.
    }

    // Utils

    private void measureAndStoreLogoOffset() {
        // Posting to the view delays the measurement until the view runs its queued work, so
        // getView must be non-null when this is called.
        getView().post(() -> {
            // Measure once the view has been laid out.
            float logoOffset = _onboardingUI.measureLogoOffset();
            int orientation = getContext().getResources().getConfiguration().orientation;
            // The offset is passed together with the current configuration orientation.
            _syncLogoStrategy.setLogoOffset(logoOffset, orientation);
        });
    }

    private void login() {
        // Taps do nothing while no delegate is set.
        if (_delegate != null) {
            _delegate.continueAndStartLogin();
        }
    }

    private void register() {
        // Registration does not go through the delegate; it is sent as an event through
        // handleEvent.
        handleEvent(new RegistrationEvent());
    }

    private void skip() {
        if (_delegate != null) {
            _delegate.continueAndSkipLogin();
        }
    }
}
