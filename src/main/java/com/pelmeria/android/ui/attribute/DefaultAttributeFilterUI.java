/*
 * Builds an attribute filter row: a linear container holding a title text, a value text and a
 * removal cross image. assemble creates the three children through the factory, adds them in the
 * order title, text, cross, applies a factory-made AttributeFilterStyle and records the value
 * text's starting color. The applied style is stored in _style, and setEnabled, setTitleBoldness
 * and setTextTinted change parts of it in place and then reapply the whole style, so assemble must
 * run before any of them.
 */
package com.pelmeria.android.ui.attribute;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;

import com.pelmeria.android.ui.image.ImageUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = AttributeFilterUI.class)
public class DefaultAttributeFilterUI implements AttributeFilterUI, ComponentAssembly
{
	private LinearLayoutUI _container;

	private ImageUI _cross;

	private TextUI _title;

	private TextUI _text;

	private AttributeFilterStyle _style;

	/**
	 * Color list the value text had at assembly time; setTextTinted(false) puts it back, which
	 * also undoes a color that setEnabled wrote.
	 */
	private ColorStateList _originalTextColor;

	/**
	 * @see ComponentUI#getRoot
	 */
	@Override
	@NonNull
	public View getRoot()
	{
		return _container.getRoot();
	}

	/**
	 * @see ComponentAssembly#assemble(ComponentFactory, AssemblyContext)
	 */
	@Override
	public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context)
	{
		_container = factory.create(LinearLayoutUI.class);
		_title = factory.create(TextUI.class);
		_text = factory.create(TextUI.class);
		_cross = factory.create(ImageUI.class);

		_cross.setImageResourceId(R.drawable.attribute_remove);
		// The cross starts hidden and only setCrossVisible(true) shows it.
		_cross.setVisibility(View.GONE);

		_container.addElement(_title);
		_container.addElement(_text);
		_container.addElement(_cross);

		AttributeFilterStyle style = factory.create(AttributeFilterStyle.class);

		applyStyle(style);

		// Read from the default style right after it is applied, before any later call changes the
		// text style's color.
		_originalTextColor = style.getTextStyle().getTextColor();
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

	@Override
	public void setEnabled(boolean enabled)
	{
		getRoot().setEnabled(enabled);

		// Title, value text and cross tint all get the same color, so this overwrites a tint
		// previously set by setTextTinted.
		int color = enabled ? Color.BLACK : Color.GRAY;

		_style.getTitleStyle().setTextColor(color);
		_style.getTextStyle().setTextColor(color);
		_style.getCrossStyle().setTint(color);

		// The child styles were changed in place, so the whole stored style is reapplied to push
		// them to the views.
		applyStyle(_style);
	}

	/**
	 * @see AttributeFilterUI#setTitle(java.lang.String)
	 */
	@Override
	public void setTitle(String title)
	{
		_title.setText(title);
	}

	/**
	 * @see AttributeFilterUI#setTitleBoldness(boolean)
	 */
	@Override
	public void setTitleBoldness(boolean bold)
	{
		changeChildBoldness(_style.getTitleStyle(), bold);
	}

	/**
	 * @see AttributeFilterUI#setText(java.lang.String)
	 */
	@Override
	public void setText(String text)
	{
		_text.setText(text);
	}

	/**
	 * @see AttributeFilterUI#setTextTinted(boolean)
	 */
	@Override
	public void setTextTinted(boolean tinted)
	{
		TextStyle textStyle = _style.getTextStyle();

		if (tinted)
		{
			// A fixed color replaces the value text color until setTextTinted(false) is called.
			textStyle.setTextColor(0xffe3000f);
		}
		else
		{
			// Restores the color captured in assemble, not the black or gray from setEnabled.
			textStyle.setTextColorStateList(_originalTextColor);
		}

		applyStyle(_style);
	}

	/**
	 * @see AttributeFilterUI#setCrossVisible(boolean)
	 */
	@Override
	public void setCrossVisible(boolean visible)
	{
		_cross.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * @see AttributeFilterUI#setOnClickListener(View.OnClickListener)
	 */
	@Override
	public void setOnClickListener(View.OnClickListener listener)
	{
		getRoot().setOnClickListener(listener);
	}

	/**
	 * @see AttributeFilterUI#setOnCrossClickListener(View.OnClickListener)
	 */
	@Override
	public void setOnCrossClickListener(View.OnClickListener listener)
	{
		// The listener sits on the cross's own root view, separate from the row listener set by
		// setOnClickListener.
		_cross.getRoot().setOnClickListener(listener);
	}

	/**
	 * @see AttributeFilterUI#applyStyle(AttributeFilterStyle)
	 */
	@Override
	public void applyStyle(AttributeFilterStyle style)
	{
		// save the style in case we need to change values and reapply it
		_style = style;

		// The container takes the whole style while each child takes only its own sub-style.
		_container.applyStyle(style);

		_title.applyStyle(style.getTitleStyle());
		_text.applyStyle(style.getTextStyle());
		_cross.applyStyle(style.getCrossStyle());
	}

	/**
	 * Switches the given text style between the medium and light sans-serif families, then
	 * reapplies the stored style; setTitleBoldness passes the title style, so only the title
	 * changes.
	 */
	private void changeChildBoldness(TextStyle style, boolean bold)
	{
		style.setFontFamily(bold ? "sans-serif-medium" : "sans-serif-light");

		applyStyle(_style);
	}
}
