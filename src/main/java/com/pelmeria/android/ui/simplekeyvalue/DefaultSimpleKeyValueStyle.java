/*
 * Builds the three sub-styles of a key/value row when the factory assembles it. The container is a
 * horizontal, full-width linear layout. The key is text that takes the row's leftover width. The
 * value is text padded from the key by the theme's default spacing. The getters return the stored
 * instances, which stay null until assemble has run.
 */
package com.pelmeria.android.ui.simplekeyvalue;

import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.SecondaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path= "commerce", productId= SimpleKeyValueStyle.class)
public class DefaultSimpleKeyValueStyle implements SimpleKeyValueStyle, ComponentAssembly {

	private LinearLayoutStyle _containerStyle;
	private TextStyle _keyStyle;
	private TextStyle _valueStyle;


	@NonNull
	@Override
	public LinearLayoutStyle getContainerStyle() {
		return _containerStyle;
	}

	@NonNull
	@Override
	public TextStyle getKeyStyle() {
		return _keyStyle;
	}

	@NonNull
	@Override
	public TextStyle getValueStyle() {
		return _valueStyle;
	}

	@Override
	public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
		_containerStyle = factory.create(LinearLayoutStyle.class);
		_containerStyle.setOrientation(LinearLayout.HORIZONTAL);
		_containerStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

		_keyStyle = factory.create(SecondaryTextStyle.class);
		// A width of 0 with a weight of 1 lets the key take the free space in a LinearLayout,
		// which pushes the value toward the row's end.
		_keyStyle.setWidth(0);
		_keyStyle.setWeight(1.0f);

		_valueStyle = factory.create(SecondaryTextStyle.class);
		// This padding is the gap between the key and the value, since nothing else separates
		// them.
		_valueStyle.setPaddingLeft(AppTheme.getDefaultSpacing());
	}
}
