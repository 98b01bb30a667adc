package com.pelmeria.android.component.form;

import android.support.annotation.NonNull;

import com.pelmeria.android.common.list.grouped.section.SectionHeaderItemStyle;
import com.pelmeria.android.ui.divider.ViewStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Style settings for the form view: the container layout, the section headers between field
 * groups, and the dividers placed after headers and fields. In the default implementation the
 * setters only replace the object the getters return; they do not restyle views already built.
 */
@ProductId
public interface FormStyle {

    @NonNull
    LinearLayoutStyle getContainerStyle();

    @NonNull
    SectionHeaderItemStyle getGroupHeaderStyle();

    @NonNull
    ViewStyle getDividerStyle();

    void setContainerStyle(@NonNull final LinearLayoutStyle style);

    void setGroupHeaderStyle(@NonNull final SectionHeaderItemStyle style);

    void setDividerStyle(@NonNull final ViewStyle style);
}
