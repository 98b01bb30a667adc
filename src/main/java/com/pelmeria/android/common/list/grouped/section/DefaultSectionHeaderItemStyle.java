/*
 * Builds the default look for section headers during assembly: a full-width container with a fixed
 * background color and padding, and a primary text style for the title. DefaultSectionHeaderItem
 * gets this style from the factory and hands the two parts to its container and title view.
 */
package com.pelmeria.android.common.list.grouped.section;

import android.support.annotation.NonNull;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.text.PrimaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = SectionHeaderItemStyle.class)
public class DefaultSectionHeaderItemStyle implements SectionHeaderItemStyle, ComponentAssembly {
  private FrameLayoutStyle _containerStyle;
  private TextStyle _titleStyle;

  @Override
  public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
    _containerStyle = componentFactory.create(FrameLayoutStyle.class);
    // Left and right padding come from the shared theme default. Top 26 against bottom 4 puts most
    // of the vertical gap above the title.
    Padding padding = AppTheme.getDefaultPadding();
    _containerStyle.setPaddingLeft(padding.left);
    _containerStyle.setPaddingRight(padding.right);
    _containerStyle.setPaddingBottom(4);
    _containerStyle.setPaddingTop(26);
    _containerStyle.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
    _containerStyle.setBackgroundColor(0xfff5f5f5);

    _titleStyle = componentFactory.create(PrimaryTextStyle.class);
    // Bottom gravity with a minimum height of 20 keeps the text against the lower edge of its box,
    // next to the small bottom padding.
    _titleStyle.setGravity(Gravity.BOTTOM);
    _titleStyle.setMinHeight(20);
  }

  @Override
  @NonNull
  public FrameLayoutStyle getContainerStyle() {
    return _containerStyle;
  }

  @Override
  @NonNull
  public TextStyle getTitleStyle() {
    return _titleStyle;
  }
}
