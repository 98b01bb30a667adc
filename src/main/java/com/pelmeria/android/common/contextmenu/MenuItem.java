/*
 * Holds one context-menu entry: its label, an optional numeric id, an enabled flag, an optional
 * click listener, and the ContextMenuInfo that ContextMenu sets when the item is clicked.
 */
package com.pelmeria.android.common.contextmenu;

/**
 * An item in a {@link ContextMenu}.
 */
public class MenuItem
{
    private int _id;
    private boolean _enabled;
    private String _name;
    private ContextMenu.ContextMenuInfo _menuInfo;
    private OnMenuItemClickListener _listener;

    /**
     * Without an id the item's id stays 0, and each new item starts enabled.
     */
    public MenuItem(String name)
    {
        _enabled = true;
        _name = name;
    }

    public MenuItem(String name, int id)
    {
        _enabled = true;
        _name = name;
        _id = id;
    }

    @Override
    public String toString()
    {
        // ArrayAdapter's default row view shows toString, so the name returned here becomes the
        // visible label.
        return _name;
    }

    public int getId()
    {
        return _id;
    }

    public ContextMenu.ContextMenuInfo getMenuInfo()
    {
        return _menuInfo;
    }

    public String getName()
    {
        return _name;
    }

    public OnMenuItemClickListener getOnMenuItemClickListener()
    {
        return _listener;
    }

    public boolean isEnabled()
    {
        return _enabled;
    }

    public void setEnabled(boolean enabled)
    {
        _enabled = enabled;
    }

    public void setMenuInfo(ContextMenu.ContextMenuInfo menuInfo)
    {
        _menuInfo = menuInfo;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener)
    {
        _listener = listener;
    }

    public interface OnMenuItemClickListener
    {
        void onMenuItemClicked(MenuItem item);
    }
}
