/*
 * Action that starts a phone call to one number, with type code 8. The number is kept as the raw
 * string given, with no formatting or validation here.
 */
package com.pelmeria.android.resources.action;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.utils.common.HashCodeUtil;

/**
 * Action for opening a new phone call from the app.
 */
public class TelephoneAction extends Action {


    private static final long serialVersionUID = 1L;

    @SerializableField(position = 0, type = 13)
    private String _number;

    public TelephoneAction() {
    }

    public TelephoneAction(@NonNull String number) {
        super();
        _number = number;
    }


    @Override
    public int hashCode() {
        // The hash is seeded with 23 and covers only the number string.
        return HashCodeUtil.hash(23, _number);
    }

    @Override
    public String toString() {
        return "TelephoneAction: number="
                + _number;
    }

    @Override
    public int getType() {
        return 8;
    }

    /**
     * The telephone number to call.
     */
    @NonNull
    public String getNumber() {
        return _number;
    }

}
