/*
 * Wraps a data-bound text-input layout and its edit text as a factory-built text field. assemble
 * inflates the binding, subscribes this object to the text's change and focus events, and applies
 * a factory-created style; every other method uses the binding, so assemble must run first. Text
 * edits reach the listener only when the string differs from the last one seen, and focus changes
 * are passed on to an optional outside focus listener. After style, text or focus changes, the
 * layout is animated so that an empty, unfocused field sits centred in its frame, and otherwise
 * returns to its natural position.
 */
package com.pelmeria.android.ui.input.edittext;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.ifxshop.databinding.EditTextUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

//-------------------------------------------

@Product(
  path = "commerce",
  productId = EditTextUI.class
    )
public class DefaultEditTextUI extends ComponentUIBase
  implements EditTextUI, ComponentAssembly, TextWatcher, View.OnFocusChangeListener
{
  ///////////////////
  @Inject private Context _context;
  /////////////////////////////
  private static final int UNSPECIFIED_MEASURE_SPEC = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);

  /**
   * Assigned in assemble; unset before that.
   */
  @NonNull private EditTextUiBinding _binding;
  @Nullable private EditTextListener _listener;
  @Nullable private View.OnFocusChangeListener _onFocusChangeListener;

  /**
   * Last text seen or set, compared in notifyListener to skip events where the string did not
   * change; starting empty means the first non-empty input is reported.
   */
  @NonNull private String _lastValue = "";

  /////////////////////////////
  @Override
  public void assemble(@NonNull ComponentFactory pFactory, @NonNull AssemblyContext pContext)
  {
    // Inflate a new ui binding instance and set it as this component's binding.
    _binding = EditTextUiBinding.inflate(LayoutInflater.from(_context));
    setBinding(_binding);

    // Set the DefaultEditTextUI as the listener of text and focus change events.
    _binding.editText.addTextChangedListener(this);
    // This takes the view's only focus-listener slot, so outside code must use
    // setOnFocusChangeListener, whose listener onFocusChange forwards to.
    _binding.editText.setOnFocusChangeListener(this);

    applyStyle(pFactory.create(EditTextStyle.class));
  }

  /////////////////////////////
  @Override
  public void applyStyle(@NonNull EditTextStyle pStyle)
  {
    // Set the style object instance into the binding and invoke pending changes.
    _binding.setStyle(pStyle);

    // After style change we need to trigger resizing and vertical positioning of the field
    _binding.executePendingBindings();
    _binding.editLayout.requestLayout();
    // requestLayout only schedules a layout pass, so the heights read here are the ones last
    // measured unless a view has never been measured.
    adjustVerticalPosition();
  }

  /////////////////////////////
  @Override
  public void setOnFocusChangeListener(@Nullable View.OnFocusChangeListener pListener)
  {
    _onFocusChangeListener = pListener;
  }

  /////////////////////////////
  @Override
  public void setListener(@Nullable EditTextListener pListener)
  {
    _listener = pListener;
  }

  /////////////////////////////
  @Override
  public void setOnKeyListener(@Nullable View.OnKeyListener pListener)
  {
    _binding.editText.setOnKeyListener(pListener);
  }

  /////////////////////////////
  @Override
  public void setReadOnly(boolean pIsReadOnly)
  {
    _binding.editLayout.setEnabled(pIsReadOnly ? false : true);
    // Disables the wrapping layout as well as the text view itself.
    _binding.editText.setEnabled(pIsReadOnly ? false : true);
  }

  /////////////////////////////
  @Override
  public void setInputType(int pInputType)
  {
    _binding.editText.setInputType(pInputType);
  }

  /////////////////////////////
  @Override
  @Nullable
  public CharSequence getText()
  {
    return _binding.editText.getText();
  }

  /////////////////////////////
  @Override
  public void setName(@Nullable CharSequence pName)
  {
    _binding.editLayout.setHint(pName);
  }

  /////////////////////////////
  @Override
  public void setText(@Nullable CharSequence pText)
  {
    if (pText == null)
    {
      // Null becomes the empty string, so _lastValue stays non-null and the view is cleared.
      pText = "";
    }

    // Updated before setText so the text-change callback that setText fires finds no difference
    // and the listener is not told about this change, unless an input filter shortens the text.
    _lastValue = pText.toString();
    _binding.editText.setText(pText);
    adjustVerticalPosition();
  }

  /////////////////////////////
  @Override
  public void setMaxLength(int pMaxLength)
  {
    // Replaces every filter previously on the view with one length filter; with pMaxLength 10,
    // typed or set text is cut to 10 characters.
    InputFilter[] filterArray = new InputFilter[1];
    filterArray[0] = new InputFilter.LengthFilter(pMaxLength);
    _binding.editText.setFilters(filterArray);
  }

  /////////////////////////////
  @Override
  public boolean hasFocus()
  {
    return _binding.editText.hasFocus();
  }

  /////////////////////////////
  @Override
  public void requestFocus()
  {
    _binding.editText.requestFocus();
  }

  /////////////////////////////
  @RequiresApi(api = Build.VERSION_CODES.O)
  @Override
  public void setAutofillHints(@Nullable String... pHints)
  {
    _binding.editText.setAutofillHints(pHints);
  }

  /////////////////////////////
  @RequiresApi(api = Build.VERSION_CODES.O)
  @Override
  public void setImportantForAutofill(int pMode)
  {
    _binding.editText.setImportantForAutofill(pMode);
  }

  //----------------------
  // ui change callbacks
  //----------------------

  /////////////////////////////
  @Override
  public void onFocusChange(View pV, boolean pHasFocus)
  {
    // Repositions before forwarding, since focus decides whether an empty field is centred or
    // bottom-aligned.
    adjustVerticalPosition();

    if (_onFocusChangeListener != null)
    {
      _onFocusChangeListener.onFocusChange(pV, pHasFocus);
    }
  }

  /////////////////////////////
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  /////////////////////////////
  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
    // Runs on every edit, including those caused by setText; notifyListener filters out unchanged
    // values.
    notifyListener();
  }

  /////////////////////////////
  @Override
  public void afterTextChanged(Editable s)
  {
    // Keeps the position in step when the field turns empty or non-empty.
    adjustVerticalPosition();
  }

  //-----------------------------
  // private worker functions
  //-----------------------------

  /////////////////////////////
  private void notifyListener()
  {
    String newValue = "";
    // getText is nullable, so a null text counts as the empty string.
    if (getText() != null)
    {
      newValue = getText().toString();
    }

    if (_listener != null)
    {
      // With _lastValue "ab", typing "c" sends "abc"; an edit that leaves the string the same
      // sends nothing.
      if (!_lastValue.equals(newValue))
      {
        _listener.onInputChanged(this, newValue);
      }
    }

    // Updated even without a listener, so one attached later compares against the current text.
    _lastValue = newValue;
  }

  /////////////////////////////
  private void adjustVerticalPosition()
  {
    // Centred only when empty and unfocused; focusing or typing drops the text to the bottom.
    if (TextUtils.isEmpty(getText()) && !hasFocus())
    {
      centerText();
    }
    else
    {
      alignTextAtBottom();
    }
  }

  /////////////////////////////
  private void centerText()
  {
    int editTextHeight = measureViewHeight(_binding.editText);
    int frameHeight = measureViewHeight(_binding.editLayout);
    // With a 120 px frame and an 80 px edit text, newTop is -20, moving the whole layout up by 20
    // px.
    float newTop = -((frameHeight - editTextHeight) / 2f);
    moveTextVertically(newTop);
  }

  /////////////////////////////
  private void alignTextAtBottom()
  {
    moveTextVertically(0f);
  }

  /////////////////////////////
  private void moveTextVertically(float pToTop)
  {
    // Each call starts a new 100 ms animation from the current translation to the target, even if
    // the layout is already there.
    ObjectAnimator moveAnimation = ObjectAnimator.ofFloat(_binding.editLayout, "translationY", pToTop);
    moveAnimation.setDuration(100);
    moveAnimation.start();
  }

  /////////////////////////////
  private int measureViewHeight(@NonNull View pView)
  {
    int height = pView.getMeasuredHeight();
    // A height of 0 means the view has not been measured yet, so it is measured without
    // constraints to get its natural height.
    if (height == 0)
    {
      pView.measure(UNSPECIFIED_MEASURE_SPEC, UNSPECIFIED_MEASURE_SPEC);
      height = pView.getMeasuredHeight();
    }

    return height;
  }

}
