/*
 * Shows a grid of paper catalogs whose ids, and optionally page indexes, arrive as intent extras.
 * onCreate reads the extras; onCreateView inflates the grid, makes this controller its click
 * listener and builds the adapter through setupList. setupList uses the fields read in onCreate,
 * so onCreate must run first. When page indexes are given, a tap opens the catalog at the page
 * stored for that grid position; otherwise the superclass opens it.
 */
package com.pelmeria.android.papercatalog.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.papercatalog.component.cell.PaperCatalogCell;
import com.pelmeria.android.papercatalog.event.OpenPaperCatalogPageEvent;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalog;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogAvailabilityStrategy;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogInfo;
import com.pelmeria.ifxshop.R;

public class PaperCatalogCatalogSelectionViewController extends PaperCatalogGridViewController
{
    //---------- Constants ---------------------------------------------------------------------------------------------

    private static final boolean LOG_DEBUG = false;

    /**
     * Extra keys for callers. They hold, in order: a serializable Ident32 array, an int array, a
     * String and the availability strategy.
     */
    public static final String PAPER_CATALOG_IDS           = "paperCatalogIds";
    public static final String PAGE_INDEXES                = "pageIndexes";
    public static final String ARTICLE_NAME                = "articleName";
    public static final String AVAILABILITY_Strategy       = "availabilityStrategy";


    //---------- Member Variables --------------------------------------------------------------------------------------

    private String      _articleName;
    private int[]       _pageIndexes;
    private Ident32[]   _paperCatalogIds;

    private View        _view;


    //---------- ViewController Overrides --------------------------------------------------------------------------------

    @Override
    public void onCreate()
    {
        super.onCreate();

        if (getIntent() != null)
        {
            Bundle params = getIntent().getExtras();

            if (params != null)
            {
                // If there is no intent or no extras, these fields stay null; the adapter then
                // gets null ids and the grid is empty.
                _paperCatalogIds      = (Ident32[]) params.getSerializable(PAPER_CATALOG_IDS);
                _pageIndexes             = params.getIntArray(PAGE_INDEXES);
                _articleName             = params.getString(ARTICLE_NAME);
                // This field is inherited from PaperCatalogGridViewController.
                _availabilityStrategy    = (PaperCatalogAvailabilityStrategy) params.get(AVAILABILITY_Strategy);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater)
    {
        _view = inflater.inflate(R.layout.paper_catalog_selection, null);

        _gridView = (GridView) _view.findViewById(R.id.list);
        _gridView.setOnItemClickListener(this);

        setupList();

        return _view;
    }

    //---------- PaperCatalogGridViewController Overrides ----------------------------------------------------------------

    @Override
    public void openBook(int index, PaperCatalogInfo book, PaperCatalog pdfCatalog)
    {
        if (_pageIndexes == null)
        {
            super.openBook(index, book, pdfCatalog);
        }
        else
        {
            // _pageIndexes runs parallel to the catalog ids by grid position: ids A and B with
            // pages 4 and 12 open B at page 12. A shorter array throws
            // ArrayIndexOutOfBoundsException.
            int page = _pageIndexes[index];
            OpenPaperCatalogPageEvent event = new OpenPaperCatalogPageEvent(book, pdfCatalog, page);
            handleEvent(event);
        }
    }

    @Override
    protected void setupList()
    {
        // The cells get the availability strategy read from the extras.
        PaperCatalogCell.PaperCatalogCellFactory cellFactory =
                new PaperCatalogCell.PaperCatalogCellFactory(getContext(), this, _availabilityStrategy);

        PaperCatalogAdapter adapter =
                new PaperCatalogAdapter(getContext(), cellFactory, _paperCatalogIds);
        _gridView.setAdapter(adapter);
    }

}
