/*
 * Turns copied text into text searches. Between start() and stop() the instance listens for
 * changes to the primary clipboard. Each change is accepted if the clip is plain text with at
 * least one item, or if it is HTML. The first item's text is then sent as the query of an
 * OpenTextSearchEvent to the event handler. A hash of the last text sent stops the same text from
 * starting a second search when it is copied again.
 */
package com.pelmeria.foodservice.component.search;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;

import com.pelmeria.android.event.events.OpenTextSearchEvent;
import com.pelmeria.android.event.handler.EventHandler;

public class ClipboardSearchService implements ClipboardManager.OnPrimaryClipChangedListener {

    /*
     * Constants
     */

    private static final boolean LOG_DEBUG = false;
    @SuppressWarnings({"FieldCanBeLocal","UnusedDeclaration"})
    private static final String LOG_TAG = "ClipboardSearchService";


    /*
     * Private
     */

    private Context _context;
    /**
     * Receives every OpenTextSearchEvent built from a clipboard change.
     */
    private EventHandler _eventHandler;
    /**
     * Holds the hash of the last text sent as a search. It starts at 0, so a first text whose hash
     * is 0 is skipped.
     */
    private long _lastTextHashcode;


    /*
     * Constructor, destructor
     */

    public ClipboardSearchService(Context context, EventHandler eventHandler) {
        super();
        _context = context;
        _eventHandler = eventHandler;
    }


    /*
     * Implement ClipboardManager.OnPrimaryClipChangedListener
     */

    @Override
    public void onPrimaryClipChanged() {
        ClipboardManager clipboardManager = getClipboardManager();
        // Nothing is read when the clipboard holds no clip.
        if (clipboardManager.hasPrimaryClip()) {
            ClipData primaryClip = clipboardManager.getPrimaryClip();

            // The item-count check covers only the plain-text case. An HTML clip qualifies on its
            // MIME type alone.
            if (
                    (primaryClip.getItemCount() > 0 && primaryClip.getDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN))||
                            primaryClip.getDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_HTML)
                    ) {
                CharSequence text = primaryClip.getItemAt(0).getText();
                if (text != null) {
                    // String.hashCode is an int, widened here to long. Two texts with equal hashes
                    // count as a repeat, so the second one is ignored.
                    long textHashcode = text.hashCode();
                    if (textHashcode != _lastTextHashcode) {
                        // The hash is stored before the event is handled, so a clipboard change
                        // that arrives during handling still counts as a repeat.
                        _lastTextHashcode = textHashcode;

                        OpenTextSearchEvent event = new OpenTextSearchEvent();
                        event.setSearchQuery(text.toString());
                        _eventHandler.handleEvent(event);
                    }
                }
            }
        }
    }


    /*
     * Public
     */

    public void start() {
        ClipboardManager clipboardManager = getClipboardManager();
        // Until this call, clipboard changes are not seen. Each start should be paired with stop
        // on the same instance.
        clipboardManager.addPrimaryClipChangedListener(this);
    }

    public void stop() {
        ClipboardManager clipboardManager = getClipboardManager();
        // The same instance is removed that start registered.
        clipboardManager.removePrimaryClipChangedListener(this);
    }


    /*
     * Private
     */

    private ClipboardManager getClipboardManager() {
        // The service is looked up again on each call rather than cached.
        return (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    private Context getContext() {
        return _context;
    }
}
