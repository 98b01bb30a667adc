/*
 * A section header row whose view is inflated in the constructor. The label is optional: a null
 * label hides the text view. isEnabled always returns false, so the row never acts as a clickable
 * entry.
 */
package com.pelmeria.android.common.lists.items;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelmeria.ifxshop.R;

/**
 * A non-clickable section header with an optional label.
 */
public class SectionListItem extends ListItem
{
   private TextView     _textView;
   
   private String       _label;
   
   public SectionListItem(@NonNull Context context)
   {
      this(context, null);
   }
      
   @SuppressLint("InflateParams")
   public SectionListItem(@NonNull Context context, @Nullable String name)
   {
      super(context);

      // Inflated before setName, because setName writes to _textView.
      _view = LayoutInflater.from(context).inflate(R.layout.list_item_section, null);
      
      _textView = (TextView)_view.findViewById(R.id.text);
      
      setName(name);
   }
   
   public SectionListItem(@NonNull Context context, @Nullable String name, int nameColorResId)
   {
      this(context, name);
      // setNameColor takes a color value rather than a resource id, so the resource is resolved
      // here first.
      setNameColor(context.getResources().getColor(nameColorResId));
   }
   
   @Override
   public View getView()
   {
      return _view;
   }
   
   public String getName()
   {
      return _label;
   }
   
   public void setName(String name)
   {
      _label = name;
      
      // Only null hides the label; an empty string leaves an empty visible text view.
      if (_label != null)
      {
         _textView.setText(name);
         _textView.setVisibility(View.VISIBLE);
      }
      else
      {
         _textView.setVisibility(View.GONE);
      }
   }
   
   public void setNameColor(int color)
   {
      _textView.setTextColor(color);
   }
   
   @Override
   public boolean isEnabled()
   {
      return false;
   }
}
