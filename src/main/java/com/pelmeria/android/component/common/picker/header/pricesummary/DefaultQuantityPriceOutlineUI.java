/*
 * Shows quantity, unit and price as three text views inside one linear layout, whose root becomes
 * this component's root. assemble builds the row and gives it a default style. applyStyle can be
 * called again later, as the controller does, to restyle the container and all three texts. The
 * setters only pass text through.
 */
package com.pelmeria.android.component.common.picker.header.pricesummary;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = QuantityPriceOutlineUI.class)
public class DefaultQuantityPriceOutlineUI extends ComponentUIBase implements QuantityPriceOutlineUI, ComponentAssembly
{
    @NonNull
    private LinearLayoutUI _container;

    @NonNull
    private TextUI _quantity;

    @NonNull
    private TextUI _unit;

    @NonNull
    private TextUI _price;

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _container = factory.create(LinearLayoutUI.class);
        setRoot(_container.getRoot());

        _quantity = factory.create(TextUI.class);
        _unit = factory.create(TextUI.class);
        _price = factory.create(TextUI.class);

        // The order of adding fixes the on-screen order: quantity, then unit, then price.
        _container.addElement(_quantity);
        _container.addElement(_unit);
        _container.addElement(_price);

        // A default style makes the row usable before any caller applies its own.
        applyStyle(factory.create(QuantityPriceOutlineStyle.class));
    }

    @Override
    public void applyStyle(@NonNull QuantityPriceOutlineStyle style) {
        _container.applyStyle(style.getContainerStyle());

        _quantity.applyStyle(style.getQuantityStyle());
        _unit.applyStyle(style.getUnitStyle());
        _price.applyStyle(style.getPriceStyle());
    }

    @Override
    public void setQuantity(@Nullable String quantity) {
        _quantity.setText(quantity);
    }

    @Override
    public void setUnit(@Nullable String unit) {
        _unit.setText(unit);
    }

    @Override
    public void setPrice(@Nullable String price) {
        _price.setText(price);
    }

}
