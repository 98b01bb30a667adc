/*
 * Shows a labelled two-line row whose second line holds the current choice, and lets the user pick
 * from a single-choice dialog. getView inflates the row and calls readData to show the model's
 * value and find its entry index. A pick in the dialog calls selectEntry, which updates the text
 * and writes the matching value back through the values model to the spinner model. The entry
 * labels are fixed when the item is built.
 */
package com.pelmeria.android.common.lists.items.spinner;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.validation.Validatable;
import com.pelmeria.android.common.validation.ValidationResult;
import com.pelmeria.ifxshop.R;

import java.util.List;

public class SelectListItem extends ListItem implements Validatable {
    private String _label;
    private boolean _mandatory;
    private SpinnerModel _model;
    private SpinnerValuesModel _valuesModel;
    private int _selectedEntryIndex;

    private CharSequence[] _entries;

    private TextView _text1;
    private TextView _text2;
    private AlertDialog _editDialog;

    public SelectListItem(Context context, String label, boolean mandatory, SpinnerModel model,
                          SpinnerValuesModel valuesModel) {
        super(context);
        _label = label;
        _mandatory = mandatory;
        _model = model;
        _valuesModel = valuesModel;

        List<String> values = valuesModel.getStrings();
        _entries = values.toArray(new CharSequence[values.size()]);
    }


    @SuppressLint("InflateParams")
    @Override
    public View getView() {
        // A new row is inflated on every call, and the text views are rebound to it.
        _view = LayoutInflater.from(_context).inflate(R.layout.list_item_text_two_lines, null);

        _text1 = (TextView) _view.findViewById(R.id.text1);
        _text1.setText(_label);

        _text2 = (TextView) _view.findViewById(R.id.text2);

        readData();

        return _view;
    }


    @Override
    public ValidationResult validate() {
        // Only a missing selection fails, and no message is attached to the result.
        if (_mandatory && _selectedEntryIndex == -1) {
            return new ValidationResult(ValidationResult.FAILED);
        }
        return new ValidationResult(ValidationResult.OK);
    }


    @Override
    protected void onClick() {
        // The dialog is built once and reused; its preselected item comes from the index at the
        // moment it is built.
        if (_editDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(_context);
            builder.setTitle(_text1.getText());

            builder.setSingleChoiceItems(_entries, _selectedEntryIndex, (dialog, which) -> {
                _selectedEntryIndex = which;
                selectEntry(_selectedEntryIndex);
                dialog.dismiss();
            });

            _editDialog = builder.create();
        }

        _editDialog.show();
    }


    public void selectEntry(final int selectionIndex) {
        _selectedEntryIndex = selectionIndex;
        // The text must be set before writeData, which reads the label back from this view to find
        // the value.
        _text2.setText(_entries[selectionIndex]);
        writeData();
    }


    private void readData() {
        Object value = _model.getSelectedValue();
        if (value != null) {
            String text = _valuesModel.getString(value);
            _text2.setText(text);

            // Without a break, the last entry matching the label wins; if none matches, the index
            // keeps its earlier value.
            for (int i = 0; i < _entries.length; ++i) {
                if (_entries[i].equals(text)) {
                    _selectedEntryIndex = i;
                }
            }
        } else {
            _selectedEntryIndex = -1;
        }
    }


    private void writeData() {
        String text = _text2.getText().toString();
        Object value = _valuesModel.getValue(text);
        _model.setSelectedValue(value);
    }


}
