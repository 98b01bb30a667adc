/*
 * Inflates a label/value row into a given parent and offers setters for its label, its value, its
 * text style and its visibility. The constructor inflates the row right away and caches both text
 * views, so every setter works on those same two views for the life of the object.
 */
package com.pelmeria.android.component.common.positionedit;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.ifxshop.R;

public class LabelValueItemController {

    private TextView _labelView;
    private TextView _valueView;
    private Context _context;
    private ViewGroup _viewGroup;

    public LabelValueItemController(Context context, ViewGroup viewGroup) {
        _context = context;
        _viewGroup = viewGroup;
        createContentViews();
    }

    public void reset() {
        setValueView(null);
    }

    public void setLabelView(int resId, Object... params) {
        String label;
        // With no params the string resource is used as it is; otherwise the params fill its
        // format arguments.
        if (params.length > 0)
            label = _context.getString(resId, params);
        else
            label = _context.getString(resId);
        _labelView.setText(label);
    }

    public void setTextAppearance(int styleResId) {
        // Below API level 23 the Context-taking form of setTextAppearance is used; from 23 on, the
        // single-argument form is used.
        if (Build.VERSION.SDK_INT < 23) {
            _labelView.setTextAppearance(_context, styleResId);
            _valueView.setTextAppearance(_context, styleResId);
        } else {
            _labelView.setTextAppearance(styleResId);
            _valueView.setTextAppearance(styleResId);
        }
    }

    public void setTypeface(int decoration) {
        // Each view keeps its current typeface family, and only the style changes, for example to
        // Typeface.BOLD.
        _labelView.setTypeface(_labelView.getTypeface(), decoration);
        _valueView.setTypeface(_valueView.getTypeface(), decoration);
    }

    public void setValueView(String valueText) {
        _valueView.setText(valueText);
    }

    public void setVisibility(int visibility) {
        // Looks up R.id.container inside the parent on each call and sets the visibility of that
        // view.
        View itemContainer = _viewGroup.findViewById(R.id.container);
        itemContainer.setVisibility(visibility);
    }

    protected void createContentViews() {
        LayoutInflater inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The inflated layout is attached to the parent, so label and value are then found by id
        // in the parent. If the parent already holds views with these ids, findViewById returns
        // the first match.
        inflater.inflate(R.layout.list_item_label_value, _viewGroup);
        _labelView = (TextView) _viewGroup.findViewById(R.id.label);
        _valueView = (TextView) _viewGroup.findViewById(R.id.value);
    }
}
