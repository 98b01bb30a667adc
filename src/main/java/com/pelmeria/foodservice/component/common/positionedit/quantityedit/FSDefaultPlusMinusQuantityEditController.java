/*
 * Plus/minus quantity editor built by the component factory. assemble creates a full-size frame
 * containing a padded, centred row of two image buttons. A click or an AutoPressRepeater callback
 * runs applyQuantityStep, which moves _number by one step inside the model's range, or drops it to
 * 0 when deleting is allowed, and then reports a QuantityChangedEvent to the event handler.
 * setModel copies the minimum, maximum and step and refreshes which buttons are enabled. assemble
 * must run before setNumber or setModel, because the button states are written to the button
 * views, and the injected factory and context must already be set.
 */
package com.pelmeria.foodservice.component.common.positionedit.quantityedit;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelmeria.android.common.view.AutoPressRepeater;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.technical.QuantityChangedEvent;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.image.ImageUI;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.foodservice.lib.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce/foodservice", productId = FSPlusMinusQuantityEditController.class)

public class FSDefaultPlusMinusQuantityEditController implements FSPlusMinusQuantityEditController {


    /**
     * These direction multipliers are promoted to int in applyQuantityStep, so a step of 3 moves
     * the number by +3 or -3.
     */
    private static final byte INCREMENT = 1;

    private static final byte DECREMENT = -1;

    @Inject private ComponentFactory _factory;

    @Inject private Context _context;

    private FrameLayoutUI _frameLayout;
    private ImageUI _minusButtonUI;
    private ImageUI _plusButtonUI;

    private QuantityPickerModel _quantityPickerModel;

    private int _number;

    private EventHandler _eventHandler;
    /**
     * Minimum and maximum both start at 0, so until setModel supplies a range, no step away from 0
     * is accepted.
     */
    private int _quantityMinimum;
    private int _quantityMaximum;
    /**
     * The step starts at 1, and updateQuantities only replaces it with a positive value, so a step
     * never becomes zero or negative.
     */
    private int _quantityStep = 1;

    @Override
    public void assemble(final @NonNull ComponentFactory componentFactory, final @NonNull AssemblyContext assemblyContext) {
        _frameLayout = componentFactory.create(FrameLayoutUI.class);
        final FrameLayoutStyle frameLayoutStyle = componentFactory.create(FrameLayoutStyle.class);
        // The frame fills its parent, and the button row below wraps its content.
        frameLayoutStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayoutStyle.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        _frameLayout.applyStyle(frameLayoutStyle);

        assembleButtons(componentFactory);
    }

    @Override
    public @NonNull View getView() {
        return _frameLayout.getRoot();
    }

    @Override
    public boolean handleEvent(final Event event) {
        // Without a handler the event is dropped and false is returned.
        return _eventHandler != null && _eventHandler.handleEvent(event);
    }

    @Override
    public void setEventHandler(final @Nullable EventHandler eventHandler) {
        _eventHandler = eventHandler;
    }

    @Override
    public void setModel(final @NonNull QuantityPickerModel quantityPickerModel) {
        _quantityPickerModel = quantityPickerModel;

        updateQuantities();
    }

    @Override
    public void setNumber(final int number) {
        // Button states are refreshed only on a real change. No event is sent from here, so
        // setting the number from outside is not echoed back as a QuantityChangedEvent.
        if (_number != number) {
            _number = number;

            updateButtonStates();
        }
    }

    @Override
    public int getNumber() {
        return _number;
    }

    private void assembleButtons(final @NonNull ComponentFactory componentFactory) {
        final LinearLayoutUI buttonLayout = componentFactory.create(LinearLayoutUI.class);

        assembleMinusButton();
        assemblePlusButton();

        buttonLayout.addElement(_minusButtonUI);
        buttonLayout.addElement(_plusButtonUI);

        final LinearLayoutStyle linearLayoutStyle = componentFactory.create(LinearLayoutStyle.class);
        linearLayoutStyle.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayoutStyle.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayoutStyle.setLayoutGravity(Gravity.CENTER);
        linearLayoutStyle.setPaddingTop(20);
        linearLayoutStyle.setPaddingRight(20);
        linearLayoutStyle.setPaddingBottom(20);
        linearLayoutStyle.setPaddingLeft(20);
        linearLayoutStyle.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.applyStyle(linearLayoutStyle);

        applyMinusButtonStyle();
        applyPlusButtonStyle();

        _frameLayout.addChild(buttonLayout);
    }

    private void applyQuantityStep(final int direction) {
        // For example, with number 5, step 2, minimum 4 and maximum 10, increment gives 7, which
        // is in range, so the number is set and 7 is reported. Decrement gives 3, which is below
        // the minimum, so the else branch applies.
        final int newNumber = _number + direction * _quantityStep;
        if (newNumber >= _quantityMinimum && newNumber <= _quantityMaximum) {
            setNumber(newNumber);

            handleEvent(new QuantityChangedEvent(newNumber));
        } else if ((newNumber <= 0 || direction == DECREMENT && newNumber < _quantityMinimum) && _quantityPickerModel.canDelete()) {
            setNumber(0);

            handleEvent(new QuantityChangedEvent(0));
        }
    }

    /**
     * The click listener and the AutoPressRepeater both run the same handler. Styling is applied
     * after the listeners are attached, using the injected factory.
     */
    private ImageUI createDefaultButtonUI(final Runnable handler) {
        final ImageStyle imageStyle = _factory.create(ImageStyle.class);

        final ImageUI buttonUI = _factory.create(ImageUI.class);
        buttonUI.getRoot().setOnClickListener(view -> handler.run());
        AutoPressRepeater.register(buttonUI.getRoot(), handler);

        buttonUI.applyStyle(setupDefaultButtonStyle(imageStyle));

        return buttonUI;
    }

    private void applyMinusButtonStyle() {
        final Resources resources = _context.getResources();

        // assembleButtons calls this only after adding the button to the row, and the cast expects
        // LinearLayout params. The 20dp right margin separates minus from plus.
        final LinearLayout.LayoutParams minusLayoutParams = (LinearLayout.LayoutParams) _minusButtonUI.getRoot().getLayoutParams();
        minusLayoutParams.setMargins(0, 0, StyleUtil.dpToPixel(20), 0);
        _minusButtonUI.getRoot().setLayoutParams(minusLayoutParams);

        _minusButtonUI.setImageDrawable(resources.getDrawable(R.drawable.minus));
    }

    private void applyPlusButtonStyle() {
        final Resources resources = _context.getResources();

        _plusButtonUI.setImageDrawable(resources.getDrawable(R.drawable.plus));
    }

    private void assembleMinusButton() {
        _minusButtonUI = createDefaultButtonUI(this::decrement);
    }

    private void assemblePlusButton() {
        _plusButtonUI = createDefaultButtonUI(this::increment);
    }

    private void decrement() {
        applyQuantityStep(DECREMENT);
    }

    private void increment() {
        applyQuantityStep(INCREMENT);
    }

    @NonNull
    private ImageStyle setupDefaultButtonStyle(final @NonNull ImageStyle imageStyle) {
        // A zero width with weight 1 sizes each button by its weight rather than by its own width.
        imageStyle.setWidth(0);
        imageStyle.setWeight(1);
        imageStyle.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        imageStyle.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageStyle.setBackgroundResourceId(R.drawable.plus_minus_button_background);
        imageStyle.setTintColorResourceId(R.color.plus_minus_button_tint);
        return imageStyle;
    }

    private void updateButtonStates() {

        // For example, with number 4, step 2, minimum 4 and maximum 10, step down would reach 2,
        // which is below 4, so minus depends on the delete rule below. Step up reaches 6, so plus
        // is enabled.
        final boolean canStepDown = _number - _quantityStep >= _quantityMinimum;
        final boolean canStepUp = _number + _quantityStep <= _quantityMaximum;

        boolean minusEnabled = canStepDown;
        // Below the minimum the minus button can still delete the position
        if (!minusEnabled && _number > 0 && _quantityPickerModel.canDelete()) {
            minusEnabled = true;
        }
        _minusButtonUI.getRoot().setEnabled(minusEnabled);
        _plusButtonUI.getRoot().setEnabled(canStepUp);
    }

    private void updateQuantities() {
        final int newQuantityMaximum = _quantityPickerModel.getMaximumQuantity();
        final int newQuantityMinimum = _quantityPickerModel.getMinimumQuantity();
        final int newQuantityStep = _quantityPickerModel.getQuantityStep();

        boolean update = false;

        // Each limit is copied only when it differs, and the buttons are refreshed once if
        // anything changed. _number itself is not clamped to the new range.
        if (_quantityMinimum != newQuantityMinimum) {
            _quantityMinimum = newQuantityMinimum;
            update = true;
        }
        if (_quantityMaximum != newQuantityMaximum) {
            _quantityMaximum = newQuantityMaximum;
            update = true;
        }

        if (_quantityStep != newQuantityStep) {
            if (newQuantityStep > 0) {
                _quantityStep = newQuantityStep;
                update = true;
            }
        }

        if (update) {
            updateButtonStates();
        }
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {
    }

}
