/*
 * Supplies the account list style by taking the settings of a vertical list style after the base
 * class has assembled.
 */
package com.pelmeria.android.component.account;

import android.support.annotation.NonNull;

import com.pelmeria.android.ui.list.ListStyleBase;
import com.pelmeria.android.ui.list.VerticalListStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product( path="commerce", productId=AccountListStyle.class )
public class DefaultAccountListStyle extends ListStyleBase implements AccountListStyle {

  @Override
  public void assemble( @NonNull ComponentFactory factory, @NonNull AssemblyContext context ) {
    // The base class assembles first. copyFrom then takes its values from a newly created
    // VerticalListStyle.
    super.assemble( factory, context );
    copyFrom( factory.create( VerticalListStyle.class ) );
  }
}
