/*
 * Shows a popup beside an anchor view or a screen point. It wraps the caller's content in a
 * PopupLayout whose container draws the themed background and whose arrow image points at the
 * anchor. Each show path records the anchor, registers the window as a global layout listener on
 * its content, and calls updatePosition. updatePosition measures the content against the display
 * size and hands off to the above/below or left/right routine, which sets the coordinates, arrow
 * drawable, arrow margin and container padding. Later layout passes either dismiss the popup, when
 * the anchor moved and closeOnLayoutChange is set, or move it to the recomputed spot.
 */
package com.pelmeria.android.common.popup;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.pelmeria.android.common.widget.FittingFrameLayout;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.DisplayUtil;

public class FramedPopupWindow extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener {

   /**
    * Values for setArrowDirection. The direction field starts at 0, so popups go above or below
    * unless told otherwise, and updatePosition treats any value other than ABOVE_OR_BELOW as left
    * or right.
    */
   public static final int ABOVE_OR_BELOW = 0;
   public static final int LEFT_OR_RIGHT = 1;


   private static final String LOG_TAG = FramedPopupWindow.class.getName();
   private static final boolean LOG_DEBUG = false;

   protected FittingFrameLayout _containerView;

   /**
    * When true, a layout pass that finds the anchor at a different screen rectangle closes the
    * popup instead of moving it.
    */
   private boolean _closeOnLayoutChange;
   protected View _anchor;
   /**
    * Anchor rectangle in screen coordinates as of the last updatePosition, which onGlobalLayout
    * compares against; for showAtLocation it holds the target point as a zero-size rectangle.
    */
   private Rect _anchorRect;
   private OnBackPressedListener _onBackPressedListener;
   private int _direction;

   private boolean _showArrow = true;
   protected Context _context;
   private Drawable _background;
   private Drawable _arrowUp;
   private Drawable _arrowDown;
   private Drawable _arrowLeft;
   private Drawable _arrowRight;
   protected PopupLayout _popupLayout;

   /**
    * Padding in dp added to the container frame on the arrow's side, reserving room for the arrow.
    */
   private static final int ARROW_SIZE_DP = 11;

   /**
    * Minimum distance in dp kept between the arrow and either end of the popup edge it sits on.
    */
   private static final int ARROW_MARGIN_DP = 20;

   public FramedPopupWindow( Context context ) {
      super( context );
      _context = context;

      setTouchable( true );
      setFocusable( true );
      super.setHeight( WindowManager.LayoutParams.WRAP_CONTENT );
      super.setWidth( WindowManager.LayoutParams.WRAP_CONTENT );

      // Reads the drawables through the theme's popupStyle attribute; an attribute that is not set
      // yields a null drawable.
      TypedArray a = context.obtainStyledAttributes( null, R.styleable.Popup, R.attr.popupStyle, 0 );

      _background = a.getDrawable( R.styleable.Popup_popupBackground );
      _arrowUp = a.getDrawable( R.styleable.Popup_popupArrowUp );
      _arrowDown = a.getDrawable( R.styleable.Popup_popupArrowDown );
      _arrowLeft = a.getDrawable( R.styleable.Popup_popupArrowLeft );
      _arrowRight = a.getDrawable( R.styleable.Popup_popupArrowRight );

      a.recycle();
      // The window itself draws no background; the themed background is applied to the container
      // in setContentView instead.
      setBackgroundDrawable( null );
   }

   @Override
   public void dismiss() {
      // Unregistered before closing so later layout passes no longer try to move or dismiss this
      // window.
      getContentView().getViewTreeObserver().removeOnGlobalLayoutListener( this );

      super.dismiss();
   }

   @Override
   public void onGlobalLayout() {
      // For a point popup with no anchor view, getAnchorPosition returns a copy of the saved
      // rectangle, so this test is false and, with no anchor, nothing happens.
      if ( !getAnchorPosition().equals( _anchorRect ) && isCloseOnLayoutChange() ) {
         dismiss();

      } else if ( _anchor != null && _anchor.getParent() != null ) {
         // Moves the popup only while the anchor is still attached; updatePosition also saves the
         // new rectangle for the next comparison, and the -1 sizes leave width and height
         // unchanged.
         Point loc = updatePosition();
         update( loc.x, loc.y, -1, -1, false );
      }
   }

   /**
    * Links the inflated layout back to this window for back-key and outside-touch handling, then
    * runs updatePosition once so arrow and padding are prepared; its returned point is unused
    * here. setWidth and setHeight rely on this having run.
    */
   @Override
   public void setContentView( View contentView ) {


      // wrap in the layout
      _popupLayout = ( PopupLayout ) LayoutInflater.from( _context ).inflate( R.layout.popup, null );
      _popupLayout.setPopupWindow( this );

      _containerView = ( FittingFrameLayout ) _popupLayout.findViewById( R.id.container );
      _containerView.setBackground( _background );
      _containerView.addView( contentView );

      super.setContentView( _popupLayout );
      updatePosition();




   }


   /**
    * Sizes the inner container, not the window, which keeps the WRAP_CONTENT size from the
    * constructor; must not be called before setContentView, since _containerView is only assigned
    * there.
    */
   @Override
   public void setHeight( int height ) {
      _containerView.setHeight( height );
   }

   /**
    * Same as setHeight, applied to the width.
    */
   @Override
   public void setWidth( int width ) {
      _containerView.setWidth( width );
   }

   /**
    * The popup is placed at absolute screen coordinates computed from the anchor's rectangle
    * rather than by PopupWindow's drop-down placement; clearing _anchorRect makes updatePosition
    * read the anchor view's current rectangle.
    */
   @Override
   public void showAsDropDown( View anchor ) {
      _anchor = anchor;
      _anchorRect = null;
      getContentView().getViewTreeObserver().addOnGlobalLayoutListener( this );
      Point loc = updatePosition();
      super.showAtLocation( anchor, 0x10000033, loc.x, loc.y );
   }

   public OnBackPressedListener getOnBackPressedListener() {
      return _onBackPressedListener;
   }

   public boolean isCloseOnLayoutChange() {
      return _closeOnLayoutChange;
   }

   public boolean isShowArrow() {
      return _showArrow;
   }

   /**
    * The listener gets the first chance; when it is absent or returns false the popup closes.
    */
   public void onBackPressed() {
      if ( _onBackPressedListener == null ) {
         dismiss();
      } else {
         boolean handled = _onBackPressedListener.onBackPressed();
         if ( !handled ) {
            dismiss();
         }
      }
   }

   public void setArrowDirection( int direction ) {
      _direction = direction;
   }

   public void setCloseOnLayoutChange( boolean closeOnLayoutChange ) {
      _closeOnLayoutChange = closeOnLayoutChange;
   }

   public void setOnBackPressedListener( OnBackPressedListener onBackPressedListener ) {
      _onBackPressedListener = onBackPressedListener;
   }

   public void setShowArrow( boolean showArrow ) {
      _showArrow = showArrow;
   }

   public void showAtLocation( View parent, int x, int y ) {
      // The point is stored as an empty rectangle, which getAnchorPosition returns while no
      // anchor view is set.
      _anchor = null;
      _anchorRect = new Rect( x, y, x, y );
      getContentView().getViewTreeObserver().addOnGlobalLayoutListener( this );
      Point loc = updatePosition();
      // Calls the inherited four-argument PopupWindow overload, not this method.
      showAtLocation( parent, 0x10000033, loc.x, loc.y );
   }

   /**
    * Builds a new rectangle on each call, so callers can keep or compare it; with no anchor view
    * and no stored point the result is empty.
    */
   protected Rect getAnchorPosition() {
      final Rect anchorRect;
      if ( _anchor != null ) {
         int[] anchorLocation = new int[ 2 ];
         _anchor.getLocationOnScreen( anchorLocation );
         anchorRect = new Rect( anchorLocation[ 0 ], anchorLocation[ 1 ],
               anchorLocation[ 0 ] + _anchor.getWidth(),
               anchorLocation[ 1 ] +
                     _anchor.getHeight()

         );
      } else {
         anchorRect = _anchorRect != null ? new Rect( _anchorRect ) : new Rect();
      }
      return anchorRect;
   }

   /**
    * Centers the popup on the anchor horizontally, clamped to the screen, on the side with more
    * vertical room. Example: anchor x 450 to 550, y 1500 to 1600, a 1080 by 1920 display and a
    * popup 300 wide give x = min(500 - 150, 1080 - 300) = 350. Since 1500 > 1920 - 1600 the popup
    * goes above, at y = max(1500 - height, 0).
    */
   private Point updateAboveOrBelow( View view, int width, int height, int screenEdgeX, int screenEdgeY,
                                     Rect anchorRect ) {
      int x = Math.min( anchorRect.centerX() - width / 2, screenEdgeX - width );
      if ( x < 0 ) {
         x = 0;
      }
      boolean above = isAbove( screenEdgeY, anchorRect );

      int y = above ? Math.max( anchorRect.top - height, 0 ) : anchorRect.bottom;

      // update arrow position
      ImageView arrowView = ( ImageView ) view.findViewById( R.id.popup_arrow );
      if ( _showArrow ) {
         Drawable arrowDrawable = above ? _arrowDown : _arrowUp;
         arrowView.setImageDrawable( arrowDrawable );

         // Uses the size measured in updatePosition just before this call.
         int arrowWidth = arrowView.getMeasuredWidth();
         FrameLayout.LayoutParams arrowLayoutParams = ( FrameLayout.LayoutParams ) arrowView.getLayoutParams();
         arrowLayoutParams.gravity = Gravity.START | ( above ? Gravity.BOTTOM : Gravity.TOP );


         // Puts the arrow's center under the anchor's center, relative to the popup's left edge;
         // in the example above with a 30 px arrow, 500 - 350 - 15 = 135, then clamped to stay at
         // least the margin from both ends.
         arrowLayoutParams.leftMargin = anchorRect.centerX() - x - ( arrowWidth / 2 );

         int margin = DisplayUtil.dipToPixel( _context, ARROW_MARGIN_DP );
         arrowLayoutParams.leftMargin = Math.max( arrowLayoutParams.leftMargin, margin );
         arrowLayoutParams.leftMargin = Math.min( arrowLayoutParams.leftMargin, width - arrowWidth - margin );
      } else {
         arrowView.setVisibility( View.GONE );
      }

      View container = view.findViewById( R.id.container_frame );
      // Pads the frame on the arrow's side so the content does not cover the arrow.
      int padding = DisplayUtil.dipToPixel( _context, ARROW_SIZE_DP );
      if ( above ) {
         container.setPadding( 0, 0, 0, padding );
      } else {
         container.setPadding( 0, padding, 0, 0 );
      }

      return new Point( x, y );
   }

   /**
    * True when there is more space above the anchor than below it; a tie places the popup below.
    */
   private boolean isAbove( int screenEdgeY, Rect anchorRect ) {
      return anchorRect.top > screenEdgeY - anchorRect.bottom;
   }

   /**
    * Mirror of updateAboveOrBelow: centers vertically on the anchor and opens toward the wider
    * horizontal side. The context must be an Activity for the status bar lookup.
    */
   private Point updateLeftOrRight( View view, int width, int height, int screenEdgeX, int screenEdgeY,
                                    Rect anchorRect ) {

      int y = Math.min( anchorRect.centerY() - height / 2, screenEdgeY - height );

      // don't allow the window to be loaded up in the hidden area of the status bar
      int statusBarHeight = DisplayUtil.getStatusBarHeight( ( Activity ) _context );
      // Example: anchor center y 100 and popup height 400 give y = 100 - 200 = -100, which is
      // raised to the status bar height.
      if ( y < statusBarHeight ) {
         y = statusBarHeight;
      }

      boolean left = anchorRect.left > screenEdgeX - anchorRect.right;

      int x = left ? Math.max( anchorRect.left - width, 0 ) : anchorRect.right;

      // update arrow position
      ImageView arrowView = ( ImageView ) view.findViewById( R.id.popup_arrow );
      if ( _showArrow ) {
         Drawable arrowDrawable = left ? _arrowRight : _arrowLeft;
         arrowView.setImageDrawable( arrowDrawable );

         int arrowHeight = arrowView.getMeasuredHeight();
         FrameLayout.LayoutParams arrowLayoutParams = ( FrameLayout.LayoutParams ) arrowView.getLayoutParams();
         // The arrow sits on the edge facing the anchor, the right edge when the popup lies to the
         // anchor's left.
         arrowLayoutParams.gravity = ( left ? Gravity.RIGHT : Gravity.LEFT ) | Gravity.TOP;
         arrowLayoutParams.topMargin = anchorRect.centerY() - y - ( arrowHeight / 2 );

         int margin = DisplayUtil.dipToPixel( _context, ARROW_MARGIN_DP );
         arrowLayoutParams.topMargin = Math.max( arrowLayoutParams.topMargin, margin );
         arrowLayoutParams.topMargin = Math.min( arrowLayoutParams.topMargin, height - arrowHeight - margin );
      } else {
         arrowView.setVisibility( View.GONE );
      }

      View container = view.findViewById( R.id.container_frame );
      int padding = DisplayUtil.dipToPixel( _context, ARROW_SIZE_DP );
      if ( left ) {
         container.setPadding( 0, 0, padding, 0 );
      } else {
         container.setPadding( padding, 0, 0, 0 );
      }

      return new Point( x, y );
   }

   /**
    * Saves the anchor rectangle and measures the content with the display size as an upper bound.
    * It then hands off to the routine for the current direction, which also sets arrow and
    * padding, and returns the window's top-left screen position.
    */
   private Point updatePosition() {
      View view = getContentView();

      _anchorRect = getAnchorPosition();

      Point maxScreenEdge = new Point();
      DisplayUtil.getDisplaySize( _context, maxScreenEdge );
      int screenEdgeX = maxScreenEdge.x;
      int screenEdgeY = maxScreenEdge.y;

      view.measure( View.MeasureSpec.makeMeasureSpec( screenEdgeX, View.MeasureSpec.AT_MOST ),
            View.MeasureSpec.makeMeasureSpec( screenEdgeY, View.MeasureSpec.AT_MOST ) );

      int width = view.getMeasuredWidth();
      int height = view.getMeasuredHeight();

      Point result;

      if ( _direction == ABOVE_OR_BELOW ) {
         result = updateAboveOrBelow( view, width, height, screenEdgeX, screenEdgeY, _anchorRect );
         boolean above = isAbove( screenEdgeY, _anchorRect );
         // Above the anchor with y clamped to 0, the full height would overlap the anchor; for
         // example anchor top 300 and height 500 give y = 0 and an available height of 300, which
         // is given to the container.
         if ( above && ( result.y + height ) > _anchorRect.top ) {
            // need to scroll, so restrict view size to available area
            int availableHeight = _anchorRect.top - result.y;
            if ( getHeight() == WindowManager.LayoutParams.WRAP_CONTENT ) {
               setHeight( availableHeight );
            }
         }

      } else {
         result = updateLeftOrRight( view, width, height, screenEdgeX, screenEdgeY, _anchorRect );
      }

      return result;
   }

   /**
    * Lets the owner take the back key before the popup closes itself.
    */
   public static interface OnBackPressedListener {
      /**
       * Called on back pressed to the popup
       *
       * @return true if handled
       */
      boolean onBackPressed();
   }
}
