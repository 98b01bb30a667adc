/*
 * A login form for a domain account with three single-line fields, for domain, username and
 * password. All three are created once in assemble and are reused by every getFormFields call. An
 * initial DomainUserPrincipal pre-fills the domain and username and makes them read-only, so only
 * the password needs typing. Input counts as complete when all three fields are non-empty, and the
 * entered text becomes a DomainUserPrincipal plus a password string.
 */
package com.pelmeria.android.service.login.viewcontroller.login;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;

import com.pelmeria.android.component.form.ui.text.SingleLineTextFormUI;
import com.pelmeria.android.component.form.ui.text.TextFormUI;
import com.pelmeria.android.resources.principal.DomainUserPrincipal;
import com.pelmeria.android.resources.principal.Principal;
import com.pelmeria.android.ui.divider.ViewUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.ArrayList;
import java.util.List;

public class DomainLoginFormStrategy implements LoginFormStrategy, ComponentAssembly {

    @Inject private Context _context;
    @Inject private ComponentFactory _factory;
    @NonNull private TextFormUI _domain;
    @NonNull private TextFormUI _username;
    @NonNull private TextFormUI _password;
    
    public DomainLoginFormStrategy() {
    }

    
    // ComponentAssembly
    // =======================================================
    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext assemblyContext) {
        // Must run before any other method, since the three field references are used without null
        // checks.
        _domain = assembleDomainUI(factory);
        _username = assembleUsernameUI(factory);
        _password = assemblePasswordUI(factory);
    }

    
    // LoginFormStrategy
    // =======================================================
    @Override
    public void setInitialPrincipal(@Nullable Principal principal) {
        // Any other Principal type only trips the debug assertion; the instanceof check below then
        // ignores it, leaving the fields empty and editable.
        IfxAssert.debugAssertTrue(
            principal == null || principal instanceof DomainUserPrincipal,
             "GUI expected a DomainUserPrincipal");

        if (principal instanceof DomainUserPrincipal) {
            DomainUserPrincipal domainUserPrincipal = (DomainUserPrincipal) principal;
            
            String principalDomain = domainUserPrincipal.getDomain();
            _domain.setText(principalDomain);
            _domain.setReadOnly(true);
            
            String principalName = principal.getName();
            _username.setText(principalName);
            _username.setReadOnly(true);
        }
    }
    
    @NonNull
    @Override
    public List<ComponentUI> getFormFields() {
        // Each call returns a new list holding the same three field instances, with new dividers
        // after each: domain, divider, username, divider, password, divider.
        List<ComponentUI> formFields = new ArrayList<>();
        
        formFields.add(_domain);
        formFields.add(_factory.create(ViewUI.class));
        formFields.add(_username);
        formFields.add(_factory.create(ViewUI.class));
        formFields.add(_password);
        formFields.add(_factory.create(ViewUI.class));
        
        return formFields;
    }
    
    @Override
    public boolean isInputComplete() {
        // TextUtils.isEmpty is true only for null or zero-length text, so a single space, for
        // example, counts as entered; the text is not trimmed.
        return !TextUtils.isEmpty(_domain.getText())
                && !TextUtils.isEmpty(_username.getText())
                && !TextUtils.isEmpty(_password.getText());
    }
    
    @NonNull
    @Override
    public DomainUserPrincipal getEnteredPrincipal() {
        String username = String.valueOf(_username.getText());
        String domain = String.valueOf(_domain.getText());
        // The constructor takes the username first and the domain second; the text is passed as
        // typed.
        return new DomainUserPrincipal(username, domain);
    }

    @NonNull
    @Override
    public String getEnteredPassword() {
        return String.valueOf(_password.getText());
    }

    
    // Implementation
    // =======================================================
    @NonNull
    private SingleLineTextFormUI assembleDomainUI(@NonNull ComponentFactory factory) {
        final String domainHint = _context.getString(R.string.login_domain_hint);
        // The domain field uses a numeric input type, so the keyboard offers digits.
        return LoginFormTextUIFactory.create(factory, domainHint, InputType.TYPE_CLASS_NUMBER);
    }

    private TextFormUI assemblePasswordUI(@NonNull ComponentFactory factory) {
        return LoginFormTextUIFactory.createPasswordUI(_context, factory);
    }

    private TextFormUI assembleUsernameUI(@NonNull ComponentFactory factory) {
        return LoginFormTextUIFactory.createUsernameUI(_context, factory);
    }

}
