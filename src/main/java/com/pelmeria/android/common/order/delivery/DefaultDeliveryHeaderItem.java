/*
 * Builds and binds a delivery header row: a caret cell wrapping a vertical layout. The first line
 * of that layout holds a down-arrow icon and the title, and an optional secondary text line sits
 * below. The component factory calls assemble to create all child UIs and apply
 * DeliveryHeaderItemStyle. getView and setModel read those fields, so they work only after
 * assembly. setModel enables the cell only when the model carries events, and hides the text line
 * when the model has no text.
 */
package com.pelmeria.android.common.order.delivery;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.ui.cell.caret.CaretCellUI;
import com.pelmeria.android.ui.image.ImageUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = DeliveryHeaderItem.class)
public class DefaultDeliveryHeaderItem implements DeliveryHeaderItem, ComponentAssembly {
	private CaretCellUI _container;
	private ImageUI _iconUi;
	private TextUI _titleUi;
	private TextUI _textUi;

	@Override
	@NonNull
	public View getView() {
		return _container.getRoot();
	}

	@Override
	public void setModel(@NonNull DeliveryHeaderItemModel model) {
		// A header whose model has no events is shown disabled.
		_container.setEnabled(!model.getEvents().isEmpty());
		_titleUi.setText(model.title);
		_textUi.setText(model.text);

		// Uses GONE rather than INVISIBLE, so a header whose text is null or empty collapses to
		// just the title line.
		_textUi.setVisibility(TextUtils.isEmpty(model.text) ? View.GONE : View.VISIBLE);
	}

	@Override
	public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
		_container = factory.create(CaretCellUI.class);
		LinearLayoutUI header = factory.create(LinearLayoutUI.class);
		_container.setContent(header);
		LinearLayoutStyle headerLayout = factory.create(LinearLayoutStyle.class);
		headerLayout.setOrientation(LinearLayout.VERTICAL);
		headerLayout.setLayoutGravity(Gravity.CENTER_VERTICAL);
		headerLayout.setPaddingRight(AppTheme.getDefaultSpacing());
		headerLayout.setWeight(1);
		// Width 0 with weight 1 lets the header fill whatever width is left inside the caret cell.
		headerLayout.setWidth(0);
		header.applyStyle(headerLayout);

		LinearLayoutUI section = factory.create(LinearLayoutUI.class);
		header.addElement(section);
		LinearLayoutStyle sectionLayout = factory.create(LinearLayoutStyle.class);
		sectionLayout.setGravity(Gravity.CENTER_VERTICAL);
		section.applyStyle(sectionLayout);

		_iconUi = factory.create(ImageUI.class);
		_iconUi.setImageResourceId(R.drawable.ic_arrow_down);
		section.addElement(_iconUi);
		_titleUi = factory.create(TextUI.class);
		section.addElement(_titleUi);

		_textUi = factory.create(TextUI.class);
		header.addElement(_textUi);

		// Must run last, because it styles _iconUi, _titleUi and _textUi, which have to exist by
		// then.
		applyStyle(factory.create(DeliveryHeaderItemStyle.class));
	}

	private void applyStyle(@NonNull DeliveryHeaderItemStyle style) {
		_container.applyStyle(style.getContainerStyle());
		_iconUi.applyStyle(style.getIconStyle());
		_titleUi.applyStyle(style.getTitleStyle());
		_textUi.applyStyle(style.getTextStyle());
	}
}
