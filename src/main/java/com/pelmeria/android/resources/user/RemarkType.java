/*
 * Lists the severities a message can have, each tied at construction to the drawable resource ID
 * of its icon, which the getter returns.
 */
package com.pelmeria.android.resources.user;

import android.support.annotation.DrawableRes;

import com.pelmeria.ifxshop.R;

public enum RemarkType
{
    INFO(R.drawable.ic_info),
    WARNING(R.drawable.ic_warning),
    ;

    @DrawableRes
    private int _iconResourceId;

    RemarkType(int iconResourceId)
    {
        _iconResourceId = iconResourceId;
    }

    @DrawableRes
    public int getIconResourceId()
    {
        return _iconResourceId;
    }
}
