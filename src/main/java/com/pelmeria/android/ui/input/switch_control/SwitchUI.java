/*
 * Contract for a switch component: making it read-only, styling it, reading and setting its
 * checked state, and registering a change listener that may be null.
 */
package com.pelmeria.android.ui.input.switch_control;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.utils.ui.ComponentUI;

public interface SwitchUI extends ComponentUI {

    void setReadOnly(boolean readOnly);
    void applyStyle(@NonNull SwitchStyle style);
    void setListener(@Nullable SwitchListener listener);
    boolean isChecked();
    void setChecked(boolean checked);
}
