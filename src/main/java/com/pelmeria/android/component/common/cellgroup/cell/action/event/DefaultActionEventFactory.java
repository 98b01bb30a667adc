/*
 * Maps each supported Action subtype to the matching open-something Event. createEvent tests the
 * action's runtime class in a fixed order and hands it to one private builder per subtype. Each
 * builder reads the action's payload and either wraps it in an event or returns null when the
 * payload cannot be acted on. The class keeps no fields, so every call depends only on its
 * argument.
 */
package com.pelmeria.android.component.common.cellgroup.cell.action.event;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.pelmeria.android.component.articleconfigurator.event.OpenConfigArticleEvent;
import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.component.catalog.event.OpenArticleListEvent;
import com.pelmeria.android.component.catalog.event.OpenDepartmentEvent;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.OpenEMailEvent;
import com.pelmeria.android.event.events.OpenMapEvent;
import com.pelmeria.android.event.events.OpenPageEvent;
import com.pelmeria.android.event.events.OpenPhoneNumberEvent;
import com.pelmeria.android.event.events.OpenUrlEvent;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ConfigArticle;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.resources.action.Action;
import com.pelmeria.android.resources.action.ArticleAction;
import com.pelmeria.android.resources.action.ArticlesAction;
import com.pelmeria.android.resources.action.DepartmentAction;
import com.pelmeria.android.resources.action.EMailAction;
import com.pelmeria.android.resources.action.MapAction;
import com.pelmeria.android.resources.action.PageAction;
import com.pelmeria.android.resources.action.TelephoneAction;
import com.pelmeria.android.resources.action.URLAction;
import com.pelmeria.android.resources.page.Page;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Registered under the ActionEventFactory product id, so the component factory hands out this
 * class wherever that interface is requested.
 */
@Product(productId = ActionEventFactory.class, path = "commerce")
public class DefaultActionEventFactory implements ActionEventFactory, ComponentAssembly {
    @Nullable
    @Override
    public Event createEvent(@NonNull Action action) {
        // Stays null for unsupported actions and for builders that reject their payload, so
        // callers must handle a null result.
        Event event = null;
        // The instanceof checks run in this order and the first match wins. If one action class
        // ever extended another listed here, the earlier branch would decide.
        if (action instanceof ArticleAction) {
            event = createArticleEvent((ArticleAction) action);
        } else if (action instanceof ArticlesAction) {
            event = createArticlesEvent((ArticlesAction) action);
        } else if (action instanceof EMailAction) {
            event = createEMailEvent((EMailAction) action);
        } else if (action instanceof MapAction) {
            event = createMapEvent((MapAction) action);
        } else if (action instanceof PageAction) {
            event = createPageEvent((PageAction) action);
        } else if (action instanceof TelephoneAction) {
            event = createTelephoneEvent((TelephoneAction) action);
        } else if (action instanceof URLAction) {
            event = createURLEvent((URLAction) action);
        } else if (action instanceof DepartmentAction)
        {
            event = createDepartmentEvent((DepartmentAction) action);
        } else {
            // Unknown action types are only logged with their type, and null is returned instead
            // of throwing.
            Log.e("IFXShop", "Action to event: " + action.getType());
        }
        return event;
    }

    /**
     * Chooses between a plain article screen and a configurator screen by the class of the loaded
     * article. The action alone is not enough, because the event type depends on what the article
     * turns out to be.
     */
    private Event createArticleEvent(ArticleAction sloppyAction) {
        // The article is loaded before its class is inspected. The name says the load is
        // synchronous, so the caller's thread waits for it.
        Article article = Article.loadSynchronously(sloppyAction.getArticleId());
        Event event = null;
        if (article instanceof StandardArticle) {
            event = new OpenArticleEvent(article);
        } else if (article instanceof ConfigArticle) {
            event = new OpenConfigArticleEvent((ConfigArticle) article);
        } else {
            // Any other article class is reported through IfxAssert.fail, and if that call
            // returns, the method returns null.
            IfxAssert.fail("Unsupported article class: " + article.getClass().getName());
        }
        return event;
    }

    /**
     * There is nothing to wire here, since the factory builds events from its arguments alone and
     * needs no injected collaborators.
     */
    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {

    }

    /**
     * Opens a list of articles under the action's title.
     */
    private Event createArticlesEvent(ArticlesAction sloppyAction) {
        Ident32[] articleIds = sloppyAction.getArticleIds();
        Event event = null;
        // An empty id array produces no event. For example, zero ids returns null, while two ids
        // give a list event carrying both.
        if (articleIds.length > 0) {
            event = new OpenArticleListEvent(articleIds, sloppyAction.getTitle());
        }
        return event;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so a missing address yields null rather
     * than an email event.
     */
    private Event createEMailEvent(@NonNull EMailAction action) {
        String emailAddress = action.getEmailAddress();
        Event event = null;
        if (!TextUtils.isEmpty(emailAddress)) {
            event = new OpenEMailEvent(emailAddress);
        }
        return event;
    }

    /**
     * Unlike the email and URL builders, this passes the address through without an emptiness
     * check.
     */
    private Event createMapEvent(@NonNull MapAction action) {
        String address = action.getAddress();
        return new OpenMapEvent(address);
    }

    /**
     * Always produces an event, passing the action's page straight through.
     */
    private Event createPageEvent(@NonNull PageAction action) {
        Page page = action.getPage();
        return new OpenPageEvent(page);
    }

    /**
     * The number is not checked for emptiness before the event is built.
     */
    private Event createTelephoneEvent(TelephoneAction action) {
        String number = action.getNumber();
        return new OpenPhoneNumberEvent(number);
    }

    /**
     * A null or empty URL returns null, so only non-empty URLs become open-URL events.
     */
    private Event createURLEvent(URLAction action) {
        String url = action.getUrl();
        Event event = null;
        if (!TextUtils.isEmpty(url)) {
            event = new OpenUrlEvent(url);
        }
        return event;
    }
    /**
     * Always produces an event, even though it carries only the department id.
     */
    private Event createDepartmentEvent(DepartmentAction sloppyAction) {
        Ident32 departmentId = sloppyAction.getDepartmentId();
        Event event = new OpenDepartmentEvent(departmentId);

        return event;
    }
}
