/*
 * A menu row with a name, an optional second line, an optional icon and a caret in the widget
 * frame. Every constructor builds the view through initView before any setter runs, because
 * setName and setText write straight to the text views. A click posts an IntentEvent through the
 * event handler when an intent is set, and otherwise falls back to the click listener. The caret
 * is shown only while the item is enabled and showCaret is set.
 */
package com.pelmeria.android.common.lists.items;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmeria.android.event.events.IntentEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.ifxshop.R;

/**
 * A ListItem for displaying a menu entry. Contains a name and an intent, or a click listener to handle the click. The
 * name is displayed with an optional icon and a caret on the right.
 * 
 */
public class MenuListItem extends ListItem
{
   /**
    * Must be non-null whenever _intent is set, because onClick calls it without a check.
    */
   protected EventHandler  _eventHandler;

   /**
    * The Android Intent to launch.
    */
   protected Intent        _intent;
   
   protected String        _text;
   protected String        _name;
   protected int           _iconId;
   
   private TextView     _textView1;
   private TextView     _textView2;
   private ImageView    _iconView;
   private ViewGroup    _widgetFrame;
   
   private boolean      _showCaret = true;

   public MenuListItem(Context context)
   {
      super(context);
      initView();
   }

   public MenuListItem(Context context, int iconResourceId, String name, String text)
   {
      super(context);
      // initView must come first, since setName and setText dereference the text views it looks
      // up.
      initView();
      setName(name);
      setText(text);
      setIcon(iconResourceId);
   }

   public MenuListItem(Context context, EventHandler handler, int iconResourceId, String name, String text, Intent intent)
   {
      this(context, iconResourceId, name, text);
      _eventHandler = handler;
      _intent = intent;
      // With an intent of null the item starts disabled, which also hides the caret through the
      // setEnabled override.
      setEnabled(intent != null);
   }
   
   @Override
   public void setEnabled(boolean enabled)
   {
      // The caret's visibility is recomputed only here and in setShowCaret; the first two
      // constructors leave the frame as inflated.
      super.setEnabled(enabled);
      updateCaretVisibility();
   }

   @Override
   protected void onClick()
   {
      // The intent takes priority: when both an intent and a listener are set, the listener is not
      // called.
      if (_intent != null)
      {
         IntentEvent intentEvent = new IntentEvent(_intent);
         _eventHandler.handleEvent(intentEvent);
      }
      else if (_listItemClickListener != null)
      {
         super.onClick();
      }
      else
      {
         Log.e("IFXShop", "intent and handler is null");
      }
   }

   public EventHandler getEventHandler()
   {
      return _eventHandler;
   }

   public Intent getIntent()
   {
      return _intent;
   }
   
   public String getName()
   {
      return _name;
   }
   
   public void setEventHandler(EventHandler eventHandler)
   {
      _eventHandler = eventHandler;
   }

   public void setIcon(int iconResourceId)
   {
      _iconId = iconResourceId;
      // An id of 0 is stored but leaves the icon view unchanged, so the layout's own image stays.
      if (_iconView != null && iconResourceId != 0)
        _iconView.setImageResource(iconResourceId);
   }
   
   /**
    * Only stores the intent; the enabled state and caret stay as they were.
    */
   public void setIntent(Intent intent)
   {
      _intent = intent;
   }
   
   public void setName(String name)
   {
      _name = name;
      _textView1.setText(name);
   }
   
   public void setShowCaret(boolean showCaret)
   {
      _showCaret = showCaret;
      updateCaretVisibility();
   }
   
   public void setText(String text)
   {
      _text = text;
      // Only null hides the second line; an empty string keeps it visible but blank.
      if (text != null)
      {
         _textView2.setText(text);
         _textView2.setVisibility(View.VISIBLE);
      }
      else
      {
         _textView2.setVisibility(View.GONE);
      }
   }

   protected void initView()
   {
      LayoutInflater inflater = LayoutInflater.from(_context);
      View view = inflater.inflate(R.layout.list_item_icon_text_two_lines, null);
      _textView1 = (TextView)view.findViewById(R.id.text1);
      _iconView = (ImageView)view.findViewById(R.id.icon);
      _textView2 = (TextView)view.findViewById(R.id.text2);
      _widgetFrame = (ViewGroup)view.findViewById(R.id.widget_frame);
      if (_widgetFrame != null)
      {
         // The caret is inflated directly into the frame, and only when the layout has one.
         inflater.inflate(R.layout.caret, _widgetFrame);
      }
      
      setView(view);
   }
   
   private void updateCaretVisibility()
   {
      // For example, enabled with _showCaret false gives GONE; only true and true gives VISIBLE.
      boolean showCaret = isEnabled() && _showCaret;
      if (_widgetFrame != null)
         _widgetFrame.setVisibility(showCaret ? View.VISIBLE : View.GONE);
   }
}
