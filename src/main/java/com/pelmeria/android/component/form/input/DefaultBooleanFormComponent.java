/*
 * Adapts a BooleanFormField configuration to a switch-style BooleanFormUI and reports the switch
 * state as a form value. The component factory calls assemble first to create the UI. init then
 * copies the field's name, default state, read-only flag and user info into the UI and registers
 * this object as the switch listener. Switch changes flow back through onInputChanged to the
 * optional FormComponentListener. getFieldId and getValue read the stored field and throw
 * IllegalStateException if init has not run.
 */
package com.pelmeria.android.component.form.input;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.component.form.configuration.BooleanFormField;
import com.pelmeria.android.component.form.result.BooleanFormFieldValue;
import com.pelmeria.android.component.form.result.FormFieldValue;
import com.pelmeria.android.component.form.ui.bool.BooleanFormUI;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ui.input.switch_control.SwitchListener;
import com.pelmeria.android.ui.input.switch_control.SwitchUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * Implementation of the BooleanFormComponent.
 */
@Product(path = "commerce", productId = BooleanFormComponent.class)
public class DefaultBooleanFormComponent implements BooleanFormComponent, ComponentAssembly, SwitchListener
{
    /**
     * Set by init and null until then; getFormField turns that null into an exception instead of a
     * NullPointerException.
     */
    @Nullable
    private BooleanFormField _formField;

    /**
     * Optional; while null, switch changes are not forwarded to anyone.
     */
    @Nullable
    private FormComponentListener _listener;

    /**
     * Created in assemble; every other method assumes assemble ran before it.
     */
    @NonNull
    private BooleanFormUI _booleanForm;


    /**
     * {@inheritDoc}
     */
    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context)
    {
        _booleanForm = factory.create(BooleanFormUI.class);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void init(@NonNull BooleanFormField formField)
    {
        _formField = formField;

        _booleanForm.setName(formField.name);
        // The configured default only sets the initial state; after that the UI holds the value
        // that getValue reads.
        _booleanForm.setChecked(formField.isEnabledByDefault);
        _booleanForm.setReadOnly(formField.isReadOnly);
        _booleanForm.setUserInfo(formField.userInfo);
        // Registered here so that later switch changes reach onInputChanged.
        _booleanForm.setListener(DefaultBooleanFormComponent.this);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void setListener(@Nullable FormComponentListener listener)
    {
        _listener = listener;
    }


    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public ComponentUI getComponent()
    {
        return _booleanForm;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    @NonNull
    public Ident getFieldId()
    {
        return getFormField().id;
    }


    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public FormFieldValue getValue()
    {
        BooleanFormField config = getFormField();
        // Reads the live switch state rather than isEnabledByDefault, so user toggles are
        // reflected; unlike the list and text components this never returns null.
        return new BooleanFormFieldValue(config.id, _booleanForm.isChecked());
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isInputComplete()
    {
        // A switch always holds a value, so the input is always complete.
        return true;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onInputChanged(@NonNull SwitchUI component, boolean newState)
    {
        if (_listener != null)
        {
            // Passes this component rather than the switch, so the listener can call getValue or
            // getFieldId on it.
            _listener.onFormValueChanges(DefaultBooleanFormComponent.this);
        }
    }


    @NonNull
    private BooleanFormField getFormField()
    {
        // Any use before init fails here with a clear message.
        if (_formField == null)
        {
            throw new IllegalStateException("BooleanFormComponent has not been initialized.");
        }
        return _formField;
    }
}
