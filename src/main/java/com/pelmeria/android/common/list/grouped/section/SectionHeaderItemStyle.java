/*
 * Supplies a section header's two styles, one for the frame container and one for the title text;
 * it is the id DefaultSectionHeaderItemStyle registers under.
 */
package com.pelmeria.android.common.list.grouped.section;

import android.support.annotation.NonNull;

import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface SectionHeaderItemStyle {
  @NonNull
  FrameLayoutStyle getContainerStyle();

  @NonNull
  TextStyle getTitleStyle();
}
