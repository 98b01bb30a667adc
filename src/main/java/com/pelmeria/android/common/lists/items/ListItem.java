/*
 * A base list row holding a context, a view, an enabled flag, an id and a click listener.
 * Subclasses either supply the view at construction or override getView to build it.
 * getView(convertView, parent) ignores both arguments and delegates to getView(), so list views
 * are not recycled. performClick goes through onClick, which subclasses override to change what a
 * click does.
 */
package com.pelmeria.android.common.lists.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.App;

/**
 * Base class for all items in the list.
 * 
 */
public class ListItem
{
   public static final boolean            LOG_DEBUG = false;
   
   protected View                         _view;
   protected Context                      _context;
   protected OnListItemClickListener      _listItemClickListener;

   /**
    * Set to true in every constructor; subclasses that override isEnabled may ignore it.
    */
   protected boolean                      _enabled;
   protected long                         _id;

   public ListItem(Context context)
   {
      _context = context;
      _enabled = true;
   }

   public ListItem(Context context, View view)
   {
      _context = context;
      _view = view;
      _enabled = true;
   }

   public ListItem(Context context, int layoutResId)
   {
      _context = context;
      // Inflated with no parent, so layout params declared on the layout's root element are not
      // applied.
      _view = LayoutInflater.from(context).inflate(layoutResId, null);
      _enabled = true;
   }

   public long getId()
   {
      return _id;
   }

   public View getView()
   {
      return _view;
   }

   public View getView(View convertView, ViewGroup parent)
   {
      return getView();
   }

   public boolean isEnabled()
   {
      return _enabled;
   }

   public void performClick()
   {
      onClick();
   }

   public void setClickListener(OnListItemClickListener listener)
   {
      _listItemClickListener = listener;
   }

   public void setEnabled(boolean enabled)
   {
      _enabled = enabled;
      // Only a view that already exists is updated; a view built later by a subclass does not pick
      // up this flag unless that subclass applies it.
      if (_view != null)
         _view.setEnabled(enabled);
   }

   public void setId(long id)
   {
      _id = id;
   }

   public void setView(View view)
   {
      _view = view;
   }

   protected App getApp()
   {
      return App.getInstance();
   }

   protected Context getContext()
   {
      return _context;
   }

   /**
    * The default click action notifies the listener, and does nothing when no listener is set.
    */
   protected void onClick()
   {
      if (_listItemClickListener != null)
      {
         _listItemClickListener.onClick(this);
      }
   }
   
   public interface OnListItemClickListener
   {
      public void onClick(ListItem item);
   }
}
