/*
 * Scrollable vertical list that the tablet world view controller fills with department blocks.
 * assemble makes a ScrollUI the root and places one LinearLayoutUI inside it. applyStyle,
 * addPromotionUI and removePromotionUIs all act on that inner layout, so they must not be called
 * before assemble.
 */
package com.pelmeria.foodservice.component.world.tablet;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.scroll.ScrollStyle;
import com.pelmeria.android.ui.scroll.ScrollUI;
import com.pelmeria.foodservice.lib.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

@Product(path = "commerce/foodservice", productId = FSTabletWorldViewUI.class)
public class FSDefaultTabletWorldViewUI extends ComponentUIBase implements FSTabletWorldViewUI, ComponentAssembly {

	@Inject private ComponentFactory _componentFactory;
	private LinearLayoutUI _linearLayout;

	public FSDefaultTabletWorldViewUI() {
		super();
	}

	/**
	 * Styles the inner list, not the scroll root; it needs _linearLayout from assemble.
	 */
	@Override public void applyStyle(@NonNull final LinearLayoutStyle style) {
		_linearLayout.applyStyle(style);
	}

	@Override @SuppressLint("InflateParams") public void assemble(
			@NonNull final ComponentFactory componentFactory,
			@NonNull final AssemblyContext assemblyContext
	) {
		ScrollUI scrollUI = componentFactory.create(ScrollUI.class);

		// The scroll view is the root, so the whole list of departments scrolls as one.
		setRoot(scrollUI.getRoot());

		_linearLayout = componentFactory.create(LinearLayoutUI.class);
		// Every promotion UI is added to this one child of the scroll view.
		scrollUI.addComponent(_linearLayout);

		ScrollStyle scrollUIStyle = componentFactory.create(ScrollStyle.class);
		scrollUIStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		scrollUIStyle.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		scrollUIStyle.setBackgroundResourceId(R.color.catalog_background);
		// With fillViewport the inner list stretches to the visible height when its content is
		// shorter, so the background colour covers the whole screen.
		scrollUIStyle.setFillViewport(true);

		LinearLayoutStyle style = componentFactory.create(LinearLayoutStyle.class);
		style.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		style.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		style.setOrientation(LinearLayout.VERTICAL);
		style.setPaddingTop(6);
		style.setPaddingBottom(16);

		scrollUI.applyStyle(scrollUIStyle);
		// Goes through this class's own applyStyle, so the vertical style lands on the inner list.
		applyStyle(style);
	}

	@Override public void addPromotionUI(final ComponentUI componentUI) {
		// Appends at the end; the order of calls is the top-to-bottom order on screen.
		_linearLayout.addElement(componentUI);
	}

	@Override public void removePromotionUIs() {
		_linearLayout.removeAllElements();
	}

}
