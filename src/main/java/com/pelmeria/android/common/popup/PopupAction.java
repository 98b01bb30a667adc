/*
 * Click listener that opens a FramedPopupWindow anchored to the clicked view and keeps that view
 * selected until the popup is dismissed. show takes the lazily created window and the content,
 * detaches the content from any earlier parent, applies the size dimensions and installs a touch
 * interceptor. On the first touch, the interceptor turns a tap on any listed clickable view into a
 * dismiss, plus a click on that view unless it is the anchor. Subclasses override getContentView
 * to supply content.
 */
package com.pelmeria.android.common.popup;

import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.PopupWindow;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.ifxshop.R;

import java.util.List;

public class PopupAction implements View.OnClickListener, PopupWindow.OnDismissListener {

   protected App _app;
   protected ActivityBase _activity;
   protected View _view;
   protected PopupWindow _popup;
   public static final boolean LOG_DEBUG = false;
   protected List<View> _clickableViews;
   protected View _anchor;
   Handler _handler = new Handler();

   protected MotionEvent _motionEvent;

   public PopupAction( App app, ActivityBase activity, List<View> clickableViews) {
      _app = app;
      _activity = activity;
      _clickableViews = clickableViews;
   }

   @Override
   public void onClick( View view ) {
      show( view );
   }

   @Override
   public void onDismiss() {
      // Relies on show having set _anchor.
      _anchor.setSelected( false );
   }

   public View getContentView() {
      return _view;
   }

   public void setContentView( View view ) {
      _view = view;
   }

   protected PopupWindow getPopupWindow() {
      if ( _popup == null ) {
         _popup = new FramedPopupWindow( _activity );
      }
      return _popup;
   }

   protected void show( View anchor ) {
      _anchor = anchor;
      final PopupWindow popup = getPopupWindow();
      final View contentView = getContentView();
      // A view can have only one parent, so content still attached from an earlier show is removed
      // before it is added to the popup again.
      ViewParent parent = contentView.getParent();
      if ( parent != null && parent instanceof ViewGroup ) {
         ViewGroup parentGroup = ( ViewGroup ) parent;
         parentGroup.removeView( contentView );
      }
      popup.setContentView( contentView );

      Resources res = _activity.getResources();
      int width = ( int ) res.getDimension( R.dimen.popupWidth );
      int height = ( int ) res.getDimension( R.dimen.popupHeight );
      // Must follow setContentView, because FramedPopupWindow applies these sizes to the container
      // that call creates.
      popup.setWidth( width );
      popup.setHeight( height );
      popup.setOnDismissListener( this );
      popup.setTouchInterceptor( new View.OnTouchListener() {
         @Override
         public boolean onTouch( View view, MotionEvent motionEvent ) {
            // Removes itself on the first touch it sees, so only that touch is checked against the
            // clickable views.
            popup.setTouchInterceptor( null );

            Rect rect = new Rect();
            if ( _clickableViews != null ) {
               for ( View clickableView : _clickableViews ) {
                  clickableView.getGlobalVisibleRect( rect );

                  // Compares the touch's raw screen position with each view's global visible
                  // rectangle; the first view that contains it wins.
                  if ( rect.contains( ( int ) motionEvent.getRawX(), ( int ) motionEvent.getRawY() ) ) {
                     popup.dismiss();
                     // A tap on the anchor only closes the popup; any other listed view also
                     // receives a click.
                     if ( clickableView != _anchor ) {
                        clickableView.performClick();
                     }

                     return true;
                  }
               }
            }

            // Touches outside every listed view continue to the popup's normal handling.
            return false;

         }
      } );
      _anchor.setSelected( true );
      popup.showAsDropDown( anchor );
   }
}
