/*
 * Wires an ImageGridModel to a grid view. The constructor builds the adapter and sizes its
 * thumbnails before any grid exists; getView inflates the grid and attaches the shared adapter. A
 * tap on a cell is turned into an OpenImagesEvent and handed to the event handler.
 */
package com.pelmeria.android.common.widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.pelmeria.android.common.lists.items.imageGrid.ImageGridModel;
import com.pelmeria.android.component.catalog.event.OpenImagesEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.ifxshop.R;

public class ImagesGridViewController implements AdapterView.OnItemClickListener {

    private EventHandler _eventHandler;
    private Context _context;
    private StableGridView _gridView;
    private ImageGridViewAdapter _adapter;

    // region Controller Managed

    public ImagesGridViewController(Context context, EventHandler eventHandler, ImageGridModel model) {
        _eventHandler = eventHandler;
        _context = context;
        _adapter = new ImageGridViewAdapter(_context, model);
        // 72dp thumbnail size in pixels
        int px = (int) (Resources.getSystem().getDisplayMetrics().density * 72.0F);
        // With a density of 2.0 this is 144, so each thumbnail fits inside 144×144 pixels; system
        // display metrics are used rather than those of the given context.
        _adapter.setImageDim(px);
    }

    private void handleImageClick(String[] strings, int position) {
        OpenImagesEvent event = new OpenImagesEvent(strings, Integer.valueOf(1), position);
        _eventHandler.handleEvent(event);
    }

    // endregion

    // region Public Interface

    public View getView() {
        // Each call inflates a new grid and overwrites _gridView, while the same adapter is
        // reused.
        _gridView = (StableGridView) LayoutInflater.from(_context).inflate(R.layout.image_grid, null);
        _gridView.setAdapter(_adapter);
        _gridView.setOnItemClickListener(this);
        return _gridView;
    }

    public void setImageCountListener(ImageCountListener listener) {
        _adapter.setImageCountListener(listener);
    }

    // endregion

    // region AdapterView.OnItemClickListener

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Sends every model path along with the tapped grid position.
        handleImageClick(_adapter.getStrings(), position);
    }

    // endregion

    // region Public Internal Classes

    public interface ImageCountListener {
        void onImageCountChanged(int imageCount);
    }

    // endregion
}
