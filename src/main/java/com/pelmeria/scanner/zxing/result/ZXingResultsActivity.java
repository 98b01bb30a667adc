package com.pelmeria.scanner.zxing.result;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.DefaultNavigationController;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.component.catalog.event.OpenDepartmentEvent;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.CloseEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.handler.EventHandlerFactory;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * Hosts a navigation controller that shows the article or department given by the intent extras.
 * It also receives the controller's events, so a CloseEvent can end the activity.
 */
public class ZXingResultsActivity extends ActivityBase implements EventHandler {

    // Members
    protected NavigationController _navigationController;


    // Event Handling
    @Override
    public boolean handleEvent(Event event) {
        // Only CloseEvent is consumed here. Returning false for anything else lets the caller deal
        // with the event itself.
        boolean eventWasHandled = false;
        if (event instanceof CloseEvent) {
            finish();
            eventWasHandled = true;
        }
        return eventWasHandled;
    }


    // Handle Back Key event
    @Override
    public void onBackPressed() {
        // evaluate if navigation-controller has handled this back event
        boolean backWasHandled = _navigationController.onBackPressed();
        // The navigation controller goes first so it can pop its own stack. The activity only
        // finishes through the default back handling once the controller has nothing left to pop.
        if (!backWasHandled) {
            // navigation-controller has NOT handled this back event
            // delegate the "back" to the super implementation of this activity
            // and do what ever the default implementation would do
            super.onBackPressed();
        }
    }


    // Handle Menu items selection
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The controller gets the first chance at the item. Only items it does not handle fall
        // through to the home or super handling below.
        boolean itemWasHandled = _navigationController.onOptionsItemSelected(item);
        if (!itemWasHandled) {
            int itemId = item.getItemId();
            switch (itemId) {
                // The home (up) button closes the whole activity, not just one level of the
                // navigation stack.
                case android.R.id.home:
                    finish();
                    itemWasHandled = true;
                    break;
                default:
                    itemWasHandled = super.onOptionsItemSelected(item);
                    break;
            }
        }
        return itemWasHandled;
    }


    // Handle Menu preparation
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // clear all menu items
        menu.clear();
        // now let the navigation-controller fill the menu items according it's navigation state
        _navigationController.onPrepareOptionsMenu(menu);
        // NOW call the super class menu preparation
        return super.onPrepareOptionsMenu(menu);
    }


    // Lifecycle Management methods

    @Override
    protected void onCreate(Bundle bundle) {
        // The controller's view and event handler are built after super.onCreate. The initial
        // event is sent only after setContentView, so its pushed view lands in the view now on
        // screen.
        super.onCreate(bundle);

        // create and add NavigationController
        _navigationController = new DefaultNavigationController(false);

        // create the view of the navigation-controller
        View view = _navigationController.create(getApp(), this, this);

        _navigationController.setBackNavigationIconMode(NavigationController.BACK_NAVIGATION_ICON_ENABLED);

        // create the event-handler for the navigation-controller
        EventHandlerFactory eventHandlerFactory = Factory.instance.create(EventHandlerFactory.class);
        // This activity is passed both as context and as the handler the controller falls back to.
        // That is how a CloseEvent reaches handleEvent above.
        EventHandler eventHandler = eventHandlerFactory.createEventHandler(this, _navigationController, this);

        // set event-handler on navigation-controller
        _navigationController.setEventHandler(eventHandler);

        // define my content to my recently created navigation-view (which was implicit created by the
        // navigation-controller
        setContentView(view);

        // Get the intent that started this activity
        Intent intent = getIntent();

        // check what kind of event we need to fire
        if (intent.hasExtra("articleId")) {
            // If both extras are present, articleId wins and departmentId is ignored. If neither
            // is present, no event is sent and the controller shows only its initial state.
            Ident32 articleId = (Ident32) intent.getSerializableExtra("articleId");

            // before we can fire the start event (which leads to an push of the intended view)
            // we create an appropriate event.
            // load the recently scanned article
            Article article = Article.loadSynchronously(articleId);
            // now create the event
            OpenArticleEvent openArticleEvent = new OpenArticleEvent(article);
            // assign the track context
            openArticleEvent.setTrackContext(DefaultTrackContext.SoftwareScanner);

            // now hand press the event into the navigation-controller
            _navigationController.handleEvent(openArticleEvent);

        } else if (intent.hasExtra("departmentId")) {
            // Unlike the article branch, no track context is set on this event.
            Ident32 departmentId = (Ident32) intent.getSerializableExtra("departmentId");

            // before we can fire the start event (which leads to an push of the intended view)
            // we create an appropriate event.
            // load the recently scanned department
            Department department = Department.loadSynchronously(departmentId);
            // now create the event
            OpenDepartmentEvent openDepartmentEvent = new OpenDepartmentEvent(department);

            // now hand press the event into the navigation-controller
            _navigationController.handleEvent(openDepartmentEvent);
        }
    }

    /**
     * The controller is told it is appearing before the activity's own onStart runs.
     */
    @Override
    protected void onStart() {
        _navigationController.onAppear(ViewControllerTransition.ACTIVITY_START);
        super.onStart();
    }

    /**
     * The controller is told it is disappearing before the activity's own onStop runs.
     */
    @Override
    protected void onStop() {
        _navigationController.onDisappear(ViewControllerTransition.ACTIVITY_STOP);
        super.onStop();
    }

}
