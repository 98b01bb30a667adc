package com.pelmeria.android.component.form.configuration;

/**
 * Defines the behaviour of a multiline text {@link FormField}.
 */
public class MultiLineTextFormField extends TextFormField
{
    /**
     * {@inheritDoc}
     */
    @Override
    public int getType()
    {
        // Multi-line fields differ from single-line ones only in this tag and the UI they get.
        return FormField.TYPE_MULTI_LINE;
    }
}
