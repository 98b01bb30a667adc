/*
 * A key/value row in a layout chosen by the caller. getView inflates a fresh view on every call
 * from the current key and value, so changes from setKey and setValue appear only in views built
 * after them. The icon and arrow are hidden when the layout has them.
 */
package com.pelmeria.android.common.lists.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelmeria.android.common.widget.ImageResourceView;
import com.pelmeria.ifxshop.R;

/**
 * A list item which displays key and value in a cell.
 * 
 */
public class KeyValueItem extends ListItem
{
   private String   _key;
   private String   _value;

   /**
    * The layout must contain TextViews with ids key and value; the icon and arrow views are
    * optional.
    */
   private int      _layoutResId;

   public KeyValueItem(Context context)
   {
      this(context, R.layout.list_item_key_value_cell);
   }

   public KeyValueItem(Context context, String key, String value)
   {
      this(context, R.layout.list_item_key_value_cell, key, value);
   }

   public KeyValueItem(Context context, int layoutResId)
   {
      super(context);
      _layoutResId = layoutResId;
   }

   public KeyValueItem(Context context, int layoutResId, String key, String value)
   {
      super(context);
      _layoutResId = layoutResId;
      _key = key;
      _value = value;
   }

   @Override
   public View getView()
   {
      // A new view on each call replaces the previous _view; the enabled flag is not reapplied to
      // it.
      View view = LayoutInflater.from(_context).inflate(_layoutResId, null);

      ImageResourceView iconView = (ImageResourceView)view.findViewById(R.id.icon);
      // Null check because the layout may have no icon view.
      if (iconView != null)
         iconView.setVisibility(View.GONE);

      TextView keyTextView = (TextView)view.findViewById(R.id.key);
      keyTextView.setText(_key);

      TextView valueTextView = (TextView)view.findViewById(R.id.value);
      valueTextView.setText(_value);

      _view = view;

      View arrow = _view.findViewById(R.id.arrow);
      if (arrow != null)
         arrow.setVisibility(View.GONE);

      return _view;
   }

   public void setKey(String key)
   {
      _key = key;
   }

   public void setValue(String value)
   {
      _value = value;
   }
}
