/*
 * Turns a target article or department into a chain of intents and reconciles that chain with the
 * navigation controller's stack. The chain has one department intent for each ancestor, from the
 * root down to the target, plus an article-detail intent when the target is an article.
 * navigateToArticle and navigateToDepartment build the chain, and addViewControllers compares it
 * prefix-wise against the intents of the existing controllers using equalIntents. Depending on the
 * match it replaces, truncates, keeps or extends the stack. Each navigation also starts a
 * NavigationBarTitleUpdater for the chain's first intent and cancels the previous updater, so only
 * the latest navigation sets the title.
 */
package com.pelmeria.android.component.catalog;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.catalog.articledetail.ArticleDetailViewController;
import com.pelmeria.android.component.catalog.department.DepartmentProxyViewController;
import com.pelmeria.android.component.catalog.department.DepartmentViewController;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.android.service.analytics.TrackContext;

import java.util.ArrayList;
import java.util.List;

public class CatalogNavigator
{

    private static final boolean LOG_DEBUG = false;

    private ActivityBase _activity;
    private NavigationController _navController;
    /**
     * Updater started by the most recent navigation, kept so the next navigation can cancel it
     * before starting its own.
     */
    private NavigationBarTitleUpdater _navigationBarTitleUpdater;
    
    /**
     * Parent handed to the navigation controller when no existing controller matches the new
     * chain; null until setBaseViewController is called.
     */
    private ViewController _baseViewController;
    
    
    /**
     * The activity becomes the context for every intent created here, and the navigation
     * controller is the stack that gets reconciled.
     */
    public CatalogNavigator(App app, ActivityBase activity, NavigationController navController)
    {
        _activity = activity;
        _navController = navController;
    }
    

    /**
     * An extra missing on either side counts as unequal, so the 0 default of getIntExtra is never
     * what decides the result.
     */
    public static boolean equalIntExtra(Intent intent1, Intent intent2, String extraName)
    {
        boolean hasExtra1 = intent1.hasExtra(extraName);
        boolean hasExtra2 = intent2.hasExtra(extraName);
        
        if(!hasExtra1 || !hasExtra2)
            return false;
        
        int extra1 = intent1.getIntExtra(extraName, 0);
        int extra2 = intent2.getIntExtra(extraName, 0);

        return extra1 == extra2;
    }

    /**
     * Same rule as equalIntExtra, but for Serializable Ident extras, which are compared with
     * equals.
     */
    public static boolean equalIdentExtra(Intent intent1, Intent intent2, String extraName)
    {
        boolean hasExtra1 = intent1.hasExtra(extraName);
        boolean hasExtra2 = intent2.hasExtra(extraName);

        if(!hasExtra1 || !hasExtra2)
        {
            return false;
        }

        Ident extra1 = (Ident) intent1.getSerializableExtra(extraName);
        Ident extra2 = (Ident) intent2.getSerializableExtra(extraName);
        return extra1.equals(extra2);
    }
    
    /**
     * Two nulls are equal and a single null is not. Otherwise filterEquals must hold, which
     * ignores extras, and the articleId or the departmentId extra must match. For example, two
     * DepartmentProxyViewController intents for departments 5 and 7 pass filterEquals but differ
     * in departmentId, so the result is false. activatedId and trackContext are never compared.
     */
    public static boolean equalIntents(Intent intent1, Intent intent2)
    {
        if(intent1 == null && intent2 == null)
        {
            return true;
        }
        if(intent1 == null || intent2 == null)
        {
            return false;
        }
        
        boolean isEqual = intent1.filterEquals(intent2);
        boolean isEqualArticleId = equalIdentExtra(intent1, intent2, "articleId");
        boolean isEqualDepartmentId = equalIdentExtra(intent1, intent2, "departmentId");
        
        return isEqual && (isEqualArticleId || isEqualDepartmentId);
    }

    
    /**
     * Returns whether the stack changed. The chain is never empty here, because
     * buildArticleIntentList always appends the article intent.
     */
    public boolean navigateToArticle(Article article, @Nullable TrackContext context)
    {
        ArrayList<Intent> intents = buildArticleIntentList(article, context);
        boolean modified;
        if(!intents.isEmpty())
        {
            modified = addViewControllers(intents);
            // intents.get(0) is the root-most department, or the article itself when no department
            // could be loaded, so the title follows the top of the chain.
            updateNavigationBarTitle(intents.get(0));
        }
        else
            modified = false;
        
        return modified;
    }
    
    /**
     * The chain is empty when the department cannot be loaded synchronously; in that case nothing
     * is touched and false is returned.
     */
    public boolean navigateToDepartment(Department department, @Nullable TrackContext context)
    {
        ArrayList<Intent> intents = buildDepartmentIntentList(department.getDepartmentId(), context);
        boolean modified;
        if(!intents.isEmpty())
        {
            modified = addViewControllers(intents);
            updateNavigationBarTitle(intents.get(0));
        }
        else
            modified = false;
        
        return modified;
    }


    public void setBaseViewController(ViewController baseViewController)
    {
        _baseViewController = baseViewController;
    }

    /**
     * Worked cases, with the stack [D1,D2,D3] on the left and the new chain on the right:
     * [D1,D2,D3] keeps the stack unchanged and returns false; [D1] goes back two controllers;
     * [D1,D2,A] appends A after D2; [X,Y] matches nothing, so the whole chain is added under
     * _baseViewController.
     */
    private boolean addViewControllers(List<Intent> intents)
    {
        NavigationController navController = getNavController();
        List<ViewController> controllers = navController.getViewControllers();
        int numOfExistingControllers = controllers.size();
        int numOfNewControllers = intents.size();
        // determine number of matching ViewControllers and Intents
        boolean controllerChanged = true;
        int numOfMatches = 0;
        // Counts matches position by position and stops at the first mismatch, so numOfMatches
        // is the length of the matching prefix.
        for(int i=0; i<numOfExistingControllers && i<numOfNewControllers; i++)
        {
            ViewController controller = controllers.get(i);
            Intent intent = intents.get(i);
            if(equalIntents(controller.getIntent(), intent))
            {
                ++numOfMatches;
            }
            else
            {
                break;
            }
        }
        // no matches, replace all controllers
        if(numOfMatches == 0) 
        {
            // Here the whole chain goes in with _baseViewController as its parent, because not
            // even the root intent matched.
            navController.addViewControllers(_baseViewController, intents);
        }
        else
        {
            // all intents are matched, don't change anything
            if(numOfMatches == numOfNewControllers && numOfMatches == numOfExistingControllers)
            {
                // The only path that reports no change, which makes navigateToArticle and
                // navigateToDepartment return false.
                controllerChanged = false;
            }
            else if(numOfMatches == numOfNewControllers)
            {
                // an ancestor is matched, remove the deeper controllers above it
                navController.back(numOfExistingControllers - numOfMatches);
            }
            else
            {
                // fetch remaining intents
                List<Intent> newControllerIntents = intents.subList(numOfMatches, numOfNewControllers);
                // update activated department in current controller
                ViewController viewController = controllers.get(numOfMatches - 1);
                // Matching ignores activatedId, so the last matched department controller gets its
                // highlight updated explicitly. In the case [D1,D2,D3] to [D1,D2,A], D2 receives
                // the article id from the new intent at index 1 before A is added after it.
                if(viewController instanceof DepartmentViewController)
                {
                    // The chain builders set activatedId on every department intent that has a
                    // successor, so it is absent only when the matched intent is the last
                    // department of a department chain.
                    Ident32 activatedId = (Ident32) intents.get(numOfMatches - 1).getSerializableExtra("activatedId");
                    if(activatedId != null)
                    {
                        ((DepartmentViewController) viewController).setActivatedId(activatedId);
                    }
                }
                // add remaining view controllers
                navController.addViewControllers(viewController, newControllerIntents);
            }
        }
        // True for replacement, truncation and appending alike.
        return controllerChanged;
    }

    
    /**
     * For an article in D2 under D1 this yields D1 (activated D2), D2 (activated the article),
     * then the article intent. Only the article intent carries the track context. If the parent
     * department cannot be loaded, the list is just the article intent.
     */
    private ArrayList<Intent> buildArticleIntentList(Article article, TrackContext context)
    {
        Ident32 articleId = article.getArticleId();
        ArrayList<Intent> intents = buildDepartmentIntentList(article.getParentDepartmentId());
        if(intents.size() > 0)
        {
            intents.get(intents.size() - 1).putExtra("activatedId", articleId);
        }
        Intent articleIntent = createArticleDetailIntent(articleId);
        articleIntent.putExtra("trackContext", context);
        intents.add(articleIntent);
        return intents;
    }
    
    /**
     * The track context goes only on the last intent, the target department, not on its ancestors.
     */
    private ArrayList<Intent> buildDepartmentIntentList(Ident32 departmentId, @Nullable TrackContext context)
    {
        ArrayList<Intent> intents = buildDepartmentIntentList(departmentId);
        if(intents.size() > 0)
        {
            intents.get(intents.size() - 1).putExtra("trackContext", context);
        }
        return intents;
    }

    /**
     * Walks up the parents with blocking loads and prepends each id, so the list ends root-first.
     * For D3 with parent D2 with parent D1 with no parent, ids is [D1,D2,D3]. A failed load stops
     * the walk and drops that id and everything above it.
     */
    private ArrayList<Intent> buildDepartmentIntentList(Ident32 id)
    {
        ArrayList<Intent> intents = new ArrayList<Intent>();
        ArrayList<Ident32> ids = new ArrayList<Ident32>();
        while(id != null)
        {
            Department dept = Department.loadSynchronously(id);
            if(dept == null)
            {
                break;
            }
            ids.add(0, id);
            id = dept.getParentDepartmentId();
        }
        if(!ids.isEmpty())
        {
            int count = ids.size();
            for(int i = 0; i < count; i++)
            {
                Intent intent = createDepartmentIntent(ids.get(i));
                // The last intent gets no activatedId here; buildArticleIntentList adds one when
                // an article follows.
                if(i < count - 1)
                {
                    intent.putExtra("activatedId", ids.get(i + 1));
                }
                intents.add(intent);
            }
        }
        return intents;
    }

    private Intent createArticleDetailIntent(Ident32 articleId)
    {
        Intent intent = new Intent(_activity, ArticleDetailViewController.class);
        intent.putExtra("articleId", articleId);
        return intent;
    }

    private Intent createDepartmentIntent(Ident32 departmentId)
    {
        // Departments are opened through DepartmentProxyViewController, and equalIntents'
        // filterEquals check relies on this class.
        Intent intent = new Intent(_activity, DepartmentProxyViewController.class);
        intent.putExtra("departmentId", departmentId);
        return intent;
    }

    @Nullable
    private Ident32 getDepartmentId(Intent intent)
    {
        return (Ident32) intent.getSerializableExtra("departmentId");
    }

    @Nullable
    private Ident32 getArticleId(Intent intent)
    {
        return (Ident32) intent.getSerializableExtra("articleId");
    }


    private NavigationController getNavController()
    {
        return _navController;
    }

    
    /**
     * Cancelling first stops a slower earlier load from overwriting the title of the newer
     * navigation.
     */
    private void updateNavigationBarTitle(@NonNull Intent intent)
    {
        if(_navigationBarTitleUpdater != null)
        {
            _navigationBarTitleUpdater.cancel();
        }
        _navigationBarTitleUpdater = new NavigationBarTitleUpdater(intent, _navController);
    }


    /**
     * Loads the department named by the intent, or otherwise its article, and observes it. On the
     * first update it sets the name as the title, or null when the model is unavailable, then
     * detaches, so each updater sets the title at most once.
     */
    private static class NavigationBarTitleUpdater implements ArticleObserver, DepartmentObserver
    {

        private final NavigationController _navigationController;
        private Article.Observable _articleObservable;
        private Department.Observable _departmentObservable;

        public NavigationBarTitleUpdater(@NonNull Intent intent, @NonNull NavigationController navigationController)
        {
            _navigationController = navigationController;
            // The department id is checked first; intents built by CatalogNavigator carry only one
            // of the two ids.
            Ident32 departmentId = getDepartmentId(intent);
            if(departmentId != null)
            {
                _departmentObservable = Department.load(departmentId);
                _departmentObservable.addObserver(this, true);
            }
            else
            {
                Ident32 articleId = getArticleId(intent);
                if(articleId != null)
                {
                    _articleObservable = Article.load(articleId);
                    _articleObservable.addObserver(this, true);
                }
            }
        }

        @Override
        public void onArticleUnavailable(Ident32 articleId, int state, int error)
        {
            removeArticleObserver();
            _navigationController.setTitle(null);
        }

        @Override
        public void onArticleUpdated(Article article)
        {
            removeArticleObserver();
            _navigationController.setTitle(article.getName());
        }

        @Override
        public void onDepartmentUnavailable(Ident32 departmentId, int state, int error)
        {
            removeDepartmentObserver();
            _navigationController.setTitle(null);
        }

        @Override
        public void onDepartmentUpdated(Department department)
        {
            removeDepartmentObserver();
            _navigationController.setTitle(department.getName());
        }

        /**
         * Detaches both observers so that late callbacks from a superseded navigation cannot
         * change the title.
         */
        private void cancel()
        {
            removeArticleObserver();
            removeDepartmentObserver();
        }

        private void removeArticleObserver()
        {
            // Clearing the field makes removal idempotent, so cancel after a callback has already
            // fired does nothing.
            if(_articleObservable != null)
            {
                _articleObservable.removeObserver(this);
                _articleObservable = null;
            }
        }

        private void removeDepartmentObserver()
        {
            if(_departmentObservable != null)
            {
                _departmentObservable.removeObserver(this);
                _departmentObservable = null;
            }
        }

        @Nullable
        private Ident32 getDepartmentId(Intent intent)
        {
            return (Ident32) intent.getSerializableExtra("departmentId");
        }

        @Nullable
        private Ident32 getArticleId(Intent intent)
        {
            return (Ident32) intent.getSerializableExtra("articleId");
        }
    }
}
