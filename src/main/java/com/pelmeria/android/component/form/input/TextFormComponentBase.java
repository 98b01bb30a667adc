package com.pelmeria.android.component.form.input;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.pelmeria.android.component.form.configuration.TextFormField;
import com.pelmeria.android.component.form.result.FormFieldValue;
import com.pelmeria.android.component.form.result.TextFormFieldValue;
import com.pelmeria.android.component.form.ui.text.TextFormUI;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ui.input.edittext.EditTextListener;
import com.pelmeria.android.ui.input.edittext.EditTextUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * Base class for single line and multi line text form components to process user input in a TextFormUI component.
 */
abstract class TextFormComponentBase implements FormComponent, EditTextListener, View.OnClickListener
{
    @Inject
    private Context _context;

    @Nullable
    private FormComponentListener _listener;

    @Nullable
    private TextFormUI _textFormUI;

    @Nullable
    private TextFormField _formField;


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
        return getTextFormUI();
    }


    /**
     * {@inheritDoc}
     */
    @Override
    @NonNull
    public Ident getFieldId()
    {
        if (_formField == null)
        {
            throw new IllegalStateException("TextFormComponent has not been initialized.");
        }
        return _formField.id;
    }


    /**
     * {@inheritDoc}
     */
    @Nullable
    @Override
    public FormFieldValue getValue()
    {
        TextFormField formField = getFormField();
        // An empty field gives null below, not a value holding an empty string.
        String text = getTextFormUI().getText().toString();

        // Return null if the text is empty.
        return text.isEmpty() ? null : new TextFormFieldValue(formField.id, text);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isInputComplete()
    {
        TextFormField formField = getFormField();

        int inputLength = getTextFormUI().getText().length();

        // Check if the length of the input text lies within the configured minLength and maxLength.
        boolean isValidInputLength =
                !((formField.minLength != null && formField.minLength > inputLength) ||
                        (formField.maxLength != null && inputLength > formField.maxLength));

        // The user input is valid if:
        //      The form field is mandatory, the input exists and the input length is valid.
        //  or:
        //      The form field is not mandatory, the input can be empty or exist, but if it exists the input length
        //      must be valid.
        return formField.mandatory && inputLength > 0 && isValidInputLength || !formField.mandatory &&
                !(inputLength != 0 && !isValidInputLength);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onInputChanged(@NonNull EditTextUI component, CharSequence newText)
    {
        // Notify listener when the input has changed
        if (_listener != null)
        {
            _listener.onFormValueChanges(this);
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View v)
    {
        // Show alert dialog as tooltip
        AlertDialog.Builder builder = new AlertDialog.Builder(_context);
        // Only reached through the info icon that init adds, so _formField is already set here.
        builder.setTitle(_formField.name);
        builder.setMessage(_formField.userInfo);
        builder.setPositiveButton(R.string.ok, (DialogInterface dialog, int which) ->
        {
            dialog.dismiss();

        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * Initializes the text form field
     *
     * @param formField The text form configuration.
     */
    protected void init(@NonNull TextFormField formField)
    {
        _formField = formField;

        String name = formField.name;
        if (formField.mandatory)
        {
            name = name + " *";
        }

        TextFormUI textFormUI = getTextFormUI();
        textFormUI.setName(name);
        textFormUI.setText(formField.prefilledValue);

        if (formField.maxLength != null)
        {
            // The UI limit is set only for maxLength, so minLength is enforced only by
            // isInputComplete.
            textFormUI.setMaxLength(formField.maxLength);
        }

        textFormUI.setHelperText(formField.hint);

        // The info icon and its dialog appear only when there is user info to show.
        if (!TextUtils.isEmpty(formField.userInfo))
        {
            textFormUI.addIcon(R.drawable.ic_info_pos, TextFormComponentBase.this);
        }

        textFormUI.setReadOnly(formField.isReadOnly);
        // The listener is set last, so filling in the prefilled text does not report a change.
        textFormUI.setListener(TextFormComponentBase.this);
    }


    @NonNull
    protected TextFormUI getTextFormUI()
    {
        if (_textFormUI == null)
        {
            // Subclasses set the UI in assemble, and every access before that throws.
            throw new IllegalStateException("TextFormUI must be set.");
        }
        return _textFormUI;
    }


    protected void setTextFormUI(@NonNull TextFormUI textFormUI)
    {
        _textFormUI = textFormUI;
    }


    @NonNull
    protected TextFormField getFormField()
    {
        if (_formField == null)
        {
            throw new IllegalStateException("TextFormComponent has not been initialized.");
        }
        return _formField;
    }
}
