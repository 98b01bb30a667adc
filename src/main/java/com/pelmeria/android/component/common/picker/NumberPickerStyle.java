/*
 * Supplies the linear layout style for a number picker's container; callers may adjust it before
 * it is applied.
 */
package com.pelmeria.android.component.common.picker;

import android.support.annotation.NonNull;

import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface NumberPickerStyle {
    @NonNull
    LinearLayoutStyle getContainerStyle();

}
