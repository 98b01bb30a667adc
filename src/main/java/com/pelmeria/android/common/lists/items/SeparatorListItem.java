/*
 * A disabled separator row, inflated from a layout resource on the first getView and reused after
 * that.
 */
package com.pelmeria.android.common.lists.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.ifxshop.R;

public class SeparatorListItem extends ListItem
{
   protected int  _resId;
   
   public SeparatorListItem(Context context)
   {
      this(context, R.layout.list_item_separator);
   }

   /**
    * resId may be any layout; the one-argument constructor uses the default separator layout.
    */
   public SeparatorListItem(Context context, int resId)
   {
      super(context);
      _resId = resId;
   }

   @Override
   public View getView()
   {
      if (_view == null)
         _view = LayoutInflater.from(_context).inflate(_resId, null);
      return _view;
   }

   @Override
   public boolean isEnabled()
   {
      return false;
   }
}
