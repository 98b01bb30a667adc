/*
 * Popup that hosts one view controller. The constructor creates the controller's view, marks it
 * appeared, installs it as content, sizes it from the popupWidth dimension and makes the popup
 * close when the anchor moves. Events from the controller close the popup and go to the parent
 * controller, and Back goes to the controller before the default popup handling.
 */
package com.pelmeria.android.common.popup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.ifxshop.R;

public class ViewControllerPopup extends FramedPopupWindow implements EventHandler {

   private ViewController _parentViewController;
   private ViewController _viewController;

   public ViewControllerPopup( ActivityBase activity, ViewController parentViewController,
                               ViewController viewController) {
      super( activity );

      _viewController = viewController;
      _parentViewController = parentViewController;

      // Routes the controller's events through handleEvent below.
      _viewController.setEventHandler( this );

      setCloseOnLayoutChange( true );
      View view = _viewController.create( App.getInstance(), activity, activity );
      view.setLayoutParams( new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
      ) );
      _viewController.onAppear( ViewControllerTransition.ADDING );
      // Must precede the size calls, which write to the container that setContentView creates.
      setContentView( view );
      setWidth( ( int ) _context.getResources().getDimension( R.dimen.popupWidth ) );
      setHeight( ViewGroup.LayoutParams.WRAP_CONTENT );
   }

   @Override
   public boolean handleEvent( Event event ) {

      // reroute up to the parent view controller
      dismiss();
      // The popup is already dismissed when the parent handles the event, and the parent's result
      // becomes this handler's result.
      return _parentViewController.handleEvent( event );
   }

   @Override
   public void onBackPressed() {
      if ( _viewController == null ) {
         super.onBackPressed();
      } else {
         // False means the controller left the press unhandled, so the popup's listener or dismiss
         // runs.
         boolean fullyHandledEvent = _viewController.onBackPressed();
         if ( !fullyHandledEvent ) {
            super.onBackPressed();
         }
      }
   }

}
