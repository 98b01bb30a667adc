/*
 * Shows a label and its current text in a list row and edits the text in a dialog. A click lazily
 * builds one EditTextDialog, fills it from the displayed text and forces the soft keyboard open.
 * Save copies the edited text into the row and then into the EditTextModel, while Cancel discards
 * it. validate runs the supplied validator chain against the model's value.
 */
package com.pelmeria.android.common.lists.items.edittext;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Rect;
import android.text.InputType;
import android.text.method.TransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.validation.StringNotEmptyValidator;
import com.pelmeria.android.common.validation.Validatable;
import com.pelmeria.android.common.validation.ValidationResult;
import com.pelmeria.android.common.validation.ValidatorChain;
import com.pelmeria.ifxshop.R;

public class EditTextDialogListItem extends ListItem implements Validatable {

    /**
     * Every character of a password value is displayed as this character.
     */
    private static char DOT = '\u2022';

    /**
     * The dialog reads this only when it is built on the first click, so setLines must be called
     * before that to take effect.
     */
    private int _lines = 1;
    private String _label;
    private boolean _mandatory;
    private int _inputType;
    private EditTextModel _model;
    private ValidatorChain<String> _validators;
    private TextView _text1;
    private TextView _text2;
    private EditText _editText;
    private EditTextDialog _editDialog;

    public EditTextDialogListItem(Context context, String label, boolean mandatory, int inputType,
            EditTextModel model,
            ValidatorChain<String> validators) {
        super(context);
        _label = label;
        _mandatory = mandatory;
        _inputType = inputType;
        _model = model;
        _validators = validators;
        if (mandatory) {
            String message = context.getString(R.string.please_enter, label);
            // Appended to the caller's chain itself, not to a copy.
            _validators.add(new StringNotEmptyValidator(message));
        }
        createView(context);
    }

    @Override
    public ValidationResult validate() {
        // With no model, the validators receive null.
        String value = _model != null ? _model.getValue() : null;
        return _validators.validate(value);
    }

    @Override
    protected void onClick() {
        if (_editDialog == null) {
            _editDialog = new EditTextDialog(_context);
        }
        // The dialog must exist before this line because its constructor is what assigns
        // _editText; the field is filled from the row text, not from the model.
        _editText.setText(_text2.getText());
        _editDialog.show();

        showKeyboard();

    }

    @SuppressLint("InflateParams")
    public void createView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.list_item_text_two_lines, null);
        _text1 = (TextView) view.findViewById(R.id.text1);
        _text1.setText(_label);
        _text2 = (TextView) view.findViewById(R.id.text2);
        // A bit test, so any input type with the password variation bit set gets a masked display.
        if ((_inputType & InputType.TYPE_TEXT_VARIATION_PASSWORD) != 0) {
            // Only the display is masked; getText still returns the real text, so writeData stores
            // the unmasked value.
            _text2.setTransformationMethod(new StaticPasswordTransformationMethod());
        }

        readData();

        setView(view);
    }

    public void setLines(int lines) {
        _lines = lines;
    }

    private void hideKeyboard() {
        InputMethodManager imm =
                (InputMethodManager) _context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(_editText.getWindowToken(), 0);
    }

    private void readData() {
        String value = _model.getValue();
        if (value != null) {
            _text2.setText(value);
        } else {
            _text2.setText("");
        }
    }

    private void showKeyboard() {
        InputMethodManager imm =
                (InputMethodManager) _context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until hideKeyboard closes it from either dialog
        // button.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    private void writeData() {
        // Reads the row text rather than the dialog field, so the row must be updated first, as
        // the Save button does.
        String value = _text2.getText().toString();
        _model.setValue(value);
    }

    private class EditTextDialog extends AlertDialog {
        @SuppressLint("InflateParams")
        protected EditTextDialog(Context context) {
            super(context);

            // The title is the label shown on the row's first line.
            setTitle(_text1.getText());

            View view =
                    LayoutInflater.from(context).inflate(R.layout.edit_text_dialog, null);
            setView(view);
            _editText = (EditText) view.findViewById(R.id.edit_text);
            _editText.setInputType(_inputType);
            _editText.setLines(_lines);

            setButton(BUTTON_POSITIVE, context.getResources().getString(R.string.save),
                    (dialog, which) -> {
                        _text2.setText(_editText.getText());
                        writeData();
                        hideKeyboard();
                        dialog.dismiss();
                    }
            );

            setButton(BUTTON_NEGATIVE, context.getResources().getString(R.string.cancel),
                    (dialog, which) -> {
                        // Cancel skips copying and writeData, leaving the row text and the model
                        // as they were.
                        hideKeyboard();
                        dialog.dismiss();
                    }
            );
        }
    }

    private class StaticPasswordTransformationMethod implements TransformationMethod {
        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            // Builds a string of the same length as the source, so "abc" becomes three DOT
            // characters whatever the focus state.
            char[] c = new char[source.length()];
            for (int i = 0; i < c.length; i++) {
                c[i] = DOT;
            }
            return new String(c);
        }

        @Override
        public void onFocusChanged(View view, CharSequence s, boolean focused, int direction,
                Rect previouslyFocusedRect) {
        }
    }

}
