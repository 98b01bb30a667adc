/*
 * Callback that receives the switch that changed and its new checked state.
 */
package com.pelmeria.android.ui.input.switch_control;

import android.support.annotation.NonNull;

public interface SwitchListener {

    void onInputChanged(@NonNull SwitchUI source, boolean newValue);
}
