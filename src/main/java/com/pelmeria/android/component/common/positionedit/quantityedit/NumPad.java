/*
 * Keypad view that inflates R.layout.numpad, routes every key click through onClick, and keeps the
 * typed number as a digit string in _stringBuilder, capped at _maxLength characters. Digits
 * append, backspace trims the last character, and the bottom-left key either rounds the value up
 * to the next step or, when no step is set, is handed to the listener. Each user edit ends in
 * notifyValueChangedListener, which reports the parsed int. setValue and setResetOnNextInput
 * change state without notifying. The reset flag lets the next digit replace the whole number
 * instead of extending it.
 */
package com.pelmeria.android.component.common.positionedit.quantityedit;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmeria.ifxshop.R;

/**
 * A simple Calculator Keypad.
 */
public class NumPad extends RelativeLayout implements View.OnClickListener {

  private static final String LOG_TAG = "IfxNumPad";
  /**
   * Maximum number of characters the builder may hold; eight digits top out at 99,999,999, which
   * still fits an int for getValue.
   */
  private int _maxLength = 8;
  /**
   * While this is null, the bottom-left key is forwarded to the listener instead of adding a step.
   */
  private Integer _step = null;
  private StringBuilder _stringBuilder = new StringBuilder();
  private TextView _bottomLeftButton;
  private
  @Nullable
  NumPadListener _numPadListener;
  /**
   * Set by setResetOnNextInput and cleared by the next digit (after wiping the number), by a
   * backspace that removes a digit, or by a step.
   */
  private boolean _resetOnNextInput;

  public NumPad(Context context) {
    this(context, null);
  }

  public NumPad(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public NumPad(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    LayoutInflater inflater =
        (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.numpad, this, true);

    findViewById(R.id.button_0).setOnClickListener(this);
    findViewById(R.id.button_1).setOnClickListener(this);
    findViewById(R.id.button_2).setOnClickListener(this);
    findViewById(R.id.button_3).setOnClickListener(this);
    findViewById(R.id.button_4).setOnClickListener(this);
    findViewById(R.id.button_5).setOnClickListener(this);
    findViewById(R.id.button_6).setOnClickListener(this);
    findViewById(R.id.button_7).setOnClickListener(this);
    findViewById(R.id.button_8).setOnClickListener(this);
    findViewById(R.id.button_9).setOnClickListener(this);

    findViewById(R.id.button_backspace).setOnClickListener(this);

    // The label and enabled state of this key are changed later through setBottomLeftButtonLabel.
    _bottomLeftButton = (TextView) findViewById(R.id.bottom_left_button);
    _bottomLeftButton.setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    if (id == R.id.button_0) {
      addCharSequence("0");
    }
    else if (id == R.id.button_1) {
      addCharSequence("1");
    }
    else if (id == R.id.button_2) {
      addCharSequence("2");
    }
    else if (id == R.id.button_3) {
      addCharSequence("3");
    }
    else if (id == R.id.button_4) {
      addCharSequence("4");
    }
    else if (id == R.id.button_5) {
      addCharSequence("5");
    }
    else if (id == R.id.button_6) {
      addCharSequence("6");
    }
    else if (id == R.id.button_7) {
      addCharSequence("7");
    }
    else if (id == R.id.button_8) {
      addCharSequence("8");
    }
    else if (id == R.id.button_9) {
      addCharSequence("9");
    }
    else if (id == R.id.button_backspace) {
      backspace();
    }
    else if (id == R.id.bottom_left_button) {
      stepClicked();
    }
    else {
      Log.w(LOG_TAG, "clicked unsupported view: " + view);
    }
  }

  public int getStep() {
    return _step;
  }

  /**
   * An empty builder reads as 0, so deleting every digit with backspace reports 0 to the listener.
   */
  public int getValue() {
    return (_stringBuilder.length() > 0) ? Integer.parseInt(_stringBuilder.toString()) : 0;
  }

  /**
   * After calling this method, the next time the user enters a digit, the existing number will be
   * wiped out and replaced with the digit that was just entered.
   */
  public void setResetOnNextInput() {
    _resetOnNextInput = true;
  }

  public void setBottomLeftButtonLabel(@Nullable String label) {
    _bottomLeftButton.setText(label);
    // A null label disables the key as well as blanking its text.
    _bottomLeftButton.setEnabled(label != null);
  }

  public void setValue(int value) {
    // Skipping equal values keeps the typed string as it is; for example, "007" stays "007" when
    // setValue(7) is called.
    if (value == getValue()) {
      return;
    }

    _stringBuilder.delete(0, _stringBuilder.length());
    _stringBuilder.append(value);
  }

  public void setNumPadListener(@Nullable NumPadListener numPadListener) {
    _numPadListener = numPadListener;
  }

  private void addCharSequence(CharSequence charSequence) {
    // The reset runs before the length check, so with the flag set even a full builder is cleared
    // and takes the new digit; otherwise digits past the limit are dropped without notifying.
    resetIfNeeded();
    if (_stringBuilder.length() < _maxLength) {
      _stringBuilder.append(charSequence);
      notifyValueChangedListener();
    }
  }

  private void addStep() {
    // Clearing the flag first lets the next digit extend the stepped value instead of wiping it.
    _resetOnNextInput = false;
    int currentValue = getValue();
    int step = getStep();
    // This always rounds up to the next multiple, and a value already on a multiple moves a full
    // step: with step 5, 7 becomes 10 and 10 becomes 15.
    int overStep = currentValue % step;
    setValue(currentValue + (step - overStep));
    notifyValueChangedListener();
  }

  private void backspace() {
    if (_stringBuilder.length() > 0) {
      // Deleting a digit counts as editing, so the next digit extends the number instead of
      // replacing it.
      _resetOnNextInput = false;
      int position = _stringBuilder.length();
      _stringBuilder.delete(position - 1, position);
      notifyValueChangedListener();
    }
  }

  private void notifyValueChangedListener() {
    if (_numPadListener != null) {
      int value = getValue();
      _numPadListener.onValueChanged(value);
    }
  }

  private void resetIfNeeded() {
    if (_resetOnNextInput) {
      _stringBuilder.setLength(0);
      _resetOnNextInput = false;
    }
  }

  private void stepClicked() {
    if (_step == null) {
      if (_numPadListener != null) {
        _numPadListener.onBottomLeftButtonClicked();
      }
    }
    else {
      addStep();
    }
  }

  public interface NumPadListener {

    void onValueChanged(int newValue);

    void onBottomLeftButtonClicked();
  }
}
