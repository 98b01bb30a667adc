/*
 * Wraps an inflated data-binding frame layout as a component that hosts the root views of other
 * components and is styled through a FrameLayoutStyle. assemble inflates the binding with the
 * injected context, so every other method needs assemble to have run first. The style made by the
 * factory is applied at assembly and again each time the root attaches to a window. applyStyle
 * either runs the bindings at once or stages them, depending on whether the root has a parent.
 */
package com.pelmeria.android.ui.layout.frame;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.ifxshop.databinding.FrameLayoutUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

@Product(path = "commerce", productId = FrameLayoutUI.class)
public class DefaultFrameLayoutUI implements FrameLayoutUI, ComponentAssembly
{
    // region VARIABLES
    @Inject
    @NonNull
    private Context _context;

    /**
     * Null until assemble runs.
     */
    private FrameLayoutUiBinding _binding;
    /**
     * Last style given to applyStyle; the attach listener re-applies whatever it holds at that
     * moment.
     */
    private FrameLayoutStyle _style;
    // endregion

    // region IMPLEMENTATION - COMPONENT ASSEMBLY
    @Override
    public void assemble(@NonNull final ComponentFactory factory,
                         @NonNull final AssemblyContext context)
    {
        // inflate components layout
        _binding    = FrameLayoutUiBinding.inflate(LayoutInflater.from(_context));
        _style      = factory.create(FrameLayoutStyle.class);

        applyStyle(_style);

        // Re-applies the stored style on each attach, so a style that was only staged with
        // invalidateAll while the root had no parent gets executed.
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

    // region IMPLEMENTATION - UI COMPONENT
    @NonNull
    @Override
    public View getRoot()
    {
        return _binding.getRoot();
    }

    @Override
    public void setVisibility(final int visibility)
    {
        // Visibility is read and written on the binding's frameLayout view, not through the view
        // returned by getRoot.
        _binding.frameLayout.setVisibility(visibility);
    }

    @Override
    public int getVisibility()
    {
        return _binding.frameLayout.getVisibility();
    }
    // endregion

    // region IMPLEMENTATION - PUBLIC - FrameLayoutUI
    @Override
    public void addChild(final ComponentUI child)
    {
        // Null children are ignored; a root that already has a parent makes addView throw
        // IllegalStateException.
        if(child != null)
        {
            _binding.frameLayout.addView(child.getRoot());
        }
    }

    @Override
    public void removeChild(final ComponentUI child)
    {
        if(child != null)
        {
            _binding.frameLayout.removeView(child.getRoot());
        }
    }

    @Override
    public void removeAllChildren()
    {
        _binding.frameLayout.removeAllViews();
    }
    // endregion

    // region IMPLEMENTATION - PUBLIC - STYLE
    @Override
    public void applyStyle(final FrameLayoutStyle style)
    {
        // save current style settings
        _style = style;

        _binding.setStyle(_style);

        // if the root view is already attached to a parent
        if(hasParent())
        {
            // if binding has a parent process immediately
            _binding.executePendingBindings();
        }
        else
        {
            // otherwise stage for later once the view is attached.
            _binding.invalidateAll();
        }
    }
    // endregion

    // region HELPER - PRIVATE
    private boolean hasParent()
    {
        // True once the root has any parent view, which can happen before the root is attached to
        // a window.
        return _binding.getRoot().getParent() != null;
    }
    // endregion
}
