/*
 * Declares the header plugin used for department attribute search. It is set up once through init
 * with non-null list, root view, event handler, tracking context and view controller, then
 * receives menu, back and disappear callbacks from its host. Keyboard control, the current
 * department, the attribute search model and search-bar visibility are pushed in through setters.
 */
package com.pelmeria.android.component.search.plugin;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.common.widget.TouchEventRelativeLayout;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface DepartmentAttributeSearchHeaderPlugin {
	void init(@NonNull ListView listView, @NonNull TouchEventRelativeLayout rootView,
			  @NonNull EventHandler eventHandler,
			  @NonNull TrackContext trackContext, @NonNull ViewController viewController);
	boolean onOptionsItemSelected(@NonNull MenuItem item);
	boolean onPrepareOptionsMenu(@NonNull Menu menu);
	boolean onBackPressed();
	void onDisappear(@NonNull ViewControllerTransition viewControllerTransition);

	void hideKeyboard();

	void showKeyboard();
	void setDepartment(@Nullable Department department);
	/**
	 * Null is allowed, as for setDepartment.
	 */
	void setAttributeSearchModel(@Nullable AttributeSearchModel attributeSearchModel);
	void startFiltering();

	void setSearchBarAlwaysVisible(boolean alwaysVisible);
}
