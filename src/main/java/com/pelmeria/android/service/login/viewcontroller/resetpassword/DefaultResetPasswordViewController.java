/*
 * Screen that collects an email address and asks an AccountService to send a password reset.
 * assemble builds the vertical container and the email field, and onCreateView adds the field and
 * a divider. The options menu item and the Enter key both start the same request. The request
 * shows a progress dialog, obtains the service asynchronously and calls resetPassword. Then, on
 * the UI dispatcher, it either navigates back and raises PasswordResetSuccessfulEvent or shows a
 * warning banner. _accountService and _loadingDialog are shared between these steps and are
 * cleared together by stopLoading.
 */
package com.pelmeria.android.service.login.viewcontroller.resetpassword;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.form.ui.text.SingleLineTextFormUI;
import com.pelmeria.android.component.form.ui.text.TextFormUI;
import com.pelmeria.android.component.remoting.RemotingServiceFactory;
import com.pelmeria.android.component.remoting.UiDispatcher;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.ui.divider.ViewUI;
import com.pelmeria.android.ui.input.edittext.EditTextListener;
import com.pelmeria.android.ui.input.edittext.EditTextUI;
import com.pelmeria.android.ui.item.infobanner.InfoBannerUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.SoftKeyboardUtil;
import com.pelmeria.utils.common.ValidationUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(productId = ResetPasswordViewController.class, path = "commerce")
public class DefaultResetPasswordViewController extends ViewControllerBase
        implements ResetPasswordViewController, ComponentAssembly, EditTextListener {

    /**
     * Item id added in onPrepareOptionsMenu and matched in onOptionsItemSelected to start the
     * reset request.
     */
    protected static final int MENU_RESET_PASSWORD = 101;

    @Inject
    private Context _context;

    @Inject
    private ComponentFactory _factory;

    /**
     * Set only in onPrepareOptionsMenu, so onInputChanged requires the menu to have been prepared
     * before any typing.
     */
    private MenuItem _resetPasswordMenuItem;
    private LinearLayoutUI _container;
    private SingleLineTextFormUI _email;
    /**
     * Non-null only while a request is running; startLoading creates it at most once and
     * stopLoading dismisses and clears it.
     */
    @Nullable
    private Dialog _loadingDialog;

    /**
     * Becomes true on the first failed reset so that the warning icon and banner are added only
     * once per screen instance.
     */
    private boolean _isWarningShown = false;

    @NonNull
    private RemotingServiceFactory _serviceFactory;

    /**
     * Holds the service of the request in progress so onBackPressed can cancel it; sendRequest
     * requires it to be non-null and stopLoading clears it.
     */
    @Nullable
    private AccountService _accountService;

    /**
     * Runs before onCreateView and builds the container and email field that onCreateView adds;
     * the field sends text changes to onInputChanged and Enter to processResetRequestInBackground.
     */
    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _serviceFactory = factory.create(RemotingServiceFactory.class);
        _container = factory.create(LinearLayoutUI.class);
        LinearLayoutStyle loginStyle = factory.create(LinearLayoutStyle.class);
        loginStyle.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        loginStyle.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        loginStyle.setOrientation(LinearLayout.VERTICAL);
        loginStyle.setBackgroundColor(AppTheme.getLoginBackgroundColor());
        _container.applyStyle(loginStyle);


        _email = factory.create(SingleLineTextFormUI.class);
        _email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        _email.setListener(this);
        _email.setOnEnterAction(this::processResetRequestInBackground);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        // The field is mandatory, so its label gets a trailing asterisk.
        setFormFieldName(_email, R.string.password_reset_email, true);
        _container.addElement(_email);

        ViewUI divider = _factory.create(ViewUI.class);
        _container.addElement(divider);

        return _container.getRoot();
    }

    @Override
    public void onAppear() {
        super.onAppear();
        // Moves focus to the email field each time the screen appears.
        _email.getRoot().requestFocus();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean result = super.onPrepareOptionsMenu(menu);
        _resetPasswordMenuItem = menu.add(Menu.NONE, MENU_RESET_PASSWORD, Menu.NONE, R.string.send_password_reset_request);
        _resetPasswordMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        // The item starts enabled only when text is already entered, and onInputChanged keeps it
        // in step after that.
        _resetPasswordMenuItem.setEnabled(isInputComplete());
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_RESET_PASSWORD){
            processResetRequestInBackground();
        }
        // The superclass is still called even when this item was handled, and its answer is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onBackPressed() {
        // Cancels a request still in flight; once a request has completed, stopLoading has already
        // cleared the reference, so nothing is cancelled.
        if (_accountService != null) {
            _accountService.cancel();
        }
        hideKeyboard();
        return super.onBackPressed();
    }

    @Override
    public void onInputChanged(@NonNull EditTextUI editTextUI, CharSequence charSequence) {
        _resetPasswordMenuItem.setEnabled(isInputComplete());
    }

    /**
     * Looks up the label text and appends an asterisk for mandatory fields, so a label Email
     * becomes Email*.
     */
    private void setFormFieldName(@NonNull TextFormUI formField, @StringRes int nameRes, boolean isMandatory) {
        String name = _context.getString(nameRes);
        formField.setName(isMandatory ? name + "*" : name);
    }

    /**
     * Only emptiness is checked; any non-empty text is sent, and a false answer from resetPassword
     * leads to indicateAddressNotFound.
     */
    private boolean isInputComplete() {
        return !TextUtils.isEmpty(_email.getText());
    }

    /**
     * Does nothing when the field is empty. Otherwise it shows the dialog first and asks the
     * service factory for an AccountService. The callback stores the delivered service before
     * calling processResetRequest, because sendRequest reads it from the field. stopLoading is
     * passed as the other callback.
     */
    private void processResetRequestInBackground() {
        if (isInputComplete()) {
            startLoading();
            _accountService = _serviceFactory.createAsync(AccountService.class,
                    (service, dispatcher) -> { _accountService = service; processResetRequest(dispatcher); }, this::stopLoading);
        }
    }

    /**
     * Both outcomes are posted through dispatcher.onUiThread because they change the dialog, the
     * views and the navigation.
     */
    private void processResetRequest(UiDispatcher dispatcher) {
        if (sendRequest()) {
            dispatcher.onUiThread(this::finishRequest);
        } else {
            dispatcher.onUiThread(this::indicateAddressNotFound);
        }
    }

    private boolean sendRequest() {
        // Precondition: the callback in processResetRequestInBackground has already stored the
        // service.
        ValidationUtil.validateNotNull(_accountService, "_accountService");
        String email = String.valueOf(_email.getText());
        return _accountService.resetPassword(email);
    }

    private void finishRequest() {
        // The dialog is dismissed and the keyboard hidden before leaving the screen, and the
        // success event is raised only after navigating back.
        stopLoading();
        hideKeyboard();
        getNavigationController().back();
        handleEvent(new PasswordResetSuccessfulEvent());
    }

    private void indicateAddressNotFound() {
        stopLoading();
        // On repeated failures only the dialog is dismissed; the icon and banner from the first
        // failure stay in place.
        if (!_isWarningShown) {
            _isWarningShown = true;
            _email.addIcon(R.drawable.ic_warning);
            InfoBannerUI infoBannerUI = _factory.create(InfoBannerUI.class);
            infoBannerUI.setText(R.string.password_reset_failed_message);
            // Position 0 places the banner above the email field.
            _container.addElementAtPosition(infoBannerUI, 0);
        }
    }

    private void startLoading() {
        // Prevents a second dialog if the request is triggered again while one is showing.
        if (_loadingDialog == null) {
            _loadingDialog = ProgressDialog.show(getContext(), "", "Running" , true);
        }
    }

    private void stopLoading() {
        // Clearing the service here means onBackPressed no longer cancels a request that has
        // already finished or failed.
        _accountService = null;
        if (_loadingDialog != null) {
            _loadingDialog.dismiss();
            _loadingDialog = null;
        }
    }

    private void hideKeyboard() {
        View view = getView();
        // getView can be null when no view exists, and then there is no keyboard to hide.
        if (view != null) {
            SoftKeyboardUtil.hideKeyboard(getContext(), view);
        }
    }
}
