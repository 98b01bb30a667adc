/*
 * Builds a vertical form view from a Form configuration and keeps the input components it creates.
 * assemble must run first, because it creates the component factory, the container and the style,
 * and applies the container style. Each configure call rebuilds the container from scratch. For
 * each group it adds an optional header and a divider, then each field's component followed by its
 * own divider. The controller registers itself as each component's listener and passes value
 * changes on to the FormListener. isValid and getValues both walk the tracked component list in
 * the order the fields were added.
 */
package com.pelmeria.android.component.form;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.pelmeria.android.common.list.grouped.section.SectionHeaderItem;
import com.pelmeria.android.common.list.grouped.section.SectionHeaderModel;
import com.pelmeria.android.component.form.configuration.Form;
import com.pelmeria.android.component.form.configuration.FormField;
import com.pelmeria.android.component.form.configuration.FormFieldGroup;
import com.pelmeria.android.component.form.input.FormComponent;
import com.pelmeria.android.component.form.input.FormComponentListener;
import com.pelmeria.android.component.form.result.FormFieldValue;
import com.pelmeria.android.component.form.result.FormValues;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ui.divider.ViewUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@Product(productId = FormController.class, path = "commerce")
public class DefaultFormController implements FormController, ComponentAssembly, FormComponentListener {

    /**
     * Used directly for group headers and dividers; field components come from the form component
     * factory instead.
     */
    @Inject
    private ComponentFactory _factory;

    @NonNull
    private FormComponentFactory _formComponentFactory;
    @NonNull
    private LinearLayoutUI _formContainer;
    @NonNull
    private FormStyle _style;

    /**
     * Holds only the input components, not the headers or dividers, in view order. It is emptied
     * on every configure.
     */
    @NonNull
    private final List<FormComponent> _formComponents = new LinkedList<>();

    @Nullable
    private Form _form;
    @Nullable
    private FormListener _listener;

    public DefaultFormController() {
    }

    @Override
    public void assemble(final @NonNull ComponentFactory factory, final @NonNull AssemblyContext context) {

        _formComponentFactory = factory.create(FormComponentFactory.class);

        _formContainer = factory.create(LinearLayoutUI.class);
        _style = factory.create(FormStyle.class);

        _formContainer.applyStyle(_style.getContainerStyle());
    }

    @Override
    public void configure(@NonNull final Form form) {

        createForm(form);
    }

    @Override
    public synchronized void configure(@NonNull final Form form, @Nullable final FormListener listener) {

        setListener(listener);
        createForm(form);
    }

    @Override
    public void setListener(@Nullable final FormListener listener) {

        _listener = listener;
    }

    @Override
    @NonNull
    public Ident getFormId() {

        // Fails until configure has stored a form; the same guard appears in getTitle and
        // getValues.
        if(_form == null)
            throw new IllegalStateException("FormController has not been configured.");

        return _form.id;
    }

    @Override
    @Nullable
    public String getTitle() {

        if(_form == null)
            throw new IllegalStateException("FormController has not been configured.");

        return _form.name;
    }

    @Override
    @NonNull
    public synchronized ComponentUI getForm() {

        return _formContainer;
    }

    @Override
    @NonNull
    public FormValues getValues() {

        if(_form == null)
            throw new IllegalStateException("FormController has not been configured.");

        return createFormValues(_form);
    }

    @Override
    public synchronized boolean isValid() {

        // The non-short-circuit &= asks every component, even after one reports incomplete. With
        // no components, for example before configure or for an empty form, the result is true.
        boolean isValid = true;

        for(final FormComponent component : _formComponents) {

            isValid &= component.isInputComplete();
        }

        return isValid;
    }

    @Override
    public void onFormValueChanges(@NonNull final FormComponent component) {

        // The field id and value are read from the component at the moment it reports the change.
        if(_listener != null)
            _listener.onFormValueChanges(this, component.getFieldId(), component.getValue());
    }

    private void createForm(@NonNull final Form form) {

        _form = form;
        // Clearing the list and the container makes a second configure replace the earlier fields
        // instead of appending to them.
        _formComponents.clear();
        _formContainer.removeAllElements();

        // A header is skipped only for a first group without a name. For groups named "",
        // "Address" and "", the first gets no header, and the second and third both get one; the
        // third has an empty title.
        boolean includeGroupHeaders = false;

        for(final FormFieldGroup formFieldGroup : form.formFieldGroups) {

            // Add an item group header only if this isn't the first group, or this group has a valid name
            if(includeGroupHeaders || !TextUtils.isEmpty(formFieldGroup.name)) {

                createGroupHeader(formFieldGroup.name);
                createDivider();
            }

            createFormFieldGroupFields(formFieldGroup.formFields);

            // Add group headers from here on out
            includeGroupHeaders = true;
        }
    }

    private void createFormFieldGroupFields(@NonNull final List<FormField> formFieldGroup) {

        for(final FormField formField : formFieldGroup) {

            createFormField(formField);
            // A divider follows every field, including the last one in a group and the last one in
            // the form.
            createDivider();
        }
    }

    private void createFormField(@NonNull final FormField formField) {

        final FormComponent component = _formComponentFactory.createFormComponent(formField);
        component.setListener(this);
        _formComponents.add(component);

        _formContainer.addElement(component.getComponent());
    }

    private void createGroupHeader(@Nullable final String title) {

        // The header is added to the container first, then styled and given its title model.
        final SectionHeaderItem item = _factory.create(SectionHeaderItem.class);
        _formContainer.addElement(item);

        item.applyStyle(_style.getGroupHeaderStyle());
        item.setModel(new SectionHeaderModel(title));
    }

    private void createDivider() {

        final ViewUI divider = _factory.create(ViewUI.class);
        divider.applyStyle(_style.getDividerStyle());

        _formContainer.addElement(divider);
    }

    @NonNull
    private FormValues createFormValues(@NonNull final Form form) {

        final List<FormFieldValue> values = new ArrayList<>(_formComponents.size());

        for(final FormComponent component : _formComponents)
        {
            // Components that return null are left out, so three components with one null value
            // produce a FormValues holding two entries.
            final FormFieldValue value = component.getValue();

            if(value != null)
                values.add(value);
        }

        return new FormValues(form.id, values);
    }
}
