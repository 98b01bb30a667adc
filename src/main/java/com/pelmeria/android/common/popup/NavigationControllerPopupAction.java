/*
 * Shows a navigation stack inside a popup. The first content request builds a
 * PopupNavigationController tied to the popup window, gives it a modal event handler, pushes the
 * intent's view controller and subscribes to the parent's appearance callbacks. While the popup is
 * open, parent appear, disappear and configuration changes are passed on to the stack. Dismissing
 * or destroying tears the stack down and unsubscribes, so the next show builds a new one.
 */
package com.pelmeria.android.common.popup;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.PopupWindow;

import com.pelmeria.android.common.LifecycleListener;
import com.pelmeria.android.common.dialog.ModalEventHandlerFactory;
import com.pelmeria.android.common.navigation.DefaultNavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.List;

public class NavigationControllerPopupAction extends PopupAction implements LifecycleListener {

   /**
    * Null until getContentView first runs and again after teardown; its null state marks whether
    * the stack exists.
    */
   private DefaultNavigationController _navController;
   private ViewController _parentViewController;
   private Intent _intent;
   /**
    * Set on dismiss and cleared when content is requested again; the lifecycle callbacks skip
    * forwarding while it is set.
    */
   private boolean _dismissed;

   /**
    * Create the action and connected NavigationController all in one
    * @param parentViewController reference to a ViewController
    * @param clickableViews a list of views that can be clicked to dismiss the popup
    * @param intent reference to the new viewcontroller
    */
   public NavigationControllerPopupAction( ViewController parentViewController, List<View> clickableViews, Intent intent) {
      super( parentViewController.getApp(), parentViewController.getActivity(), clickableViews);
      _parentViewController = parentViewController;
      _intent = intent;
   }

   @Override
   public View getContentView() {

      if ( _navController == null ) {
         // The same lazily created window that PopupAction.show displays, so the controller can
         // close it through dismissIfModal.
         PopupWindow popupWindow = getPopupWindow();
         _navController = new PopupNavigationController( popupWindow );
         _navController.create( _app, _activity, _activity );

         EventHandler eventHandler = Factory.instance.create( ModalEventHandlerFactory.class, _activity)
               .createModalEventHandler( _activity, _navController, _parentViewController );

         _navController.setEventHandler( eventHandler );
         _parentViewController.addOnAppearanceListener( this );
         _navController.addViewController( _intent );
      }

      // the content view can be requested again after the popup is dismissed,
      // so treat it as visible again
      _dismissed = false;
      // Runs on every request, including when the stack already existed.
      _navController.onAppear( ViewControllerTransition.ADDING );

      return _navController.getView();
   }

   @Override
   public void onAppear() {
      // After dismiss, _navController is null, so this check also keeps the call off a null
      // reference.
      if ( !_dismissed ) {
         _navController.onAppear(ViewControllerTransition.ACTIVITY_START );
      }
   }

   @Override
   public void onConfigurationChanged( Configuration newConfig ) {
      if ( !_dismissed ) {
         _navController.onConfigurationChanged( newConfig );
      }
   }

   @Override
   public void onDestroy() {
      // Tears down without a disappear call, unlike onDismiss; the null check makes a second call
      // do nothing.
      if ( _navController != null ) {
         _navController.onDestroy();
         _parentViewController.removeOnAppearanceListener( this );
         _navController = null;
      }
   }

   @Override
   public void onDisappear() {
      if ( !_dismissed ) {
         _navController.onDisappear( ViewControllerTransition.ACTIVITY_STOP );
      }
   }

   @Override
   public void onDismiss() {
      // Deselects the anchor first; the stack then gets REMOVING before it is destroyed.
      super.onDismiss();
      _dismissed = true;
      if ( _navController != null ) {
         _navController.onDisappear( ViewControllerTransition.REMOVING );
         _navController.onDestroy();
         _parentViewController.removeOnAppearanceListener( this );
         _navController = null;
      }
   }
}
