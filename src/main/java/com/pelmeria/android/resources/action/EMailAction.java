/*
 * Action that starts a new e-mail to one recipient, with type code 4. The address is a plain
 * string at serialization position 0 and is not validated or normalized here.
 */
package com.pelmeria.android.resources.action;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.utils.common.HashCodeUtil;

/**
 * Action for opening a new E-Mail to the specified address.
 */
public class EMailAction extends Action {

    private static final long serialVersionUID = 1L;

    @SerializableField(position = 0, type = 13)
    private String _address;

    public EMailAction() {
    }

    public EMailAction(@NonNull String address) {
        super();
        _address = address;
    }


    @Override
    public int hashCode() {
        // The hash is seeded with 23 over the address string, so the same address in different
        // letter case gives a different hash.
        return HashCodeUtil.hash(23, _address);
    }

    @Override
    public String toString() {
        return "EMailAction: address="
                + _address;
    }

    @Override
    public int getType() {
        return 4;
    }

    /**
     * The E-Mail address of the recipient.
     */
    @NonNull
    public String getEmailAddress() {
        return _address;
    }

}
