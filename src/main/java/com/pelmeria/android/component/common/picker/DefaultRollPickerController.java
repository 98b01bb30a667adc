/*
 * Drives a scrolling number picker whose rows are positions, each standing for the quantity
 * position times step. It converts between quantities and positions, rounds quantities that aren't
 * a multiple of the step up to the next one, and reports changes as QuantityChangedEvent. A delete
 * button, shown only while the model allows deletion, emits DeleteEvent. The listeners that send
 * events are attached only by start, and only when a handler is set; assemble installs a silent
 * listener that still tracks the picked quantity.
 */
package com.pelmeria.android.component.common.picker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.component.common.positionedit.quantityedit.IfxNumberPicker;
import com.pelmeria.android.component.common.positionedit.quantityedit.NumberPickerDrawingDelegate;
import com.pelmeria.android.component.common.positionedit.quantityedit.NumberPickerRowAdapter;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.technical.DeleteEvent;
import com.pelmeria.android.event.technical.QuantityChangedEvent;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = RollPickerController.class)
public class DefaultRollPickerController implements RollPickerController, ComponentAssembly {

    @Inject
    private Context _context;

    private NumberPickerRowAdapter _numberPickerRowAdapter;

    private IfxNumberPicker _numberPicker;
    private View _deleteButton;
    private View _view;

    private EventHandler _eventHandler;
    /**
     * Starting at 1 keeps the conversions from dividing by zero before the first model arrives.
     */
    private int _step = 1;
    private int _minimumValue;
    private int _maximumValue;
    private int _number;
    private boolean _canDelete;

    @Override
    public void setEventHandler(@Nullable EventHandler eventHandler) {
        _eventHandler = eventHandler;
    }

    @Override
    public void start() {
        if (_eventHandler != null) {
            enableListeners();
        }
    }

    @Override
    public void stop() {
        if (_eventHandler != null) {
            disableListeners();
        }
    }

    @Override
    @NonNull
    public View getView() {
        return _view;
    }

    @Override
    public void setModel(@NonNull QuantityPickerModel model) {
        // The row adapter receives the same model, so its row labels use the same step as these
        // conversions.
        _numberPickerRowAdapter.setQuantityPickerModel(model);
        int quantityStep = model.getQuantityStep();
        int maximumQuantity = model.getMaximumQuantity();
        int minimumQuantity = model.getMinimumQuantity();

        // Range and position are recomputed only when the step, minimum or maximum changes; the
        // delete flag below is applied on every call.
        if ((_step != quantityStep) || (maximumQuantity != _maximumValue) || (minimumQuantity != _minimumValue)) {

            _step = quantityStep;
            _maximumValue = maximumQuantity;
            _minimumValue = minimumQuantity;

            // The range is set before updateNumber, so the re-applied position is placed against
            // the new bounds.
            updateMinimumValue();
            updateMaximumValue();
            updateNumber();

            _numberPicker.invalidate();
        }
        setCanDelete(model.canDelete());
    }

    @Override
    public void setNumber(int number) {
        // An unchanged number is skipped; otherwise it is rounded to the step and the picker is
        // repositioned.
        if (_number != number) {
            _number = number;
            updateNumber();
            _numberPicker.invalidate();
        }
    }

    @Override
    public int getNumber() {
        // Returns the quantity, not the picker position; with step 5, quantity 15 is reported as
        // 15.
        return _number;
    }

    @SuppressLint("InflateParams")
    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _numberPickerRowAdapter = factory.create(NumberPickerRowAdapter.class);
        _view = LayoutInflater.from(_context).inflate(R.layout.number_picker_controller, null);

        _numberPicker = (IfxNumberPicker) _view.findViewById(R.id.number_picker);
        NumberPickerDrawingDelegate drawDelegate = new NumberPickerDrawingDelegate(_context, _numberPickerRowAdapter);
        _numberPicker.setDrawDelegate(drawDelegate);

        _deleteButton = _view.findViewById(R.id.delete_button);
        // Hidden until setCanDelete(true), which matches the initial _canDelete of false.
        _deleteButton.setVisibility(View.GONE);

        // Installs the silent value listener, so _number follows the picker even before start.
        disableListeners();
    }

    public void setCanDelete(boolean canDelete) {
        if (_canDelete != canDelete) {
            _canDelete = canDelete;
            _deleteButton.setVisibility(_canDelete ? View.VISIBLE : View.GONE);
        }
    }


    private void updateNumber() {
        adjustNumberIfNecessary();
        // With step 5, number 12 is first rounded to 15 and then shown at position 3.
        _numberPicker.setValue(quantityToPickerValue(_number));
    }

    private void updateMinimumValue() {
        // Integer division truncates: with step 5, a minimum quantity of 7 becomes position 1.
        _numberPicker.setMinValue(quantityToPickerValue(_minimumValue));
    }

    private void updateMaximumValue() {
        _numberPicker.setMaxValue(quantityToPickerValue(_maximumValue));
    }

    private void enableListeners() {
        _deleteButton.setOnClickListener((View.OnClickListener) view -> {
            if (_eventHandler != null) {
                _eventHandler.handleEvent(new DeleteEvent());
            }
        });

        // A user scroll turns the new position back into a quantity and reports it.
        _numberPicker.setOnValueChangedListener((numberPicker, oldVal, newVal) -> {
            _number = pickerValueToQuantity(newVal);
            sendQuantityChangedEvent(_number);
        });
    }

    private void disableListeners() {
        _deleteButton.setOnClickListener(null);

        // While stopped, scrolling still updates _number, so getNumber stays current, but no
        // events are sent.
        _numberPicker.setOnValueChangedListener((numberPicker, oldVal, newVal) ->
                _number = pickerValueToQuantity(newVal));
    }

    private int pickerValueToQuantity(int pickerValue) {
        return pickerValue * _step;
    }

    private int quantityToPickerValue(int quantity) {
        return quantity / _step;
    }

    private void adjustNumberIfNecessary() {
        if (_number % _step != 0) {
            // With step 5, 12 / 5 = 2.4 rounds up to 3, giving 15. The event is sent because the
            // quantity changed without user input.
            _number = (int) (Math.ceil((double) _number / _step) * _step);
            sendQuantityChangedEvent(_number);
        }
    }

    private void sendQuantityChangedEvent(int quantity) {
        if (_eventHandler != null) {
            _eventHandler.handleEvent(new QuantityChangedEvent(quantity));
        }
    }
}
