/*
 * Default style for an availability section: a full-width, vertical, white container with the
 * theme's top and bottom padding. assemble copies a freshly created LinearLayoutStyle into itself,
 * then overrides width, orientation, background and vertical padding. Gravity, orientation and
 * baseline alignment are kept in fields here, and copyFrom extends the base copy to fill them when
 * the source is a linear layout style.
 */
package com.pelmeria.android.component.catalog.articledetail.availability.detail.listitem.section;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.style.Style;
import com.pelmeria.android.style.StyleBase;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product( path = "commerce",
    productId = AvailabilitySectionStyle.class )
public class DefaultAvailabilitySectionStyle extends StyleBase implements AvailabilitySectionStyle
{
  private int _gravity;
  private int _orientation;
  private boolean _baselineAligned;

  @Override
  public void assemble( @NonNull ComponentFactory factory,
                        @NonNull AssemblyContext context )
  {
    super.assemble( factory, context );

    LinearLayoutStyle superStyle = factory.create( LinearLayoutStyle.class );
    // The copy comes before the setters below so their values win. In the reverse order, the copy
    // would reset them.
    copyFrom( superStyle );
    setWidth( ViewGroup.LayoutParams.MATCH_PARENT );
    // Headers and rows stack.
    setOrientation( LinearLayout.VERTICAL );
    setBackgroundColor( Color.WHITE );
    Padding padding = AppTheme.getDefaultPadding();
    // Only top and bottom come from the theme. Left and right keep the copied values, and each
    // entry row applies its own side padding.
    setPaddingTop( padding.top );
    setPaddingBottom( padding.bottom );
  }

  @Override
  public int getOrientation()
  {
    return _orientation;
  }

  @Override
  public void setGravity( int gravity )
  {
    _gravity = gravity;
  }

  @Override
  public void setOrientation( int orientation )
  {
    _orientation = orientation;
  }

  @Override
  public int getGravity()
  {
    return _gravity;
  }

  @Override
  public void setBaselineAligned( boolean baselineAligned )
  {
    _baselineAligned = baselineAligned;
  }

  @Override
  public boolean getBaselineAligned()
  {
    return _baselineAligned;
  }

  /**
   * From a style that is not a LinearLayoutStyle, only the base properties are copied. Gravity,
   * orientation and baseline alignment keep their current values.
   */
  @Override
  public void copyFrom( @NonNull Style other )
  {
    super.copyFrom( other );
    if ( other instanceof LinearLayoutStyle )
    {
      LinearLayoutStyle linearLayoutStyle = (LinearLayoutStyle)other;
      _gravity = linearLayoutStyle.getGravity();
      _orientation = linearLayoutStyle.getOrientation();
      _baselineAligned = linearLayoutStyle.getBaselineAligned();
    }
  }
}
