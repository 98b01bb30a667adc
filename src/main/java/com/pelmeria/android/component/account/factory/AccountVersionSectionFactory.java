/*
 * Component-factory product contract whose single method adds a version section to the given
 * grouped list builder.
 */
package com.pelmeria.android.component.account.factory;

import android.support.annotation.NonNull;

import com.pelmeria.android.common.list.grouped.GroupedListBuilder;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface AccountVersionSectionFactory {

	void create(@NonNull GroupedListBuilder groupedListBuilder);

}
