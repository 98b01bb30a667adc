/*
 * Wraps a NumPad view as a number controller that caps entered values at a maximum quantity and
 * reports each accepted value to the event handler as a QuantityChangedEvent. The cap starts at
 * MaximumPerOrderUtil's absolute maximum and is replaced by the model's maximum in setModel, which
 * also lowers the shown value to fit. assemble must run before anything else, because it creates
 * the pad and the button-title strategy. start and stop attach and detach the listener only when a
 * handler is set, so the handler has to be set before start.
 */
package com.pelmeria.android.component.common.picker;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelmeria.android.component.common.picker.numpad.NumpadCustomButtonTitleStrategy;
import com.pelmeria.android.component.common.positionedit.quantityedit.NumPad;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.technical.QuantityChangedEvent;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.android.model.shop.article.MaximumPerOrderUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = NumPadController.class)
public class DefaultNumPadController implements NumPadController, ComponentAssembly, NumPad.NumPadListener {

    private int _maximumValue;

    @Inject
    private Context _context;

    private NumPad _numPad;
    private EventHandler _eventHandler;
    private NumpadCustomButtonTitleStrategy _customButtonTitleStrategy;

    public DefaultNumPadController() {
        // Used as the cap until the first setModel supplies the model's maximum.
        _maximumValue = MaximumPerOrderUtil.getAbsoluteMaximum();
    }

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _numPad = new NumPad(_context);
        _customButtonTitleStrategy = factory.create(NumpadCustomButtonTitleStrategy.class);
    }

    @Override
    public void setEventHandler(@Nullable EventHandler eventHandler) {
        _eventHandler = eventHandler;
    }

    @Override
    public void start() {

        _numPad.setResetOnNextInput();
        if (_eventHandler != null) {
            // With no handler at start, the listener is never attached and neither clamping on
            // input nor events happen until a later start.
            _numPad.setNumPadListener(this);
        }
    }

    @Override
    public void stop() {
        // Detaches under the same condition start used to attach.
        if (_eventHandler != null) {
            _numPad.setNumPadListener(null);
        }
    }

    @Override
    public void setModel(@NonNull QuantityPickerModel model) {
        int maximumValue = model.getMaximumQuantity();
        // Runs only when the maximum changes and only lowers the value: a pad showing 12 with a
        // new maximum of 10 becomes 10, while a larger maximum leaves it alone.
        if (_maximumValue != maximumValue) {
            _maximumValue = maximumValue;
            int value = _numPad.getValue();
            value = Math.min(value, _maximumValue);
            _numPad.setValue(value);
        }
        _customButtonTitleStrategy.setModel(model);
        // The strategy receives the model first, so the bottom-left label is rebuilt from the
        // current model on every setModel.
        _numPad.setBottomLeftButtonLabel(_customButtonTitleStrategy.createTitle());
    }

    @Override
    public void onValueChanged(int value) {
        // An entry of 25 with a maximum of 20 is reset to 20 on the pad, and the event carries 20.
        if (value > _maximumValue) {
            value = _maximumValue;
            _numPad.setValue(value);
        }
        if (_eventHandler != null) {
            QuantityChangedEvent event = new QuantityChangedEvent(value);
            _eventHandler.handleEvent(event);
        }
    }

    @Override
    public void onBottomLeftButtonClicked() {
        // The strategy returns the new value, or null to leave the pad unchanged. Calling
        // onValueChanged directly applies the cap and sends the event for the shifted value.
        Integer shiftedQuantity = _customButtonTitleStrategy.increaseQuantity(_numPad.getValue());
        if (shiftedQuantity != null) {
            _numPad.setValue(shiftedQuantity);
            onValueChanged(shiftedQuantity);
        }
    }

    @Override
    @NonNull
    public View getView() {
        return _numPad;
    }

    @Override
    public void setNumber(int number) {
        _numPad.setValue(number);
    }

    @Override
    public int getNumber() {
        return _numPad.getValue();
    }
}
