/*
 * Keeps a radio button's checked state in step with a SelectionModel by registering as the model's
 * selection listener. The button is either inflated into a given group or supplied by the caller.
 * setSelectionModel moves the registration from the old model to the new one, so one model drives
 * the button at a time.
 */
package com.pelmeria.android.common.lists.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.pelmeria.android.model.selection.SelectionChangedListener;
import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.ifxshop.R;

public class RadioButtonController implements SelectionChangedListener
{
   private RadioButton            _radioButton;
   private SelectionModel<?>      _selectionModel;

   /**
    * Create a RadioButtonController and a radio button in the given viewGroup.
    */
   public RadioButtonController(Context context, ViewGroup viewGroup)
   {
      LayoutInflater layoutInflater = LayoutInflater.from(context);
      // Inflating with viewGroup as the root attaches the button and returns the root group, so
      // the button is then found inside it by id.
      View view = layoutInflater.inflate(R.layout.radiobutton, viewGroup);
      _radioButton = (RadioButton)view.findViewById(R.id.radiobutton);
   }
   
   public RadioButtonController(Context context, RadioButton radioButton)
   {
      _radioButton = radioButton;
   }

   @Override
   public void onSelectionChanged(SelectionModel model, boolean selected)
   {
      _radioButton.setChecked(selected);
   }

   /**
    * Set the SelectionModel to control.
    */
   public void setSelectionModel(SelectionModel<?> selectionModel)
   {
      // Unregister from the previous model first, so it stops changing this button.
      if (_selectionModel != null)
         _selectionModel.removeSelectionChangedListener(this);
      _selectionModel = selectionModel;
      // Passing null only detaches from the previous model and leaves the button's state as it is.
      if (selectionModel != null)
         selectionModel.addSelectionChangedListener(this, true);
   }
}
