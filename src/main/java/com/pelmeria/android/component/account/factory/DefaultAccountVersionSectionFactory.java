/*
 * Adds a one-row section with the installed app's version name to a grouped list builder. The name
 * is read from the PackageManager for the injected context's own package.
 */
package com.pelmeria.android.component.account.factory;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import com.pelmeria.android.common.list.grouped.GroupedListBuilder;
import com.pelmeria.android.component.account.item.TwoLinesItemModel;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.Collections;

/**
 * The last account section: one row with the app's version name.
 */
@Product(path = "commerce", productId = AccountVersionSectionFactory.class)
public class DefaultAccountVersionSectionFactory implements AccountVersionSectionFactory {

	@Inject
	private Context _context;

	@Override
	public void create(@NonNull GroupedListBuilder groupedListBuilder) {
		String versionName;
		try {
			versionName = _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e) {
			// If the package is not found, the row shows a null version.
			versionName = null;
		}

		// No icon: the row shows the title and the version only.
		ItemModel model = new TwoLinesItemModel(_context.getString(R.string.version), versionName, 0);
		// Adds the section as a single row in a one-element list.
		groupedListBuilder.addSection(Collections.singletonList(model));
	}
}
