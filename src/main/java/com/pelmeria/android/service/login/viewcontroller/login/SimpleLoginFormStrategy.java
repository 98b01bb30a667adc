/*
 * Supplies the login form's username and password fields and reads back what the user typed.
 * assemble must run first, because every other method uses the two fields it creates.
 * getFormFields lays the fields out with a separator view after each one, and isInputComplete
 * decides whether the form can be submitted. getEnteredPrincipal and getEnteredPassword read the
 * current text, and an initial principal, when given, pre-fills and locks the username.
 */
package com.pelmeria.android.service.login.viewcontroller.login;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.pelmeria.android.component.form.ui.text.TextFormUI;
import com.pelmeria.android.resources.principal.Principal;
import com.pelmeria.android.resources.principal.SimplePrincipal;
import com.pelmeria.android.ui.divider.ViewUI;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.ArrayList;
import java.util.List;

@Product(path = "commerce", productId = LoginFormStrategy.class)
public class SimpleLoginFormStrategy implements LoginFormStrategy, ComponentAssembly {

    // Environment
    @Inject
    private Context _context;

    @Inject
    private ComponentFactory _factory;

    // GUI
    @NonNull
    private TextFormUI _username;

    @NonNull
    private TextFormUI _password;

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        // Both factory calls use the injected _context, so it must already be set when assemble
        // runs.
        _username = assembleUsernameUI(factory);
        _password = assemblePasswordUI(factory);
    }

    @Override
    public void setInitialPrincipal(@Nullable Principal principal) {
        // Any non-null principal other than a SimplePrincipal trips this assertion, though the
        // code below only uses getName and works with any Principal.
        IfxAssert.debugAssertTrue(principal == null || principal instanceof SimplePrincipal,
                "GUI expected a SimplePrincipal");

        // A null principal leaves the username empty and editable; otherwise the name is shown and
        // the field can no longer be edited.
        if (principal != null) {
            String name = principal.getName();
            _username.setText(name);
            _username.setReadOnly(true);
        }
    }

    @NonNull
    @Override
    public List<ComponentUI> getFormFields() {
        // A new list is built on each call, and both separators are new factory instances each
        // time, giving the order username, separator, password, separator.
        List<ComponentUI> fields = new ArrayList<>();
        fields.add(_username);
        fields.add(_factory.create(ViewUI.class));
        fields.add(_password);
        fields.add(_factory.create(ViewUI.class));
        return fields;
    }

    @Override
    public boolean isInputComplete() {
        // True only when both fields hold at least one character; TextUtils.isEmpty treats null
        // and "" alike, so whitespace-only input still counts as complete.
        return !TextUtils.isEmpty(_username.getText())
                && !TextUtils.isEmpty(_password.getText());
    }

    @NonNull
    @Override
    public SimplePrincipal getEnteredPrincipal() {
        // Only the username goes into the principal; the password is read separately through
        // getEnteredPassword.
        String username = String.valueOf(_username.getText());
        return new SimplePrincipal(username);
    }

    @NonNull
    @Override
    public String getEnteredPassword() {
        return String.valueOf(_password.getText());
    }

    private TextFormUI assemblePasswordUI(@NonNull ComponentFactory factory) {
        return LoginFormTextUIFactory.createPasswordUI(_context, factory);
    }

    private TextFormUI assembleUsernameUI(@NonNull ComponentFactory factory) {
        return LoginFormTextUIFactory.createUsernameUI(_context, factory);
    }
}
