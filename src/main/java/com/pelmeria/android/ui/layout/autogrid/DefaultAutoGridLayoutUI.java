/*
 * Wraps an AutoGridLayout, reached through a data-binding object as grid, and keeps a list of the
 * ComponentUI elements whose root views it adds there. assemble inflates the binding, passes it to
 * the base class and applies the factory's default AutoGridLayoutStyle. This must happen before
 * addElement or applyStyle, which both use _binding and _style. Each add or remove changes the
 * list and the grid's views together, so lookups by index follow the order of the views. The last
 * style applied is kept and applied again on every addElement.
 */
package com.pelmeria.android.ui.layout.autogrid;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;

import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.ifxshop.databinding.AutoGridLayoutUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.ArrayList;
import java.util.List;

@Product(path = "commerce", productId = AutoGridLayoutUI.class)
public class DefaultAutoGridLayoutUI extends ComponentUIBase implements AutoGridLayoutUI, ComponentAssembly {

    @Inject
    @NonNull
    private Context _context;

    /**
     * The index order matches the grid's view order only while changes go through this class's
     * methods.
     */
    private List<ComponentUI> _children = new ArrayList<>();
    private AutoGridLayoutStyle _style;
    private AutoGridLayoutUiBinding _binding;

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _binding = AutoGridLayoutUiBinding.inflate(LayoutInflater.from(_context));
        setBinding(_binding);

        AutoGridLayoutStyle style = factory.create(AutoGridLayoutStyle.class);
        applyStyle(style);
    }

    @Override
    public void addElement(ComponentUI element) {
        _children.add(element);
        _binding.grid.addView(element.getRoot());
        // Applies the stored style again, which pushes its values to the grid and rebinds. This
        // relies on _style having been set by assemble.
        applyStyle(_style);
    }

    @Override
    public int getChildCount() {
        return _children.size();
    }

    @NonNull
    @Override
    public ComponentUI getChildAt(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to getChildCount() − 1, as
        // ArrayList.get does.
        return _children.get(index);
    }

    @Override
    public void removeAllElements() {
        _children.clear();
        _binding.grid.removeAllViews();
    }

    @Override
    public void removeElement(ComponentUI element) {
        // List.remove(Object) removes the first equal element and does nothing when the element is
        // absent.
        _children.remove(element);
        _binding.grid.removeView(element.getRoot());
    }

    @Override
    public void applyStyle(AutoGridLayoutStyle style) {
        // Stored so that addElement can apply it again later.
        _style = style;

        _binding.grid.setMinHorizontalSpacing(style.getMinHorizontalSpacing());
        _binding.grid.setVerticalSpacing(style.getVerticalSpacing());
        // The grid converts these dp values to pixels.
        _binding.grid.setItemSize(style.getItemWidth(), style.getItemHeight());

        _binding.setStyle(style);
        // Marks every binding expression dirty, so the layout is bound again with the new style.
        _binding.invalidateAll();
    }

}
