/*
 * Catalog swipe navigation that shows several controllers side by side and fills the screen with
 * controllers for first children. After user-selected controllers are added, when the
 * children-per-screen count changes, or when a list reports new content,
 * addMissingChildViewControllers walks down from the last controller. It asks each
 * CatalogSwipeNavigationSupport for its first child and appends a controller for it, marked
 * userSelected=false. _indexOfLastUserSelectedController separates user choices from these
 * automatic additions. Content updates keep a user's selection while its model is still listed,
 * and otherwise replace the following controller with the first entity. The controller registers
 * itself as the search-result listener of each DepartmentSearchController it adds, which is how
 * onContentUpdated is reached.
 */
package com.pelmeria.android.component.catalog;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.common.navigation.SwipeNavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.widget.SwipeLayout;
import com.pelmeria.android.component.catalog.articledetail.ArticleDetailViewController;
import com.pelmeria.android.component.catalog.department.DepartmentAttributeSearchListTabletViewController;
import com.pelmeria.android.component.catalog.department.DepartmentProxyViewController;
import com.pelmeria.android.component.catalog.department.DepartmentSearchController;
import com.pelmeria.android.component.catalog.department.DepartmentSearchResultListener;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackContext;

import java.util.List;

@SuppressWarnings("Convert2MethodRef")
public class CatalogSwipeNavigationController extends SwipeNavigationController implements SwipeLayout.OnChildrenPerScreenChangedListener, DepartmentSearchResultListener
{

    /**
     * False marks a controller added automatically; an intent without this extra counts as
     * user-selected, because reads default to true.
     */
    private final static String EXTRA_USER_SELECTED = "userSelected";
    private static final boolean LOG_DEBUG = false;

    /**
     * Stack index of the last controller chosen by the user. For a controller at or before this
     * index, shouldOpenFirstEntity keeps the following controller as long as its model is still in
     * the list.
     */
    private int _indexOfLastUserSelectedController = 0;
    /**
     * Width in controllers, as last reported; it stays 0 until the first report, and with 0
     * addMissingChildViewControllers adds nothing.
     */
    private int _childrenPerScreen;


    /**
     * Controllers without an intent keep the previous userSelected value. The loop stops at the
     * first auto-added controller, so later controllers in the batch get no search listener, and
     * filling is skipped.
     */
    @Override
    protected void addViewControllersInternally(ViewController baseViewController, List<ViewController> controllers, boolean animated)
    {
        super.addViewControllersInternally(baseViewController, controllers, animated);

        boolean userSelected = true;

        for(ViewController controller : controllers)
        {
            Intent intent = controller.getIntent();
            if(intent != null)
                userSelected = intent.getBooleanExtra(EXTRA_USER_SELECTED, true);
            if(!userSelected)
                break;

            if(controller instanceof DepartmentSearchController)
            {
                ((DepartmentSearchController) controller).setDepartmentSearchResultListener(this);
            }
        }
        // only fill up child controllers if all added controllers were selected by the user
        if(userSelected)
        {
            // The base controller becomes the last user-selected position, and filling continues
            // below the newly added controllers.
            _indexOfLastUserSelectedController = _controllerStack.indexOf(baseViewController);
            addMissingChildViewControllers();
        }
    }


    @Override
    public boolean onBackPressed()
    {
        // In single-screen mode go back one controller and show the rightmost screen
        if(getMaxChildrenPerScreen() == 1 && getViewControllers().size() > 1)
        {
            back();
            scrollToRightMostScreen();
            return true;
        }
        else
            return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater)
    {
        View view = super.onCreateView(inflater);
        // Registered after super.onCreateView so that _navigationView exists.
        _navigationView.setOnChildrenPerScreenChangedListener(this);
        return view;
    }

    /**
     * Only ResourceModel children get an intent; null stops the filling loop.
     */
    protected Intent intentForObject(ViewController sourceViewController, Object model, TrackContext trackContext)
    {
        if(model instanceof ResourceModel)
            return intentForResourceModel((ResourceModel) model, trackContext);
        return null;
    }

    /**
     * The single-add path registers the search listener just like the batch path.
     */
    @Override
    public void addViewController(ViewController viewController, boolean animated)
    {
        super.addViewController(viewController, animated);
        if(viewController instanceof DepartmentSearchController)
        {
            ((DepartmentSearchController) viewController).setDepartmentSearchResultListener(this);
        }
    }

    /**
     * Example: with the stack [D1,D2,A], user index 0 and D2 updated to a list,
     * shouldOpenFirstEntity returns true because D2 is past the user index. The first entity then
     * replaces or confirms A, and the screen is refilled.
     */
    @Override
    public void onContentUpdated(EntityList<ResourceModel<?>> entityList, ModelListController controller)
    {
        List<ResourceModel<?>> entities = entityList.getEntities();
        if(shouldOpenFirstEntity(entities, controller))
        {
            // An empty list leaves nothing to open, so the navigation view is popped to this
            // controller's position and the stack is trimmed to match.
            ResourceModel<?> model = (entities.size() > 0) ? entities.get(0) : null;
            int indexOfController = _controllerStack.indexOf(controller);
            if(model != null)
            {
                addControllerForObject(model, controller);
            }
            else
            {
                popToViewAt(indexOfController);
            }
            // Lowers the mark to just before this controller, which makes later updates of it open
            // the first entity again. For controller index 2 and an old mark of 3, the new mark is
            // 1.
            _indexOfLastUserSelectedController = Math.min(indexOfController - 1, _indexOfLastUserSelectedController);
            addMissingChildViewControllers();
            if(controller instanceof DepartmentAttributeSearchListTabletViewController)
            {
                // restore keyboard, if search controller
                ((DepartmentAttributeSearchListTabletViewController) controller).showSoftKeyboardIfNecessary();
            }
        }
        else
            updateSelectionInController(controller);

        // Scrolls in every case, so the newest controller stays visible after an update.
        scrollToRightMostScreen();
    }

    @Override
    public void onChildrenPerScreenChanged(int childrenPerScreen)
    {
        // A wider layout may have room for more controllers, so the screen is refilled right away.
        _childrenPerScreen = childrenPerScreen;
        addMissingChildViewControllers();
    }


    /**
     * The next controller is replaced when its model is a different instance from model; !=
     * compares references, not equals.
     */
    private void addControllerForObject(ResourceModel<?> model, ModelListController currentController)
    {
        // add a controller if this is the last one, or if the next one presents another model
        boolean isLastController = isLastViewController(currentController);
        ViewController nextController = null;
        boolean replaceNextController = false;

        if(!isLastController)
        {
            nextController = getNextViewController(currentController);
            replaceNextController = getPresentedModel(nextController) != model;
        }
        if(isLastController || replaceNextController)
        {
            Intent intent = intentForResourceModel(model, DefaultTrackContext.Assortment);
            if(intent != null)
            {
                // Marked auto-added, so this controller does not count as a user choice.
                intent.putExtra(EXTRA_USER_SELECTED, false);
                addViewController(currentController, intent, false);
            }
        }
        // The highlight is set whether or not a controller was added, because the existing next
        // controller may already present this model.
        currentController.setActivatedId(getResourceModelId(model));
    }

    private void popToViewAt(int index)
    {
        _navigationView.popToViewAt(index, false);
        // keep the navigation view and controller stack synchronized
        while(_controllerStack.size() > _navigationView.getChildCount())
        {
            _controllerStack.pop();
        }
    }

    private void addMissingChildViewControllers()
    {
        ViewController rootController = !_controllerStack.isEmpty() ? _controllerStack.lastElement() : null;
        // Example: with 3 children per screen and 1 controller on the stack, up to 2 children are
        // added, each becoming the parent of the next. An empty stack gives a null root, for which
        // getFirstChild returns null and the loop ends.
        int missingChildren = _childrenPerScreen - _controllerStack.size();
        ViewController currentController = rootController;
        while(missingChildren > 0)
        {
            --missingChildren;
            Object child = getFirstChild(currentController);
            if(child == null)
            {
                // there is no more child view controller...
                break;
            }
            Intent intent = intentForObject(currentController, child, getTrackContext(currentController));
            if(intent == null)
                break;
            // The child is activated before its controller is added, so the parent list highlights
            // what the new column shows.
            activateChild(currentController, child);
            intent.putExtra(EXTRA_USER_SELECTED, false);
            currentController = addViewController(intent);
        }
    }

    private TrackContext getTrackContext(ViewController controller)
    {
        if(controller instanceof CatalogSwipeNavigationSupport)
        {
            return ((CatalogSwipeNavigationSupport) controller).getTrackContext();
        }
        else
            return null;
    }

    /**
     * Controllers that do not implement CatalogSwipeNavigationSupport have no children here, which
     * ends filling at them.
     */
    private Object getFirstChild(ViewController controller)
    {
        Object child = null;
        if(controller instanceof CatalogSwipeNavigationSupport)
        {
            child = ((CatalogSwipeNavigationSupport) controller).getFirstChild();
        }
        return child;
    }

    private void activateChild(ViewController controller, Object model)
    {
        if(controller instanceof CatalogSwipeNavigationSupport)
        {
            ((CatalogSwipeNavigationSupport) controller).setSelectedChild(model);
        }
    }

    /**
     * Returns null when the controller is last on the stack.
     */
    private ViewController getNextViewController(ViewController controller)
    {
        int controllerIndex = _controllerStack.indexOf(controller);
        int nextIndex = controllerIndex + 1;
        ViewController nextController = null;
        if(nextIndex < _controllerStack.size())
        {
            nextController = _controllerStack.get(nextIndex);
        }
        return nextController;
    }

    private ResourceModel getPresentedModel(ViewController controller)
    {
        if(controller instanceof CatalogSwipeNavigationSupport)
        {
            return ((CatalogSwipeNavigationSupport) controller).getPresentedModel();
        }
        else
            return null;
    }

    @Nullable
    private Ident32 getResourceModelId(@Nullable ResourceModel model)
    {
        if(model != null)
        {
            // The cast assumes every model here is identified by an Ident32.
            return (Ident32) model.getId();
        }
        return null;
    }

    /**
     * Only Department and StandardArticle are mapped, using the same extra names that
     * CatalogNavigator compares; any other model yields null.
     */
    private Intent intentForResourceModel(ResourceModel model, TrackContext trackContext)
    {
        Intent intent = null;
        if(model instanceof Department)
        {
            intent = new Intent(getContext(), DepartmentProxyViewController.class);
            intent.putExtra("departmentId", model.getId());
            intent.putExtra("trackContext", trackContext);
        }
        else if(model instanceof StandardArticle)
        {
            intent = new Intent(getContext(), ArticleDetailViewController.class);
            intent.putExtra("articleId", model.getId());
            intent.putExtra("trackContext", trackContext);
        }
        return intent;
    }

    private boolean isLastViewController(ViewController viewController)
    {
        return viewController == _controllerStack.lastElement();
    }

    private boolean shouldOpenFirstEntity(List<ResourceModel<?>> entities, ViewController currentController)
    {
        int indexOfCurrentController = _controllerStack.indexOf(currentController);
        // nothing to open after the last controller
        if(indexOfCurrentController == _controllerStack.size() - 1)
            return false;

        // Example: with the stack [D1,D2,A] and user index 0, an update of D1 keeps D2 while D2's
        // model is still in the list. An update of D2 skips this check and opens the first entity.
        if(_indexOfLastUserSelectedController >= indexOfCurrentController)
        {
            ResourceModel nextModel = getPresentedModel(getNextViewController(currentController));
            if(nextModel != null)
            {
                // If the user manually selected some item, we only load the next controller
                // if the presented model is not present in the new model list.
                return !entities.contains(nextModel);
            }
        }
        // otherwise we open the first item
        return true;
    }

    // Marks the model presented by the next controller as activated in the given controller
    private void updateSelectionInController(@NonNull ModelListController controller)
    {
        // The last controller has no following controller whose model could be marked.
        if(!isLastViewController(controller))
        {
            ResourceModel nextModel = getPresentedModel(getNextViewController(controller));
            if(nextModel != null)
            {
                controller.setActivatedId(getResourceModelId(nextModel));
            }
        }
    }

}
