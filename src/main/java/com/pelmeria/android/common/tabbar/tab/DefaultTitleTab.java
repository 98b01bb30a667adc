/*
 * Text-only tab whose bar item is a TextUI styled by the factory-supplied TitleTabStyle,
 * registered as the TitleTab product. assemble creates and styles the text once. A configure
 * overload then binds the content controller. The title comes either from a string resource or
 * from the controller itself.
 */
package com.pelmeria.android.common.tabbar.tab;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.ui.ComponentUI;

@Product(productId = TitleTab.class, path = "commerce")
public class DefaultTitleTab extends TabBase
		implements TitleTab, ComponentAssembly {

	private TextUI _textUI;

	//region Overhead Methods

	@Override public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
		_textUI = factory.create(TextUI.class);

		// The style is applied once here, so configure and setTitle change only the text, never
		// its look.
		TitleTabStyle style = factory.create(TitleTabStyle.class);
		_textUI.applyStyle(style);
	}

	//endregion

	//region TitleTab Methods

	@Override public void configure(int titleResId, @NonNull ViewController controller) {
		// Order differs from the other overload, but neither step reads the other's result, so the
		// order does not matter.
		_textUI.setText(titleResId);
		setContentController(controller);
	}

	@Override public void configure(@NonNull ViewController controller) {
		setContentController(controller);
		// The controller's title is read once, at configure time. Calling setTitle afterwards
		// replaces it.
		_textUI.setText(controller.getTitle());
	}

	//endregion

	//region Tab Element Methods

	@Override public
	@NonNull
	ComponentUI getTabItem() {
		// Returns the same TextUI that configure and setTitle write to.
		return _textUI;
	}

	@Override public void setTitle(@StringRes int stringRes) {
		_textUI.setText(stringRes);
	}

	@Override public void setTitle(@Nullable String text) {
		_textUI.setText(text);
	}

	//endregion

}
