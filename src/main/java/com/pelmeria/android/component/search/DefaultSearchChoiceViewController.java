/*
 * Search choice screen that lists a text search entry and, when the scan helper reports a usable
 * scanner, a scanner entry.
 */
package com.pelmeria.android.component.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;

@Product(
	path="commerce",
	productId=SearchChoiceViewController.class
)
public class DefaultSearchChoiceViewController extends ViewControllerBase implements SearchChoiceViewController {

	@Override
	public String getTitle() {
		return getContext().getString(R.string.search_choice);
	}

	@Override
	public View onCreateView(LayoutInflater inflater) {
		Context context = getContext();

		// This controller is the event handler that the list items report to.
		SearchChoiceListItemBuilder builder = new SearchChoiceListItemBuilder(context, this);
		// The order of these calls sets the list order: text search first, then scanner.
		builder.textSearch().scanner();

		SearchChoiceListViewController 		listViewController = new SearchChoiceListViewController(builder.getListItems());

		return listViewController.createView(inflater);
	}
}
