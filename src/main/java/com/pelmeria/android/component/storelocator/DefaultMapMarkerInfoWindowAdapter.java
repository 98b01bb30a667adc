/*
 * Supplies the contents of map marker info windows. assemble builds one layout holding, in order,
 * a title text, an icon image and a disclosure image, each styled by its own factory helper.
 * getInfoContents reuses that single layout for every marker and only replaces the title text.
 * Because getInfoWindow returns null, the Maps API keeps its default window frame and asks
 * getInfoContents for the inner view. assemble must run before the first marker is shown, since
 * the fields it sets are used without checks.
 */
package com.pelmeria.android.component.storelocator;

import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.Marker;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.image.ImageUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.PrimaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = MapMarkerInfoWindowAdapter.class)
public class DefaultMapMarkerInfoWindowAdapter implements MapMarkerInfoWindowAdapter, ComponentAssembly {

	/**
	 * The single layout and title view are built once in assemble and reused for every marker.
	 */
	private LinearLayoutUI _layoutUI;
	private TextUI _titleUI;

	@Override
	public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
		_layoutUI = componentFactory.create(LinearLayoutUI.class);
		LinearLayoutStyle linearLayoutStyle = createLayoutStyle(componentFactory);
		_layoutUI.applyStyle(linearLayoutStyle);

		_titleUI = componentFactory.create(TextUI.class);
		// Children appear in the order they are added: title, icon, then disclosure.
		_layoutUI.addElement(_titleUI);

		TextStyle titleTextStyle = createTitleStyle(componentFactory);
		_titleUI.applyStyle(titleTextStyle);

		ImageUI iconUI = componentFactory.create(ImageUI.class);
		_layoutUI.addElement(iconUI);
		ImageStyle iconStyle = createIconStyle(componentFactory);
		iconUI.applyStyle(iconStyle);

		ImageUI disclosureUI = componentFactory.create(ImageUI.class);
		_layoutUI.addElement(disclosureUI);
		ImageStyle disclosureStyle = createDisclosureStyle(componentFactory);
		disclosureUI.applyStyle(disclosureStyle);

	}

	@Override
	public View getInfoContents(Marker marker) {
		// The title comes straight from the marker. Every call returns the same root view.
		_titleUI.setText(marker.getTitle());
		return _layoutUI.getRoot();
	}

	@Override
	public View getInfoWindow(Marker marker) {
		// Returning null keeps the Maps API default window frame around the contents.
		return null;
	}

	private ImageStyle createDisclosureStyle(ComponentFactory componentFactory) {
		ImageStyle disclosureStyle = componentFactory.create(ImageStyle.class);
		// The disclosure image is centred vertically in the row and drawn from the disclosure
		// resource.
		disclosureStyle.setLayoutGravity(Gravity.CENTER_VERTICAL);
		disclosureStyle.setBackgroundResourceId(R.drawable.disclosure);
		return disclosureStyle;
	}

	private ImageStyle createIconStyle(ComponentFactory componentFactory) {
		ImageStyle iconStyle = componentFactory.create(ImageStyle.class);
		// The icon gets no background drawable from this helper.
		iconStyle.setBackgroundDrawable(null);
		return iconStyle;
	}

	private TextStyle createTitleStyle(ComponentFactory componentFactory) {
		TextStyle titleTextStyle = componentFactory.create(PrimaryTextStyle.class);
		// A weight of 1 with wrap-content width lets the title take the free space in the row,
		// pushing both images to its end.
		titleTextStyle.setWeight(1);
		titleTextStyle.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		titleTextStyle.setGravity(Gravity.CENTER_VERTICAL);
		titleTextStyle.setFontFamily("sans-serif");
		titleTextStyle.setTextSize(16);
		titleTextStyle.setPaddingBottom(2);
		titleTextStyle.setPaddingRight(10);
		return titleTextStyle;
	}

	private LinearLayoutStyle createLayoutStyle(ComponentFactory componentFactory) {
		LinearLayoutStyle linearLayoutStyle = componentFactory.create(LinearLayoutStyle.class);
		// The layout fills the parent's width, with small padding on every side.
		linearLayoutStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		linearLayoutStyle.setPaddingLeft(3);
		linearLayoutStyle.setPaddingRight(3);
		linearLayoutStyle.setPaddingTop(5);
		linearLayoutStyle.setPaddingBottom(5);
		return linearLayoutStyle;
	}
}
