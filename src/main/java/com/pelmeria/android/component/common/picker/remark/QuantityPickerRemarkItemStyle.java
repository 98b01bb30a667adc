/*
 * Declares the style bundle for the remark row, which holds only the style for its key/value item.
 */
package com.pelmeria.android.component.common.picker.remark;

import android.support.annotation.NonNull;

import com.pelmeria.android.ui.item.keyvalue.KeyValueItemStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface QuantityPickerRemarkItemStyle {
    public @NonNull
    KeyValueItemStyle getKeyValueItemStyle();
}
