/*
 * A row showing one text in a layout chosen by the caller. The enabled state and id are fixed at
 * construction, and setText writes to the view directly.
 */
package com.pelmeria.android.common.lists.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

// A list item showing a single text view in the given layout.
public class SimpleTextListItem extends ListItem
{
   private TextView _textView;
   
   public SimpleTextListItem(Context context, 
                             int layoutResId,
                             int textViewId, 
                             String text,
                             boolean enabled,
                             long id)
   {
      super(context);

      LayoutInflater inflater = LayoutInflater.from(context);
      _view = inflater.inflate(layoutResId, null);
      
      // Called after _view is inflated so the enabled flag also reaches the view.
      setEnabled(enabled);
      
      _id = id;
      
      // textViewId must name a TextView inside the layout, or the setText calls fail.
      _textView = (TextView)_view.findViewById(textViewId);
      _textView.setText(text);
   }
   
   public void setText(String text)
   {
      _textView.setText(text);
   }
}
