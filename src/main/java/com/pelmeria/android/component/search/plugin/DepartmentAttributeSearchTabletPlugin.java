/*
 * Declares the tablet variant of department attribute search, which also carries the text-search
 * result configuration it extends. init connects the plugin to its view controller, list, root
 * view, cell list type, tracking values and an optional entity list observer. Afterwards the
 * plugin exposes its search view and accepts the department and keyboard requests.
 */
package com.pelmeria.android.component.search.plugin;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.widget.TouchEventRelativeLayout;
import com.pelmeria.android.component.search.TextSearchResultConfiguration;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.model.entitylist.EntityListObserver;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface DepartmentAttributeSearchTabletPlugin extends TextSearchResultConfiguration {
	/**
	 * entityListObserver may be null. The tracking arguments carry no null annotation either way.
	 */
	void init(@NonNull ViewController viewController, @NonNull ListView listView,
			  @NonNull TouchEventRelativeLayout rootView, int cellFactoryListType,
			  TrackCategory trackCategory, TrackContext trackContext,
			  @Nullable EntityListObserver<ResourceModel<?>> entityListObserver);

	@NonNull
	View getSearchView();

	void setDepartment(@Nullable Department department);

	void showSoftKeyboard();
}
