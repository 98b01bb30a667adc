/*
 * Hosts child components in the relativeLayout view of an inflated data-binding layout. assemble
 * inflates the layout with the injected Context, hands the binding to the base class and applies a
 * default style made by the factory. Children are added and removed through their root views, the
 * style goes to the binding, and a layout object arranges the same view. assemble must run before
 * any other method, because each of them goes through _binding.
 */
package com.pelmeria.android.ui.layout.relative;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;

import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.ifxshop.databinding.RelativeLayoutUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

@Product(
        path  = "commerce",
        productId = RelativeLayoutUI.class
)
public class DefaultRelativeLayoutUI extends ComponentUIBase implements RelativeLayoutUI, ComponentAssembly {

    /**
     * This must be injected before assemble, which uses it to get the LayoutInflater.
     */
    @Inject private Context _context;

    private RelativeLayoutUiBinding  _binding;

    public DefaultRelativeLayoutUI(){
    }

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext config) {
        _binding = RelativeLayoutUiBinding.inflate(LayoutInflater.from(_context));
        setBinding(_binding);

        // The style comes from the factory, so whichever RelativeLayoutStyle product is registered
        // supplies the defaults.
        RelativeLayoutStyle style = factory.create(RelativeLayoutStyle.class);
        applyStyle(style);
    }

    @Override
    public void addComponent(ComponentUI component) {
        _binding.relativeLayout.addView(component.getRoot());
    }

    @Override
    public void addComponent(ComponentUI component, int index) {
        // The index follows ViewGroup.addView. For example, -1 appends, and any other value must
        // lie between 0 and the current child count.
        _binding.relativeLayout.addView(component.getRoot(), index);
    }

    @Override
    public void removeComponent(ComponentUI component) {
        _binding.relativeLayout.removeView(component.getRoot());
    }

    @Override
    public void applyStyle(@NonNull RelativeLayoutStyle style) {
        _binding.setStyle(style);
    }

    @Override
    public void applyLayout(@NonNull RelativeLayoutLayout layout) {
        layout.layout(_binding.relativeLayout);
    }

}
