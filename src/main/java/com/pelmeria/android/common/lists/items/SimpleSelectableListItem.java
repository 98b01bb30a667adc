/*
 * A row with a radio button and text, bound to a selection model. The constructor builds the view,
 * and a RadioButtonController keeps the button's checked state in line with the model. A click
 * toggles the model's selection rather than the button, and the button follows through the
 * controller's listener.
 */
package com.pelmeria.android.common.lists.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.ifxshop.R;

/**
 * A simple radio button followed by text as displayed in a list. 
 * 
 */
public class SimpleSelectableListItem<T extends SelectionModel> 
   extends ListItem
   implements SelectableListItem<T>
{
   protected T                 _selectionModel;
   
   protected CharSequence      _text;
   
   protected RadioButtonController  _radioButtonController;
   protected TextView               _textView;

   
   public SimpleSelectableListItem(Context context, CharSequence textValue, T selectionModel)
   {
      super(context, null);
      _text = textValue;
      _selectionModel = selectionModel;
      // createView reads _text and _selectionModel, so both are assigned first.
      setView(createView());
   }

   @Override
   public T getSelectionModel()
   {
      return _selectionModel;
   }

   @Override
   protected void onClick()
   {
      // The radio button updates through the controller's selection listener, not directly here.
      _selectionModel.toggleSelection();
   }
   
   /**
    * Each call inflates a new row and creates a new controller; the item keeps only the latest of
    * each.
    */
   public View createView()
   {
      LayoutInflater inflater = LayoutInflater.from(_context);
      View view = inflater.inflate(R.layout.list_item_checkable_text_multiline, null);
      
      _textView = (TextView)view.findViewById(R.id.text);
      _textView.setText(_text);
      
      ViewGroup widgetFrame = (ViewGroup)view.findViewById(R.id.widget_frame);
      _radioButtonController = new RadioButtonController(_context, widgetFrame);
      _radioButtonController.setSelectionModel(_selectionModel);

      return view;
   }
   
   public void setText(CharSequence textValue)
   {
      // Only stores the text; the shown text changes only in a view built by a later createView.
      _text = textValue;
   }
}
