/*
 * Shows a key and a value side by side. Assembly creates a linear container, makes its root this
 * component's root, adds the key text and then the value text, and applies a factory-made
 * SimpleKeyValueStyle. Because of the add order, the key comes before the value in the row. The
 * setters and applyStyle use the children created in assemble, so assemble must run first.
 */
package com.pelmeria.android.ui.simplekeyvalue;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path= "commerce", productId= SimpleKeyValueUI.class)
public class DefaultSimpleKeyValueUI extends ComponentUIBase
		implements SimpleKeyValueUI, ComponentAssembly {

	private LinearLayoutUI _container;
	private TextUI _key;
	private TextUI _value;


	@Override
	public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
		_container = factory.create(LinearLayoutUI.class);
		// The container's view becomes this component's root, so callers attach the whole row
		// through getRoot.
		setRoot(_container.getRoot());

		_key = factory.create(TextUI.class);
		_container.addElement(_key);

		_value = factory.create(TextUI.class);
		_container.addElement(_value);

		applyStyle(factory.create(SimpleKeyValueStyle.class));
	}

	@Override
	public void setKey(@Nullable CharSequence key) {
		_key.setText(key);
	}

	/**
	 * Takes a string resource id, which is passed straight to the key's TextUI.
	 */
	@Override
	public void setKey(@StringRes int key) {
		_key.setText(key);
	}

	@Override
	public void setValue(@Nullable CharSequence value) {
		_value.setText(value);
	}

	@Override
	public void applyStyle(@NonNull SimpleKeyValueStyle style) {
		// Each sub-style goes to its matching child, so the weight and padding set by the style
		// land on the key and value views.
		_container.applyStyle(style.getContainerStyle());
		_key.applyStyle(style.getKeyStyle());
		_value.applyStyle(style.getValueStyle());
	}
}
