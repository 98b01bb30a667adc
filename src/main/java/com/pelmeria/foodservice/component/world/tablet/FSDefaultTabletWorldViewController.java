/*
 * Tablet screen that stacks one block per promotion department, in a vertical scroll list.
 * onCreate sets the title, starts with an empty id list and asks FSHome to load with this as
 * observer. onCreateView builds the view UI and one FSWorldDepartmentController per id.
 * onHomeUpdated replaces the id list only when it differs and rebuilds the blocks if the view
 * already exists. The id list is the shared state between the asynchronous home callback and view
 * building.
 */
package com.pelmeria.foodservice.component.world.tablet;

import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.world.WorldViewController;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.home.HomeObserver;
import com.pelmeria.foodservice.component.world.FSWorldDepartmentController;
import com.pelmeria.foodservice.lib.R;
import com.pelmeria.foodservice.model.shop.home.FSHome;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.FormFactor;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows different departments of promotion articles.
 */
@Product(formFactor = FormFactor.TABLET, path = "commerce/foodservice", productId = WorldViewController.class)
public class FSDefaultTabletWorldViewController extends ViewControllerBase implements WorldViewController, HomeObserver<FSHome> {

	private static final boolean LOG_DEBUG = false;

	@Inject private ComponentFactory _componentFactory;

	/**
	 * Starts empty in onCreate, so showPromotions before the home arrives adds nothing, and the
	 * equals check in onHomeUpdated has a list to compare against.
	 */
	private List<Ident32> _promotionDepartmentIds;

	private FSTabletWorldViewUI _viewUI;

	public FSDefaultTabletWorldViewController() {
	}

	@Override public void onCreate() {
		super.onCreate();

		setTitle(R.string.special_offer);

		_promotionDepartmentIds = new ArrayList<>();
		// Home loads asynchronously; ids arriving after onCreateView rebuild the existing view in
		// onHomeUpdated.
		loadHome();
	}

	@Override public View onCreateView(final LayoutInflater inflater) {
		_viewUI = _componentFactory.create(FSTabletWorldViewUI.class);
		// Uses whatever ids are known at this moment, which may be none if the home has not
		// arrived yet.
		showPromotions();

		return _viewUI.getRoot();
	}

	@Override
	public void onHomeUpdated(FSHome home) {
		List<Ident32> promotionDepartmendIds = home.getPromotionDepartmentIds();
		// List.equals compares element by element in order, so the same ids in the same order skip
		// the rebuild, while a reordering such as [a, b] to [b, a] rebuilds every block.
		if(_promotionDepartmentIds.equals(promotionDepartmendIds)) {
			return;
		}

		_promotionDepartmentIds = promotionDepartmendIds;

		// Before onCreateView there is no view UI; the stored ids are shown once the view is
		// created.
		if (_viewUI != null) {
			showPromotions();
		}
	}

	private void showPromotions() {
		// Clearing first makes repeated calls replace the blocks instead of appending duplicates;
		// every call creates fresh department controllers.
		_viewUI.removePromotionUIs();
		for (Ident32 promotionDepartmentId : _promotionDepartmentIds) {
			FSWorldDepartmentController worldDepartmentController = _componentFactory.create(FSWorldDepartmentController.class);
			worldDepartmentController.setDepartmentId(promotionDepartmentId);
			// Department blocks forward their events to this controller.
			worldDepartmentController.setEventHandler(this);

			_viewUI.addPromotionUI(worldDepartmentController.getComponentUI());
		}
	}

	/**
	 * Left empty, so a failed home load keeps the previously shown departments.
	 */
	@Override
	public void onHomeUnavailable(Ident32 shopId, int state, int error) {
	}

	private void loadHome() {
		FSHome.load(this);
	}

}
