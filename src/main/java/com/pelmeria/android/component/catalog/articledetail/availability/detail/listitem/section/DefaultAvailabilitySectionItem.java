/*
 * Renders one availability section as a stack of views that is rebuilt from the model on every
 * setModel. Header models become styled TextUIs. Entry models become AvailabilityEntryUIs, each
 * with its own style whose indicator is tinted from the model. Two header styles are prepared at
 * assembly, and the _isFirstItem flag, set in setModel and read by the header builder, picks the
 * padded one for every header but the first child.
 */
package com.pelmeria.android.component.catalog.articledetail.availability.detail.listitem.section;

import android.support.annotation.NonNull;
import android.view.View;

import com.pelmeria.android.component.catalog.articledetail.availability.detail.listitem.entry.AvailabilityEntryItemModel;
import com.pelmeria.android.component.catalog.articledetail.availability.detail.listitem.entry.AvailabilityEntryStyle;
import com.pelmeria.android.component.catalog.articledetail.availability.detail.listitem.entry.AvailabilityEntryUI;
import com.pelmeria.android.component.catalog.articledetail.availability.detail.listitem.sectionheader.AvailabilitySectionHeaderItemModel;
import com.pelmeria.android.component.catalog.articledetail.availability.detail.listitem.sectionheader.AvailabilitySectionHeaderStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product( path = "commerce",
    productId = AvailabilitySectionItem.class )
public class DefaultAvailabilitySectionItem implements AvailabilitySectionItem,
    ComponentAssembly
{
  /**
   * Used in setModel to create child views, so it must be injected before any model is bound.
   */
  @Inject
  private ComponentFactory _factory;

  @NonNull
  private LinearLayoutUI _container;
  @NonNull
  private AvailabilitySectionHeaderStyle _headerStyle;
  @NonNull
  private AvailabilitySectionHeaderStyle _headerStyleWithPadding;

  /**
   * True only while the first child model is being built.
   */
  private boolean _isFirstItem;

  @Override
  public void assemble( @NonNull ComponentFactory factory,
                        @NonNull AssemblyContext context )
  {
    _container = factory.create( LinearLayoutUI.class );
    LinearLayoutStyle style = factory.create( AvailabilitySectionStyle.class );
    _container.applyStyle( style );

    _headerStyle = factory.create( AvailabilitySectionHeaderStyle.class );
    _headerStyleWithPadding = factory.create( AvailabilitySectionHeaderStyle.class );
    // Headers after the first get the same top padding as the section itself. For example, if the
    // section's top padding is 16, each later header gets 16 above it, separating it from the
    // previous group's rows.
    _headerStyleWithPadding.setPaddingTop( style.getPaddingTop() );
  }

  @NonNull
  @Override
  public View getView()
  {
    return _container.getRoot();
  }

  @Override
  public void setModel( @NonNull AvailabilitySectionItemModel model )
  {
    // An item may be rebound to a new model, so old child views are dropped first. Without this,
    // rows from the previous model would remain.
    _container.removeAllElements();
    // The flag is cleared after the first child whatever its type. For [header A, entry, header
    // B], A gets the plain style and B the padded one. If the first child is an entry, every
    // header gets the padded style.
    _isFirstItem = true;
    for ( ItemModel subModel : model.getModels() )
    {
      createSubComponent( subModel );
      _isFirstItem = false;
    }
  }

  private void createSubComponent( @NonNull ItemModel model )
  {
    // The type is chosen by instanceof. A model of any other class adds no view but still clears
    // the first-item flag.
    if ( model instanceof AvailabilitySectionHeaderItemModel )
    {
      createHeaderComponent(  (AvailabilitySectionHeaderItemModel)model );
    }
    else if (model instanceof AvailabilityEntryItemModel )
    {
      createEntryComponent( (AvailabilityEntryItemModel)model );
    }
  }

  private void createHeaderComponent( @NonNull AvailabilitySectionHeaderItemModel model )
  {
    // The two header styles are shared by every header in this item, so they must not be changed
    // for a single header.
    TextUI ui = _factory.create( TextUI.class );
    ui.applyStyle( _isFirstItem ? _headerStyle : _headerStyleWithPadding );
    ui.setText( model.getTitle() );
    _container.addElement( ui );
  }

  private void createEntryComponent( @NonNull AvailabilityEntryItemModel model )
  {
    AvailabilityEntryUI ui = _factory.create( AvailabilityEntryUI.class );
    // A style is created for each entry because its indicator color is set per row.
    AvailabilityEntryStyle style = _factory.create( AvailabilityEntryStyle.class );

    ui.setName( model.getName() );
    ui.setStock( model.getStock() );
    // This overrides the default style the entry UI applied during its own assembly. The color
    // must be set before applyStyle for it to take effect.
    style.getIndicatorStyle().setTextColor( model.getIndicatorColor() );
    ui.applyStyle( style );
    _container.addElement( ui );
  }
}
