/*
 * Decodes an image file on a background thread, scales it to fit within a requested width and
 * height while keeping its aspect ratio, and hands the result to an ImageSetter on the main
 * thread. The setter and context are held weakly, so the task does not keep them alive, and
 * nothing is delivered once the setter is gone. execute must be passed the width first, then the
 * height.
 */
package com.pelmeria.android.util.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

public class LoadResizeBitmapTask extends AsyncTask<Integer, Void, Bitmap> {

    // The disk file that we will load from
    private final String _path;

    // The setter that will receive the bitmap
    private final WeakReference<ImageSetter> _imageSetter;
    private final WeakReference<Context> _context;

    public LoadResizeBitmapTask(ImageSetter imageSetter, String path, Context context) {
        _path = path;
        _imageSetter = new WeakReference<>(imageSetter);
        _context = new WeakReference<>(context);
    }

    @Override
    protected Bitmap doInBackground(Integer... params) {

        int reqWidth = params[0];
        int reqHeight = params[1];

        Context context = _context.get();
        if (context == null) return null;

        Bitmap bitmap = BitmapFactory.decodeFile(_path);
        if (bitmap == null) return null;

        // The smaller ratio is used so both sides fit: a 2000x1000 file with 500x500 requested
        // gives min(0.5, 0.25) = 0.25, so the result is 500x250. Ratios above 1 enlarge the image.
        float scale = Math.min(((float) reqHeight / bitmap.getHeight()),
                ((float) reqWidth / bitmap.getWidth()));

        int newWidth = (int)(bitmap.getWidth() * scale);
        int newHeight = (int)(bitmap.getHeight() * scale);

        Bitmap bitmapScaled = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);

        return bitmapScaled;
    }

    // Once complete, see if the image setter is still around and set bitmap.
    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            ImageSetter imageSetter = _imageSetter.get();
            if (imageSetter != null) {
                imageSetter.setImage(bitmap);
            }
        }
    }
}
