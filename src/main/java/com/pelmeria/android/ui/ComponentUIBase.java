package com.pelmeria.android.ui;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

import com.pelmeria.utils.ui.ComponentUI;

/**
 * <p>
 * Base class for all component UIs
 * </p>
 *
 */
public class ComponentUIBase implements ComponentUI
{
    // Members ========================================================================================================

    /**
     * The root
     */
    private View _root;

    // Setup (Constructor) ============================================================================================

    /**
     * Constructs a new component UI base without root
     */
    public ComponentUIBase()
    {
    }


    /**
     * Constructs a new component UI with a root
     *
     * @param root the root view
     */
    public ComponentUIBase(@NonNull View root)
    {
        // With the no-arg constructor the root stays null until setRoot or setBinding is called,
        // and the accessors below would throw until then.
        setRoot(root);
    }

    // Access =========================================================================================================

    @Override
    public @NonNull
    View getRoot()
    {
        return _root;
    }


    /**
     * Delegates to the root, so a root must already be set.
     */
    @Override
    public void setVisibility(int visibility)
    {
        getRoot().setVisibility(visibility);
    }


    @Override
    public int getVisibility()
    {
        return getRoot().getVisibility();
    }

    // Internal ======================================================================================================

    /**
     * Sets the root derived from a set binding
     *
     * @param binding the binding
     */
    protected final void setBinding(@NonNull ViewDataBinding binding)
    {
        // Uses the binding's root view as this UI's root.
        setRoot(binding.getRoot());
    }


    /**
     * Sets the root
     *
     * @param root the root view
     */
    protected final void setRoot(@NonNull View root)
    {
        _root = root;
    }


    /**
     * @return {@code true} if the root has a parent, {@code false} otherwise
     */
    protected final boolean hasParent()
    {
        // True once the root is attached to a parent, e.g. added to a layout.
        return getRoot().getParent() != null;
    }

}
