/*
 * Groups the sub-styles of an availability cell: outer container, left column, header item,
 * description text, availability entry and center image widget. Getters are marked non-null, and
 * each setter swaps in a whole sub-style object. Code that kept a reference from a getter
 * therefore keeps editing the old object after a replacement.
 */
package com.pelmeria.android.component.catalog.articledetail.availability.cell;

import android.support.annotation.NonNull;

import com.pelmeria.android.component.catalog.articledetail.availability.detail.listitem.entry.AvailabilityEntryStyle;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.item.keyvalue.KeyValueItemStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ArticleAvailabilityStyle {

    @NonNull public LinearLayoutStyle getContainerStyle();
    @NonNull public LinearLayoutStyle getLeftColumnStyle();
    @NonNull public KeyValueItemStyle getHeaderStyle();
    @NonNull public TextStyle getDescriptionStyle();
    @NonNull public AvailabilityEntryStyle getAvailabilityEntryStyle();
    @NonNull public ImageStyle getCenterWidgetStyle();

    public void setContainerStyle(@NonNull LinearLayoutStyle style);
    public void setLeftColumnStyle(@NonNull LinearLayoutStyle style);
    public void setHeaderStyle(@NonNull KeyValueItemStyle style);
    public void setDescriptionStyle(@NonNull TextStyle style);
    public void setAvailabilityEntryStyle(@NonNull AvailabilityEntryStyle style);
    public void setCenterWidgetStyle(@NonNull ImageStyle style);

}
