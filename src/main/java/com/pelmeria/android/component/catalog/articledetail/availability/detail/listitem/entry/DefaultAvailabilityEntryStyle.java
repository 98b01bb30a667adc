/*
 * Default style for one availability row, built by the factory for AvailabilityEntryStyle.
 * assemble creates a full-width container with theme side insets, and three secondary text styles
 * sized so the name fills the space between the indicator and the stock. The setters swap whole
 * part objects, and the UI reads the parts when a style is applied.
 */
package com.pelmeria.android.component.catalog.articledetail.availability.detail.listitem.entry;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.SecondaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product( path = "commerce",
    productId = AvailabilityEntryStyle.class )
public class DefaultAvailabilityEntryStyle implements AvailabilityEntryStyle, ComponentAssembly
{
  @NonNull
  private LinearLayoutStyle _containerStyle;
  @NonNull
  private TextStyle _indicatorStyle;
  @NonNull
  private TextStyle _nameStyle;
  @NonNull
  private TextStyle _stockStyle;

  /**
   * Must run before any getter, since the four fields get no value until here.
   */
  @Override
  public void assemble( @NonNull ComponentFactory factory,
                        @NonNull AssemblyContext context )
  {
    _containerStyle = factory.create( LinearLayoutStyle.class );
    // The row spans its section.
    _containerStyle.setWidth( ViewGroup.LayoutParams.MATCH_PARENT );
    // A fixed 2 keeps consecutive rows from touching. Left and right come from the theme's default
    // padding, so rows get the theme's horizontal inset.
    _containerStyle.setPaddingBottom( 2 );
    Padding padding = AppTheme.getDefaultPadding();
    _containerStyle.setPaddingLeft( padding.left );
    _containerStyle.setPaddingRight( padding.right );

    // Each of the three text parts is created separately, so the section item can recolor the
    // indicator without touching the name or stock.
    _indicatorStyle = factory.create( SecondaryTextStyle.class );
    // Gap between the dot and the name.
    _indicatorStyle.setPaddingRight( 5 );

    _nameStyle = factory.create( SecondaryTextStyle.class );
    // In a linear layout, zero width plus weight 1 lets the name take whatever width the indicator
    // and stock leave. The stock therefore sits at the far end.
    _nameStyle.setWidth( 0.0f );
    _nameStyle.setWeight( 1.0f );

    _stockStyle = factory.create( SecondaryTextStyle.class );
  }

  @NonNull
  @Override
  public LinearLayoutStyle getContainerStyle()
  {
    return _containerStyle;
  }

  /**
   * Setters store the given object itself, so later changes to it show up in this style.
   */
  @Override
  public void setContainerStyle( @NonNull LinearLayoutStyle containerStyle )
  {
    _containerStyle = containerStyle;
  }

  @NonNull
  @Override
  public TextStyle getIndicatorStyle()
  {
    return _indicatorStyle;
  }

  @Override
  public void setIndicatorStyle( @NonNull TextStyle indicatorStyle )
  {
    _indicatorStyle = indicatorStyle;
  }

  @NonNull
  @Override
  public TextStyle getNameStyle()
  {
    return _nameStyle;
  }

  @Override
  public void setNameStyle( @NonNull TextStyle nameStyle )
  {
    _nameStyle = nameStyle;
  }

  @NonNull
  @Override
  public TextStyle getStockStyle()
  {
    return _stockStyle;
  }

  @Override
  public void setStockStyle( @NonNull TextStyle stockStyle )
  {
    _stockStyle = stockStyle;
  }
}
