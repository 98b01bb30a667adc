/*
 * Default grid cell style, registered with the component factory under the foodservice path for
 * the grid cell style id. On assembly it keeps the parent style's setup and then overrides the
 * size and the ripple color.
 */
package com.pelmeria.foodservice.component.catalog.tableviewcells.grid;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.layout.relative.DefaultRelativeLayoutStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Default style for food services standard article grid cell.
 */
@Product(path = "commerce/foodservice", productId = FSStandardArticleGridCellStyle.class)
public class FSDefaultStandardArticleGridCellStyle extends DefaultRelativeLayoutStyle implements FSStandardArticleGridCellStyle {
    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
        // The parent assembly runs first so that the values set below override its defaults.
        super.assemble(componentFactory, assemblyContext);
        // StyleUtil chooses one of its two arguments depending on the device: full parent width or
        // 320 here, and 240 or 264 for the height.
        setWidth(StyleUtil.getValueForDevice(ViewGroup.LayoutParams.MATCH_PARENT, 320));
        setHeight(StyleUtil.getValueForDevice(240, 264));
        setRippleColor(0xFFDCDCDC);
    }
}
