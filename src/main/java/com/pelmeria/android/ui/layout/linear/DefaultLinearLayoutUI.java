/*
 * Wraps a data-bound LinearLayout as a component whose children are other components' root views,
 * with add and remove calls passed straight to the layout by position. assemble must run first: it
 * inflates the binding with the injected context, passes it to the base class, creates and applies
 * a LinearLayoutStyle, and registers a listener that re-applies the stored style on each attach.
 * No separate child list is kept, so positions are the layout's own child indexes.
 */
package com.pelmeria.android.ui.layout.linear;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.ifxshop.databinding.LinearLayoutUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

@Product(path = "commerce", productId = LinearLayoutUI.class)
public class DefaultLinearLayoutUI extends ComponentUIBase implements LinearLayoutUI,
                                                                      ComponentAssembly
{
    // region VARIABLES
    @Inject
    @NonNull
    private Context _context;

    private LinearLayoutUiBinding _binding;
    private LinearLayoutStyle _style;
    // endregion

    // region IMPLEMENTATION - PUBLIC - LinearLayoutUI
    @Override
    public void addElement(final ComponentUI element)
    {
        // element must be non-null; a root that already has a parent makes addView throw
        // IllegalStateException.
        _binding.linearLayout.addView(element.getRoot());
    }

    @Override
    public void addElementAtPosition(final ComponentUI element, final int position)
    {
        // Follows ViewGroup.addView, where position -1 appends at the end.
        _binding.linearLayout.addView(element.getRoot(), position);
    }

    @Override
    public void removeElements(final int start, final int length)
    {
        _binding.linearLayout.removeViews(start, length);
    }

    @Override
    public void removeAllElements()
    {
        _binding.linearLayout.removeAllViews();
    }

    @Override
    public void removeElementAtPosition(final int position)
    {
        _binding.linearLayout.removeViewAt(position);
    }

    @Override
    public void applyStyle(@NonNull final LinearLayoutStyle style)
    {
        // save current style settings
        _style = style;

        _binding.setStyle(style);
        // Runs the binding expressions right away, so the style's values are on the views when
        // this returns.
        _binding.executePendingBindings();
    }

    @Override
    public int getChildCount()
    {
        return _binding.linearLayout.getChildCount();
    }
    // endregion

    // region IMPLEMENTATION - COMPONENT ASSEMBLY
    @Override
    public void assemble(@NonNull final ComponentFactory factory,
                         @NonNull final AssemblyContext context)
    {
        // inflate components layout
        _binding            = LinearLayoutUiBinding.inflate(LayoutInflater.from(_context));

        setBinding(_binding);

        _style              = factory.create(LinearLayoutStyle.class);

        applyStyle(_style);

        // Each attach to a window pushes the stored style through applyStyle again.
        _binding.getRoot().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener()
        {
            @Override
            public void onViewAttachedToWindow(final View view)
            {
                applyStyle(_style);
            }

            @Override
            public void onViewDetachedFromWindow(final View view)
            {
            }
        });
    }
    // endregion

}
