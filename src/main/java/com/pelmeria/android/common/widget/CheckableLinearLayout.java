/*
 * Lets a row layout act as a Checkable by passing the checked state to a child radio button with
 * the id radiobutton, which is looked up once inflation finishes; without that child the row reads
 * as unchecked and changes are ignored.
 */
package com.pelmeria.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.pelmeria.ifxshop.R;

public class CheckableLinearLayout extends LinearLayout implements Checkable
{
	private static final boolean LOG_DEBUG = false;

	private RadioButton _radioButton;

	public CheckableLinearLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public boolean isChecked()
	{
		if (_radioButton != null)
			return _radioButton.isChecked();
		else
			return false;
	}

	@Override
	public void setChecked(boolean checked)
	{
		if (_radioButton != null)
		{
			_radioButton.setChecked(checked);

			ViewParent parent = getParent();

			// The parent is redrawn so the new check state shows at once.
			if (parent != null && parent instanceof View)
				((View) parent).invalidate();
		}
	}

	@Override
	public void toggle()
	{
		if (_radioButton != null)
			_radioButton.setChecked(!_radioButton.isChecked());
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		initRadioButton();
	}

	public void initRadioButton()
	{
		_radioButton = (RadioButton) findViewById(R.id.radiobutton);
		if (_radioButton != null)
		{
			// The radio button neither takes focus nor handles clicks, so taps reach this layout
			// and its state is driven only through setChecked and toggle.
			_radioButton.setFocusable(false);
			_radioButton.setClickable(false);
		}
	}
}
