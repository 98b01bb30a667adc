/*
 * Abstract model for a group of articles, looked up by ResourceId.LIST_ARTICLE_GROUP. Subclasses
 * decide how loadArticles fills a ResourceModelEntityList of Article. getArticleList creates and
 * fills that list on its first call. Each time the group becomes available, an existing list is
 * refilled, and when LAZY_LOADING is false a missing list is created. Every state change then goes
 * to the group's observers.
 */
package com.pelmeria.android.model.shop.article;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.ifxcore.model.ResourceModelsLoad;
import com.pelmeria.android.model.entitylist.ResourceModelEntityList;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.article.ArticleGroupFields;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ArticleGroup extends ResourceModel<com.pelmeria.android.resources.article.ArticleGroup>
{

    /**
     * While true, a missing article list is built only when getArticleList is called.
     */
    private static boolean LAZY_LOADING = true;

    private static final boolean LOG_DEBUG = false;

    private ResourceModelEntityList<Article> _articleList;

    private Observable _observable;

    @Override
    public com.pelmeria.android.resources.article.ArticleGroup getInstance()
    {
        return super.getInstance();
    }

    @Override
    protected void onStateChanged(ResourceModelState state)
    {
        if (state.isAvailable())
        {
            // Available state with no list and lazy loading on does nothing. With a list already
            // present, the same list is refilled. With no list and lazy loading off,
            // getArticleList creates and fills it.
            if ((_articleList == null) && (!LAZY_LOADING))
            {
                getArticleList();
            }
            else if (_articleList != null)
            {
                loadArticles(_articleList);
            }
        }
        // Runs for every state, after any list work above.
        getObservable().notifyOnStateChanged(state);
    }

    public static Observable load(Ident32 articleGroupId)
    {
        ArticleGroup articleGroup = (ArticleGroup)App.getInstance().getResourceModelManager().getModel(ResourceId.LIST_ARTICLE_GROUP, articleGroupId);
        return articleGroup.getObservable();
    }

    public static Observable load(Ident32 articleGroupId, ArticleGroupObserver observer)
    {
        Observable observable = load(articleGroupId);
        observable.addObserver(observer, true);

        return observable;
    }

    /**
     * Returns one observable per model from the batch load; their count and order follow
     * getModels.
     */
    public static List<Observable> load(Ident32[] articleGroupIds)
    {
        List<Observable> observables = new ArrayList<Observable>();

        List<ArticleGroup> articleGroups = loadInternal(articleGroupIds).getModels();
        for (ArticleGroup articleGroup : articleGroups)
        {
            observables.add(articleGroup.getObservable());
        }

        return observables;
    }

    private static ResourceModelsLoad<ArticleGroup> loadInternal(Ident32[] articleGroupIds)
    {
        ResourceModelManager resourceModelManager = App.getInstance().getResourceModelManager();
        ResourceModelsLoad<ArticleGroup> articleGroups = (ResourceModelsLoad<ArticleGroup>)(ResourceModelsLoad)resourceModelManager.getModels(ResourceId.LIST_ARTICLE_GROUP,
                Arrays.asList(articleGroupIds));
        return articleGroups;
    }

    public void addObserver(ArticleGroupObserver observer, boolean notifyAdded)
    {
        getObservable().addObserver(observer, notifyAdded);
    }

    /**
     * Not synchronized. A new list is filled immediately, so loadArticles always receives it empty
     * on first creation.
     */
    public ResourceModelEntityList<Article> getArticleList()
    {
        if (_articleList == null)
        {
            _articleList = new ResourceModelEntityList<Article>();
            loadArticles(_articleList);
        }

        return _articleList;
    }

    public ArticleGroupFields getFields()
    {
        return getInstance().getFields();
    }

    public String getName()
    {
        return getInstance().getName();
    }

    public Observable getObservable()
    {
        if (_observable == null)
        {
            _observable = new Observable(this);
        }

        return _observable;
    }

    public void removeObserver(ArticleGroupObserver observer)
    {
        getObservable().removeObserver(observer);
    }

    /**
     * Subclasses fill the given list. This is called when the list is created and again, with the
     * same list instance, each time the group becomes available.
     */
    protected abstract void loadArticles(ResourceModelEntityList<Article> articleList);

    public static class Observable extends ResourceModelObservable<ArticleGroup, ArticleGroupObserver>
    {

        public Observable(ArticleGroup model)
        {
            super(model);
        }

        @Override
        public void notifyModelUnavailable(ArticleGroupObserver observer, Ident id, int state, int error)
        {
            // Casts the generic id to Ident32 before calling onArticleGroupUnavailable.
            observer.onArticleGroupUnavailable((Ident32)id, state, error);
        }

        @Override
        public void notifyModelUpdated(ArticleGroupObserver observer, ArticleGroup model)
        {
            observer.onArticleGroupUpdated(model);
        }
    }
}
