/*
 * Component contract for a labelled value row. The key takes text or a string resource id, the
 * value takes text, and a matching style can be applied.
 */
package com.pelmeria.android.ui.simplekeyvalue;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface SimpleKeyValueUI extends ComponentUI {
	void setKey(@Nullable CharSequence key);
	void setKey(@StringRes int key);
	void setValue(@Nullable CharSequence value);
	void applyStyle(@NonNull SimpleKeyValueStyle style);
}
