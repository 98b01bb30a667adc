/*
 * Shows the checkout summary as a vertical list whose rows come from four order-detail
 * transformers. assemble creates the list UI and the transformers, so it must run before
 * setOrderDetail or onCreateView. Each setOrderDetail call stores the detail and rebuilds all list
 * models from scratch. The screen also tracks an app view when it appears and supplies a bottom
 * bar whose terms button opens the terms and conditions screen.
 */
package com.pelmeria.android.component.checkout.steps.summary.viewcontroller;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.common.order.OrderDetailBasketTotalTransformer;
import com.pelmeria.android.common.order.OrderDetailDeliveryTransformer;
import com.pelmeria.android.common.order.OrderDetailMessagesTransformer;
import com.pelmeria.android.common.order.cell.OrderDetailDetailCellsTransformer;
import com.pelmeria.android.component.checkout.steps.CheckoutStepName;
import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerBase;
import com.pelmeria.android.component.info.TermsAndConditionsViewController;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.ui.list.VerticalListUI;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * View controller of the checkout summary view.
 *
 */
@Product(
		path = "commerce",
		productId = SummaryViewController.class
)
public class DefaultSummaryViewController extends CheckoutViewControllerBase implements SummaryViewController {

	// ////////////////////////////////////////////////////////////////////////////////////////////////
	////// MEMBERS
	// ////////////////////////////////////////////////////////////////////////////////////////////////
	@NonNull
	private VerticalListUI _listUI;

	/**
	 * Null until setOrderDetail is first called; createModels treats that like an unavailable
	 * order and yields no rows.
	 */
	@Nullable
	private OrderDetail _orderDetail;

	private OrderDetailBasketTotalTransformer _basketTotalTransformer;
	private OrderDetailDetailCellsTransformer _detailCellsTransformer;
	private OrderDetailMessagesTransformer _detailMessagesTransformer;
	private OrderDetailDeliveryTransformer _detailDeliveryTransformer;

	// ////////////////////////////////////////////////////////////////////////////////////////////////
	////// OVERRIDE CheckoutViewControllerBase
	// ////////////////////////////////////////////////////////////////////////////////////////////////
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView (LayoutInflater inflater) {
		setTitle (R.string.summary);
		// Returns the root of the list UI built in assemble, so the view shows whatever models
		// setOrderDetail last set.
		return _listUI.getRoot();
	}

	@Override
	public void onAppear() {
		super.onAppear();

		// Each onAppear call reports one app view under the checkout category and context, named
		// with the SUMMARY step name.
		getApp().getTracker().trackAppView (
				DefaultTrackCategory.Checkout,
				DefaultTrackContext.Checkout,
				CheckoutStepName.SUMMARY.getName());
	}

	@Override
	public View onCreateBottomBar(LayoutInflater inflater) {
		// Inflated without a parent view; the bar is returned to the caller for placement.
		View bottomBar = inflater.inflate(R.layout.checkout_summary_toolbar, null);

		bottomBar.findViewById(R.id.tos_button).setOnClickListener(clickedView -> {
			// The terms screen is added to this screen's navigation controller rather than started
			// directly.
			Intent intent = new Intent(getContext(), TermsAndConditionsViewController.class);
			getNavigationController().addViewController(intent);
		});

		return bottomBar;
	}

	// ////////////////////////////////////////////////////////////////////////////////////////////////
	////// OVERRIDE SummaryViewController
	// ////////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public void setOrderDetail (@NonNull OrderDetail orderDetail) {
		_orderDetail = orderDetail;
		updateView();
	}

	// ////////////////////////////////////////////////////////////////////////////////////////////////
	////// OVERRIDE ComponentAssembly
	// ////////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public void assemble (@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext context) {
		super.assemble(componentFactory, context);

		_listUI = componentFactory.create (VerticalListUI.class);
		// Uniform item height is off because rows from different transformers need not share a
		// height.
		_listUI.setUniformItemHeight(false);

		_basketTotalTransformer = componentFactory.create(OrderDetailBasketTotalTransformer.class);
		_detailCellsTransformer = componentFactory.create(OrderDetailDetailCellsTransformer.class);
		// Only the detail cells transformer is configured: it shows a section header and tags its
		// tracking with the checkout category and context.
		_detailCellsTransformer.setShowSectionHeader(true);
		_detailCellsTransformer.setTrackingInfo(DefaultTrackCategory.Checkout, DefaultTrackContext.Checkout);
		_detailMessagesTransformer = componentFactory.create(OrderDetailMessagesTransformer.class);
		_detailDeliveryTransformer = componentFactory.create(OrderDetailDeliveryTransformer.class);
	}

	// ////////////////////////////////////////////////////////////////////////////////////////////////
	////// PRIVATE
	// ////////////////////////////////////////////////////////////////////////////////////////////////
	private void updateView() {
		List<ItemModel> models = createModels();
		// A new list is built on each call, so the list UI always receives a complete set of
		// models.
		_listUI.setModels (models);
	}

	private List<ItemModel> createModels (){
		List<ItemModel> models = new ArrayList<>();
		// An absent or unavailable detail yields an empty list, so setModels receives no models.
		if (_orderDetail != null && _orderDetail.isAvailable()) {
			// Each transformer receives the same list in turn, so this call order decides where
			// each one's rows can appear: basket total, detail cells, messages, then delivery.
			_basketTotalTransformer.transform(_orderDetail, models);
			_detailCellsTransformer.transform(_orderDetail, models);
			_detailMessagesTransformer.transform(_orderDetail, models);
			_detailDeliveryTransformer.transform(_orderDetail, models);
		}

		return models;
	}
}
