/*
 * Builds the scrollable header of a quantity picker. It stacks an optional remark item, a price
 * row, a divider line and a price summary in a vertical layout, and wraps that layout in a scroll
 * container. It listens to a QuantityPickerModel and pushes price, display unit and model into its
 * child controllers whenever the model reports a change. Quantity changes bypass the model and go
 * straight to the price summary.
 */
package com.pelmeria.android.component.common.picker.header;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.picker.header.pricesummary.QuantityPickerPriceSummaryController;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModelListener;
import com.pelmeria.android.ui.divider.ViewUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.scroll.ScrollStyle;
import com.pelmeria.android.ui.scroll.ScrollUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.ui.ComponentUI;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

@Product(path = "commerce", productId = QuantityPickerHeaderController.class)
public class DefaultQuantityPickerHeaderController implements QuantityPickerHeaderController, ComponentAssembly,
		QuantityPickerModelListener {
	/**
	 * 主Layout (Linear Vertical)
	 */
	protected LinearLayoutUI _layoutUI;
	/**
	 * Kept after assemble because applyStyle changes only its background and reapplies it, so
	 * width and orientation survive later restyling.
	 */
	private LinearLayoutStyle _layoutStyle;
	/**
	 * _layoutUI作为元素内置于ScrollUI
	 */
	private ScrollUI _scrollUI;

	/**
	 * 内容元素
	 */
	private LinearLayoutUI _remarkItemLayoutUI;
	private ViewUI _remarkItemDivider;
	private QuantityPickerPriceSummaryController _priceSummaryController;
	private QuantityPickerModel _quantityPickerModel;
	private QuantityPickerPriceController _priceController;

	@Override
	@NonNull
	public ComponentUI getHeader() {
		return _scrollUI;
	}

	@Override
	public void applyStyle(@NonNull QuantityPickerHeaderStyle style) {
		_layoutStyle.setBackgroundDrawable(style.getBackground());
		_layoutUI.applyStyle(_layoutStyle);
	}

	/**
	 * 需要设置显示项目的样式
	 */
	@Override
	public void setRemarkItem(@Nullable ComponentUI remarkItem) {
		// Here "consumed" only means a remark item was given; null clears the slot.
		boolean consumed = !(remarkItem == null);
		// Clearing first makes repeated calls replace the item rather than stack items and
		// dividers.
		_remarkItemLayoutUI.removeAllElements();
		if(consumed){
			_remarkItemLayoutUI.addElement(remarkItem);
			_remarkItemLayoutUI.addElement(_remarkItemDivider);
			// The item's root is forced to full width and wrap-content height whatever layout
			// params it came with.
			final View root = remarkItem.getRoot();
			ViewGroup.LayoutParams params = root.getLayoutParams();
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			root.setLayoutParams(params);
		}
	}

	@Override
	public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
		_layoutUI = factory.create(LinearLayoutUI.class);

		/**
		 * ReamarkItem（可选项）
		 */
		_remarkItemLayoutUI = factory.create(LinearLayoutUI.class);
		LinearLayoutStyle remarkItemLayoutStyle = factory.create(LinearLayoutStyle.class);
		remarkItemLayoutStyle.setWidth(MATCH_PARENT);
		remarkItemLayoutStyle.setOrientation(LinearLayout.VERTICAL);
		_remarkItemLayoutUI.applyStyle(remarkItemLayoutStyle);
		// One divider instance is reused under whichever remark item is current.
		_remarkItemDivider = factory.create(ViewUI.class);
		_layoutUI.addElement(_remarkItemLayoutUI);

		/**
		 * 金额
		 */
		_priceController = factory.create(QuantityPickerPriceController.class);
		_layoutUI.addElement(_priceController.getComponent());

		/**
		 * 分割线
		 */
		ViewUI lineUI = factory.create(ViewUI.class);
		_layoutUI.addElement(lineUI);

		/**
		 * 价格汇总
		 */
		_priceSummaryController = createPriceSummaryController(factory);
		_layoutUI.addElement(_priceSummaryController.getPriceSummary());

		// Created after the child elements but before applyStyle at the end, which needs it.
		_layoutStyle = factory.create(LinearLayoutStyle.class);
		_layoutStyle.setWidth(MATCH_PARENT);
		_layoutStyle.setOrientation(LinearLayout.VERTICAL);
		_scrollUI = assembleScrollUI(factory);
		// getHeader returns this scroll container, not the inner layout.
		_scrollUI.addComponent(_layoutUI);
		applyStyle(factory.create(QuantityPickerHeaderStyle.class));
	}

	@Override
	public void setQuantity(int quantity) {
		_priceSummaryController.setQuantity(quantity);
	}

	@Override
	public void setModel(@NonNull QuantityPickerModel quantityPickerModel) {
		// The identity check stops the same model from being registered twice; the previous model
		// is unregistered before the switch.
		if (_quantityPickerModel != quantityPickerModel) {
			if (_quantityPickerModel != null) _quantityPickerModel.removeQuantityPickerModelListener(this);
			_quantityPickerModel = quantityPickerModel;
			// Registering does not refresh the children; price and summary update only when the
			// model next notifies its listeners.
			_quantityPickerModel.addQuantityPickerModelListener(this);
		}
	}

	@Override
	public void onQuantityPickerModelChanged(@NonNull final QuantityPickerModel model) {
		_priceSummaryController.setQuantityPickerModel(model);
		_priceController.setPrice(model.getPrice());
		_priceController.setPriceDisplayUnit(model.getPriceDisplayUnit());
	}

	@NonNull
	protected QuantityPickerPriceSummaryController createPriceSummaryController(@NonNull ComponentFactory factory) {
		return factory.create(QuantityPickerPriceSummaryController.class);
	}

	private ScrollUI assembleScrollUI(ComponentFactory factory) {
		ScrollStyle scrollStyle = factory.create(ScrollStyle.class);
		// A weight of 1 with a zero size lets the header share space: zero height when stacked
		// vertically (portrait or tablet) and zero width side by side on a landscape phone.
		if (isPortrait()) {
			scrollStyle.setWidth(MATCH_PARENT);
			scrollStyle.setHeight(0f);
		} else {
			scrollStyle.setWidth(0f);
			scrollStyle.setHeight(MATCH_PARENT);
		}
		scrollStyle.setWeight(1);
		ScrollUI scrollUI = factory.create(ScrollUI.class);
		scrollUI.applyStyle(scrollStyle);
		return scrollUI;
	}
	private boolean isPortrait() {
		// Tablets always count as portrait, and the orientation comes from the system Resources
		// configuration rather than from an activity context.
		return App.getInstance().isTablet() || Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}
}
