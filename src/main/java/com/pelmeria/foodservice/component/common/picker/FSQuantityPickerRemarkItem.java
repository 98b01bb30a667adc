/*
 * Shows a tappable key-value row labelled with the position-text string. A click raises an
 * EditPositionTextEvent with the current edit model to the event handler. assemble builds the row,
 * attaches the click listener and applies a factory-made default style. The handler and model can
 * be set at any time afterwards.
 */
package com.pelmeria.foodservice.component.common.picker;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelmeria.android.common.lists.items.edittext.StringEditTextModel;
import com.pelmeria.android.component.common.picker.remark.QuantityPickerRemarkItem;
import com.pelmeria.android.component.common.picker.remark.QuantityPickerRemarkItemStyle;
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

@SuppressWarnings("UnusedDeclaration")
@Product(path = "commerce/foodservice", productId = QuantityPickerRemarkItem.class)
public class FSQuantityPickerRemarkItem
        implements QuantityPickerRemarkItem, ComponentAssembly, View.OnClickListener
{

    @Inject
    private Context _context;

    private EventHandler _eventHandler;
    private KeyValueItemUI _keyValueUI;
    private StringEditTextModel _editTextModel;

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context)
    {
        _keyValueUI = factory.create(KeyValueItemUI.class);
        _keyValueUI.setKey(R.string.position_text);
        _keyValueUI.getRoot().setOnClickListener(this);
        // The factory supplies the default style; applyStyle can be called again later to restyle
        // the row.
        applyStyle(factory.create(QuantityPickerRemarkItemStyle.class));
    }

    @Override
    public void applyStyle(@NonNull QuantityPickerRemarkItemStyle style)
    {
        _keyValueUI.applyStyle(style.getKeyValueItemStyle());
    }

    @NonNull
    @Override
    public ComponentUI getComponent()
    {
        return _keyValueUI;
    }

    @Override
    public void setEventHandler(@Nullable EventHandler eventHandler)
    {
        _eventHandler = eventHandler;
    }

    @Override
    public void setPositionTextModel(@Nullable StringEditTextModel editTextModel)
    {
        _editTextModel = editTextModel;
    }

    @Override
    public void onClick(View v)
    {
        // Clicks made before a handler is set are ignored.
        if (_eventHandler != null)
        {
            // The event is built at click time, so it carries the model set most recently, which
            // may be null.
            _eventHandler.handleEvent(new EditPositionTextEvent(_editTextModel));
        }
    }

}
