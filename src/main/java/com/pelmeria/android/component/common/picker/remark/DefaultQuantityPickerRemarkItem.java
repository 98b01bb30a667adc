/*
 * Shows a position's remark text as a key/value row in the quantity picker and keeps that row in
 * step with a string edit model. assemble must run before any other call, because it creates the
 * row UI that setPositionTextModel, applyStyle and the listeners write to. Tapping the row sends
 * an EditPositionTextEvent with the current model to the event handler, and each edit the model
 * reports is copied into the row's value.
 */
package com.pelmeria.android.component.common.picker.remark;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelmeria.android.common.lists.items.edittext.EditTextChangedListener;
import com.pelmeria.android.common.lists.items.edittext.EditTextModel;
import com.pelmeria.android.common.lists.items.edittext.StringEditTextModel;
import com.pelmeria.android.component.common.positionedit.event.EditPositionTextEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ui.item.keyvalue.KeyValueItemUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

@Product(path = "commerce", productId = QuantityPickerRemarkItem.class)
public class DefaultQuantityPickerRemarkItem implements QuantityPickerRemarkItem, ComponentAssembly, View.OnClickListener, EditTextChangedListener {

    @Inject
    private Context _context;
    private KeyValueItemUI _keyValueUI;
    private StringEditTextModel _editTextModel;
    private EventHandler _eventHandler;

    @Override
    public void setEventHandler(@Nullable EventHandler eventHandler) {
        _eventHandler = eventHandler;
    }

    @Override
    public void setPositionTextModel(@Nullable StringEditTextModel positionTextModel) {
        // The old model's listener is cleared so that a model which is no longer shown stops
        // updating this row.
        if (_editTextModel != null)
            _editTextModel.setListener(null);
        _editTextModel = positionTextModel;
        // With a null model the row keeps the value it last showed; only a non-null model is read
        // and listened to.
        if (_editTextModel != null) {
            String value = _editTextModel.getValue();
            _keyValueUI.setValue(value);
            _editTextModel.setListener(this);
        }
    }

    @NonNull
    @Override
    public ComponentUI getComponent() {
        return _keyValueUI;
    }

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _keyValueUI = factory.create(KeyValueItemUI.class);
        _keyValueUI.setKey(R.string.position_text);
        _keyValueUI.getRoot().setOnClickListener(this);
        // The style comes from the same factory and is applied at once, so a freshly assembled row
        // needs no separate applyStyle call.
        applyStyle(factory.create(QuantityPickerRemarkItemStyle.class));
    }

    @Override
    public void applyStyle(@NonNull QuantityPickerRemarkItemStyle style) {
        _keyValueUI.applyStyle(style.getKeyValueItemStyle());
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while no handler is set, and the event carries a null model if none
        // has been given.
        if (_eventHandler != null)
            _eventHandler.handleEvent(new EditPositionTextEvent(_editTextModel));
    }

    @Override
    public void onEditTextChanged(EditTextModel editTextModel, String value) {
        _keyValueUI.setValue(value);
    }
}
