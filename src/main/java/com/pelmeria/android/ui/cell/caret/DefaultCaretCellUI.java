/*
 * Caret cell backed by a data-binding layout. assemble inflates the binding with the injected
 * context, registers it with the base class and hands a factory-made style to the binding. Content
 * views go into the binding's container, and disabling the cell hides the caret and disables the
 * root.
 */
package com.pelmeria.android.ui.cell.caret;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.ifxshop.databinding.CaretCellUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * Implementation of the {@link CaretCellUI} component declared in the Component Factory.
 */
@Product(path = "commerce", productId = CaretCellUI.class)
public class DefaultCaretCellUI extends ComponentUIBase implements CaretCellUI, ComponentAssembly
{
	private CaretCellUiBinding _binding;

	/**
	 * Must be injected before assemble runs, since the inflation there uses it.
	 */
	@Inject
	@NonNull
	private Context _context;

	/**
	 * @see CaretCellUI#setContent(ComponentUI)
	 */
	@Override
	public void setContent(ComponentUI contentUI)
	{
		// Index 0 places the content ahead of the container's existing children, so after repeated
		// calls the latest content comes first.
		_binding.container.addView(contentUI.getRoot(), 0);
	}

	/**
	 * @see CaretCellUI#setEnabled(boolean)
	 */
	@Override
	public void setEnabled(boolean enabled)
	{
		// GONE rather than INVISIBLE, so a disabled cell also gives up the caret's space.
		int caretVisibility = enabled ? View.VISIBLE : View.GONE;

		_binding.caret.setVisibility(caretVisibility);
		_binding.getRoot().setEnabled(enabled);
	}

	/**
	 * @see ComponentAssembly#assemble(ComponentFactory, AssemblyContext)
	 */
	@Override
	public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context)
	{
		_binding = CaretCellUiBinding.inflate(LayoutInflater.from(_context));
		setBinding(_binding);

		// This style is created with the injected context passed to the factory.
		applyStyle(factory.create(CaretCellStyle.class, _context));
	}

	/**
	 * @see CaretCellUI#applyStyle(CaretCellStyle)
	 */
	@Override
	public void applyStyle(CaretCellStyle style)
	{
		_binding.setStyle(style);
	}

}
