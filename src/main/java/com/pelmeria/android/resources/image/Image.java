/*
 * Wraps encoded image bytes and a lazily decoded Bitmap. Only the byte array is annotated for
 * serialization. getBitmap decodes those bytes on first use and caches the result, while setBitmap
 * goes the other way by encoding a bitmap to JPEG bytes and caching it.
 */
package com.pelmeria.android.resources.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class Image {

    private Bitmap _bitmap;
    @SerializableField(position = 0, type = 26)
    private byte[] _data;

    public Image() {
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();

        s.append("Image: ");
        s.append("size=");
        s.append(_data != null ? _data.length : 0);
        s.append(" bytes");

        return s.toString();
    }

    public boolean isBitmapDecoded() {
        return _bitmap != null;
    }

    /**
     * Decodes _data on the first call and keeps the result; when decoding or reconfiguring yields
     * null, nothing is cached, so a later call tries again.
     */
    public Bitmap getBitmap() {
        if (_bitmap == null) {
            if (_data != null) {
                _bitmap = BitmapFactory.decodeByteArray(_data, 0, _data.length);

                if (_bitmap == null) {
                    Log.e("IFXShop", "Error: could not decode bitmap");
                } else {
                    _bitmap = reconfigBitmap(_bitmap);

                    if (_bitmap == null) {
                        Log.e("IFXShop", "Error: could not reconfigure bitmap");
                    }
                }
            } else {
                Log.w("IFXShop", "image data is null");
            }
        }

        return _bitmap;
    }

    public byte[] getData() {
        return _data;
    }

    /**
     * Decodes straight into the cached bitmap, skipping the ARGB_8888 conversion and leaving _data
     * unchanged; a null array throws NullPointerException at data.length.
     */
    public void initWithByteArray(byte[] data) throws IOException {
        _bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public void setBitmap(Bitmap _bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        _bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        _data = byteArrayOutputStream.toByteArray();

        try {
            byteArrayOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("IFXShop", "Error closing bitmap stream " + e.getMessage());
        }
        this._bitmap = _bitmap;
    }

    /**
     * Returns the bitmap unchanged when it is already ARGB_8888. Otherwise it makes an immutable
     * ARGB_8888 copy and recycles the original, so the input must not be used afterwards, and a
     * failed copy yields null.
     */
    private Bitmap reconfigBitmap(Bitmap bitmap) {
        if (bitmap != null && bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            Bitmap cpy = bitmap.copy(Bitmap.Config.ARGB_8888, false);
            bitmap.recycle();
            bitmap = cpy;
        }

        return bitmap;
    }
}
