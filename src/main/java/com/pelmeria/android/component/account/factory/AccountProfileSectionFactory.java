/*
 * Component-factory product contract for filling the profile section of the account list.
 * Implementations add their items to the given grouped list builder.
 */
package com.pelmeria.android.component.account.factory;

import android.support.annotation.NonNull;

import com.pelmeria.android.common.list.grouped.GroupedListBuilder;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Factory interface for account profile section.
 */
@ProductId
public interface AccountProfileSectionFactory {

	void create(@NonNull GroupedListBuilder groupedListBuilder);

}
