/*
 * Style contract for the description column, with separate styles for its container, the key-value
 * first line showing name and quantity, and the secondary description text below it.
 */
package com.pelmeria.android.component.common.item.order.position.description;

import android.support.annotation.NonNull;

import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.simplekeyvalue.SimpleKeyValueStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface OrderDetailPositionDescriptionStyle {
    @NonNull LinearLayoutStyle getContainerStyle();
    @NonNull SimpleKeyValueStyle getFirstLineStyle();
    @NonNull TextStyle getDescriptionStyle();
}
