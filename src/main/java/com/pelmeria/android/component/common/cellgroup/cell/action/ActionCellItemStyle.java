/*
 * Supplies the styles for the parts of an action cell row: container, icon, title, text and
 * trailing caret. DefaultActionCellItem changes the container and text styles it gets here for
 * each model before applying them.
 */
package com.pelmeria.android.component.common.cellgroup.cell.action;

import android.support.annotation.NonNull;

import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ActionCellItemStyle {

    @NonNull
    LinearLayoutStyle getContainerStyle();

    @NonNull
    ImageStyle getIconStyle();

    @NonNull
    TextStyle getTitleStyle();

    @NonNull
    TextStyle getTextStyle();

    @NonNull
    ImageStyle getCaretStyle();
}
