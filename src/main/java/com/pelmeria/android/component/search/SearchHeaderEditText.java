/*
 * EditText that drops its focus when its window loses focus.
 */
package com.pelmeria.android.component.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class SearchHeaderEditText extends EditText {

	public SearchHeaderEditText(Context context) {
		super(context);
	}

	public SearchHeaderEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SearchHeaderEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		if (!hasWindowFocus) {
			// Focus is cleared before the base class handles the window change, so the field is no
			// longer focused when that handling runs.
			clearFocus();
		}

		super.onWindowFocusChanged(hasWindowFocus);
	}

}
