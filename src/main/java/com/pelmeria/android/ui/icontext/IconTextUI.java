/*
 * Component showing an icon with text, filled from an IconTextModel and restyled through an
 * IconTextStyle.
 */
package com.pelmeria.android.ui.icontext;

import android.support.annotation.NonNull;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface IconTextUI extends ComponentUI {

    void setModel(@NonNull IconTextModel model);

    void applyStyle(@NonNull IconTextStyle stylable);
}
