/*
 * Shows a stack of view controllers side by side in a horizontally swiping layout, with the newest
 * one on the right. Each way of adding one or more controllers defers to the superclass and then
 * scrolls to the rightmost screen. onCreateView builds the inner SwipeNavigationView, registers it
 * with setNavigationView and places it under the scroll indicator. The methods that use
 * _navigationView therefore need onCreateView to have run first. setSwipeIndicatorEnabled only
 * takes effect if it is called before the view is created. Appear and disappear callbacks go to
 * every controller in the stack, not only the top one.
 */
package com.pelmeria.android.common.navigation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.common.widget.SwipeLayout;
import com.pelmeria.android.common.widget.SwipeScrollIndicator;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.handler.TabletSwipeEventHandler;
import com.pelmeria.ifxshop.R;

import java.util.List;

public class SwipeNavigationController extends NavigationController
{
    private final static boolean LOG_DEBUG = false;

    /**
     * Stays null until onCreateView runs; the scroll methods and getMaxChildrenPerScreen
     * dereference it without checking.
     */
    protected SwipeNavigationView _navigationView;
    /**
     * Read only in onCreateView, so changing it after the view exists does not show or hide the
     * indicator.
     */
    protected boolean _swipeIndicatorEnabled;

    @Override
    public boolean isMultiViewMode()
    {
        return true;
    }

    @Override
    public ViewController addViewController( Intent intent )
    {
        ViewController viewController = super.addViewController( intent );
        // The scroll runs after super has added the controller, so its view is already a child and
        // the rightmost screen includes it.
        scrollToRightMostScreen();

        return viewController;
    }

    @Override
    public ViewController addViewController( ViewController parentViewController, Intent intent )
    {
        ViewController viewController = super.addViewController( parentViewController, intent );
        scrollToRightMostScreen();

        return viewController;
    }

    @Override
    public void addViewControllers( List<Intent> viewControllerIntents )
    {
        super.addViewControllers( viewControllerIntents );
        scrollToRightMostScreen();
    }

    @Override
    public void addViewControllers( ViewController parentViewController, List<Intent> viewControllerIntents )
    {
        super.addViewControllers( parentViewController, viewControllerIntents );
        scrollToRightMostScreen();
    }

    @Override
    public void doOnDisappear(ViewControllerTransition transition)
    {
        // Iterates the whole _controllerStack in stack order, because several controllers can be
        // on screen at the same time in this layout.
        for ( ViewController viewController : _controllerStack )
        {
            viewController.onDisappear( transition );
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView( LayoutInflater inflater )
    {
        // The layout is inflated without a parent, so its root layout params come from no
        // container; the cast below requires the root of swipe_navigation to be a FrameLayout.
        View view = inflater.inflate( R.layout.swipe_navigation, null );

        _navigationView = new SwipeNavigationView( getContext() );

        FrameLayout viewLayout = (FrameLayout)view;
        setNavigationView( _navigationView );

        // Inserting at index 0 makes the swipe view the first child, so it is drawn beneath the
        // layout's other children, including the scroll indicator.
        viewLayout.addView( _navigationView, 0 );

        SwipeScrollIndicator scrollIndicator = (SwipeScrollIndicator) viewLayout.findViewById( R.id.swipe_scroll_indicator );

        // When enabled, the indicator receives scroll callbacks directly. Otherwise it is hidden,
        // and a layout without swipe_scroll_indicator would fail at setVisibility.
        if ( _swipeIndicatorEnabled )
        {
            _navigationView.setOnScrollListener( scrollIndicator );
        }
        else
        {
            scrollIndicator.setVisibility( View.GONE );
        }

        return view;
    }

    /**
     * Edge case: If the SwipeNavigationController is used within another NavigationController,
     * this will adjust the navigation bar to display the correct title, too.
     */
    @Override
    public void setTitle( String title )
    {
        super.setTitle(title);
        // The parent controller is null when this controller is not nested, and then only this
        // controller's own title is set; when nested, the parent's navigation bar is assumed to be
        // non-null.
        NavigationController parentNav = getNavigationController();
        if (parentNav != null) {
            android.support.v7.widget.Toolbar navbar = parentNav.getNavigationBar();
            navbar.setTitle( title );
        }
    }


    @Override
    protected void doOnAppear(ViewControllerTransition transition)
    {
        for ( ViewController viewController : _controllerStack )
        {
            viewController.onAppear( transition );
        }
    }

    @Override
    protected EventHandler getEventHandler( ViewController viewController )
    {
        // Return default implementation
        return new TabletSwipeEventHandler( getContext(), this, viewController, this );
    }

    public int getMaxChildrenPerScreen()
    {
        return _navigationView.getMaxChildrenPerScreen();
    }

    public void scrollToRightMostScreen()
    {
        _navigationView.scrollToRightMostScreen();
    }

    public void scrollToScreen( int pageIndex )
    {
        // Converts a logical page into the leftmost screen to snap to, so pageIndex appears at the
        // right edge. For example, with maxPerPage 3 and pageIndex 5, it snaps to 3 and screens 3,
        // 4 and 5 are visible. A pageIndex below maxPerPage - 1 gives a negative value that is
        // passed on unchanged.
        int maxPerPage = _navigationView.getMaxChildrenPerScreen();
        int phySnapPage = pageIndex - (maxPerPage - 1);
        _navigationView.snapToScreen( phySnapPage, true );
    }

    public void setOnScrollListener( SwipeLayout.OnScrollListener scrollListener )
    {
        _navigationView.setOnScrollListener(scrollListener);
    }

    public void setSwipeIndicatorEnabled(boolean enabled)
    {
        _swipeIndicatorEnabled = enabled;
    }

    /**
     * Implements the stack operations directly on the SwipeLayout's children, one child per pushed
     * view in stack order. Every method here ignores the animated flag.
     */
    public class SwipeNavigationView extends SwipeLayout implements NavigationView
    {
        public SwipeNavigationView( Context context )
        {
            super( context );
        }

        @Override
        public void popToFirstView(boolean animated)
        {
            int childCount = getChildCount();
            // Keeps child 0 and removes the rest. With exactly one child, removeViews(1, 0)
            // removes nothing.
            if ( childCount > 0 )
            {
                removeViews( 1, childCount - 1 );
            }
        }

        @Override
        public void popToViewAt(int index, boolean animated)
        {
            int childCount = getChildCount();
            // The target must be an existing child. For example, with 5 children and index 2,
            // children 3 and 4 are removed, so child 2 becomes the last one.
            if ( index < 0 || index >= childCount )
            {
                throw new IllegalArgumentException( "Invalid index: " + index + " (childCount=" + childCount + ")" );
            }

            // Remove all the views above "index".
            if ( index < childCount - 1 )
            {
                removeViews( index + 1, childCount - index - 1 );
            }
        }

        @Override
        public void popView(boolean animated)
        {
            int childCount = getChildCount();
            if ( childCount > 0 )
            {
                removeViewAt( childCount - 1 );
            }
        }

        @Override
        public void pushView(View view, int index, boolean animated)
        {
            int childCount = getChildCount();
            // Unlike popToViewAt, index may equal childCount, which just appends. For example,
            // with 4 children and index 1, children 1 to 3 are removed and the new view is
            // appended, so it lands at index 1.
            if ( index < 0 || index > childCount )
            {
                throw new IllegalArgumentException( "Invalid index: " + index + " (childCount=" + childCount + ")" );
            }

            // Remove all the views above "index".
            if ( index < childCount )
            {
                removeViews( index, childCount - index );
            }

            addView( view );
        }

        @Override
        public void pushView(View view, boolean animated)
        {
            addView( view );
        }

        @Override
        public void removeView( int index )
        {
            // An index at or past the end is ignored silently; a negative index is not checked
            // here and goes straight to removeViewAt.
            if ( index < getChildCount() )
            {
                removeViewAt( index );
            }
        }

        @Override
        protected void onLayout( boolean changed, int left, int top, int right, int bottom )
        {
            super.onLayout( changed, left, top, right, bottom );
        }

    }
}
