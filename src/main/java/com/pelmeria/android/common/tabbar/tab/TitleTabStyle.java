/*
 * Marker product interface that lets the factory supply the text style used by title tabs.
 */
package com.pelmeria.android.common.tabbar.tab;

import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface TitleTabStyle extends TextStyle {
}
