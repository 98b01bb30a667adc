/*
 * Style contract for a key/value row that exposes separate styles for the container layout, the
 * key text and the value text.
 */
package com.pelmeria.android.ui.simplekeyvalue;

import android.support.annotation.NonNull;

import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface SimpleKeyValueStyle {
	@NonNull LinearLayoutStyle getContainerStyle();
	@NonNull TextStyle getKeyStyle();
	@NonNull TextStyle getValueStyle();
}
