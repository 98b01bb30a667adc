/*
 * Draws a divider as a linear container wrapping one plain view. assemble creates both, nests the
 * view, creates a container style and a view style to reuse, then applies a default DividerStyle.
 * applyStyle translates one DividerStyle into these two: the container gets its size mode,
 * background and padding, while the inner view gets the exact size and the divider color.
 */
package com.pelmeria.android.ui.divider;

import android.support.annotation.NonNull;
import android.view.View;

import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Factory implementation of {@link DividerUI}.
 */
@Product(path = "commerce", productId = DividerUI.class)
public class DefaultDividerUI implements DividerUI, ComponentAssembly
{

	@NonNull private LinearLayoutUI _container;
	@NonNull private ViewUI _view;
	/**
	 * These two styles are reused and rewritten on every applyStyle call, and each field set there
	 * is overwritten every time.
	 */
	@NonNull private LinearLayoutStyle _containerStyle;
	@NonNull private ViewStyle _viewStyle;

	/**
	 * @see ComponentAssembly#assemble(ComponentFactory, AssemblyContext)
	 */
	@Override
	public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context)
	{
		_container = factory.create(LinearLayoutUI.class);

		_view = factory.create(ViewUI.class);

		_container.addElement(_view);

		// Both must exist before applyStyle runs, because applyStyle writes into them.
		_containerStyle = factory.create(LinearLayoutStyle.class);
		_viewStyle = factory.create(ViewStyle.class);

		DividerStyle defaultStyle = factory.create(DividerStyle.class);

		applyStyle(defaultStyle);
	}

	/**
	 * @see DividerUI#applyStyle(DividerStyle)
	 */
	@Override
	public void applyStyle(DividerStyle style)
	{
		// -1 is match parent, -2 is wrap content
		_containerStyle.setWidth(style.getDividerWidth() == -1.0F ? -1.0F : -2.0F);
		// Example with the defaults: width -1 and height 1 give a container width of -1 (match
		// parent) and height -2 (wrap content), so the container is as tall as the 1-dp line plus
		// its padding.
		_containerStyle.setHeight(style.getDividerHeight() == -1.0F ? -1.0F : -2.0F);
		_containerStyle.setBackgroundColor(style.getBackgroundColor());
		_containerStyle.setPaddingTop(style.getPaddingTop());
		_containerStyle.setPaddingBottom(style.getPaddingBottom());
		_containerStyle.setPaddingLeft(style.getPaddingLeft());
		_containerStyle.setPaddingRight(style.getPaddingRight());

		_container.applyStyle(_containerStyle);

		// The inner view gets the raw values, including -1 for match parent.
		_viewStyle.setWidth(style.getDividerWidth());
		_viewStyle.setHeight(style.getDividerHeight());
		_viewStyle.setBackgroundColor(style.getDividerColor());

		_view.applyStyle(_viewStyle);
	}

	/**
	 * @see ComponentUI#getRoot()
	 */
	@Override
	@NonNull
	public View getRoot()
	{
		return _container.getRoot();
	}

	/**
	 * @see ComponentUI#setVisibility(int)
	 */
	@Override
	public void setVisibility(int visibility)
	{
		_container.setVisibility(visibility);
	}

	/**
	 * @see ComponentUI#getVisibility()
	 */
	@Override
	public int getVisibility()
	{
		return _container.getVisibility();
	}
}
