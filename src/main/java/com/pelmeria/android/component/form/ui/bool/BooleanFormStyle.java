/*
 * Describes the look of a boolean form row as four replaceable parts: the outer row container, the
 * field name text, the switch and the secondary user-info text. The read-only yes/no text shown by
 * DefaultBooleanFormUI reuses the name style.
 */
package com.pelmeria.android.component.form.ui.bool;

import android.support.annotation.NonNull;

import com.pelmeria.android.ui.input.switch_control.SwitchStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface BooleanFormStyle {

    @NonNull
    LinearLayoutStyle getContainerStyle();

    @NonNull
    TextStyle getNameStyle();

    @NonNull
    SwitchStyle getSwitchStyle();

    @NonNull
    TextStyle getUserInfoStyle();

    void setNameStyle(@NonNull TextStyle style);

    void setSwitchStyle(@NonNull SwitchStyle style);

    void setUserInfoStyle(@NonNull TextStyle style);

    void setContainerStyle(@NonNull LinearLayoutStyle style);

}
