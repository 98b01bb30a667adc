package com.pelmeria.android.component.account.factory;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.common.list.grouped.GroupedListBuilder;
import com.pelmeria.android.model.shop.about.About;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Transforms the definition of the about section of the account into a grouped list.
 */
@ProductId
public interface AccountAboutTransformer {

	/**
	 * Adds the about section to the builder; a null about must be accepted and yields no items.
	 */
	public void create(@NonNull GroupedListBuilder groupedListBuilder, @Nullable About about);

}
