/*
 * Plain value store behind the quantity picker: values are written through the setters and read
 * back through the interface getters. Most setters compare with the current value and notify
 * listeners only on a change; setPrice notifies on every call. beginBatchUpdate and
 * finishBatchUpdate bracket a group of setters so listeners hear once at the end rather than once
 * per field, and finishBatchUpdate notifies even if nothing changed. The model has no maximum
 * quantity and no availability provider.
 */
package com.pelmeria.android.model.component.quantity_picker;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.pelmeria.android.component.common.availability.AvailabilityProvider;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.resources.article.Unit;

import java.util.Objects;

public class DefaultQuantityPickerModel implements QuantityPickerModel, Observable.Notifier<QuantityPickerModelListener> {

    /**
     * While this is true, notifyNow drops notifications without queuing them; finishBatchUpdate
     * clears it and sends one notification.
     */
    protected boolean _batchUpdate = false;
    @Nullable private String _baseUnit;
    @Nullable private Unit _packagingUnit;
    @Nullable private Unit _priceDisplayUnit;
    @Nullable private Price _price;
    @Nullable private String _title;
    private Observable<QuantityPickerModelListener> _observable = new Observable<>(this);
    /**
     * Held at 1 or more once written through setQuantityStep; the constructor stores its argument
     * as given.
     */
    private int _quantityStep;
    /**
     * Stays 0 until setMinimumQuantity is called.
     */
    private int _minimumQuantity;
    private boolean _canDelete;
    private boolean _isEditing;

    public DefaultQuantityPickerModel(int quantityStep, boolean canDelete, boolean isEditing) {
        _quantityStep = quantityStep;
        _canDelete = canDelete;
        _isEditing = isEditing;
    }

    @Override
    public boolean canDelete() {
        return _canDelete;
    }

    @Override
    public boolean isEditing() {
        return _isEditing;
    }

    @Override
    public int getMaximumQuantity() {
        // No limit is known here; the wrapping models compute their own maximum and do not
        // delegate this call.
        throw new UnsupportedOperationException();
    }

    @Override
    public int getMinimumQuantity() {
        return _minimumQuantity;
    }

    @Override
    public int getQuantityStep() {
        return _quantityStep;
    }

    @Nullable
    @Override
    public String getBaseUnit() {
        return _baseUnit;
    }

    // packagingUnit, priceDisplayUnit:
    // Note: implementers should call setPackagingUnit/setPriceDisplayUnit so that notifyNow() gets triggered
    @Nullable
    @Override
    public Unit getPackagingUnit() {
        return _packagingUnit;
    }

    @Nullable
    @Override
    public Unit getPriceDisplayUnit() {
        return _priceDisplayUnit;
    }

    @Nullable
    @Override
    public String getTitle() {
        return _title;
    }

    // qty picker
    @Override
    public void addQuantityPickerModelListener(@NonNull QuantityPickerModelListener listener) {
        _observable.addObserver(listener);
        // A new listener is called back at once with the current state.
        listener.onQuantityPickerModelChanged(this);
    }

    @Override
    public void removeQuantityPickerModelListener(@NonNull QuantityPickerModelListener listener) {
        _observable.removeObserver(listener);
    }

    @Override
    public void notifyObserver(QuantityPickerModelListener listener,
                               int eventType, Object eventData) {
        // The event type and data are ignored; each listener just receives this model so it can
        // re-read the values.
        listener.onQuantityPickerModelChanged(this);
    }

    @Nullable
    @Override
    public Price getPrice() {
        return _price;
    }

    @Nullable
    @Override
    public AvailabilityProvider getAvailabilityProvider() {
        // This model does not track availability.
        return null;
    }

    public void beginBatchUpdate() {
        _batchUpdate = true;
    }

    public void finishBatchUpdate() {
        // The flag is cleared before notifying, because notifyNow would otherwise suppress the one
        // batch notification.
        _batchUpdate = false;
        notifyNow();
    }

    public void setMinimumQuantity(int minimumQuantity) {
        if (_minimumQuantity != minimumQuantity) {
            _minimumQuantity = minimumQuantity;
            notifyNow();
        }
    }

    public void setPrice(@Nullable Price price) {
        // There is no equality check, so every call notifies unless a batch is open.
        _price = price;
        notifyNow();
    }

    public void setPackagingUnit( @Nullable Unit packagingUnit) {
        // Objects.equals treats two nulls as equal, so clearing a unit that is already null stays
        // silent.
        if (!Objects.equals(_packagingUnit, packagingUnit)) {
            _packagingUnit = packagingUnit;
            notifyNow();
        }
    }

    public void setPriceDisplayUnit( @Nullable Unit priceDisplayUnit) {
        if (!Objects.equals(_priceDisplayUnit, priceDisplayUnit)) {
            _priceDisplayUnit = priceDisplayUnit;
            notifyNow();
        }
    }

    protected void setBaseUnit(@Nullable String baseUnit) {
        // TextUtils.equals compares content and accepts null, so an equal string in a different
        // object does not notify.
        if (!TextUtils.equals(baseUnit, _baseUnit)) {
            _baseUnit = baseUnit;
            notifyNow();
        }
    }

    protected void setTitle(@Nullable String title) {
        if (!TextUtils.equals(title, _title)) {
            _title = title;
            notifyNow();
        }
    }

    protected void setQuantityStep(int quantityStep) {
        // Steps below 1 are clamped before the comparison; for example, 0 or -5 becomes 1, so
        // setting 0 when the step is already 1 does nothing.
        quantityStep = Math.max(1, quantityStep);
        if (_quantityStep != quantityStep) {
            _quantityStep = quantityStep;
            notifyNow();
        }
    }

    protected void notifyNow() {
        if (!_batchUpdate) {
            _observable.notifyObservers();
        }
    }
}
