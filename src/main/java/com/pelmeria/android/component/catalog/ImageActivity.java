/*
 * Shows a swipeable ViewFlow of images that come either from image IDs or from file paths passed
 * in the intent, starting at an optional selected position. onCreate reads the extras, picks one
 * of two adapters and sizes the pager. Each adapter page is backed by an ImageViewHolder that
 * shows a spinner, then loads the image at the display size times a zoom multiplier. ID pages load
 * through Image.load with the holder as observer, and path pages load through LoadResizeBitmapTask
 * with the holder as setter. A configuration change resizes the pager, and a touch-down outside
 * the window finishes the activity.
 */
package com.pelmeria.android.component.catalog;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.widget.ZoomImageView;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.image.Image;
import com.pelmeria.android.model.shop.image.ImageObserver;
import com.pelmeria.android.util.task.ImageSetter;
import com.pelmeria.android.util.task.LoadResizeBitmapTask;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.DisplayUtil;
import com.pelmeria.utils.common.IntentUtil;

import org.taptwo.android.widget.FlowIndicator;
import org.taptwo.android.widget.ViewFlow;

/** Class to show images. */
public class ImageActivity extends ActivityBase {
  /** If this extra is present, the display size is multiplied by this value to get the size
   * the images are loaded with; otherwise a multiplier of 2 is used. */
  public static final String EXTRA_MAX_ZOOM_SCALE = "maxZoomScale";

  /** If this extra is present, the image at this position in the intent list is displayed first. */
  public static final String EXTRA_SELECTED_IMG_POS = "selectedImagePosition";

  /** Array of image IDs to display */
  public static final String EXTRA_IMAGE_IDS = "imageIds";

  /** Array of file paths to display */
  public static final String EXTRA_IMAGE_PATHS = "imagePaths";
  
  private static final boolean LOG_DEBUG = false;
  private ViewFlow _viewFlow;
  /**
   * Holds -1 when EXTRA_MAX_ZOOM_SCALE is absent; getImageSize in every holder reads it and uses 2
   * in that case.
   */
  private int _maxZoomScale;

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // The ViewFlow is told about the change first, then its layout size is recomputed for the new
    // display dimensions.
    _viewFlow.onConfigurationChanged(newConfig);
    updateViewFlowSize();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Only touch-down is checked for closing, yet true is returned for every event, so the
    // activity consumes all touches delivered to it.
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      if (isOutOfBounds(event)) {
        finish();
      }
    }
    return true;
  }

  @Override
  public App getApp() {
    return (App) super.getApplication();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Intent intent = getIntent();
    // An empty array is passed as the default, so this value takes precedence over the paths
    // whenever it is non-null.
    Ident32[] imageIds = getImageIds(intent);
    String[] imagePaths = intent.getStringArrayExtra(EXTRA_IMAGE_PATHS);
    _maxZoomScale = intent.getIntExtra(EXTRA_MAX_ZOOM_SCALE, -1);
    // -1 when absent; it is handed unchanged to ViewFlow.setAdapter as the starting position.
    int selectedImagePosition = getIntent().getIntExtra(EXTRA_SELECTED_IMG_POS, -1);

    setContentView(R.layout.image_dialog);
    _viewFlow = (ViewFlow)findViewById(R.id.viewflow);
	  FlowIndicator viewFlowIndicator = (FlowIndicator)findViewById(R.id.viewflowindic);
	  // Only non-tablet devices show the close button, which finishes the activity when tapped.
	  if (!App.getInstance().isTablet()) {
	    ImageView _closeButton = (ImageView)findViewById(R.id.close_button);
	    _closeButton.setVisibility(View.VISIBLE);
      _closeButton.setOnClickListener(view-> {
        finish();
      });
	  }

    BaseAdapter adapter = null;
    // ID adapter wins over the path adapter; if neither array is present no adapter is set and the
    // pager stays empty.
    if (imageIds != null) {
      adapter = new ImageAdapter(this, imageIds);
    } else if (imagePaths != null) {
      adapter = new ImagePathAdapter(this, imagePaths);
    }
    if (adapter != null) {
      _viewFlow.setAdapter(adapter, selectedImagePosition);
    }
	  _viewFlow.setFlowIndicator(viewFlowIndicator);

    // Runs after the adapter is attached so the first layout already uses the final size.
    updateViewFlowSize();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  /** Updates ViewFlow size. */
  private void updateViewFlowSize() {
    FrameLayout.LayoutParams params;
    // Tablets use the fixed floating-window dimensions from resources; other devices fill the
    // whole display.
    if (App.getInstance().isTablet()) {
      Resources resources = getResources();
      int windowWidth = (int)resources.getDimension(R.dimen.floatingWindowWidth);
      int windowHeight = (int)resources.getDimension(R.dimen.floatingWindowHeight);
      params = new FrameLayout.LayoutParams(windowWidth, windowHeight);
    } else {
      Point screenSize = new Point();
      DisplayUtil.getDisplaySize(this, screenSize);
      params = new FrameLayout.LayoutParams(screenSize.x, screenSize.y);
    }
	  _viewFlow.setLayoutParams(params);
  }
  
  private Ident32[] getImageIds(Intent intent) {
  	return IntentUtil.getSerializableExtra(intent, EXTRA_IMAGE_IDS, new Ident32[]{});
  }

  /**
   * Touch coordinates are relative to the window, so a point counts as outside only beyond the
   * slop margin; with slop 16 and width 600, x 610 is inside and x 620 is outside.
   */
  private boolean isOutOfBounds(MotionEvent event) {
    final int x = (int)event.getX();
    final int y = (int)event.getY();
    final int slop = ViewConfiguration.get(this).getScaledWindowTouchSlop();
    final View decorView = getWindow().getDecorView();
    return (x < -slop) || (y < -slop)
      || (x > (decorView.getWidth() + slop))
      || (y > (decorView.getHeight() + slop));
  }
  
  /**
   * Item IDs are positions; recycled page views get their holder back from the view tag instead of
   * being reinflated.
   */
  private class ImageAdapter extends BaseAdapter {
    private Context _context;
    private Ident32[] _imageIds;

    public ImageAdapter(Context context, Ident32[] imageIds) {
      _context = context;
      _imageIds = imageIds;
    }
    
    @Override
    public int getCount() {
      return _imageIds.length;
    }

    @Override
    public Object getItem(int position) {
      return _imageIds[position];
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ImageViewHolder holder;
      View view;
      // The holder constructor stores itself as the view's tag, which the recycling branch below
      // depends on.
      if (convertView == null) {
        holder = new ImageViewHolder(_context);
        view = holder.getView();
      } else {
        view = convertView;
        holder = (ImageViewHolder)view.getTag();
      }
      holder.setImageId(_imageIds[position]);
      return view;
    }
  }

  /**
   * Same recycling scheme as ImageAdapter, but each page is loaded from a file path.
   */
  private class ImagePathAdapter extends BaseAdapter {
    private Context _context;
    private String[] _imagePaths;

    public ImagePathAdapter(Context context, String[] imagePaths) {
      _context = context;
      _imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
      return _imagePaths.length;
    }

    @Override
    public Object getItem(int position) {
      return _imagePaths[position];
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ImageViewHolder holder;
      View view;
      if (convertView == null) {
        holder = new ImageViewHolder(_context);
        view = holder.getView();
      } else {
        view = convertView;
        holder = (ImageViewHolder)view.getTag();
      }
      holder.setImagePath(_imagePaths[position]);
      return view;
    }
  }

  /**
   * One holder per page view; setImageId and setImagePath show the spinner, and the matching
   * callback hides it again.
   */
  private class ImageViewHolder implements ImageObserver, ImageSetter {
    protected Context _context;
    protected View _view;
    protected ZoomImageView _imageView;
    protected View _loadingSpinner;
    /**
     * Set only by setImageId before the load starts, so onImageUpdated can compare the requested
     * size with the bitmap it gets.
     */
    private ImageSize _loadingImageSize;

    public ImageViewHolder(Context context) {
      _context = context;
      _view = LayoutInflater.from(context).inflate(R.layout.image_view_article_detail, null);
      // A minimum size keeps the page from collapsing while only the spinner is visible.
      ImageSize initialImageSize = getApp().getImageSizeManager().getArticleImageSize(ImageActivity.this);
      _view.setMinimumWidth(initialImageSize.width);
      _view.setMinimumHeight(initialImageSize.height);
      _imageView = (ZoomImageView)_view.findViewById(R.id.image);
      _loadingSpinner = _view.findViewById(R.id.progress_spinner);
      _view.setTag(this);
    }

    @Override
    public void onImageUnavailable(Ident imageId, int state, int error) {
      // The placeholder gets 30dp horizontal padding and is centred without scaling up.
      int padding = DisplayUtil.dipToPixel(_context, 30.0f);
      _imageView.setImageResource(R.drawable.placeholder);
      _imageView.setPadding(padding, 0, padding, 0);
      _imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
      disableSpinner();
    }

    @Override
    public void onImageUpdated(Image image) {
      if (image != null) {
        Bitmap bitmap = image.getBitmap();
        _imageView.setImageBitmap(bitmap);
        _imageView.setPadding(0, 0, 0, 0);
        // Zoom limit is the scale fitting the bitmap into the requested size on both axes, raised
        // to at least 2, with a quarter of it as the minimum; e.g. request 2160x3840, bitmap
        // 1080x1440 gives 2.0 and 2.67, so max 2.0 and min 0.5.
        if (bitmap != null) {
          int bitmapWidth = bitmap.getWidth();
          float widthFitScale = (float)_loadingImageSize.width / bitmapWidth;
          int bitmapHeight = bitmap.getHeight();
          float heightFitScale = (float)_loadingImageSize.height / bitmapHeight;
          float maxScale = Math.min(widthFitScale, heightFitScale);
          maxScale = Math.max(maxScale, 2.0f);
          _imageView.setMaxScale(maxScale);
          _imageView.setMinScale(maxScale / 4);
        }
      }

      // The spinner is hidden even when the image is null, so the page never stays in loading
      // state.
      disableSpinner();
    }

    @Override
    public void setImage(Bitmap bitmap) {
      _imageView.setImageBitmap(bitmap);
      // Path-loaded images get no zoom limits, only centred fitting.
      _imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
      _imageView.setPadding(0, 0, 0, 0);
      disableSpinner();
    }

    /**
     * Example: a 1080x1920 display with no extra gives 2160x3840; with EXTRA_MAX_ZOOM_SCALE 3 it
     * gives 3240x5760.
     */
    public ImageSize getImageSize() {
      Point screenSize = new Point();
      DisplayUtil.getDisplaySize(_context, screenSize);
      int maxWidth = screenSize.x;
      int maxHeight = screenSize.y;
      int multiplier = 2;
      if (_maxZoomScale != -1) {
        multiplier = _maxZoomScale;
      }
      return new ImageSize(maxWidth * multiplier, maxHeight * multiplier);
    }

    public View getView() {
      return _view;
    }

    public void setImageId(Ident32 anImageId) {
      // The spinner hides the previous image while a recycled page loads its new one.
      enableSpinner();
      _loadingImageSize = getImageSize();
      Image.load(anImageId, _loadingImageSize, this);
    }

    public void setImagePath(String imagePath) {
      enableSpinner();
      ImageSize imageSize = getImageSize();
      LoadResizeBitmapTask loader = new LoadResizeBitmapTask(this, imagePath, _context);
      // Width and height are passed as the task's execute arguments.
      loader.execute(imageSize.width, imageSize.height);
    }

    private void enableSpinner() {
      _loadingSpinner.setVisibility(View.VISIBLE);
      _imageView.setVisibility(View.GONE);
    }

    /**
     * Reverses enableSpinner; every load callback calls it once the image or placeholder is set.
     */
    private void disableSpinner() {
      _loadingSpinner.setVisibility(View.GONE);
      _imageView.setVisibility(View.VISIBLE);
    }

  }

}
