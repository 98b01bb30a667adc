/*
 * A disabled header row showing fixed text; getView inflates the header layout on the first call
 * and returns the same TextView afterwards.
 */
package com.pelmeria.android.common.lists.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelmeria.ifxshop.R;

public class GroupHeaderListItem extends ListItem
{
   private String _text;
   
   public GroupHeaderListItem(Context context, String text)
   {
      super(context);
      _text = text;
   }

   @Override
   public View getView()
   {
      if (_view == null)
      {
         TextView textView = (TextView)LayoutInflater.from(_context).inflate(R.layout.list_item_group_header, null);
         textView.setText(_text);
         _view = textView;
      }
      
      return _view;
   }
   
   @Override
   public boolean isEnabled()
   {
      // Returns false regardless of _enabled, so setEnabled(true) cannot make the header
      // clickable.
      return false;
   }
}
