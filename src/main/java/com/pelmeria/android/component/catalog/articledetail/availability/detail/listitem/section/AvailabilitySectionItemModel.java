/*
 * Mutable model of one availability section: an ordered list of child models. The section item
 * turns header and entry models into views in that order and skips any other type.
 */
package com.pelmeria.android.component.catalog.articledetail.availability.detail.listitem.section;

import android.support.annotation.NonNull;

import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

import java.util.ArrayList;
import java.util.List;

public class AvailabilitySectionItemModel extends ItemModelBase
{
  @NonNull
  private final List< ItemModel > _models;

  public AvailabilitySectionItemModel()
  {
    _models = new ArrayList<>();
    // Binds this model to the AvailabilitySectionItem product id.
    setProductId( AvailabilitySectionItem.class );
  }

  public void add( @NonNull ItemModel model )
  {
    _models.add( model );
  }

  public void addAll( @NonNull List< ItemModel > models )
  {
    _models.addAll( models );
  }

  /**
   * Returns the live list rather than a copy, so a caller's changes to it change the model.
   */
  @NonNull
  public List< ItemModel > getModels()
  {
    return _models;
  }
}
