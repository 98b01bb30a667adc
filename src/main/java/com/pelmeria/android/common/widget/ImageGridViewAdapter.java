/*
 * Shows the images of an ImageGridModel as a grid of scaled thumbnails, each with a delete button.
 * The adapter registers itself as the model's listener and keeps a path-to-thumbnail map in step
 * with the model's add, remove and replace callbacks. Grid positions are resolved by walking the
 * model's path order and counting only the paths that have a thumbnail. Every change refreshes the
 * grid and reports the model's image count to an optional listener.
 */
package com.pelmeria.android.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelmeria.android.common.lists.items.imageGrid.ImageChangedListener;
import com.pelmeria.android.common.lists.items.imageGrid.ImageGridModel;
import com.pelmeria.ifxshop.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class ImageGridViewAdapter extends BaseAdapter implements View.OnClickListener, ImageChangedListener {

    private Context _context;
    private ImageGridModel _model;
    /**
     * Holds only the paths whose file decoded, keyed by path; it is replaced wholesale when the
     * model's list changes.
     */
    private Map<String, Bitmap> _thumbs;
    /**
     * Target edge length in pixels for thumbnails; it is 0 until setImageDim is called, so it must
     * be set before any image arrives.
     */
    private int _imgDim;
    private ImagesGridViewController.ImageCountListener _imageCountListener;

    public ImageGridViewAdapter(Context context, ImageGridModel model) {
        _context = context;
        _thumbs = new HashMap<>();
        _model = model;
        // Registering here means model callbacks can reach this adapter as soon as it exists.
        _model.setListener(this);
    }

    @Override
    public int getCount() {
        // The count follows the thumbnail map, not the model, so a path whose file failed to
        // decode adds no cell; getView maps the position to the matching path that has a thumbnail.
        return _thumbs.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RelativeLayout rLayout;
        if (convertView == null) {
            rLayout = (RelativeLayout) LayoutInflater.from(_context).inflate(R.layout.img_delete, null);
        } else {
            rLayout = (RelativeLayout) convertView;
        }

        String path = thumbPathAt(position);

        ImageView imgView = (ImageView) rLayout.findViewById(R.id.img_delete_thumbnail);
        imgView.setImageBitmap(_thumbs.get(path));

        rLayout.findViewById(R.id.img_delete_button).setOnClickListener(this);
        rLayout.setTag(path);

        return rLayout;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is the delete button, and its direct parent is the cell layout tagged
        // with the path in getView.
        RelativeLayout layout = (RelativeLayout) v.getParent();
        String path = (String) layout.getTag();
        _model.removeImage(path);
        notifyChange();
    }

    @Override
    public void onImageAdded(ImageGridModel model, String newImagePath) {
        boolean success = addGenerateBmp(newImagePath, _thumbs);
        if (success) {
            notifyChange();
        }
    }

    @Override
    public void onImageListChanged(ImageGridModel model, ArrayList<String> imagePaths) {
        // Builds a fresh map so thumbnails of paths no longer in the list are dropped; paths that
        // fail to decode are left out.
        Map<String, Bitmap> thumbs = new HashMap<>();
        for(String newPath:imagePaths) {
            addGenerateBmp(newPath, thumbs);
        }
        _thumbs = thumbs;
        notifyChange();
    }

    @Override
    public void onImageRemoved(ImageGridModel model, String removedPath) {
        _thumbs.remove(removedPath);
        notifyChange();
    }

    // region 添加和删除 图片时的回调，以便实时更新界面，交给父层



    public void setImageCountListener(ImagesGridViewController.ImageCountListener imageCountListener) {
        _imageCountListener = imageCountListener;
    }

    public void setImageDim(int imgDim) {
        _imgDim = imgDim;
        notifyDataSetChanged();
    }

    public String[] getStrings() {
        // Returns every model path, including any that has no thumbnail.
        ArrayList<String> strings = _model.getImagePaths();
        return strings.toArray(new String[strings.size()]);
    }

    // endregion

    private boolean addGenerateBmp(String imagePath, Map<String, Bitmap> thumbs) {
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        if (bitmap == null) {
            return false;
        } else {
            // The smaller ratio fits the longer side to _imgDim, e.g. _imgDim 144 and a 400×300
            // bitmap give min(0.48, 0.36) = 0.36, so the thumbnail is 144×108.
            float scale = Math.min((float) _imgDim / (float) bitmap.getHeight(),
                    (float) _imgDim / (float) bitmap.getWidth());
            bitmap = Bitmap.createScaledBitmap(
                    bitmap,
                    (int) ((float) bitmap.getWidth() * scale),
                    (int) ((float) bitmap.getHeight() * scale),
                    true);
            thumbs.put(imagePath, bitmap);
        }
        return true;
    }

    /**
     * Skips paths without a thumbnail, e.g. paths [a, b, c] where b failed: position 1 passes a
     * (position becomes 0), skips b, then returns c; returns null if position is past the end.
     */
    private String thumbPathAt(int position) {
        for (Object p : _model.getImagePaths()) {
            if (_thumbs.containsKey(p)) {
                if (position == 0) {
                    return (String) p;
                }
                position--;
            }
        }
        return null;
    }

    private void notifyChange() {
        notifyDataSetChanged();
        if (_imageCountListener != null) {
            // Reports the model's size, which can exceed getCount when some paths failed to
            // decode.
            _imageCountListener.onImageCountChanged(_model.size());
        }
    }
}
