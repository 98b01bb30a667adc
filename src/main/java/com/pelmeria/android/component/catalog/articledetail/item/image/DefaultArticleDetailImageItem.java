/*
 * Shows an article-detail image with optional zoom and more icons, loading the bitmap at a size
 * that fits its layout. assemble builds the container, its three children and the padding totals.
 * setModel then picks a height, either the model's enforced height or one computed from the
 * parent's measured size and the image aspect ratio. A listener on the parent's layout stores that
 * size in _maxWidth and _maxHeight and recomputes when it changes. updateWithHeight applies the
 * height to the image style and starts a load from the model's image provider, whose drawables
 * then replace the placeholder.
 */
package com.pelmeria.android.component.catalog.articledetail.item.image;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Px;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.pelmeria.android.common.list.item.image.DrawableObservable;
import com.pelmeria.android.common.list.item.image.DrawableObserver;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.style.Dp;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.image.ImageUI;
import com.pelmeria.android.ui.layout.relative.RelativeLayoutLayout;
import com.pelmeria.android.ui.layout.relative.RelativeLayoutStyle;
import com.pelmeria.android.ui.layout.relative.RelativeLayoutUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.Objects;

@Product(path = "commerce", productId = ArticleDetailImageItem.class)
public class DefaultArticleDetailImageItem implements ArticleDetailImageItem, ComponentAssembly, DrawableObserver {

    /**
     * Floor in dp for the image view's height, applied after the padding is added.
     */
    private final @Dp int IMAGE_MINIMUM_HEIGHT = 100;

    private ArticleDetailImageModel _model;
    private ArticleDetailImageStyle _style;

    /**
     * Pending load from the image provider; null when no load is active, which is the signal for
     * updateWithHeight to start one.
     */
    private DrawableObservable _drawableObserver;

    private RelativeLayoutUI _container;
    private ImageUI _image;
    private ImageUI _iconZoom;
    private ImageUI _iconMore;

    /**
     * Container plus image padding, converted to px once in assemble and subtracted from the
     * measured size before the image is sized.
     */
    private int _totalVerticalPadding;
    private int _totalHorizontalPadding;
    /**
     * Last height in px applied to the image style; updateWithHeight skips restyling when asked
     * for the same value.
     */
    private Integer _height;

    /**
     * Last measured parent size in px; it stays zero until the first layout, and while both values
     * are zero skipUpdateSize holds off.
     */
    private int _maxWidth = 0;
    private int _maxHeight = 0;

    @Override
    @NonNull
    public View getView() {
        return _container.getRoot();
    }

    @Override
    public void setModel(@NonNull ArticleDetailImageModel model) {
        // An equal model keeps the current load and icons; otherwise the old load is dropped and
        // the placeholder shown before the new one is sized.
        if (!Objects.equals(_model, model)) {
            reset();

            _model = model;

            if (_model.enforcedHeight != null) {
                // enforced height => load exact size
                updateWithHeight(_model.enforcedHeight);
            } else {
                // height depending on width
                updateSize();
            }

            // Only a zoomable model enables the container, which assemble starts disabled; hidden
            // icons use INVISIBLE, so they keep their place in the layout.
            _container.getRoot().setEnabled(model.zoomable);
            _iconZoom.setVisibility(model.zoomable ? View.VISIBLE : View.INVISIBLE);
            _iconMore.setVisibility(model.hasMore ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {

        _container = factory.create(RelativeLayoutUI.class);
        _container.getRoot().setEnabled(false);

        // Registered before the children are added; it only reacts once the container is attached
        // to a window.
        addLayoutChangeListener();

        // Children are added in the order image, zoom icon, more icon; ArticleDetailImageLayout
        // addresses them by the indexes 0, 1 and 2, so this order must not change.
        _image = factory.create(ImageUI.class);
        _container.addComponent(_image);

        _iconZoom = factory.create(ImageUI.class);
        _iconZoom.setImageResourceId(R.drawable.ic_zoom);
        _container.addComponent(_iconZoom);

        _iconMore = factory.create(ImageUI.class);
        _iconMore.setImageResourceId(R.drawable.ic_more);
        _container.addComponent(_iconMore);

        _style = factory.create(ArticleDetailImageStyle.class);

        RelativeLayoutStyle containerStyle = _style.getContainerStyle();
        _container.applyStyle(containerStyle);
        _container.applyLayout(new ArticleDetailImageLayout());

        _iconZoom.applyStyle(_style.getZoomIconStyle());
        _iconMore.applyStyle(_style.getMoreIconStyle());

        _image.setImageResourceId(R.drawable.placeholder);

        ImageStyle imageStyle = _style.getImageStyle();

        // Paddings are summed in dp and converted once; for example, a container top and bottom of
        // 8 each with no image padding gives dpToPixel(16).
        _totalVerticalPadding = StyleUtil.dpToPixel(containerStyle.getPaddingTop() +
                containerStyle.getPaddingBottom() +
                imageStyle.getPaddingTop() +
                imageStyle.getPaddingBottom());

        _totalHorizontalPadding = StyleUtil.dpToPixel(containerStyle.getPaddingLeft() +
                containerStyle.getPaddingRight() +
                imageStyle.getPaddingLeft() +
                imageStyle.getPaddingRight());

        _image.applyStyle(imageStyle);
    }

    @Override
    public void onDrawableUpdated(@NonNull Drawable drawable) {
        _image.setImageDrawable(drawable);
    }

    // Private

    private void reset() {
        removeBitmapObserver();
        _image.setImageResourceId(R.drawable.placeholder);
    }

    private void removeBitmapObserver() {
        if (_drawableObserver != null) {
            _drawableObserver.removeObserver(this);
            _drawableObserver = null;
        }
    }

    /**
     * Loads the image with a fixed height
     * @param height Exact height in px to load the image with
     */
    @SuppressWarnings("ConstantConditions")
    private void updateWithHeight(@NonNull @Px Integer height) {
        // Restyle only for a new height; the load below still runs after reset has cleared the
        // observer, so a new model with the same height is loaded again.
        if (!Objects.equals(_height, height)) {
            removeBitmapObserver();
            _height = height;

            ImageStyle imageStyle = _style.getImageStyle();
            // The image width follows the layout while the height is fixed.
            imageStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // Example: if pixelToDp gives 75 and the image has 4 dp padding top and bottom, the
            // sum of 83 is raised to the 100 dp minimum.
            float heightDp = StyleUtil.pixelToDp(_height);
            heightDp += imageStyle.getPaddingTop() + imageStyle.getPaddingBottom();
            heightDp = Math.max(heightDp, IMAGE_MINIMUM_HEIGHT);
            imageStyle.setHeight(heightDp);

            _image.applyStyle(imageStyle);
        }

        // With no model yet, only the style is set; the load starts at the last measured width,
        // which is zero if no layout has happened yet.
        if (_drawableObserver == null && _model != null) {
            _drawableObserver = _model.imageProvider.loadImage(new ImageSize(_maxWidth, _height));
            _drawableObserver.addObserverAndNotify(this);
        }
    }

    /**
     * Adds a listener to the layout that allows to track if the layout is giving us a new width
     * and therefore forces the image to be loaded with the new aspect.
     * The height is only known after the layout pass is done, that's why it cannot be defined
     * before loading the image.
     */
    private void addLayoutChangeListener() {
        _container.getRoot().addOnAttachStateChangeListener(new LayoutStateChangeListener());
    }

    /**
     * Tracks the parent the container is attached to: on attach it listens to that parent's layout
     * changes and checks sizes once, and on detach it stops listening.
     */
    private class LayoutStateChangeListener implements View.OnAttachStateChangeListener, View.OnLayoutChangeListener {

        private ViewParent _parent;

        @Override
        public void onViewAttachedToWindow(View v) {
            _parent = v.getParent();
            ((View) _parent).addOnLayoutChangeListener(this);
            updateViewIfNeeded();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            ((View) _parent).removeOnLayoutChangeListener(this);
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            updateViewIfNeeded();
        }

        private void updateViewIfNeeded() {
            if (_parent instanceof View) {
                int maxWidth = Math.min(((View)_parent).getMeasuredHeight(), ((View)_parent).getMeasuredWidth());
                int maxHeight = Math.min(((View)_parent).getMeasuredWidth(), ((View)_parent).getMeasuredHeight());

                // Only a change in measured size triggers updateSize, so layout passes at an
                // unchanged size do nothing.
                if (maxWidth != _maxWidth || maxHeight != _maxHeight) {
                    _maxWidth = maxWidth;
                    _maxHeight = maxHeight;
                    updateSize();
                }
            }
        }
    }

    /**
     * Updates the imageview with the correct height
     */
    private void updateSize() {
        if (skipUpdateSize()) return;

        // Without meta the image is treated as square.
        float aspectRatio = 1;
        if (_model.meta != null) {
            aspectRatio = _model.meta.getAspectRatio();
        }

        // A measured width wins; the height-based path is used only when the width is still zero
        // but a height is known. Example: a width of 1080 px, horizontal padding of 32 px and an
        // aspect ratio of 0.75 give a target of 1048 and a height of 786.
        ImageSize size = (_maxWidth > 0) ? calculateMaxWidthSize(aspectRatio) : calculateMaxHeightSize(aspectRatio);
        updateWithHeight(size.height);
    }

    /**
     * Checks if further execution of {@link #updateSize()} is wanted.
     *
     * @return <code>true</code> if the execution should be stopped.
     */
    private boolean skipUpdateSize() {
        if ((_maxWidth == 0 && _maxHeight == 0) || _model == null || _model.enforcedHeight != null) {
            // cannot update size without knowing the dimensions of the container or the model
            // -> skip
            return true;
        }

        return false;
    }

    /**
     * Calculates the best image size for the container given that the layout width is defined with
     * MATCH_PARENT and the height depends on the given width
     */
    private ImageSize calculateMaxWidthSize(float aspectRatio) {
        int maxWidth = _maxWidth - _totalHorizontalPadding;
        return calculateSize(maxWidth, aspectRatio);
    }

    /**
     * Calculates the best image size for the container given that the layout height is defined with
     * MATCH_PARENT and the width depends on the given height
     */
    private ImageSize calculateMaxHeightSize(float aspectRatio) {
        int maxHeight = _maxHeight - _totalVerticalPadding;
        return calculateSize(maxHeight, aspectRatio);
    }

    private ImageSize calculateSize(int targetDimension, float aspectRatio) {
        int width;
        int height;

        // Example: a target of 1000 with ratio 2 gives width 500 and height 1000; with ratio 0.5
        // it gives width 1000 and height 500.
        if (aspectRatio > 1) {
            width = (int) (targetDimension / aspectRatio);
            height = targetDimension;
        } else {
            width = targetDimension;
            height = (int) (targetDimension * aspectRatio);
        }
        // Arguments are passed as width, height; only the height field is read by updateSize.
        return new ImageSize(width, height);
    }

    /**
     * Positions the container's children by index: the image centred, the zoom icon at the bottom
     * right, and the more icon at the bottom just left of the zoom icon.
     */
    private static class ArticleDetailImageLayout implements RelativeLayoutLayout {

        @Override
        public void layout(@NonNull RelativeLayout layout) {
            RelativeLayout.LayoutParams paramsImage = (RelativeLayout.LayoutParams) layout.getChildAt(0).getLayoutParams();
            paramsImage.addRule(RelativeLayout.CENTER_IN_PARENT);

            View buttonView = layout.getChildAt(1);
            // The zoom icon needs an id so the more icon's LEFT_OF rule can anchor to it.
            buttonView.setId(R.id.button);
            RelativeLayout.LayoutParams paramsButtonBottomRight = (RelativeLayout.LayoutParams) buttonView.getLayoutParams();
            paramsButtonBottomRight.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            paramsButtonBottomRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            RelativeLayout.LayoutParams paramsButtonLeft = (RelativeLayout.LayoutParams) layout.getChildAt(2).getLayoutParams();
            paramsButtonLeft.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            paramsButtonLeft.addRule(RelativeLayout.LEFT_OF, R.id.button);
        }
    }
}
