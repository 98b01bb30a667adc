/*
 * Wraps a data-bound checkbox view as a factory-built checkbox component. The factory injects the
 * context, then assemble inflates the binding, registers this object as the view's checked-change
 * listener and applies a factory-created style. Every other method reads or writes the inflated
 * checkbox, so assemble must run first. Checked changes made by the user or by setChecked are
 * forwarded to the optional listener with the current state.
 */
package com.pelmeria.android.ui.input.checkbox;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.widget.CompoundButton;

import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.ifxshop.databinding.CheckboxUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

//-------------------------------------------

@Product(
  path = "commerce",
  productId = CheckboxUI.class)
public class DefaultCheckboxUI extends ComponentUIBase
  implements CheckboxUI, ComponentAssembly, CompoundButton.OnCheckedChangeListener
{
  ///////////////////
  @Inject private Context _context;
  /////////////////////////////
  @NonNull private CheckboxUiBinding _binding;
  /**
   * Null means checked changes are dropped; only setListener replaces it.
   */
  @Nullable private CheckboxListener _listener;

  /////////////////////////////
  @Override
  public void assemble(@NonNull ComponentFactory pFactory, @NonNull AssemblyContext pContext)
  {
    _binding = CheckboxUiBinding.inflate(LayoutInflater.from(_context));
    setBinding(_binding);
    // Registering here is what lets both user taps and setChecked calls reach notifyListener.
    _binding.checkbox.setOnCheckedChangeListener(this);
    applyStyle(pFactory.create(CheckboxStyle.class));
  }

  /////////////////////////////
  @Override
  public void applyStyle(@NonNull CheckboxStyle pStyle)
  {
    _binding.setStyle(pStyle);
    // Forces every binding expression to be re-evaluated against the new style, not only ones
    // already marked as changed.
    _binding.invalidateAll();
  }

  /////////////////////////////
  @Override
  public void setListener(@Nullable CheckboxListener pListener)
  {
   _listener = pListener;
  }

  /////////////////////////////
  @Override
  public void setReadOnly(boolean pIsReadOnly)
  {
    // Read-only is done by disabling the view, which stops user toggling, but setChecked still
    // changes the state and still notifies the listener.
    _binding.checkbox.setEnabled(!pIsReadOnly);
  }

  /////////////////////////////
  @Override
  public boolean isChecked()
  {
    return _binding.checkbox.isChecked();
  }

  /////////////////////////////
  @Override
  public void setChecked(boolean pIsChecked)
  {
    _binding.checkbox.setChecked(pIsChecked);
  }

  //----------------------
  // ui change callbacks
  //----------------------

  /////////////////////////////
  @Override
  public void onCheckedChanged(CompoundButton pView, boolean pIsChecked)
  {
    // pIsChecked is not used; notifyListener reads the same state back through isChecked.
    notifyListener();
  }

  //-----------------------------
  // private worker functions
  //-----------------------------

  /////////////////////////////
  private void notifyListener()
  {
    if (_listener != null)
    {
      _listener.onInputChanged(this, isChecked());
    }
  }
}
