/*
 * Root layout inflated around the popup content. It turns a completed Back press and touches
 * outside its bounds into calls on the owning FramedPopupWindow. The window must be set through
 * setPopupWindow before events arrive, which FramedPopupWindow.setContentView does.
 */
package com.pelmeria.android.common.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * {@link FrameLayout} container for the popup. Provides custom behavior to route
 * onBackPressed event back to the popup
 *
 */
public class PopupLayout extends FrameLayout {

   private static final String LOG_TAG = PopupLayout.class.getName();
   private static final boolean LOG_DEBUG = false;

   private FramedPopupWindow _popupWindow;

   public PopupLayout( Context context ) {
      super( context );
   }

   public PopupLayout( Context context, AttributeSet attrs ) {
      super( context, attrs );
   }

   public PopupLayout( Context context, AttributeSet attrs, int defStyle ) {
      super( context, attrs, defStyle );
   }

   @Override
   public boolean dispatchKeyEvent( KeyEvent event ) {
      // Back is handled as a tracked press: the first down is consumed and tracked, and only the
      // up of that tracked, uncancelled press reaches the popup's onBackPressed. Without a
      // dispatcher state the key is passed on unchanged.
      if ( event.getKeyCode() == KeyEvent.KEYCODE_BACK ) {
         KeyEvent.DispatcherState state = getKeyDispatcherState();
         if ( state == null ) {
            return super.dispatchKeyEvent( event );
         }
         if ( event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0 ) {
            state = getKeyDispatcherState();
            if ( state != null ) {
               state.startTracking( event, this );
            }
            return true;
         } else if ( event.getAction() == KeyEvent.ACTION_UP ) {
            state = getKeyDispatcherState();
            if ( state != null && state.isTracking( event ) && !event.isCanceled() ) {
               _popupWindow.onBackPressed();
               return true;
            }
         }
         // Repeated downs and untracked or cancelled ups fall through to normal dispatch.
         return super.dispatchKeyEvent( event );
      } else {
         return super.dispatchKeyEvent( event );
      }
   }

   @Override
   public boolean onTouchEvent( MotionEvent event ) {
      int x = ( int ) event.getX();
      int y = ( int ) event.getY();
      // A down outside the view's own bounds, or an ACTION_OUTSIDE event, closes the popup and
      // consumes the touch.
      if ( ( event.getAction() == MotionEvent.ACTION_DOWN ) &&
            ( ( x < 0 ) || ( x >= this.getWidth() ) || ( y < 0 ) || ( y >= this.getHeight() ) ) ) {
         _popupWindow.dismiss();
         return true;
      } else if ( event.getAction() == MotionEvent.ACTION_OUTSIDE ) {
         _popupWindow.dismiss();
         return true;
      }
      return super.onTouchEvent( event );
   }

   public FramedPopupWindow getPopupWindow() {
      return _popupWindow;
   }

   public void setPopupWindow( FramedPopupWindow popupWindow ) {
      _popupWindow = popupWindow;
   }
}
