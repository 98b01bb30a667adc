/*
 * Binds one observable news entry to a page view showing its title, HTML text, an image and a row
 * of action buttons. NewsEntryCellFactory inflates the layout and writes the view fields directly,
 * so they must be set before setCellModel, which resets the views, installs a WebViewClient and
 * moves this page's observer registration to the new model. Observer callbacks then fill the
 * views: onNewsEntryUpdated loads the image, sets title and body, records the entry id and
 * rebuilds the actions through updateActions. Clicking an action looks up the Action stored in the
 * view's tag, turns it into an event with a NewsEventFactory, and sends a tracking event followed
 * by that event to the EventHandler.
 */
package com.pelmeria.android.component.news;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.component.common.html.HtmlDocument;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellFactoryBase;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.TrackActionEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.shop.image.Image;
import com.pelmeria.android.model.shop.image.ImageObserver;
import com.pelmeria.android.model.shop.news.NewsEntry;
import com.pelmeria.android.model.shop.news.NewsEntryObserver;
import com.pelmeria.android.resources.action.Action;
import com.pelmeria.android.resources.action.PaperCatalogAction;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.DisplayUtil;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * Widget for the integration of news entry data into a view.
 */
public class NewsEntryPage implements Cell, NewsEntryObserver, ImageObserver, View.OnClickListener
{
    // Fields

    private static final boolean LOG_DEBUG = false;

    private Context _context;
    private EventHandler _eventHandler;
    /**
     * Created once in the constructor and reused for every body set on this page.
     */
    @NonNull
    private final HtmlDocument _htmlDocument;
    /**
     * The view fields below are assigned by NewsEntryCellFactory rather than the constructor, and
     * reset and the update callbacks assume they are non-null.
     */
    private TextView _titleView;
    private WebView _webView;
    private ImageView _imageView;
    private ViewGroup _actionList;
    /**
     * Null until the first available update, so a click before that sends a tracking event with a
     * null news id.
     */
    private Ident32 _newsEntryId;

    private View _view;

    /**
     * Held so that a later setCellModel can unregister this page from the previous entry.
     */
    private NewsEntry.Observable _model;

    // Operations

    public View getView()
    {
        return _view;
    }

    public void onClick(View v)
    {
        // updateActions stores the Action in each button's tag, which is how the click finds it.
        Action action = (Action) v.getTag();

        // A new factory is created and initialised on every click; nothing is cached between
        // clicks.
        NewsEventFactory factory = Factory.instance.create(NewsEventFactory.class, _context);
        factory.init(_context);
        Event event = factory.createEvent(action);
        // If the factory maps the action to no event, neither the tracking event nor a UI event is
        // sent.
        if (event != null)
        {
            // track page action
            TrackActionEvent trackActionEvent = new TrackActionEvent(DefaultTrackCategory.News, DefaultTrackContext.News,
                    DefaultTrackAction.PageAction);
            trackActionEvent.setNewsId(_newsEntryId);
            // The tracking event is handled before the UI event, so tracking is recorded even if
            // the UI event moves to another screen.
            _eventHandler.handleEvent(trackActionEvent);

            // and send UI event
            _eventHandler.handleEvent(event);
        }
    }

    public void onImageUpdated(Image image)
    {
        // An unavailable image leaves the placeholder set by reset in place.
        if (image.isAvailable())
            _imageView.setImageBitmap(image.getBitmap());
    }

    public void onImageUnavailable(Ident imageId, int state, int error)
    {

    }

    public void onNewsEntryUnavailable(Ident32 newsEntryId, int state, int error)
    {
        // Just reset everything
        reset();
    }

    public void onNewsEntryUpdated(NewsEntry newsEntry)
    {
        // Updates for an entry that is not available change nothing; only onNewsEntryUnavailable
        // clears the page.
        if (newsEntry.isAvailable())
        {
            // update observed image
            if (newsEntry.getImageId() != null)
            {
                // The result arrives later through onImageUpdated, because this page is passed as
                // the observer.
                Image.load(newsEntry.getImageId(), getImageSize(), this);
            }

            // update observed title
            _titleView.setText(newsEntry.getTitle());

            // update observed web view
            _htmlDocument.setBody("<body>" + newsEntry.getText() + "</body>");
            // The entry text is treated as an HTML fragment: it is wrapped in a body element,
            // HtmlDocument produces the full page, and that page is loaded with an empty base URL.
            _webView.loadDataWithBaseURL("", _htmlDocument.getHtml(), "text/html", "UTF-8", null);

            // store entry id
            _newsEntryId = (Ident32)newsEntry.getId();

            // update observed actions
            updateActions(newsEntry.getActions());
        }
    }

    /**
     * Must run after NewsEntryCellFactory has set the view fields, because reset and the web view
     * setup below use them.
     */
    public void setCellModel(Object model)
    {
        // resets all view elements to default values
        reset();


        // opens links in an external app instead of the web view
        _webView.setWebViewClient(new WebViewClient() {
            // Returning true after starting the external activity stops the WebView from loading
            // the link itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try
                {
                    Uri webpage = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                    _context.startActivity(intent);
                    return true;
                }
                catch (Exception ex)
                {
                    // If starting the activity throws, a toast is shown and the decision goes back
                    // to the default WebViewClient behaviour.
                    Toast.makeText(_context, "No app installed to open this URL", Toast.LENGTH_LONG).show();
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });
        _webView.setFocusable(false);
        _webView.setFocusableInTouchMode(false);

        // Unregistering from the previous model keeps its updates from overwriting this page once
        // the page shows a different entry.
        if (_model != null)
            _model.removeObserver(this);

        // The model must be a NewsEntry.Observable, or this cast throws ClassCastException.
        _model = (NewsEntry.Observable) model;

        // add as new observer
        _model.addObserver(this, true);
    }

    public void setView(View view)
    {
        _view = view;
    }

    /**
     * Rebuilds the button row from scratch, so calling it again with the same actions gives no
     * duplicate buttons.
     */
    public void updateActions(Action[] actions)
    {
        // get layout inflater
        LayoutInflater inflater = LayoutInflater.from(_context);

        // delete all previous actions
        _actionList.removeAllViews();

        // inflate new and add them
        for (Action action : actions)
        {
            // Actions the current user may not use get no button at all, not a disabled one.
            if (!checkActionPermission(action))
                continue;

            // inflate action
            TextView actionView = (TextView) inflater.inflate(R.layout.news_entry_action_view, _actionList, false);

            // init action data, like display text
            actionView.setText(getActionText(action));
            // The Action travels with the button so that onClick can read it back.
            actionView.setTag(action);

            // add event handler
            actionView.setOnClickListener(this);

            // add action to list
            _actionList.addView(actionView);
        }
    }

    /**
     * Only PaperCatalogAction is restricted, by the VIEW_CATALOG permission; every other action is
     * allowed.
     */
    private boolean checkActionPermission(Action action)
    {
        boolean permitted = true;

        if (action instanceof PaperCatalogAction)
        {
            App app = App.getInstance();
            permitted = app.getCurrentUser().hasPermission(Permission.VIEW_CATALOG);
        }

        return permitted;
    }

    private String getActionText(Action action)
    {
        // Unsupported types return null, so their button shows no text while still being added and
        // clickable.
        String actionText = null;

        switch (action.getType())
        {
            case 0: // article
                actionText = _context.getString(R.string.news_entry_article_action);
                break;

            case 1: // article list
                actionText = _context.getString(R.string.news_entry_articles_action);
                break;

            case 8: // telephone
                actionText = _context.getString(R.string.news_entry_telephone_action);
                break;

            case 12: // catalog
                actionText = _context.getString(R.string.news_entry_catalog_action);
                break;

            case 11: // department
                actionText = _context.getString(R.string.news_entry_department_action);
                break;

            case 10: // URL
                actionText = _context.getString(R.string.news_entry_url_action);
                break;
            default:
                Log.e("IFXShop", "Unsupported Action type: " + action.getType());
                break;
        }

        return actionText;
    }

    private ImageSize getImageSize()
    {
        App app = App.getInstance();
        // The maximum width comes from a dimension resource and is also used as the height, so the
        // requested size is always square.
        int width = (int) _context.getResources().getDimension(R.dimen.news_entry_image_max_width);

        // if on phone, the image should not exceed window size
        if (!app.isTablet())
        {
            Point displaySize = new Point();
            DisplayUtil.getDisplaySize(_context, displaySize);

            // On a phone the width is capped by the display: with a 600 px maximum and a 480 px
            // wide display the request becomes 480 by 480, while a tablet always asks for the full
            // resource size.
            width = Math.min(displaySize.x, width);
        }

        return new ImageSize(width, width);
    }

    private void reset()
    {
        // just reset all values
        _titleView.setText(null /* equals default empty text */);
        // just clear all content shown
        _webView.loadUrl("about:blank");
        // Shows the placeholder until an available image arrives through onImageUpdated.
        _imageView.setImageResource(R.drawable.placeholder);
        _actionList.removeAllViews();
    }

    // Construction

    public NewsEntryPage(Context context, EventHandler eventHandler)
    {
        _context = context;
        _eventHandler = eventHandler;
        _htmlDocument = Factory.instance.create(HtmlDocument.class, context);
    }

    // Inner Classes

    public static class NewsEntryCellFactory extends CellFactoryBase
    {
        // Fields
        protected Context _context;
        protected EventHandler _eventHandler;
        protected LayoutInflater _layoutInflater;

        // Operations
        protected NewsEntryPage createCell(Context context)
        {
            // Overridable hook through which subclasses can supply another NewsEntryPage subclass
            // while keeping the view wiring below.
            return new NewsEntryPage(context, _eventHandler);
        }

        @SuppressLint("InflateParams")
        public Cell createCell(int viewType)
        {
            // Inflated without a parent, which the SuppressLint covers; the pager adapter adds the
            // view to its container later.
            View view = _layoutInflater.inflate(R.layout.news_entry_page, null);

            // create cell
            NewsEntryPage result = createCell(_context);

            // setup all views of the cell
            result._actionList = (ViewGroup) view.findViewById(R.id.actionList);
            // These fields of the outer class are set here directly, since NewsEntryPage has no
            // setters for them.
            result._titleView = (TextView) view.findViewById(R.id.title);
            result._webView = (WebView) view.findViewById(R.id.text);
            result._imageView = (ImageView) view.findViewById(R.id.image);

            // set main view
            result.setView(view);
            return result;
        }

        // Construction
        public NewsEntryCellFactory(Context context, EventHandler eventHandler)
        {
            _context = context;
            _eventHandler = eventHandler;
            _layoutInflater = LayoutInflater.from(context);
        }
    }
}
