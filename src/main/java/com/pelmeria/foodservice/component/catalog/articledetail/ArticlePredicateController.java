/*
 * Shows one article predicate as a clickable name and turns a click into a text search. The
 * constructor inflates the row layout and registers itself as that layout's click listener.
 * setArticlePredicate then switches observation to a new predicate, and that predicate's updates
 * rewrite the name. A click reads the current model and sends an OpenTextSearchEvent, with the
 * predicate's name as the query, to the handler given at construction.
 */
package com.pelmeria.foodservice.component.catalog.articledetail;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelmeria.android.event.events.OpenTextSearchEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.foodservice.component.model.shop.article.ArticlePredicate;
import com.pelmeria.foodservice.component.model.shop.article.ArticlePredicateObserver;
import com.pelmeria.foodservice.lib.R;

public class ArticlePredicateController implements ArticlePredicateObserver, View.OnClickListener
{
    private EventHandler _eventHandler;

    private View _view;
    private final TextView _predicateNameView;

    private ArticlePredicate.Observable _articlePredicateObservable;

    public ArticlePredicateController(Context context,
                                      @NonNull EventHandler eventHandler)
    {
        _eventHandler = eventHandler;

        // Inflate view
        View view = LayoutInflater.from(context).inflate(R.layout.article_predicate, null, false);

        // Get TextView
        _predicateNameView = (TextView) view.findViewById(R.id.predicate_name);

        // Set onClickListener
        view.setOnClickListener(this);

        _view = view;
    }

    @Override
    public void onArticlePredicateUpdated(ArticlePredicate articlePredicate)
    {
        // Update name
        _predicateNameView.setText(articlePredicate.getName());
    }

    @Override
    public void onClick(View view)
    {
        // Clicks made before any predicate is set, or while its model is still null, do nothing.
        if (_articlePredicateObservable != null)
        {
            ArticlePredicate articlePredicate = _articlePredicateObservable.getModel();
            if (articlePredicate != null)
            {
                OpenTextSearchEvent openTextSearchEvent = new OpenTextSearchEvent();
                openTextSearchEvent.setSearchQuery(articlePredicate.getName());

                _eventHandler.handleEvent(openTextSearchEvent);
            }
        }
    }

    public View getView()
    {
        return _view;
    }

    public void setArticlePredicate(ArticlePredicate.Observable articlePredicate)
    {
        // Detaching from the previous observable keeps an old predicate's updates from overwriting
        // the name.
        if (_articlePredicateObservable != null)
        {
            _articlePredicateObservable.removeObserver(this);
        }

        _articlePredicateObservable = articlePredicate;
        _articlePredicateObservable.addObserver(this, true);
    }

    /**
     * Unavailable predicates are ignored, and the view keeps its last name.
     */
    @Override
    public void onArticlePredicateUnavailable(int articlePredicateId, int state, int error)
    {
    }
}
