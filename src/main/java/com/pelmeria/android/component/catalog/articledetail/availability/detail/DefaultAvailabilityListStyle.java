/*
 * Default availability list style for the commerce path, taking its values from the factory's
 * vertical list style.
 */
package com.pelmeria.android.component.catalog.articledetail.availability.detail;

import android.support.annotation.NonNull;

import com.pelmeria.android.ui.list.ListStyleBase;
import com.pelmeria.android.ui.list.VerticalListStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product (path = "commerce", productId = AvailabilityListStyle.class)
public class DefaultAvailabilityListStyle extends ListStyleBase implements AvailabilityListStyle
{

  @Override
  public void assemble(@NonNull final ComponentFactory factory, @NonNull final AssemblyContext context)
  {
    super.assemble(factory, context);

    final VerticalListStyle baseStyle = factory.create(VerticalListStyle.class);
    // Runs after super.assemble, so the base is set up before the vertical list style is copied
    // into it.
    copyFrom(baseStyle);
  }
}
