/*
 * Binds a drop-down spinner row to a SpinnerModel, using a SpinnerValuesModel to turn values into
 * labels and back. The constructor builds the label list, adding a prompt in front when there is
 * more than one choice. createView then inflates the row, and readData selects the entry for the
 * current value. Each user selection is written back by writeData unless it lands on the prompt.
 * Instances come from the Builder, which must be given a values model before build because the
 * constructor reads its labels.
 */
package com.pelmeria.android.common.lists.items.spinner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.validation.Validatable;
import com.pelmeria.android.common.validation.ValidationResult;
import com.pelmeria.android.common.widget.CustomSpinner;
import com.pelmeria.android.model.keyvalue.KeyValueModel;
import com.pelmeria.ifxshop.R;

import java.util.List;

public class SpinnerListItem extends ListItem implements AdapterView.OnItemSelectedListener, Validatable {
    private SpinnerModel _model;
    private SpinnerValuesModel _valuesModel;
    protected String _label;
    private boolean _isMandatory;

    private CustomSpinner _spinner;

    private CharSequence[] _entries;


    private SpinnerListItem(Context context, String label, boolean isMandatory, SpinnerModel model, SpinnerValuesModel model2) {
        super(context);
        _label = label;
        _isMandatory = isMandatory;
        _model = model;
        _valuesModel = model2;

        List<String> values = model2.getStrings();

        if (values.size() > 1) {
            // With more than one value, a prompt takes slot 0; for example, 3 values give 4
            // entries and an offset of 4 - 3 = 1, so the values fill slots 1 to 3. With one value
            // or none, the offset is 0 and no prompt is added.
            _entries = new CharSequence[values.size() + 1];
            _entries[0] = context
                    .getString(R.string.please_choose);
        } else {
            _entries = new CharSequence[values.size()];
        }
        for (int i = 0; i < values.size(); ++i) {
            _entries[_entries.length - values.size() + i] = values.get(i);
        }

        createView(context);
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        // Selecting slot 0, the prompt, leaves the model untouched.
        if (_spinner.isSkipFirstEntry() && _spinner.getSelectedItemPosition() == 0) {
            return;
        }
        writeData();
    }


    @Override
    public void onNothingSelected(AdapterView<?> parent) {}


    @Override
    public ValidationResult validate() {
        ValidationResult result;
        // The check reads the model, not the spinner, so a value set elsewhere counts; the message
        // formats the label into the please_enter string.
        if (_isMandatory && _model.getSelectedValue() == null) {
            result = new ValidationResult(ValidationResult.FAILED);
            result.addMessage( getContext().getString(R.string.please_enter, _label) );
        } else {
            result = new ValidationResult(ValidationResult.OK);
        }

        return result;
    }


    @Override
    protected void onClick() {
        // Clicking anywhere on the row opens the spinner's drop-down.
        _spinner.performClick();
    }


    @SuppressLint("InflateParams")
    public void createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_spinner, null);

        TextView aLabel = (TextView) view.findViewById(R.id.label);
        // A trailing asterisk marks mandatory fields.
        aLabel.setText(_isMandatory ? _label + " *" : _label);

        _spinner = (CustomSpinner) view.findViewById(R.id.spinner);
        _spinner.setOnItemSelectedListener(this);

        // Equivalent to the prompt check in the constructor: more than one entry only occurs when
        // a prompt was added.
        if (_entries.length > 1) {
            _spinner.setSkipFirstEntry(true);
        }

        readData();

        setView(view);
    }

    private class MultilineArrayAdapter<T> extends ArrayAdapter<T> {
        MultilineArrayAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull T[] objects) {
            super(context, resource, objects);
        }

        @Override
        public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
            // Reuses the recycled TextView when one is passed, else builds a plain one; padding is
            // in pixels and text size in scaled pixels.
            TextView view = convertView == null ? new TextView(_context) : (TextView) convertView;
            String label = getItem(position).toString();

            view.setPadding(35,20,35,20);

            view.setTextSize(16.0f);

            view.setText(label);

            // Prevent aggressive truncation.
            view.setSingleLine(false);

            return view;
        }
    }


    /**
     * Read current value from the bean and set it in the UI
     */
    private void readData() {
        int entryIndex = -1;
        Object aValue = _model.getSelectedValue();
        if (aValue != null) {
            String label = _valuesModel.getString(aValue);

            // Without a break, the last matching entry wins.
            for (int i = 0; i < _entries.length; ++i) {
                if (_entries[i].equals(label)) {
                    entryIndex = i;
                }
            }
        }

        MultilineArrayAdapter<CharSequence> arrayAdapter = new MultilineArrayAdapter(_context,
                R.layout.spinner_item, _entries);

        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        _spinner.setAdapter(arrayAdapter);

        // When the value is null or has no matching label, the model is set to null rather than
        // left holding a value the spinner cannot show.
        if (entryIndex >= 0) {
            _spinner.setSelection(entryIndex);
        } else {
            _model.setSelectedValue(null);
        }
    }


    /**
     * Get current selected item and send it to the bean
     */
    private void writeData() {
        Object aValue;
        String selectedItem = _spinner.getSelectedItem().toString();

        if (selectedItem != null) {
            // The label is mapped back through the values model; with KeyValueSpinnerValuesModel
            // the label itself is stored.
            aValue = _valuesModel.getValue(selectedItem);
        } else {
            aValue = null;
        }

        _model.setSelectedValue(aValue);
    }


    public static class Builder {
        private Context _context;
        private String _label;
        private boolean _isMandatory;

        private SpinnerModel _model;
        private SpinnerValuesModel _valuesModel;

        public Builder(Context context) {
            _context = context;
        }

        public SpinnerListItem build() {
            return new SpinnerListItem(_context, _label, _isMandatory, _model, _valuesModel);
        }


        public SpinnerModel getModel() {
            return _model;
        }
        public SpinnerValuesModel getValuesModel() {
            return _valuesModel;
        }


        public void setContext(Context context) {
            _context = context;
        }

        /**
         * Resolves the resource string at once, so the context must already be set.
         */
        public void setLabel(int labelId) {
            _label = _context.getString(labelId);
        }

        public void setLabel(String aLabel) {
            _label = aLabel;
        }

        public void setMandatory(boolean isMandatory) {
            _isMandatory = isMandatory;
        }

        public void setModel(final SpinnerModel model) {
            _model = model;
        }

        public void setModel(final KeyValueModel keyValueModel, String path) {
            // Convenience overload that wraps the key-value model and path in a
            // KeyValueSpinnerModel.
            _model = new KeyValueSpinnerModel(keyValueModel, path);
        }

        public void setValuesModel(SpinnerValuesModel model){
            _valuesModel = model;
        }

        public void setValuesModel(KeyValueModel model, String path){
            // Labels then come from the key-value model at this path, and each label is stored as
            // its own value.
            _valuesModel = new KeyValueSpinnerValuesModel(model, path);
        }

    }


}
