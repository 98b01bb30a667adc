/*
 * Maps each icon choice an ActionCell can carry to the drawable resource shown for it; callers
 * read the id through getIconResourceId.
 */
package com.pelmeria.android.resources.page;

import android.support.annotation.DrawableRes;

import com.pelmeria.ifxshop.R;

public enum ActionIcon {
    DOCUMENT(R.drawable.action_cell_document),
    WEBLINK(R.drawable.action_cell_web),
    MAIL(R.drawable.action_cell_mail),
    PDF(R.drawable.action_cell_pdf),
    VIDEO(R.drawable.action_cell_video),
    PHONE(R.drawable.action_cell_phone),
    MAP(R.drawable.action_cell_map);

    /**
     * Fixed for each constant when the enum is created.
     */
    @DrawableRes
    private final int _iconResourceId;

    ActionIcon(int resourceId){
        _iconResourceId = resourceId;
    }

    @DrawableRes
    public int getIconResourceId(){
        return _iconResourceId;
    }

}
