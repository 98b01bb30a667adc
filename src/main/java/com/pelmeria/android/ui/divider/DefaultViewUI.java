/*
 * Plain view component inflated from a data binding and styled by handing a ViewStyle to that
 * binding. assemble inflates with the injected context, registers the binding with the base class
 * and applies a factory-made default style.
 */
package com.pelmeria.android.ui.divider;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;

import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.ifxshop.databinding.ViewUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = ViewUI.class)
public class DefaultViewUI extends ComponentUIBase implements ViewUI, ComponentAssembly
{

	private ViewUiBinding _binding;

	@Inject
	private Context _context;

	/**
	 * @see ViewUI#applyStyle(ViewStyle)
	 */
	@Override
	public void applyStyle(ViewStyle style)
	{
		_binding.setStyle(style);
		// Re-evaluates every binding expression, so edits made inside a style object are picked up
		// even when DefaultDividerUI passes the same instance again.
		_binding.invalidateAll();
	}

	/**
	 * @see ComponentAssembly#assemble(ComponentFactory, AssemblyContext)
	 */
	@Override
	public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context)
	{
		_binding = ViewUiBinding.inflate(LayoutInflater.from(_context));
		setBinding(_binding);

		ViewStyle style = factory.create(ViewStyle.class);

		applyStyle(style);
	}
}
