/*
 * Tab whose bar item is a TabUI showing both a title and an icon, supplied by the factory as the
 * IconWithTitleTab product. assemble must run before configure or setTitle, because it creates the
 * TabUI those methods write to. configure hands the controller to TabBase, which wraps its view as
 * the tab content.
 */
package com.pelmeria.android.common.tabbar.tab;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.ui.tab.TabUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.ui.ComponentUI;

@Product(productId = IconWithTitleTab.class, path = "commerce")
public class DefaultIconWithTitleTab extends TabBase
	implements IconWithTitleTab, ComponentAssembly {

	private TabUI _tabUI;

	//region Overhead Methods

	@Override public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
		// Until this runs _tabUI is null, so configure, getTabItem and both setTitle overloads
		// depend on assembly having happened first.
		_tabUI = factory.create(TabUI.class);
	}

	//endregion

	//region IconWithTitleTab Methods

	@Override public void configure(@StringRes int titleResId, @DrawableRes int icon, ViewController controller) {
		// Sets the controller before touching the item, so content and lifecycle forwarding in
		// TabBase are ready even if a later step throws.
		setContentController(controller);
		_tabUI.setTitle(titleResId);
		_tabUI.setIcon(icon);
	}

	//endregion

	//region Tab Element Methods

	@Override public
	@NonNull
	ComponentUI getTabItem() {
		// Same instance that configure and setTitle update, so later title changes show on this
		// item.
		return _tabUI;
	}

	@Override public void setTitle(@StringRes int stringRes) {
		_tabUI.setTitle(stringRes);
	}

	@Override public void setTitle(@Nullable String text) {
		_tabUI.setTitle(text);
	}

	//endregion
}
