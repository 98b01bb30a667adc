/*
 * Builds a form row around a single-line or multi-line TextFormUI and binds it to an
 * EditTextModel. Instances come only from Builder, whose build call passes every setting to the
 * private constructor, which then builds the view. The model fills the field once in createView.
 * After that, every input change is written back through onInputChanged and writeData, with empty
 * text stored as null. validate checks the model value against the configured validators, the
 * mandatory rule and the text on screen, and updateModel lets the row be rebound to another
 * KeyValueModel at the same key path.
 */
package com.pelmeria.android.common.lists.items.edittext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.validation.StringNotEmptyValidator;
import com.pelmeria.android.common.validation.Validatable;
import com.pelmeria.android.common.validation.ValidationResult;
import com.pelmeria.android.common.validation.Validator;
import com.pelmeria.android.common.validation.ValidatorChain;
import com.pelmeria.android.component.account.address.validation.ChangeableFormField;
import com.pelmeria.android.component.form.ui.text.MultiLineTextFormUI;
import com.pelmeria.android.component.form.ui.text.SingleLineTextFormUI;
import com.pelmeria.android.component.form.ui.text.TextFormUI;
import com.pelmeria.android.model.keyvalue.KeyValueModel;
import com.pelmeria.android.ui.divider.ViewUI;
import com.pelmeria.android.ui.input.edittext.EditTextListener;
import com.pelmeria.android.ui.input.edittext.EditTextUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.StringUtil;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.Objects;

public class EditTextListItem extends ListItem
        implements EditTextListener, Validatable, ChangeableFormField {

    private String _label;
    private boolean _mandatory;
    private int _inputType;
    private EditTextModel _model;
    /**
     * Created in createView and null before it, which setEnabled and updateLabelView guard
     * against.
     */
    private TextFormUI _editText;
    private boolean _singleLine;
    private CharSequence _hint;
    private int _maxLength;
    private boolean _selectAllOnFocus;
    private ValidatorChain<String> _validators;

    private EditTextListItem(Context context, String label, boolean mandatory, int inputType,
            EditTextModel model, boolean singleLine, CharSequence hint, boolean enabled,
            int maxLength, boolean selectAllOnFocus, ValidatorChain<String> validators) {
        super(context);
        _label = label;
        _mandatory = mandatory;
        _inputType = inputType;
        _model = model;
        _singleLine = singleLine;
        _hint = hint;
        // Runs before createView, so only the enabled flag is stored here; createView applies it
        // to the field later.
        setEnabled(enabled);
        _maxLength = maxLength;
        _selectAllOnFocus = selectAllOnFocus;
        _validators = validators;
        createView(context);
    }

    @Override
    public void onInputChanged(@NonNull EditTextUI ui, CharSequence s) {
        // Each reported input change is pushed to the model at once, so the model tracks the field
        // as the user types.
        writeData();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (_editText != null) {
            _editText.setReadOnly(!enabled);
        }
    }

    @Override
    public ValidationResult validate() {
        String modelValue = _model.getValue();
        String value = _editText.getText().toString();
        // A fresh chain per call keeps the builder's chain unmodified and stops repeated validate
        // calls from piling up extra validators.
        ValidatorChain<String> validatorChain = new ValidatorChain<>();
        validatorChain.addAll(_validators);
        // Fails whenever the model value no longer matches the text on screen, for example when
        // writeData caught an exception from setValue.
        validatorChain.add(new ExpectedValueValidator(value,
                _label + ": " + getContext().getString(R.string.invalid_input)));
        if (isMandatory()) {
            String message = getContext().getString(R.string.please_enter, _label);
            validatorChain.add(new StringNotEmptyValidator(message));
        }
        // The validators see the model value, which is null for an empty field since writeData
        // stores empty text as null.
        return validatorChain.validate(modelValue);
    }

    @Override
    public boolean updateModel(KeyValueModel keyValueModel) {
        // Only rows bound to a key path can be rebound; any other model reports no change.
        if (!(_model instanceof KeyValueEditTextModel)) {
            return false;
        }

        String keyPath = ((KeyValueEditTextModel) _model).getKeyPath();
        String oldValue = _model.getValue();
        // The new model reuses the old key path, for example rebinding "street" to a freshly
        // loaded KeyValueModel; readData then shows its value.
        _model = new KeyValueEditTextModel(keyValueModel, keyPath);
        readData();
        String newValue = _model.getValue();
        // TextUtils.equals treats two nulls as equal, so a value missing from both models counts
        // as unchanged.
        return !TextUtils.equals(oldValue, newValue);
    }

    @Override
    public void showChangedIndicator() {
        _editText.addIcon(R.drawable.ic_warning);
    }

    @Override
    public void hideChangedIndicator() {
        // Removes by position, taking the icon at index 0 as the one showChangedIndicator added.
        _editText.removeIcon(0);
    }

    @Override
    protected void onClick() {
        _editText.getRoot().requestFocus();
    }

    @SuppressLint("InflateParams")
    public void createView(Context context) {

        ComponentFactory factory = Factory.instance;
        LinearLayoutUI layout = factory.create(LinearLayoutUI.class, context);
        LinearLayoutStyle layoutStyle = factory.create(LinearLayoutStyle.class);
        layoutStyle.setOrientation(LinearLayout.VERTICAL);
        layout.applyStyle(layoutStyle);

        if (_singleLine) {
            SingleLineTextFormUI editText = factory.create(SingleLineTextFormUI.class, context);
            // Only the single-line variant receives the input type; a multi-line field keeps its
            // own.
            editText.setInputType(_inputType);
            _editText = editText;
        } else {
            _editText = factory.create(MultiLineTextFormUI.class, context);
        }
        // Reapplies the flag stored by the constructor now that the field exists, which makes a
        // disabled row read-only.
        setEnabled(isEnabled());
        _editText.setHelperText(_hint);
        TextInputEditText editTextView =
                (TextInputEditText) _editText.getRoot().findViewById(R.id.edittext);
        // The inner edit view is looked up by id, and select-all-on-focus is skipped when the
        // layout lacks it.
        if (editTextView != null) {
            editTextView.setSelectAllOnFocus(_selectAllOnFocus);
        }
        // The builder default of -1 skips setMaxLength, leaving the field's own limit; zero or
        // more is applied.
        if (_maxLength >= 0) {
            _editText.setMaxLength(_maxLength);
        }
        updateLabelView();

        // Filled before setListener, so loading the initial value does not echo back through
        // onInputChanged into the model.
        readData();

        _editText.setListener(this);

        ViewUI separator = factory.create(ViewUI.class, context);

        // The separator goes below the field in the vertical layout.
        layout.addElement(_editText);
        layout.addElement(separator);

        setView(layout.getRoot());
    }

    public boolean isMandatory() {
        return _mandatory;
    }

    public void setMandatory(boolean mandatory) {
        // Also relabels the field so the asterisk appears or disappears; validate reads the flag
        // on each call.
        _mandatory = mandatory;
        updateLabelView();
    }

    private void readData() {
        String value = _model.getValue();
        if (value != null) {
            _editText.setText(value);
        } else {
            _editText.setText("");
        }
    }

    private void updateLabelView() {
        if (_editText == null) {
            return;
        }

        // A mandatory "City", for example, is shown as "City *".
        String label = _mandatory ? _label + " *" : _label;
        _editText.setName(label);
    }

    private void writeData() {
        String value = _editText.getText().toString();
        try {
            // Empty text is stored as null rather than as an empty string.
            _model.setValue(value.isEmpty() ? null : value);
        } catch (Exception e) {
            // The failure is logged and swallowed so typing is not interrupted; validate later
            // reports the mismatch between text and model.
            Log.w("IFXShop", "Error while setting value: " + value + " " + e, e);
        }
    }

    /**
     * Fails when the validated value differs from the expected one;
     * two empty values count as equal.
     */
    private static class ExpectedValueValidator implements Validator<String> {

        private String _expectedValue;
        private String _message;

        public ExpectedValueValidator(String expectedValue, String message) {
            _expectedValue = expectedValue;
            _message = message;
        }

        @Override
        public ValidationResult validate(String value) {
            if (Objects.equals(value, _expectedValue) ||
                    (StringUtil.isEmpty(value) && StringUtil.isEmpty(_expectedValue))) {
                return new ValidationResult(ValidationResult.OK);
            }
            ValidationResult result = new ValidationResult(ValidationResult.FAILED);
            result.addMessage(_message);
            return result;
        }
    }

    public static class Builder {
        private String _label;
        private boolean _mandatory;
        private EditTextModel _model;
        private boolean _enabled = true;
        private CharSequence _hint;
        private Context _context;
        private ValidatorChain<String> _validators;
        /**
         * Defaults: enabled, plain text input, single line, no max length, select all on focus,
         * not mandatory.
         */
        private int _inputType = InputType.TYPE_CLASS_TEXT;
        private boolean _singleLine = true;
        private int _maxLength = -1;
        private boolean _selectAllOnFocus = true;

        public Builder(Context context) {
            _context = context;
            // This chain is passed to every item built, and each validate call copies it into a
            // new chain.
            _validators = new ValidatorChain<>();
        }

        public void addValidator(Validator<String> validator) {
            _validators.add(validator);
        }

        /**
         * Each call builds a new item; items from the same builder share its validator chain.
         */
        public EditTextListItem build() {
            return new EditTextListItem(_context, _label, _mandatory, _inputType, _model,
                    _singleLine, _hint, _enabled, _maxLength, _selectAllOnFocus, _validators);
        }

        public void setEnabled(boolean enabled) {
            _enabled = enabled;
        }

        public void setHint(CharSequence hint) {
            _hint = hint;
        }

        public void setInputType(int inputType) {
            _inputType = inputType;
        }

        public void setLabel(String label) {
            _label = label;
        }

        public void setLabel(int resource) {
            _label = _context.getString(resource);
        }

        public void setSingleLine() {
            _singleLine = true;
        }

        public void setMultiLine() {
            _singleLine = false;
        }

        public void setMandatory(boolean mandatory) {
            _mandatory = mandatory;
        }

        public void setMaxLength(int maxLength) {
            _maxLength = maxLength;
        }

        public void setModel(KeyValueModel keyValueModel, String keyPath) {
            // Wrapping the pair in KeyValueEditTextModel is what makes the built item eligible for
            // updateModel.
            _model = new KeyValueEditTextModel(keyValueModel, keyPath);
        }

        public void setModel(EditTextModel editTextModel) {
            _model = editTextModel;
        }

        public void setSelectAllOnFocus(boolean selectAllOnFocus) {
            _selectAllOnFocus = selectAllOnFocus;
        }

    }
}
