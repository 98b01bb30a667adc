/*
 * Component factory contract that supplies the text style for one article unit cell.
 */
package com.pelmeria.foodservice.component.common.positionedit;

import android.support.annotation.NonNull;

import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface FSArticleUnitCellStyle
        extends
            ComponentAssembly
{
    @NonNull
    TextStyle getTextStyle();
}
