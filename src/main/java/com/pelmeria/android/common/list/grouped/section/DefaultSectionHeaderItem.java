/*
 * Builds a section header row for a grouped list: assemble creates a frame container with a single
 * text view inside and styles both from a factory-made SectionHeaderItemStyle, and setModel then
 * fills in or hides the title. assemble must run before getView, setModel or applyStyle, because
 * they read the root and the two fields it sets.
 */
package com.pelmeria.android.common.list.grouped.section;

import android.support.annotation.NonNull;
import android.view.View;

import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.android.ui.layout.frame.FrameLayoutUI;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = SectionHeaderItem.class)
public class DefaultSectionHeaderItem extends ComponentUIBase implements SectionHeaderItem, ComponentAssembly {
  private TextUI _titleUi;
  private FrameLayoutUI _container;

  @Override
  @NonNull
  public View getView() {
    return getRoot();
  }

  @Override
  public void setModel(@NonNull SectionHeaderModel model) {
    // A null title hides the text with GONE, so it takes no layout space. The else branch sets
    // VISIBLE again, so a later model with a title still shows on an item an earlier model had
    // hidden.
    if (model.title == null) {
      _titleUi.setVisibility(View.GONE);
    } else {
      _titleUi.setVisibility(View.VISIBLE);
      _titleUi.setText(model.title);
    }
  }

  @Override
  public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
    _container = componentFactory.create(FrameLayoutUI.class);
    setRoot(_container.getRoot());

    _titleUi = componentFactory.create(TextUI.class);
    _container.addChild(_titleUi);
    getRoot().setEnabled(false);
    applyStyle(componentFactory.create(SectionHeaderItemStyle.class));
  }

  @Override
  public void applyStyle(@NonNull SectionHeaderItemStyle style) {
    _container.applyStyle(style.getContainerStyle());
    _titleUi.applyStyle(style.getTitleStyle());

  }
}
