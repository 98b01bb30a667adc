/*
 * Base view controller for checkout screens. It builds an options menu with a next item and an
 * optional cancel item. It forwards those presses and the back key to the listener. Flag changes
 * are applied in two ways: updateBackButton sets the navigation controller's back icon mode, and
 * invalidateOptionsMenu rebuilds the menu in onPrepareOptionsMenu. assemble must run before
 * setNextButtonTitle(int), because it supplies the injected Context and loads the default title.
 */
package com.pelmeria.android.component.checkout.steps;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.Menu;
import android.view.MenuItem;

import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.event.TrackActionEvent;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.annotations.Inject;

public abstract class CheckoutViewControllerBase
        extends ViewControllerBase
        implements CheckoutViewController, ComponentAssembly {
    /**
     * Item IDs that onOptionsItemSelected uses to tell the next item from the cancel item.
     */
    private static final int MENU_NEXT = 11;
    private static final int MENU_CANCEL = 12;

    @NonNull
    private String _nextButtonTitle;
    /**
     * Kept apart from the menu item because the item may not exist yet. updateNextButton applies
     * the flag once the menu is prepared.
     */
    private boolean _isNextButtonEnabled = true;
    private boolean _showBackButton = true;
    private boolean _showCancelButton = true;
    @Nullable
    private MenuItem _nextButton;
    @Nullable
    private CheckoutViewControllerListener _listener;

    @Inject
    private Context _context;
    /**
     * The icon mode passed to the navigation controller while the back button is shown. Hiding it
     * passes BACK_NAVIGATION_ICON_DISABLED instead.
     */
    private int _backButtonMode = 3;

    public CheckoutViewControllerBase() {
        super();

        // Stays empty until assemble loads the localized next title.
        _nextButtonTitle = "";
    }

    @Override
    @CallSuper
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _nextButtonTitle = _context.getString(R.string.next);

        setContext(_context);
    }

    @Override
    @CallSuper
    public void onCreate() {
        super.onCreate();

        updateBackButton();
    }

    @Override
    public void onAppear() {
        super.onAppear();
        // Reapplied on each appearance so the icon matches this controller's flags whenever it is
        // shown.
        updateBackButton();
    }

    @Override
    public final void setListener(@Nullable CheckoutViewControllerListener listener) {
        _listener = listener;
    }

    @Override
    public void setBackButtonModeWhenShown(int backButtonMode) {
        // Updates the icon only when the mode actually changes.
        if (_backButtonMode != backButtonMode) {
            _backButtonMode = backButtonMode;
            updateBackButton();
        }
    }

    @Override
    public final void showBackButton() {
        _showBackButton = true;
        updateBackButton();
    }

    @Override
    public final void hideBackButton() {
        _showBackButton = false;
        updateBackButton();
    }

    @Override
    public final void showCancelButton() {
        _showCancelButton = true;
        // Menu items are created only in onPrepareOptionsMenu, so the menu is invalidated to
        // rebuild it with the new flag.
        invalidateOptionsMenu();
    }

    @Override
    public final void hideCancelButton() {
        _showCancelButton = false;
        invalidateOptionsMenu();
    }

    @Override
    public final void setNextButtonTitle(@NonNull String nextButtonTitle) {
        _nextButtonTitle = nextButtonTitle;
        invalidateOptionsMenu();
    }

    @Override
    public final void setNextButtonTitle(@StringRes int nextButtonTitleRes) {
        _nextButtonTitle = _context.getString(nextButtonTitleRes);
        invalidateOptionsMenu();
    }

    //region Menu
    @Override
    @CallSuper
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The next item is created on each preparation, and its reference is stored so that later
        // enable or disable calls reach it.
        _nextButton = menu.add(Menu.NONE, MENU_NEXT, Menu.NONE, _nextButtonTitle);
        _nextButton.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT | MenuItem.SHOW_AS_ACTION_ALWAYS);
        updateNextButton();

        if (_showCancelButton) {
            MenuItem cancelMenuItem = menu.add(Menu.NONE, MENU_CANCEL, Menu.NONE, R.string.cancel);
            cancelMenuItem.setIcon(R.drawable.ic_menu_stop);
            // The cancel item is kept out of the action bar (SHOW_AS_ACTION_NEVER).
            cancelMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW | MenuItem.SHOW_AS_ACTION_NEVER);
        }

        return true;
    }

    @Override
    @CallSuper
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_NEXT) {
            return onNextPressed();
        } else if (item.getItemId() == MENU_CANCEL) {
            return onCancelPressed();
        } else {
            return false;
        }
    }

    @Override
    @CallSuper
    public boolean onBackPressed() {
        // With the back button shown, back is reported and false is returned, leaving the event
        // unconsumed. With it hidden, back becomes a cancel and true is returned. Without a
        // listener, false is returned.
        if (_listener != null) {
            if (_showBackButton) {
                trackAbortActionIfNecessary();
                _listener.onBackPressed(this);
                return false;
            } else {
                _listener.onCancelPressed(this);
                return true;
            }
        }

        return false;
    }

    //endregion

    @CallSuper
    protected boolean onNextPressed() {
        if (_listener != null) {
            _listener.onNextPressed(this);
            return true;
        }

        return false;
    }

    @CallSuper
    protected boolean onCancelPressed() {
        if (_listener != null) {
            _listener.onCancelPressed(this);
            return true;
        }

        return false;
    }

    protected final void setNextButtonEnabled(boolean enabled) {
        _isNextButtonEnabled = enabled;
        updateNextButton();
    }

    protected final void enableNextButton() {
        _isNextButtonEnabled = true;
        updateNextButton();
    }

    protected final void disableNextButton() {
        _isNextButtonEnabled = false;
        updateNextButton();
    }

    /**
     * Track the first step of checkout as Abort if only one view controller is left in the
     * navigation controller stack
     */
    private void trackAbortActionIfNecessary() {
        // Counts as an abort only when at most one controller is on the stack. For example, with a
        // size of 1, going back leaves checkout from its first screen.
        if (getNavigationController().getViewControllers().size() <= 1) {
            TrackActionEvent abortActionEvent = new TrackActionEvent(DefaultTrackCategory.Checkout,
                    DefaultTrackContext.Checkout, DefaultTrackAction.CheckoutAbort);
            getNavigationController().handleEvent(abortActionEvent);
        }
    }

    private void updateBackButton() {
        NavigationController navigationController = getNavigationController();
        // The navigation controller may be null before this controller is attached, so the icon
        // update is skipped until onCreate or onAppear.
        if (navigationController != null) {
            // mode 0 hides the back navigation icon
            navigationController.setBackNavigationIconMode(_showBackButton ? _backButtonMode : NavigationController.BACK_NAVIGATION_ICON_DISABLED);
        }
    }

    private void updateNextButton() {
        // _nextButton is null until the menu is prepared. The stored flag is then applied by
        // onPrepareOptionsMenu.
        if (_nextButton != null) {
            _nextButton.setEnabled(_isNextButtonEnabled);
        }
    }
}
