/*
 * Contract for the styles of a total item: the container, the title row, and the two kinds of
 * detail rows.
 */
package com.pelmeria.android.component.common.item.total;

import android.support.annotation.NonNull;

import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.simplekeyvalue.SimpleKeyValueStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface TotalItemStyle {

    @NonNull
    LinearLayoutStyle getContainerStyle();

    @NonNull
    SimpleKeyValueStyle getTitleStyle();

    @NonNull
    SimpleKeyValueStyle getSurchargeStyle();

    @NonNull
    SimpleKeyValueStyle getRebateStyle();
}
