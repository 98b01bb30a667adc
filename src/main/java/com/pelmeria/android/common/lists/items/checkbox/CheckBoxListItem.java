/*
 * Shows a labelled checkbox row and keeps it in step with a CheckBoxModel. The model's value is
 * read into the checkbox once, when the view is built. After that, each change of the checkbox,
 * from a row click or from setChecked, is written back through onCheckedChanged to model.setValue.
 * The checkbox itself ignores taps, so the row's onClick is the user's only way to toggle it.
 */
package com.pelmeria.android.common.lists.items.checkbox;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.ifxshop.R;

public class CheckBoxListItem extends ListItem implements CompoundButton.OnCheckedChangeListener {

    private CheckBox _checkbox;
    private String _label;
    private CheckBoxModel _model;

    public CheckBoxListItem(Context context, String label, CheckBoxModel model) {
        super(context);
        _label = label;
        _model = model;
        // Must run after the label and model are stored, since createView reads both.
        createView(context);
    }

    /**
     * Save data if data has changed<br>
     * The checkbox has changed its status
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        writeData();
    }

    @Override
    protected void onClick() {
        // A disabled row leaves the checkbox and the model untouched.
        if (isEnabled()) {
            _checkbox.toggle();
        }
    }

    public void createView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.list_item_text_two_lines, null);
        TextView labelText = (TextView) view.findViewById(R.id.text1);
        labelText.setTypeface(null, Typeface.NORMAL);
        labelText.setText(_label);
        TextView textView2 = (TextView) view.findViewById(R.id.text2);
        // The second line stays hidden until setSubtitle shows it.
        textView2.setVisibility(View.GONE);

        // Create Checkbox from R.layout.checkbox and add it to layout (R.id.widget_frame)
        ViewGroup parent = (ViewGroup) view.findViewById(R.id.widget_frame);
        _checkbox = (CheckBox) inflater.inflate(R.layout.checkbox, null);
        _checkbox.setClickable(false); // clicks are handled by the list item
        _checkbox.setOnCheckedChangeListener(this);
        parent.addView(_checkbox);

        // The change listener is already attached here, so a true model value makes setChecked
        // fire onCheckedChanged and write the same value back to the model.
        readData();

        setView(view);
    }

    public boolean isChecked() {
        return _checkbox.isChecked();
    }

    public void setBackgroundTransparent() {
        getView().setBackgroundResource(android.R.color.transparent);
    }

    /**
     * Goes through the checkbox, so the model is updated too whenever the state changes.
     */
    public void setChecked(boolean checked) {
        _checkbox.setChecked(checked);
    }

    public void setSubtitle(String subtitle) {
        TextView text = (TextView) getView().findViewById(R.id.text2);
        text.setVisibility(View.VISIBLE);
        text.setText(subtitle);
    }

    public void setTextPrimaryStyle(int style) {
        TextView textView = (TextView) getView().findViewById(R.id.text1);
        textView.setTypeface(null, style);
    }


    private void readData() {
        boolean value = _model.getValue();
        _checkbox.setChecked(value);
    }

    private void writeData() {
        boolean value = _checkbox.isChecked();
        _model.setValue(value);
    }

}
