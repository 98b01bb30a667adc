/*
 * Shows an optional title above a grid of 72 dp image thumbnails and turns a thumbnail click into
 * a request to open the images. assemble builds a vertical container with the title and an auto
 * grid, plus a small adapter that creates one ImageItem per model and reports its clicks back
 * here. setModel shows or hides the title and rebuilds every thumbnail from the model's image ids.
 * handleEvent turns each item click into an OpenImagesEvent that carries all ids and the clicked
 * position, and forwards any other event to the outer handler.
 */
package com.pelmeria.android.component.common.cellgroup.cell.images;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.pelmeria.android.common.list.item.image.ImageResourceModelProvider;
import com.pelmeria.android.component.catalog.event.OpenImagesEvent;
import com.pelmeria.android.component.common.item.ImageItem;
import com.pelmeria.android.component.common.item.ImageItemModel;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.EventSource;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.technical.ItemClickEvent;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Dp;
import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.autogrid.AutoGridLayoutStyle;
import com.pelmeria.android.ui.layout.autogrid.AutoGridLayoutUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@Product(path = "commerce", productId = ImagesCellItem.class)
public class DefaultImagesCellItem implements ImagesCellItem, ComponentAssembly, EventSource, EventHandler {

    /**
     * Thumbnail width and height in dp, used both for the grid cells and for each thumbnail's
     * image style.
     */
    private static final @Dp
    float IMAGE_SIDE = 72;

    @Inject
    private Context _context;
    @Inject
    private ComponentFactory _factory;

    /**
     * Outer handler set by the owner; while it is null, click events are dropped and other events
     * return false.
     */
    private EventHandler _eventHandler;

    private LinearLayoutUI _container;
    private TextUI _titleUI;
    private GridAdapter _adapter;

    /**
     * Ids of the bound model, kept so a click can open the full list at the clicked position.
     */
    private List<Ident32> _imageIds;

    @Override
    @NonNull
    public View getView() {
        return _container.getRoot();
    }

    @Override
    public void setModel(@NonNull ImagesCellItemModel model) {
        updateTitle(model.title);
        updateImages(model.imageIds);
    }

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext assemblyContext) {

        _container = factory.create(LinearLayoutUI.class);
        _titleUI = factory.create(TextUI.class);
        // Added first so the title sits above the grid in the container.
        _container.addElement(_titleUI);

        AutoGridLayoutUI grid = factory.create(AutoGridLayoutUI.class);

        AutoGridLayoutStyle gridStyle = factory.create(AutoGridLayoutStyle.class);
        gridStyle.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        gridStyle.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        gridStyle.setItemWidth(IMAGE_SIDE);
        gridStyle.setItemHeight(IMAGE_SIDE);
        gridStyle.setMinHorizontalSpacing(AppTheme.getDefaultSpacing());
        gridStyle.setVerticalSpacing(AppTheme.getDefaultSpacing());
        gridStyle.setPaddingTop(AppTheme.getDefaultSpacing());
        grid.applyStyle(gridStyle);

        _container.addElement(grid);

        // Only the thumbnail views get click listeners; the grid root itself is made
        // non-clickable.
        grid.getRoot().setClickable(false);

        // The adapter keeps the injected factory to create thumbnail items on every later
        // setModel.
        _adapter = new GridAdapter(ImageItem.class, grid, _factory);
        // Thumbnail clicks come back into handleEvent as ItemClickEvents.
        _adapter.setEventHandler(this);

        // Container and title styles come from whichever ImagesCellItemStyle product the factory
        // supplies.
        applyStyle(factory.create(ImagesCellItemStyle.class));
    }

    /**
     * EventSource
     */
    public void setEventHandler(EventHandler eventHandler) {
        _eventHandler = eventHandler;
    }

    public boolean handleEvent(Event event) {
        // Item clicks are consumed here even when no handler or ids are present, so raw clicks
        // never reach the outer handler.
        if (event instanceof ItemClickEvent) {
            if (_eventHandler != null && _imageIds != null) {
                int position = ((ItemClickEvent)event).getPosition();
                Event openImagesEvent =
                        new OpenImagesEvent(_imageIds.toArray(new Ident32[0]), 2, position);
                // Example: with five ids and the fourth thumbnail clicked, position is 3 and the
                // event carries all five ids.
                _eventHandler.handleEvent(openImagesEvent);
            }
            return true;
        }

        // Other events count as handled only if an outer handler exists and accepts them.
        return _eventHandler != null && _eventHandler.handleEvent(event);
    }

    private void updateTitle(@Nullable String title) {
        // Only a null title hides the view; an empty string still leaves it visible.
        if (null == title) {
            _titleUI.setVisibility(View.GONE);
        } else {
            _titleUI.setVisibility(View.VISIBLE);
        }

        _titleUI.setText(title);
    }

    private void updateImages(List<Ident32> imageIds) {
        // The ids must be non-null, because the loop below iterates over them directly.
        _imageIds = imageIds;

        // Each id gets its own resource provider and a newly created thumbnail style.
        List<ItemModel> imageModels = new LinkedList<>();
        for (Ident32 ident : _imageIds) {
            imageModels.add(
                    new ImageItemModel(new ImageResourceModelProvider(_context, ident), createImageStyle()));
        }
        // Replaces all previously shown thumbnails in one step.
        _adapter.setModels(imageModels);
    }

    private void applyStyle(@NonNull ImagesCellItemStyle style) {
        _container.applyStyle(style.getContainerStyle());
        _titleUI.applyStyle(style.getTitleStyle());
    }

    private ImageStyle createImageStyle() {
        // Created as the images-cell image style, with its border and ripple, then sized to the 72
        // dp square.
        ImageStyle style = _factory.create(ImagesCellImageStyle.class);
        style.setWidth(IMAGE_SIDE);
        style.setHeight(IMAGE_SIDE);

        return style;
    }

    /**
     * Recycler adapter emulation - DIY
     */
    private static class GridAdapter implements EventSource {

        @NonNull
        private final Class<? extends Item> _itemClass;
        @NonNull
        private final AutoGridLayoutUI _grid;
        @NonNull
        private final ComponentFactory _factory;

        private EventHandler _eventHandler;
        /**
         * Empty until the first setModels call, so nothing is drawn before then.
         */
        private List<? extends ItemModel> _models = new ArrayList<>(0);

        public GridAdapter(@NonNull Class<? extends Item> itemClass, @NonNull AutoGridLayoutUI grid,
                           @NonNull ComponentFactory factory) {
            _itemClass = itemClass;
            _grid = grid;
            _factory = factory;
        }

        /**
         * EventSource
         */
        @Override
        public void setEventHandler(@Nullable EventHandler eventHandler) {
            _eventHandler = eventHandler;
        }

        public void setModels(List<ItemModel> models) {
            // Stores the caller's list itself; updateViews then works on a copy of it.
            _models = models;

            updateViews();
        }

        private void updateViews() {
            // Each call discards every existing thumbnail view and creates new ones; no views are
            // reused.
            _grid.removeAllElements();

            List<ItemModel> models = modelsForAccess();
            for (int index = 0; index < models.size(); index++) {
                final ItemModel itemModel = models.get(index);
                // Final copies let each click listener report its own model and index; for
                // example, the third thumbnail reports position 2.
                final int modelPosition = index;

                final Item item = _factory.create(_itemClass);
                View view = item.getView();
                // The tag lets code holding only the view get back to its item.
                view.setTag(item);

                // Add the view to the grid
                _grid.addElement(new ComponentUIBase(view));
                // Register the click listener
                view.setOnClickListener(clickedView ->
                        _eventHandler.handleEvent(new ItemClickEvent(itemModel, clickedView, modelPosition)));

                // The model is bound after the view is in the grid and wired for clicks.
                item.setModel(itemModel);
            }
        }

        private synchronized List<ItemModel> modelsForAccess() {
            // Returns a snapshot, so a setModels call that swaps the list cannot change the list
            // being iterated.
            return new ArrayList<>(_models);
        }
    }
}
