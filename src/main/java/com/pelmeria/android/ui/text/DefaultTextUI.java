/*
 * Text label component backed by a data-bound layout. assemble inflates the layout and applies the
 * factory's TextStyle, after which setText, getText and applyStyle act on the bound label.
 */
package com.pelmeria.android.ui.text;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;

import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.ifxshop.databinding.TextUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(productId = TextUI.class, path = "commerce")
public class DefaultTextUI extends ComponentUIBase implements TextUI, ComponentAssembly {
    @Inject
    @NonNull
    private Context _context;
    private TextUiBinding _binding;

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
        LayoutInflater inflater = LayoutInflater.from(_context);
        _binding = TextUiBinding.inflate(inflater);
        setBinding(_binding);

        TextStyle textStyle = componentFactory.create(TextStyle.class);
        applyStyle(textStyle);
    }

    @Override
    public void setText(CharSequence text) {
        _binding.textLabel.setText(text);
    }

    @Override
    public void setText(int text) {
        // text is a string resource id, as the @StringRes on TextUI's declaration marks it.
        _binding.textLabel.setText(text);
    }

    @NonNull
    @Override
    public String getText() {
        // Converts whatever CharSequence the label holds into a String, which drops any spans.
        return _binding.textLabel.getText().toString();
    }

    @Override
    public void applyStyle(@NonNull TextStyle style) {
        _binding.setStyle(style);

        // When the view is attached to a parent, the new style is evaluated right away. A detached
        // view only has every binding expression marked dirty, to be evaluated on the next rebind.
        if (getRoot().getParent() != null) {
            _binding.executePendingBindings();
        } else {
            _binding.invalidateAll();
        }
    }
}
