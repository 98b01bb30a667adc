/*
 * Turns a news Action into the UI Event it should trigger and tags trackable events with the News
 * tracking context. createEvent delegates the mapping to eventForAction, which picks the event
 * class from the numeric action type and casts the action to the matching subclass. Unsupported
 * types, and URL actions whose URL is empty, give null, which createEvent passes through
 * unchanged. init only stores the context that getContext returns.
 */
package com.pelmeria.android.component.news;

import android.content.Context;
import android.util.Log;

import com.pelmeria.android.component.catalog.event.OpenArticleListEvent;
import com.pelmeria.android.component.catalog.event.ReconstructArticleEvent;
import com.pelmeria.android.component.catalog.event.ReconstructDepartmentEvent;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.event.events.OpenPhoneNumberEvent;
import com.pelmeria.android.event.events.OpenUrlEvent;
import com.pelmeria.android.resources.action.Action;
import com.pelmeria.android.resources.action.ArticleAction;
import com.pelmeria.android.resources.action.ArticlesAction;
import com.pelmeria.android.resources.action.DepartmentAction;
import com.pelmeria.android.resources.action.TelephoneAction;
import com.pelmeria.android.resources.action.URLAction;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Default {@link NewsEventFactory} implementation for delivering itself as a component.
 */
@Product(productId = NewsEventFactory.class, path = "commerce")
public class DefaultNewsEventFactory implements NewsEventFactory
{
    // Fields

    private Context _context;

    // Operations

    public Event createEvent(Action action)
    {
        Event event = eventForAction(action);
        // A null event fails the instanceof test, so unmapped actions come back as null without
        // tagging.
        if (event instanceof TrackableEvent)
            ((TrackableEvent)event).setTrackContext(DefaultTrackContext.News);
        return event;
    }

    public void init(Context context)
    {
        _context = context;
    }

    protected Event eventForAction(Action action)
    {
        Event event = null;
        // Each cast below relies on the type code matching the Action subclass; a mismatch throws
        // ClassCastException. For example, type 10 must arrive as a URLAction.
        switch (action.getType())
        {
            case 11: // department
                event = new ReconstructDepartmentEvent(((DepartmentAction)action).getDepartmentId());
                break;
            case 0: // article
                event = new ReconstructArticleEvent(((ArticleAction)action).getArticleId());
                break;
            case 10: // URL
                String url = ((URLAction)action).getUrl();
                // An empty URL leaves the event null, so callers such as NewsEntryPage.onClick do
                // nothing for it.
                if (url.length() > 0)
                    event = new OpenUrlEvent(url);
                break;
            case 1: // article list
                ArticlesAction articlesAction = (ArticlesAction)action;
                event = new OpenArticleListEvent(articlesAction.getArticleIds(), articlesAction.getTitle());
                break;
            case 8: // telephone
                String telNumber = ((TelephoneAction)action).getNumber();
                event = new OpenPhoneNumberEvent(telNumber);
                break;
            default:
                // Any type not listed here, catalog actions (type 12) included, is only logged and
                // yields null.
                Log.e("IFXShop", "Unsupported Action type: " + action.getType());
                break;
        }

        return event;
    }

    protected Context getContext()
    {
        return _context;
    }

    // Construction

    public DefaultNewsEventFactory()
    {
    }
}
