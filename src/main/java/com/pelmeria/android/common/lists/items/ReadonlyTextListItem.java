/*
 * A disabled, full-width text row. The constructor builds the view at once, setting the stored
 * text and keeping the view through setView.
 */
package com.pelmeria.android.common.lists.items;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelmeria.ifxshop.R;

/**
 * A read-only full-width text label.
 * 
 */
public class ReadonlyTextListItem extends ListItem
{
   private String   _text;
   
   public ReadonlyTextListItem(Context context, String text)
   {
      super(context);
      _text = text;
      createView(context);
   }
   
   /**
    * Calling this again inflates a new view from the stored text and replaces the previous one.
    */
   @SuppressLint("InflateParams")
   public void createView(Context context)
   {
      LayoutInflater layoutInflater = LayoutInflater.from(context);
      View view = layoutInflater.inflate(R.layout.list_item_readonly_text, null);
      
      TextView textView = (TextView)view.findViewById(R.id.text);
      textView.setText(_text);
      
      setView(view);
   }

   @Override
   public boolean isEnabled()
   {
      return false;
   }
}
