/*
 * Style for the relative layout component, registered with the component factory under the
 * "commerce" path as the RelativeLayoutStyle product. It adds one gravity value to the base style.
 * assemble resets the gravity, the accessors read and write it, and copyFrom carries it over from
 * another style.
 */
package com.pelmeria.android.ui.layout.relative;

import android.support.annotation.NonNull;
import android.view.Gravity;

import com.pelmeria.android.style.Style;
import com.pelmeria.android.style.StyleBase;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(
        path  = "commerce",
        productId = RelativeLayoutStyle.class
)
public class DefaultRelativeLayoutStyle extends StyleBase implements RelativeLayoutStyle {

    private int _gravity;

    public DefaultRelativeLayoutStyle() { }

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext config) {
        super.assemble(factory, config);
        // This runs after super.assemble, so every assembled instance starts at NO_GRAVITY
        // whatever the base step set.
        _gravity = Gravity.NO_GRAVITY;
    }

    @Override
    public void setGravity(int value) {
        _gravity = value;
    }

    @Override
    public int getGravity() {
        return _gravity;
    }

    @Override
    public void copyFrom(@NonNull Style style) {
        super.copyFrom(style);
        // Only sources that also carry gravity contribute it. Any other Style copies just the base
        // fields and leaves _gravity unchanged.
        if (style instanceof RelativeLayoutStyle) {
            RelativeLayoutStyle source = (RelativeLayoutStyle) style;
            _gravity = source.getGravity();
        }
    }

}
