/*
 * Builds a list row that shows a title, a clickable add text and an image grid bound to an
 * ImageGridModel. Tapping the add text hands control to an ImageSelector, which adds picked images
 * to the same model. The grid controller reports the image count back through onImageCountChanged.
 * The add text's color is optional: -1 means none, and setColorId or setColorStateListId choose
 * between a plain color and a color state list and reapply it.
 */
package com.pelmeria.android.common.lists.items.imageGrid;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.widget.ImagesGridViewController;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.ifxshop.R;

/**
 * Simple subclass of a ListItem that contains a Gallery Grid
 */

public class ImageGridListItem extends ListItem implements ImagesGridViewController.ImageCountListener {
    private static final int MAX_IMAGE_COUNT = 50;

    private ImagesGridViewController _imageGrid;
    private ImageGridModel _model;
    private EventHandler _eventHandler;

    private String _key;
    private String _value;
    private TextView _textViewAdd;
    /**
     * -1 means no color was given, and updateView then leaves the layout's own text color in
     * place.
     */
    @ColorRes private int _colorID;
    /**
     * Chooses whether updateView resolves _colorID as a color state list or as a single color.
     */
    private boolean _isColorStateList;
    private ImageSelector _selector;

    public ImageGridListItem(Context context, String key, String value, @ColorRes int colorID, ImageGridModel model, EventHandler eventHandler, ActivityBase activityBase){
        super(context);
        _key = key;
        _value = value;
        _model = model;
        _eventHandler = eventHandler;
        _colorID = colorID;
        _selector = new ImageSelector(activityBase, model);
        // Runs before createView, so the stored state is false when createView copies isEnabled()
        // onto the inflated view.
        setEnabled(false);
        createView(context);
    }


    public ImageGridListItem(Context context, String key, String value, ImageGridModel model, EventHandler eventHandler, ActivityBase activityBase){
        // Passes -1 as the color, so no text color is applied until one of the setters is called.
        this(context, key, value, -1, model, eventHandler, activityBase);
    }

    @Override
    public void onImageCountChanged(int count) {
        // The add text stays usable below the limit: a count of 49 keeps it enabled and 50
        // disables it.
        _textViewAdd.setEnabled(count < MAX_IMAGE_COUNT);
    }

    /**
     * Sets the add new text color state list.
     * @param colorStateList r.color selection id
     */
    public void setColorStateListId(@ColorRes int colorStateList){
        _isColorStateList = true;
        _colorID = colorStateList;
        updateView();
    }

    /**
     * Sets the add new text color.
     * @param color r.color id
     */
    public void setColorId(@ColorRes int color){
        _isColorStateList = false;
        _colorID = color;
        updateView();
    }

    /**
     * Enables or disables the gallery view
     * @param enabled boolean enabled
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        View view = getView();
        // Guards against a call made before createView has set the view.
        if (view != null)
            view.setEnabled(enabled);
    }

    public void createView(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.list_item_two_lines_vertical, null);
        TextView text = (TextView) view.findViewById(R.id.text1);
        text.setTypeface(null, Typeface.NORMAL);
        text.setText(_key);

        _textViewAdd = (TextView)view.findViewById(R.id.text2);
        _textViewAdd.setClickable(true);
        _textViewAdd.setTypeface(null, Typeface.NORMAL);
        _textViewAdd.setText(_value);
        // Tapping the add text starts the ImageSelector's permission and picker flow.
        _textViewAdd.setOnClickListener(_selector);

        ViewGroup viewGroup = (ViewGroup)view.findViewById(R.id.widget_frame);
        _imageGrid = new ImagesGridViewController(context, _eventHandler, _model);
        // Registers this row so that count changes from the grid can enable or disable the add
        // text.
        _imageGrid.setImageCountListener(this);
        viewGroup.addView(_imageGrid.getView());
        view.setEnabled(isEnabled());
        setView(view);
        // Applies any color passed to the constructor, now that _textViewAdd exists.
        updateView();
    }

    private void updateView(){
        if (_colorID == -1) return;
        if (_isColorStateList)
            _textViewAdd.setTextColor(ContextCompat.getColorStateList(getContext(), _colorID));
        else _textViewAdd.setTextColor(ContextCompat.getColor(getContext(), _colorID));
    }
}
