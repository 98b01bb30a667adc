/*
 * Builds the account screen's items by passing one GroupedListBuilder through four section
 * factories in a fixed order: profile, settings, about, then version. The section factories are
 * created in assemble, not injected, so create must run only after assembly. Only the Context used
 * to make the builder is injected.
 */
package com.pelmeria.android.component.account;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.common.list.grouped.GroupedListBuilder;
import com.pelmeria.android.component.account.factory.AccountAboutTransformer;
import com.pelmeria.android.component.account.factory.AccountProfileSectionFactory;
import com.pelmeria.android.component.account.factory.AccountSettingsSectionFactory;
import com.pelmeria.android.component.account.factory.AccountVersionSectionFactory;
import com.pelmeria.android.model.shop.about.About;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.List;

@Product( path="commerce", productId=AccountItemModelsFactory.class )
public class DefaultAccountItemModelsFactory implements AccountItemModelsFactory, ComponentAssembly {

  private AccountAboutTransformer _accountAboutTransformer;
  private AccountProfileSectionFactory _accountProfileSectionFactory;
  private AccountSettingsSectionFactory _accountSettingsSectionFactory;
  private AccountVersionSectionFactory _accountVersionSectionFactory;

  @Inject private Context _context;

  @Override
  public List<ItemModel> create( @Nullable About about ) {
    // Each call makes a new builder, so each call returns a separate list. The four sections below
    // are written to it in this order.
    GroupedListBuilder builder = new GroupedListBuilder( _context );
    _accountProfileSectionFactory.create( builder );
    _accountSettingsSectionFactory.create( builder );
    // about is passed through unchecked and may be null, for instance before the controller has
    // received any about data.
    _accountAboutTransformer.create( builder, about );
    _accountVersionSectionFactory.create( builder );
    return builder.createList();
  }

  @Override
  public void assemble( @NonNull ComponentFactory factory, @NonNull AssemblyContext context ) {
    // Until assemble runs, these four fields are null and create would throw a
    // NullPointerException.
    _accountProfileSectionFactory = factory.create( AccountProfileSectionFactory.class );
    _accountSettingsSectionFactory = factory.create( AccountSettingsSectionFactory.class );
    _accountAboutTransformer = factory.create( AccountAboutTransformer.class );
    _accountVersionSectionFactory = factory.create( AccountVersionSectionFactory.class );
  }
}
