/*
 * Holds linear layout settings (orientation, gravity and baseline alignment) that
 * DefaultLinearLayoutUI hands to its binding. assemble sets defaults after the base style's own
 * assembly. copyFrom places these fields over the base fields when the source is also a
 * LinearLayoutStyle.
 */
package com.pelmeria.android.ui.layout.linear;

import android.support.annotation.NonNull;
import android.widget.LinearLayout;

import com.pelmeria.android.style.Style;
import com.pelmeria.android.style.StyleBase;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = LinearLayoutStyle.class)
public class DefaultLinearLayoutStyle extends StyleBase implements LinearLayoutStyle
{
    // region VARIABLES
    private int _orientation;
    /**
     * Defaults to 0, which as an Android gravity value sets no gravity flags.
     */
    private int _gravity;
    /**
     * Defaults to false in assemble.
     */
    private boolean _baselineAligned;
    // endregion

    // region IMPLEMENTATION - COMPONENT ASSEMBLY
    @Override
    public void assemble(@NonNull final ComponentFactory factory,
                         @NonNull final AssemblyContext context)
    {
        // assemble the style base components
        super.assemble(factory, context);

        // setup style defaults
        _gravity    = 0;
        _orientation = LinearLayout.HORIZONTAL;
        _baselineAligned = false;
    }
    // endregion

    // region IMPLEMENTATION - PUBLIC - LinearLayoutStyle
    @Override
    public int getOrientation()
    {
        return _orientation;
    }

    @Override
    public void setGravity(final int gravity)
    {
        _gravity = gravity;
    }

    @Override
    public void setOrientation(final int orientation)
    {
        _orientation = orientation;
    }

    @Override
    public int getGravity()
    {
        return _gravity;
    }

    @Override
    public void copyFrom(@NonNull final Style source)
    {
        super.copyFrom(source);

        // Other style types contribute only base fields; orientation, gravity and baseline
        // alignment keep their current values.
        if(source instanceof LinearLayoutStyle)
        {
            final LinearLayoutStyle other = (LinearLayoutStyle)source;

            _gravity = other.getGravity();
            _orientation = other.getOrientation();
            _baselineAligned = other.getBaselineAligned();
        }
    }

    @Override
    public void setBaselineAligned(final boolean baselineAligned)
    {
        _baselineAligned = baselineAligned;
    }

    @Override
    public boolean getBaselineAligned()
    {
        return _baselineAligned;
    }

    // endregion

}
