/*
 * Lets a user add a photo from the gallery or the camera to an ImageGridModel. A click first
 * checks storage permission and then camera permission, and the two results decide which sources
 * showAppChooser offers. The chosen activity is started with this object registered as the result
 * listener. On a result, the image is read from the returned URI or from the fixed camera file,
 * scaled so that its longer side is 1024 pixels, and written to a temporary JPEG. The path of that
 * JPEG is then added to the model.
 */
package com.pelmeria.android.common.lists.items.imageGrid;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.app.ActivityResultListener;
import com.pelmeria.android.common.app.ActivityStarter;
import com.pelmeria.android.common.permission.PermissionRequestListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Lets the user pick an image from the gallery or the camera and adds it to an ImageGridModel
 */

public class ImageSelector implements View.OnClickListener, ActivityResultListener {

    private ActivityBase _activity;
    private ImageGridModel _model;

    /**
     * Authority built from the app's package name when the class loads; it must match a
     * FileProvider declared for the app, or getUriForFile in createCameraImageUri throws.
     */
    private static final String CAPTURE_IMAGE_FILE_PROVIDER = App.getInstance().getApplicationContext().getPackageName() + ".captureImageFileProvider";
    /**
     * Request code that ties onActivityResult back to the chooser started in showAppChooser.
     */
    private static int PICK_IMAGE_REQUEST = 10010;
    /**
     * Storage and camera permission requests share this code; each request carries its own
     * listener for the result.
     */
    private static final int PERMISSION_REQUEST_CODE = 102;
    private static final int MAX_IMAGE_SIDE_LENGTH = 1024;

    @Nullable
    private final Uri _cameraImageTemporaryUri;

    public ImageSelector(ActivityBase activity, ImageGridModel model){
        _activity = activity;
        _model = model;
        _cameraImageTemporaryUri = createCameraImageUri();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK){
            // A gallery pick returns its image URI in data; a camera capture writes to
            // EXTRA_OUTPUT and may return no data, so the fixed camera URI is used then.
            Uri sourceUri = data != null && data.getData() != null ?  data.getData() : _cameraImageTemporaryUri;
            Bitmap bitmap = createBitmap(sourceUri);
            // Null when the stream can't be opened or the data can't be decoded as an image;
            // nothing is added in that case.
            if(bitmap==null){
                return;
            }
            Bitmap resizedBitmap = resizeBitmap(bitmap, MAX_IMAGE_SIDE_LENGTH);
            File file = saveBitmapAsTemporaryJPEG(resizedBitmap);
            if(file != null) {
                // Only the path of the scaled copy is stored, not the source URI.
                _model.addImage(file.getAbsolutePath());
            }
        }
    }


    @Override
    public void onClick(View view) {
        openImagePickerSecureFiles();
    }

    public Context getContext(){
        return _activity.getApplicationContext();
    }

    public Bitmap resizeBitmap(Bitmap bitmap, int maxSideLength) {
        float aspectRatio = bitmap.getWidth() / (float) bitmap.getHeight();
        int width = maxSideLength;
        int height = maxSideLength;
        // Landscape images fix the width at the maximum; portrait and square ones fix the height.
        // 4000x3000 gives a ratio of 1.333 and so 1024x768, while 3000x4000 gives 0.75 and so
        // 768x1024. Smaller images are scaled up as well: 500x250 becomes 1024x512.
        if (aspectRatio > 1) height = (int) (width / aspectRatio);
        else width = (int) (height * aspectRatio);
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    @Nullable
    private Bitmap createBitmap(Uri sourceUri){
        Bitmap bitmap = null;
        try {
            InputStream inputStream = _activity.getContentResolver().openInputStream(sourceUri);
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private void openImagePickerSecureCamera(final boolean grantedFileAccess){
        // grantedFileAccess holds the storage permission result and becomes the showGallery flag.
        if(grantedFileAccess) {
            if (ContextCompat.checkSelfPermission(_activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                PermissionRequestListener listener = new PermissionRequestListener() {
                    @Override
                    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                            showAppChooser(true, true);
                        else showAppChooser(true, false);
                    }
                };
                _activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE, listener);
            } else showAppChooser(true, true);
        }else{
            if (ContextCompat.checkSelfPermission(_activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                PermissionRequestListener listener = new PermissionRequestListener() {
                    @Override
                    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                        // With neither storage nor camera permission, nothing is shown.
                        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                            showAppChooser(false, true);
                    }
                };
                _activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE, listener);
            } else showAppChooser(false, true);
        }

    }

    private void openImagePickerSecureFiles(){
        // Storage permission is asked for first; its result, granted or not, then drives the
        // camera permission check.
        if(ContextCompat.checkSelfPermission(_activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            PermissionRequestListener listener = new PermissionRequestListener() {
                @Override
                public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                    if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                        openImagePickerSecureCamera(true);
                    else openImagePickerSecureCamera(false);
                }
            };
            _activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE, listener);
        }else{
            openImagePickerSecureCamera(true);
        }
    }

    private File saveBitmapAsTemporaryJPEG(Bitmap bitmap){
        File file = null;
        FileOutputStream outputStream = null;
        try
        {
            // Marked for deletion on exit; the method returns null only if the file could not be
            // created.
            file = File.createTempFile("img", ".jpg");
            file.deleteOnExit();
            outputStream = new FileOutputStream(file);
            // Quality 100 keeps JPEG loss as small as possible; resizeBitmap has already capped
            // the pixel size.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    private void showAppChooser(boolean showGallery, boolean showCamera) {
        Intent cameraIntent = null;
        if (showCamera) {
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, _cameraImageTemporaryUri);
            // The camera is offered only if some app can handle the capture intent.
            if (captureIntent.resolveActivity(_activity.getPackageManager()) != null) {
                // On API 21 and lower, the output URI is also put in ClipData with read and write
                // grant flags, so the camera app gets access to the FileProvider URI.
                if (Build.VERSION.SDK_INT <= 21) {
                    captureIntent.setClipData(ClipData.newRawUri("", _cameraImageTemporaryUri));
                    captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                cameraIntent = captureIntent;
            }
        }


        Intent intentToShow;
        if (showGallery) {
            Intent galleryIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intentToShow = Intent.createChooser(galleryIntent, null);
            if (cameraIntent != null) {
                // Adds the camera as an extra entry in the gallery chooser.
                intentToShow.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent});
            }
        } else {
            if (cameraIntent != null) {
                intentToShow = Intent.createChooser(cameraIntent, null);
            } else {
                // Neither source is available, so no activity is started.
                return;
            }
        }

        // The activity is started only if it implements ActivityStarter, which takes this object
        // as the result listener.
        if (_activity instanceof ActivityStarter)
            _activity.startActivityForResult(intentToShow, PICK_IMAGE_REQUEST, this);

    }

    @Nullable
    private Uri createCameraImageUri(){
        // Every capture goes to the same cache file, form/images/camera.jpg, so each new photo
        // overwrites the one before it. The directory is created if it is missing.
        File imageDirectory = new File(_activity.getCacheDir(), "form/images/");
        if(!imageDirectory.exists()) {
            imageDirectory.mkdirs();
        }
        File imageFile = new File(imageDirectory, "camera.jpg");
        return FileProvider.getUriForFile(_activity, CAPTURE_IMAGE_FILE_PROVIDER, imageFile);
    }

}
