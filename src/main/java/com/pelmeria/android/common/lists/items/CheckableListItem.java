/*
 * A text row that can carry a radio button. getView inflates the row once and caches it. It adds a
 * radio button to the widget frame only when the item is checkable, and sets its checked state
 * from _rememberChecked. setText updates the text view only once the view exists. The built view
 * is also stored in the base class field, so base methods such as setEnabled reach it.
 */
package com.pelmeria.android.common.lists.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelmeria.android.common.widget.CheckableLinearLayout;
import com.pelmeria.ifxshop.R;

public class CheckableListItem extends ListItem
{
   protected boolean                 _checkable;
   /**
    * Hides ListItem's _view with a narrower type; getView copies it into the base field so both
    * refer to the same view.
    */
   protected CheckableLinearLayout   _view;
   protected TextView                _textView;
   protected CharSequence            _text;
   
   // Checked state applied to the view when it is created.
   protected boolean                 _rememberChecked = false;

   public CheckableListItem(Context context)
   {
      super(context, null);
   }

   public CheckableListItem(Context context, CharSequence text, boolean checkable)
   {
      super(context, null);
      _text = text;
      _checkable = checkable;
   }

   @Override
   public View getView()
   {
      if (_view != null)
         return _view;

      LayoutInflater inflater = LayoutInflater.from(_context);
      _view = (CheckableLinearLayout)inflater.inflate(R.layout.list_item_checkable_text_multiline, null);
      _textView = (TextView)_view.findViewById(R.id.text);
      _textView.setText(_text);

      // Checkability is read only while building, so calling setCheckable after the first getView
      // does not add or remove the radio button.
      if (_checkable)
      {
         RadioButton radioButton = (RadioButton)inflater.inflate(R.layout.radiobutton, null);
         ViewGroup widgetFrame = (ViewGroup)_view.findViewById(R.id.widget_frame);
         widgetFrame.addView(radioButton);
         _view.initRadioButton();
         _view.setChecked(_rememberChecked);
      }

      // Without this assignment the base field stays null (the constructors pass null), and
      // ListItem.setEnabled would not reach the view.
      super._view = _view;
      return _view;
   }

   public void setCheckable(boolean checkable)
   {
      _checkable = checkable;
   }

   public void setText(CharSequence text)
   {
      _text = text;
      if (_textView != null)
         _textView.setText(_text);
   }
}
