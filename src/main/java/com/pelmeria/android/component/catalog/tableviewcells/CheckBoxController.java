/*
 * Keeps a row's checkbox in step with a selection model. It inflates the checkbox layout into a
 * given frame, registers itself as a selection listener, and sets the checked state on each
 * selection change. Visibility is toggled on the frame and all its children together.
 */
package com.pelmeria.android.component.catalog.tableviewcells;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.pelmeria.android.model.selection.SelectionChangedListener;
import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.ifxshop.R;

public class CheckBoxController implements SelectionChangedListener {

    protected static final boolean LOG_DEBUG = false;

    protected Context _context;
    protected SelectionModel<?> _selectionModel;
    protected View _view;
    protected ViewGroup _checkboxFrame;
    protected CheckBox _checkbox;

    public CheckBoxController(Context context, ViewGroup checkboxFrame) {
        _context = context;
        _checkboxFrame = checkboxFrame;

        LayoutInflater inflater = LayoutInflater.from(context);
        // With a non-null root the inflated layout is attached to the frame, and the returned view
        // is the frame itself, so the checkbox is looked up inside it.
        _view = inflater.inflate(R.layout.checkbox, checkboxFrame);

        _checkbox = (CheckBox)_view.findViewById(R.id.checkbox);
    }

    @Override
    public void onSelectionChanged(SelectionModel selectionModel, boolean selected) {
        if (_checkbox != null) {
            _checkbox.setChecked(selected);
        }
    }

    /**
     * Applies the same visibility to the frame and each direct child: true gives VISIBLE, false
     * gives GONE, so a hidden checkbox takes no space.
     */
    public void setCheckBoxVisible(boolean visible) {
        if (_checkboxFrame != null) {
            int visibility = visible ? View.VISIBLE : View.GONE;
            _checkboxFrame.setVisibility(visibility);

            for (int i = 0; i < _checkboxFrame.getChildCount(); ++i) {
                _checkboxFrame.getChildAt(i).setVisibility(visibility);
            }
        }
    }

    /**
     * Detaches from the previous model before attaching, so a reused cell stops reflecting the old
     * row's selection; passing null only detaches.
     */
    public void setSelectionModel(SelectionModel selectionModel) {
        if (_selectionModel != null) {
            _selectionModel.removeSelectionChangedListener(this);
        }

        _selectionModel = selectionModel;

        if (_selectionModel != null) {
            _selectionModel.addSelectionChangedListener(this, true);
        }
    }

    protected Context getContext() {
        return _context;
    }

}
