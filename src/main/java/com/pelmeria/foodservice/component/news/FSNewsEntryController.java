/*
 * Inflates the news entry layout into a given parent and fills it from an observed NewsEntry. It
 * shows the entry's icon sized to the image view, its title, and its HTML text in a WebView. The
 * constructor inflates at once, so the views exist before any update. setNewsEntryId moves
 * observation from any previous entry to the new one, and each update reloads the icon, title and
 * text.
 */
package com.pelmeria.foodservice.component.news;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmeria.android.component.catalog.tableviewcells.icon.IconController;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.icon.Icon;
import com.pelmeria.android.model.shop.news.NewsEntry;
import com.pelmeria.android.model.shop.news.NewsEntryObserver;
import com.pelmeria.foodservice.lib.R;

import java.io.UnsupportedEncodingException;

public class FSNewsEntryController implements NewsEntryObserver
{
    private Context _context;
    private ViewGroup _parent;
    private View _view;
    private ImageView _imageView;
    private TextView _titleView;
    private WebView _contentView;
    private IconController _imageController;
    private NewsEntry.Observable _newsEntryObservable;

    public FSNewsEntryController(Context context, ViewGroup parent)
    {
        _context = context;
        _parent = parent;
        createView();
    }

    public void setNewsEntryId(@NonNull Ident32 newsEntryId)
    {
        // The old observer is removed first so a previous entry cannot overwrite the one now
        // shown.
        if (_newsEntryObservable != null) {
            _newsEntryObservable.removeObserver(this);
        }
        _newsEntryObservable = NewsEntry.load(newsEntryId);
        _newsEntryObservable.addObserver(this, true);
    }

    @Override
    public void onNewsEntryUpdated(NewsEntry newsEntry)
    {
        // The icon is requested as a square with the image view's current width on both sides.
        // Before layout, getWidth returns 0, which gives a 0 by 0 size.
        int newsImageSize = _imageView.getWidth();
        ImageSize imageSize = new ImageSize(newsImageSize, newsImageSize);
        Icon.Observable iconObservable = Icon.load(newsEntry.getIconId(), imageSize);
        _imageController.setIcon(iconObservable);
        _titleView.setText(newsEntry.getTitle());
        String content = newsEntry.getText();
        // The default style is appended after the whole content, and only when no exact lowercase
        // "<style>" tag appears anywhere in it.
        if (! content.contains("<style>")) {
            content += "<style>body{font-family:'HelveticaNeue'; font-size:16px;}</style>";
        }
        // Only an exact "<body>" tag gets the zero margin and padding. A tag with attributes, such
        // as <body class="x">, is left unchanged.
        content = content.replace("<body>", "<body style=\"margin: 0; padding: 0\">");
        try {
            // Base64 data avoids the percent-escaping that loadData needs for characters such as
            // '#' and '%' in plain HTML.
            String encoded = Base64.encodeToString(content.getBytes("UTF-8"), Base64.DEFAULT);
            _contentView.loadData(encoded, "text/html; charset=utf-8", "base64");
        } catch (UnsupportedEncodingException e) {
            _contentView.loadData(content, "text/html", null);
            Log.w("IFXShop", "Could not encode news text: " + content);
        }
    }

    @Override
    public void onNewsEntryUnavailable(Ident32 newsEntryId, int state, int error)
    {
    }

    public View getView()
    {
        return _view;
    }

    private void createView()
    {
        // With a non-null parent, inflate attaches the layout and returns the parent itself. So
        // _view is the parent group, and the lookups below search inside it.
        _view = LayoutInflater.from(_context).inflate(R.layout.news_entry, _parent);
        _imageView = (ImageView) _view.findViewById(R.id.image);
        _imageController = new IconController(_context, _imageView);
        _titleView = (TextView) _view.findViewById(R.id.title);
        _contentView = (WebView) _view.findViewById(R.id.content);
    }
}
