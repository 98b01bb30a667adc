/*
 * Builds one availability row as a linear container holding, in order, an indicator dot, the name
 * and the stock text. assemble creates the three children and then applies a default
 * AvailabilityEntryStyle, so a new row is already styled. A later applyStyle call restyles all
 * four views. Root view and visibility are delegated to the container.
 */
package com.pelmeria.android.component.catalog.articledetail.availability.detail.listitem.entry;

import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;

import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product( path = "commerce",
    productId = AvailabilityEntryUI.class )
public class DefaultAvailabilityEntryUI implements AvailabilityEntryUI,
    ComponentAssembly
{
  @NonNull
  private LinearLayoutUI _container;
  @NonNull
  private TextUI _indicator;
  @NonNull
  private TextUI _name;
  @NonNull
  private TextUI _stock;

  @Override
  public void assemble( @NonNull ComponentFactory factory,
                        @NonNull AssemblyContext context )
  {
    _container = factory.create( LinearLayoutUI.class );

    _indicator = factory.create( TextUI.class );
    // Devices at API level M (23) or above get the first dot character and older ones the second.
    // The choice is made once, at assembly.
    final int SDK = android.os.Build.VERSION.SDK_INT;
    if ( SDK >= android.os.Build.VERSION_CODES.M)
    {
      _indicator.setText( "⬤" );
    }
    else
    {
      _indicator.setText( "●" );
    }
    // The order in which children are added is their order on screen: indicator, name, stock.
    _container.addElement( _indicator );

    _name = factory.create( TextUI.class );
    _container.addElement( _name );

    _stock = factory.create( TextUI.class );
    _container.addElement( _stock );

    // This comes last because applyStyle touches every child, and all of them must exist first.
    applyStyle( factory.create( AvailabilityEntryStyle.class ) );
  }

  @NonNull
  @Override
  public View getRoot()
  {
    return _container.getRoot();
  }

  /**
   * Sets the container's visibility, which hides or shows the whole row.
   */
  @Override
  public void setVisibility( int visibility )
  {
    _container.setVisibility( visibility );
  }

  @Override
  public int getVisibility()
  {
    return _container.getVisibility();
  }

  @Override
  public void applyStyle( @NonNull AvailabilityEntryStyle style )
  {
    _container.applyStyle( style.getContainerStyle() );
    _indicator.applyStyle( style.getIndicatorStyle() );
    _name.applyStyle( style.getNameStyle() );
    _stock.applyStyle( style.getStockStyle() );
  }

  @Override
  public void setName( @NonNull CharSequence name )
  {
    _name.setText( name );
  }

  @Override
  public void setStock( @NonNull CharSequence stock )
  {
    _stock.setText( stock );
  }

  /**
   * GONE rather than INVISIBLE, so the hidden stock gives up its space and the weighted name
   * widens.
   */
  @Override
  public void hideStockValue( boolean hide )
  {
    _stock.setVisibility( hide ? View.GONE : View.VISIBLE );
  }
}
