/*
 * Names the frame-layout style used to build the container of an article row.
 */
package com.pelmeria.android.component.common.cellgroup.cell.articles;

import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ArticleItemStyle extends FrameLayoutStyle {
}
