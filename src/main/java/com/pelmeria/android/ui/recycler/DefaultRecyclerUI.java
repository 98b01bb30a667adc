/*
 * Puts a RecyclerView, inflated from a data-binding layout, behind the RecyclerUI interface. The
 * component factory calls assemble, which inflates the binding with the injected context,
 * registers it through setBinding and applies a RecyclerStyle created by the same factory. The
 * adapter, layout manager and decoration methods forward to the bound RecyclerView, so they depend
 * on assemble having set _binding first.
 */
package com.pelmeria.android.ui.recycler;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.ifxshop.databinding.RecyclerUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = RecyclerUI.class)
public class DefaultRecyclerUI extends ComponentUIBase implements RecyclerUI, ComponentAssembly {
	/**
	 * Injected by the factory and used in assemble to obtain the layout inflater.
	 */
	@Inject
	private Context _context;
	private RecyclerUiBinding _binding;

	@Override
	public void applyStyle(RecyclerStyle style) {
		_binding.setStyle(style);
		// Marks every binding expression for re-evaluation so all bound views read the new style.
		_binding.invalidateAll();
	}

	@Override
	public void setAdapter(RecyclerView.Adapter adapter) {
		_binding.recyclerView.setAdapter(adapter);
	}

	@Override
	public void setLayoutManager(RecyclerView.LayoutManager manager) {
		_binding.recyclerView.setLayoutManager(manager);
	}

	@Override
	public void addItemDecoration(RecyclerView.ItemDecoration decor) {
		_binding.recyclerView.addItemDecoration(decor);
	}

	@Override
	public void addItemDecoration(RecyclerView.ItemDecoration decor, int index) {
		_binding.recyclerView.addItemDecoration(decor, index);
	}

	@Override
	public void removeItemDecoration(RecyclerView.ItemDecoration decor) {
		_binding.recyclerView.removeItemDecoration(decor);
	}

	@Override
	public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
		_binding = RecyclerUiBinding.inflate(LayoutInflater.from(_context));
		setBinding(_binding);
		applyStyle(factory.create(RecyclerStyle.class));
	}
}
