/*
 * Supplies the text and colours that a number picker draws for each row, treating row position
 * times the model's step as that row's quantity. setQuantityPickerModel subscribes the adapter to
 * a model, and onQuantityPickerModelChanged then caches the availability provider and the step.
 * Until that notification arrives, _step is 0, so every position maps to quantity 0. The strategy
 * created in assemble turns each row's availability into the colour of its secondary marker.
 */
package com.pelmeria.android.component.common.picker;

import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.component.common.availability.Availability;
import com.pelmeria.android.component.common.availability.AvailabilityProvider;
import com.pelmeria.android.component.common.availability.AvailabilityVisualizationStrategy;
import com.pelmeria.android.component.common.positionedit.quantityedit.NumberPickerRowAdapter;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModelListener;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;

public class BasicNumberPickerRowAdapter implements NumberPickerRowAdapter, ComponentAssembly, QuantityPickerModelListener {

    private AvailabilityVisualizationStrategy _visualizationStrategy;
    private AvailabilityProvider _availabilityProvider;
    private QuantityPickerModel _quantityPickerModel;
    private int _step;

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _visualizationStrategy = factory.create(AvailabilityVisualizationStrategy.class);
    }

    @Override
    public int getSecondaryColor(int position) {
        // Quantity 0 is always black and never queried for availability. Otherwise, with step 5,
        // position 3 asks the provider about quantity 15, and the answer falls back to UNKNOWN
        // when no provider is set.
        int quantity = positionToQuantity(position);
        if (quantity == 0) {
            return Color.BLACK;
        } else {
            Availability availability = Availability.UNKNOWN;
            if (_availabilityProvider != null) {
                availability = _availabilityProvider.getAvailability(quantity);
            }
            // Relies on assemble having run, because _visualizationStrategy is only set there.
            return _visualizationStrategy.getTextColor(availability);
        }
    }

    @Override
    @Nullable
    public String getPrimaryText(int position) {
        return String.valueOf(positionToQuantity(position));
    }

    @Nullable
    @Override
    public String getSecondaryText(int position) {
        String result;
        // API level 23 and higher gets one marker glyph and older versions get another; the
        // marker's colour comes from getSecondaryColor.
        if (Build.VERSION.SDK_INT >= 23) {
            result = "\u2B24";
        } else {
            result = "\u25CF";
        }
        return result;
    }

    @Override
    public boolean hasSecondaryText(int position) {
        return true;
    }

    @Override
    public HorizontalAlignment getPrimaryTextHorizontalAlignment() {
        return HorizontalAlignment.CENTER;
    }

    @Override
    public int getPrimaryColor(int position) {
        return Color.BLACK;
    }

    @Override
    public void setQuantityPickerModel(@NonNull QuantityPickerModel model) {
        // The identity check stops the same model from being subscribed twice, and unsubscribing
        // the old model stops it from still overwriting the step and provider.
        if (_quantityPickerModel != model) {
            if (_quantityPickerModel != null) {
                _quantityPickerModel.removeQuantityPickerModelListener(this);
            }
            _quantityPickerModel = model;
            _quantityPickerModel.addQuantityPickerModelListener(this);
        }
    }

    @Override
    public void onQuantityPickerModelChanged(@NonNull QuantityPickerModel model) {
        // Both values are replaced on every notification; a provider of null makes every nonzero
        // row UNKNOWN.
        _availabilityProvider = model.getAvailabilityProvider();
        _step = model.getQuantityStep();
    }

    protected int getStep() {
        return _step;
    }

    /**
     * Step 6 at position 4 gives quantity 24; the packaging subclass uses this same mapping for
     * its labels.
     */
    protected int positionToQuantity(int position) {
        return position * _step;
    }
}
