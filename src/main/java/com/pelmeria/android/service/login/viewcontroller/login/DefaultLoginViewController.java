/*
 * Builds and drives the login screen. An injected LoginFormStrategy supplies the form fields,
 * which are stacked in a full-screen vertical container, optionally followed by a stretching
 * spacer and a reset-password link. Login is triggered from the action-bar item or by Enter on the
 * last text field: the strategy checks completeness, then the principal and password go to the
 * Callback, or a toast is shown. The reset link opens a reset-password controller in a dialog, and
 * a PasswordResetSuccessfulEvent inserts a banner at the top of the container that the next login
 * attempt or reset click removes.
 */
package com.pelmeria.android.service.login.viewcontroller.login;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.autofill.AutofillManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pelmeria.android.common.dialog.ViewControllerDialog;
import com.pelmeria.android.common.navigation.DefaultNavigationController;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.form.ui.text.TextFormUI;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.resources.principal.Principal;
import com.pelmeria.android.service.login.viewcontroller.resetpassword.PasswordResetSuccessfulEvent;
import com.pelmeria.android.service.login.viewcontroller.resetpassword.ResetPasswordViewController;
import com.pelmeria.android.service.reconstructlock.ReconstructLockService;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.ui.divider.ViewStyle;
import com.pelmeria.android.ui.divider.ViewUI;
import com.pelmeria.android.ui.item.infobanner.InfoBannerStyle;
import com.pelmeria.android.ui.item.infobanner.InfoBannerUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.SoftKeyboardUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.List;

@Product(path = "commerce", productId = LoginViewController.class)
public class DefaultLoginViewController extends ViewControllerBase 
implements LoginViewController, ComponentAssembly, View.OnClickListener {

    /**
     * Item id for the login action; onPrepareOptionsMenu adds the item and onOptionsItemSelected
     * matches on it.
     */
    protected static final int MENU_LOGIN = 101;

    
    @Inject private Context _context;
    @Inject private ComponentFactory _factory;
    /**
     * Supplies the fields, the completeness check and the entered credentials; it is created in
     * assemble, so assemble must run before setPrincipal or onCreateView.
     */
    @NonNull private LoginFormStrategy _loginFormStrategy;
    /**
     * Root of the screen's view; while the reset banner is shown it always sits at index 0 of this
     * container.
     */
    @NonNull private LinearLayoutUI _container;
    @Nullable private LoginViewController.Callback _callback;
    /**
     * True only while the reset-success banner sits at index 0; it stops the banner being added
     * twice and stops another element being removed in its place.
     */
    private boolean _isBannerShown = false;
    /**
     * Only read in onCreateView, so it must be set before the view is created to get the reset
     * link.
     */
    private boolean _hasPasswordReset = false;
    
    public DefaultLoginViewController() {
    }
    
    
    @Override
    public void assemble(@NonNull final ComponentFactory factory, @NonNull final AssemblyContext context) {
        // Both are created here because most other methods use them without null checks.
        _loginFormStrategy = factory.create(LoginFormStrategy.class);
        _container = factory.create(LinearLayoutUI.class);
        
        // style container
        LinearLayoutStyle containerStyle = factory.create(LinearLayoutStyle.class);
        containerStyle.setWidth(LayoutParams.MATCH_PARENT);
        containerStyle.setHeight(LayoutParams.MATCH_PARENT);
        containerStyle.setOrientation(LinearLayout.VERTICAL);
        containerStyle.setBackgroundColor(AppTheme.getLoginBackgroundColor());
        _container.applyStyle(containerStyle);
    }
    
    
    @Override
    public void setHasPasswordReset(boolean hasPasswordReset) {
        _hasPasswordReset = hasPasswordReset;
    }
    
    
    @Override
    public void setPrincipal(@Nullable Principal principal) {
        _loginFormStrategy.setInitialPrincipal(principal);
    }
    
    
    @Override
    public void setCallback(@Nullable LoginViewController.Callback callback) {
        _callback = callback;
    }

    
    @Override
    public void onCreate() {
        super.onCreate();
        // Reconstruction is locked with a finish-login message for the lifetime of this
        // controller; onDestroy unlocks it before the superclass teardown.
        ReconstructLockService.lockReconstruct(getContext().getString(R.string.dialog_message_action_finish_login), 
            getContext());
    }
    
    
    @Override
    public void onDestroy() {
        ReconstructLockService.unlockReconstruct(getContext());
        super.onDestroy();
    }

    
    @Override
    public View onCreateView(LayoutInflater inflater) {
        // Fields are added in strategy order; for the domain strategy that is domain, divider,
        // username, divider, password, divider.
        List<ComponentUI> formFields = _loginFormStrategy.getFormFields();
        
        enableSoftKeyboardOnFocus(formFields);
        
        // Ends up as the last TextFormUI in the list, for example the password field in the domain
        // form, so Enter there starts login; it stays null if the list has no text field.
        TextFormUI lastFormField = null; 
        
        for (ComponentUI formField : formFields) {
            _container.addElement(formField);
            if (formField instanceof TextFormUI) {
                lastFormField = (TextFormUI) formField;
            }
        }
        
        addEnterKeyListenerToTextField(lastFormField);
        
        // The spacer is added before the reset link, so the link is pushed to the bottom of the
        // container.
        if (_hasPasswordReset) {
            createSpacer();
            createResetPasswordButton();
        }
        
        return _container.getRoot();
    }

    
    private void enableSoftKeyboardOnFocus(List<ComponentUI> formFields) {
        // Make the first form field focusable, also in touch mode.
        if (!formFields.isEmpty()) {
            // Only the first field is made focusable in touch mode; an empty list leaves focus
            // settings untouched.
            final View mainWidget = formFields.get(0).getRoot();
            mainWidget.setFocusable(true);
            mainWidget.setFocusableInTouchMode(true);
        }
    }

    
    @Override
    public void onAppear() {
        super.onAppear();
        // Focus is requested each time the screen appears, not only when the view is created.
        _container.getRoot().requestFocus();
    }
    
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        final boolean result = super.onPrepareOptionsMenu(menu);
        // The item is always shown in the action bar with its text, and the superclass result is
        // returned unchanged.
        menu.add(Menu.NONE, MENU_LOGIN, Menu.NONE, R.string.login)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return result;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_LOGIN) {
            doLogin();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
    
    @Override
    public boolean onBackPressed() {
        // Ends the current autofill session (API 26 and up) before the callback hears of the
        // cancel; without a callback only the superclass back handling runs.
        autofillManagerCancel();
        if (_callback != null) {
            _callback.onLoginCancelled();
        }
        return super.onBackPressed();
    }

    
    // View.OnClickListener
    // =======================================================
    @Override
    public void onClick(View v) {
        // The banner is removed before the dialog opens, so a later success event can add it again
        // at index 0.
        hidePasswordResetBanner();
        DefaultNavigationController navCtl = new DefaultNavigationController(false);
        navCtl.setBackNavigationIconMode(NavigationController.BACK_NAVIGATION_ICON_ENABLED_WITH_X);
        
        // The dialog uses the login screen theme, and the reset controller is pushed onto its
        // navigation controller after the dialog is shown.
        Dialog dialog =
                ViewControllerDialog.build(getActivity(), this, navCtl, R.attr.loginScreenTheme);
        // Only the X back icon or back navigation can close the dialog; touching outside does not.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        ResetPasswordViewController resetPassword =
                _factory.create(ResetPasswordViewController.class);
        navCtl.addViewController(resetPassword);
    }
    
    
    // ViewController
    // =======================================================
    @Override
    public boolean handleEvent(Event event) {
        // The success event is consumed here; any other event goes to the superclass.
        if (event instanceof PasswordResetSuccessfulEvent) {
            showPasswordResetBanner();
            return true;
        }
        return super.handleEvent(event);
    }

    
    // Implementation
    // =======================================================

    protected final boolean hasPasswordReset() {
        return _hasPasswordReset;
    }

    /**
     * With null, for example when the strategy offers no text field, no Enter action is set.
     */
    private void addEnterKeyListenerToTextField(@Nullable TextFormUI textFormUI) {
        if (textFormUI != null) {
            final DefaultLoginViewController controller = this;
            textFormUI.setOnEnterAction(() -> controller.doLogin());
        }
    }
    
    private void doLogin() {
        // The keyboard is hidden and the banner removed in both branches, before the input is
        // checked.
        SoftKeyboardUtil.hideKeyboard(getContext(), getView());
        hidePasswordResetBanner();
        // Incomplete input keeps the screen open and shows a short toast; the callback is not
        // called.
        if (_loginFormStrategy.isInputComplete()) {
            respondCredentials();
        } else {
            showMissingInputAlert();
        }
    }
    
    private void autofillManagerCancel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AutofillManager autofillManager = _context.getSystemService(AutofillManager.class);
            if (autofillManager != null) {
                autofillManager.cancel();
            }
        }
    }

    private void respondCredentials() {
        // Without a callback the entered credentials are not passed anywhere.
        if (_callback != null) {
            Principal enteredPrincipal = _loginFormStrategy.getEnteredPrincipal();
            String enteredPassword = _loginFormStrategy.getEnteredPassword();
            _callback.onCredentialsEntered(enteredPrincipal, enteredPassword);
        }
    }
    
    private void showMissingInputAlert() {
        final Context context = getContext();
        String message = context.getString(R.string.login_no_data);
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @SuppressWarnings("deprecation")
    private void showPasswordResetBanner() {
        // The flag keeps repeated success events from stacking banners.
        if (!_isBannerShown) {
            _isBannerShown = true;
            InfoBannerUI infoBanner = _factory.create(InfoBannerUI.class);
            infoBanner.setText(R.string.password_reset_successful_message);
            infoBanner.hideWidget(true);
            
            InfoBannerStyle style = _factory.create(InfoBannerStyle.class);
            style.getBannerStyle()
                    .getContainerStyle()
                        .setBackgroundColor(_context.getResources().getColor(R.color.accent));
            infoBanner.applyStyle(style);
            
            // Index 0 puts the banner above the first form field; hidePasswordResetBanner depends
            // on this position.
            _container.addElementAtPosition(infoBanner, 0);
        }
    }

    private void hidePasswordResetBanner() {
        if (_isBannerShown) {
            _isBannerShown = false;
            // Removes index 0, which holds the banner as long as nothing else has been inserted at
            // the front.
            _container.removeElementAtPosition(0);
        }
    }

    private void createSpacer() {
        ViewUI spacer = _factory.create(ViewUI.class);
        ViewStyle spacerStyle = _factory.create(ViewStyle.class);
        // Height 0 with weight 1 makes the spacer take all leftover vertical space in the
        // container.
        spacerStyle.setHeight(0);
        spacerStyle.setWeight(1);
        spacerStyle.setBackgroundColor(Color.TRANSPARENT);
        spacer.applyStyle(spacerStyle);
        _container.addElement(spacer);
    }

    private void createResetPasswordButton() {
        TextUI resetButton = _factory.create(TextUI.class);
        resetButton.applyStyle(_factory.create(ResetPasswordStyle.class));
        resetButton.setText(R.string.reset_password);
        // Clicks on the link go to this controller's onClick, which opens the reset dialog.
        resetButton.getRoot().setOnClickListener(this);
        _container.addElement(resetButton);
    }
}
