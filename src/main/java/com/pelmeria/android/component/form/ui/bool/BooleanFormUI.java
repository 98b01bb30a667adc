/*
 * Contract for a form row that shows a named on/off choice with an optional hint line, reports and
 * sets its state, and passes switch changes to a listener. In DefaultBooleanFormUI, setReadOnly
 * replaces the switch with a yes/no label and an icon.
 */
package com.pelmeria.android.component.form.ui.bool;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.pelmeria.android.ui.input.switch_control.SwitchListener;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface BooleanFormUI extends ComponentUI {

    boolean isChecked();

    void setChecked(boolean value);

    void setName(@StringRes int resId);

    void setName(@NonNull CharSequence name);

    void setReadOnly(boolean readOnly);

    void setUserInfo(@Nullable CharSequence userInfo);

    void applyStyle(@NonNull BooleanFormStyle style);

    void setListener(@Nullable SwitchListener listener);

}
