/*
 * Builds a list dialog of MenuItem entries that stands in for a native context menu. A
 * ContextMenuHandler fills a fresh ContextMenu in onCreateContextMenu. This happens on demand
 * through show, or on a long click on an item of a registered AdapterView or StaticListView. The
 * dialog is shown only if the handler added at least one item. A tapped item first receives the
 * menu's ContextMenuInfo, then goes to its own click listener, or to the handler when it has none.
 */
package com.pelmeria.android.common.contextmenu;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.pelmeria.android.common.lists.StaticListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Simple implementation of a the native context menu, which can show when the user long clicks on an item (like a list
 * item).
 */
public class ContextMenu
{
    private Context _context;
    private ArrayList<MenuItem> _menuItems;
    private String _title;
    private ContextMenuHandler _handler;
    /**
     * Describes what the menu was opened for. It is null when the menu comes from show or the
     * one-argument constructor, and it is copied onto each clicked item.
     */
    private ContextMenuInfo _menuInfo;
    
    public ContextMenu(Context context)
    {
      this(context, null, null);
    }

    public ContextMenu(Context context, ContextMenuHandler handler, ContextMenuInfo menuInfo)
    {
        _context = context;
        _handler = handler;
        _menuInfo = menuInfo;
        _menuItems = new ArrayList<MenuItem>();
    }

    /**
     * Registers a {@link AdapterView} (for example a list view) with a handler. A user long click on a list item will
     * then invoke the handler to display a context menu.
     * 
     * @param adapterView the adapter view to register
     * @param handler the menu handler
     */
    public static void register(AdapterView<?> adapterView, ContextMenuHandler handler)
    {
        adapterView.setOnItemLongClickListener(new OnMenuItemLongClickListener(handler));
    }
    
    /**
     * Registers a {@link StaticListView} with a handler. A user long click on a list item will
     * then invoke the handler to display a context menu.
     * 
     * @param staticListView the static list view to register
     * @param handler the menu handler
     */
    public static void register(StaticListView staticListView, ContextMenuHandler handler)
    {
        staticListView.setOnItemLongClickListener(new OnMenuItemLongClickListener(handler));
    } 	

    /**
     * No list item is involved here, so clicked items get a null ContextMenuInfo.
     */
    public static void show(Context context, ContextMenuHandler handler)
    {
        ContextMenu menu = new ContextMenu(context, handler, null);
        handler.onCreateContextMenu(menu);
        if (!menu.isEmpty())
        {
            menu.createDialog().show();
        }
    }

    public MenuItem add(MenuItem item)
    {
        _menuItems.add(item);
        return item;
    }

    public MenuItem add(String name)
    {
        // Items added without an id get id 0, so several items can share that id.
        return add(name, 0);
    }

    public MenuItem add(String name, int id)
    {
        return add(new MenuItem(name, id));
    }

    public MenuItem add(int nameId)
    {
        return add(nameId, 0);
    }

    public MenuItem add(int nameId, int id)
    {
        // The string resource is resolved at once, using the menu's context.
        return add(new MenuItem(_context.getString(nameId), id));
    }

    public Dialog createDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(_context);
        // The title is read only here, so setHeaderTitle has to be called before createDialog.
        builder.setTitle(_title);
        builder.setAdapter(new MenuItemAdapter(_context, android.R.layout.simple_list_item_1, _menuItems),
                new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // which is the adapter position, and the adapter wraps _menuItems in the
                        // order the items were added, so it can index the list directly.
                        MenuItem item = _menuItems.get(which);
                        // Set at click time so that a listener can read the menu info from the
                        // item alone.
                        item.setMenuInfo(_menuInfo);
                        MenuItem.OnMenuItemClickListener listener = item.getOnMenuItemClickListener();
                        // An item's own listener takes precedence over the handler. If the item
                        // has no listener and there is no handler, the click does nothing.
                        if (listener != null)
                        {
                            listener.onMenuItemClicked(item);
                        }
                        else if (_handler != null)
                        {
                            _handler.onContextMenuItemClicked(item);
                        }
                    }
                });
        AlertDialog dialog = builder.create();
        // Tapping outside the dialog dismisses it without selecting any item.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    public Context getContext()
    {
        return _context;
    }

    public ContextMenuInfo getMenuInfo()
    {
        return _menuInfo;
    }

    public boolean isEmpty()
    {
        return _menuItems.isEmpty();
    }

    public void setHeaderTitle(String title)
    {
        _title = title;
    }

    private static class OnMenuItemLongClickListener implements AdapterView.OnItemLongClickListener
    {
        private ContextMenuHandler _handler;

        public OnMenuItemLongClickListener(ContextMenuHandler handler)
        {
            _handler = handler;
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
        {
            // Built from the long-clicked view, its position and its row id, so the handler can
            // read them through getMenuInfo while it adds items.
            ContextMenuInfo menuInfo = new AdapterViewContextMenuInfo(view, position, id);
            ContextMenu menu = new ContextMenu(view.getContext(), _handler, menuInfo);
            _handler.onCreateContextMenu(menu);
            if (!menu.isEmpty())
            {
                menu.createDialog().show();
                // Returning true consumes the long click only when a menu was shown. With false,
                // the view treats the long click as unhandled.
                return true;
            }
            return false;
        }
    }

    private static class MenuItemAdapter extends ArrayAdapter<MenuItem>
    {
        public MenuItemAdapter(Context context, int resource, List<MenuItem> objects)
        {
            super(context, resource, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View view = super.getView(position, convertView, parent);
            // Disabled items are drawn disabled, and because isEnabled reports them as disabled,
            // the list does not accept taps on them.
            view.setEnabled(isEnabled(position));
            return view;
        }

        @Override
        public boolean isEnabled(int position)
        {
            return getItem(position).isEnabled();
        }
    }

    /**
     * Marker type with no members; implementations carry whatever the menu was opened for.
     */
    public interface ContextMenuInfo
    {
    }
}
