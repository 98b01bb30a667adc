/*
 * Groups the three styles a header row applies: the container, the title text and the icon. The
 * header item reads all three once, right after it is assembled.
 */
package com.pelmeria.android.component.common.cellgroup.cell.articles;

import android.support.annotation.NonNull;

import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ArticlesCellHeaderItemStyle {
    @NonNull
    LinearLayoutStyle getContainerStyle();
    @NonNull
    TextStyle getTitleStyle();
    @NonNull
    ImageStyle getIconStyle();
}
