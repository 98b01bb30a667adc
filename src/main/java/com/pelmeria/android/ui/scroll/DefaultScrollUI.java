/*
 * Wraps an inflated scroll layout as a component UI. Assembly inflates the binding with the
 * injected context, registers it through setBinding, and then applies a factory-made ScrollStyle.
 * Child components are added by attaching their root views to the binding's scroll view. The
 * binding is created only in assemble, so assemble must run before addComponent or applyStyle.
 */
package com.pelmeria.android.ui.scroll;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;

import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.ifxshop.databinding.ScrollUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

@Product(path = "commerce", productId= ScrollUI.class)
public class DefaultScrollUI extends ComponentUIBase
		implements ScrollUI, ComponentAssembly {

	@Inject
	private Context _context;

	/**
	 * Null until assemble inflates it.
	 */
	private ScrollUiBinding _binding;


	@Override
	public void addComponent(@NonNull ComponentUI component) {
		_binding.scrollView.addView(component.getRoot());
	}

	@Override
	public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
		_binding = ScrollUiBinding.inflate(LayoutInflater.from(_context));
		setBinding(_binding);
		// setBinding runs first because applyStyle reads getRoot to decide how to refresh the
		// binding.
		applyStyle(factory.create(ScrollStyle.class));
	}

	@Override
	public void applyStyle(@NonNull ScrollStyle style) {
		_binding.setStyle(style);
		if (getRoot().getParent() != null) {
			// If this view has already been added to the view hierarchy, update the binding now.
			_binding.executePendingBindings();
		}
		else {
			// Otherwise, only mark the bindings dirty so they are applied later.
			_binding.invalidateAll();
		}
	}
}
