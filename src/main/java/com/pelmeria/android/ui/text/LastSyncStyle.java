/*
 * Marker product id for the text style that DefaultLastSyncStyle supplies; adds nothing to
 * TextStyle.
 */
package com.pelmeria.android.ui.text;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface LastSyncStyle extends TextStyle {
}
