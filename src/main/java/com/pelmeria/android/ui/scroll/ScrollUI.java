/*
 * Product id for a scrolling container: components are added in order and it is styled with a
 * ScrollStyle. Neither argument may be null.
 */
package com.pelmeria.android.ui.scroll;

import android.support.annotation.NonNull;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * A scroll view holding components.
 */
@ProductId
public interface ScrollUI extends ComponentUI {

	void addComponent(@NonNull ComponentUI component);

	void applyStyle(@NonNull ScrollStyle style);
}
