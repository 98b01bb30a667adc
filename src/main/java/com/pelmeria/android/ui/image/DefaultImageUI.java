/*
 * Shows an image through a data-bound layout and keeps it in step with an ImageStyle. assemble
 * inflates the binding and applies a factory-made style, so it must run before any setter. After
 * that, each image setter and applyStyle pushes the stored style into the binding and runs it at
 * once.
 */
package com.pelmeria.android.ui.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;

import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.ifxshop.databinding.ImageUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = ImageUI.class)
public class DefaultImageUI extends ComponentUIBase implements ImageUI, ComponentAssembly {

    @Inject
    @NonNull
    private Context _context;

    private ImageUiBinding _binding;
    private ImageStyle _style;

    @Override
    public void setImageResourceId(int resourceId) {
        _binding.image.setImageResource(resourceId);
        // Each image setter reapplies the stored style so the new image is bound against it
        // straight away.
        applyStyleInternally();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        _binding.image.setImageDrawable(drawable);
        applyStyleInternally();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        _binding.image.setImageBitmap(bitmap);
        applyStyleInternally();
    }

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext context) {
        _binding = ImageUiBinding.inflate(LayoutInflater.from(_context));
        setBinding(_binding);
        applyStyle(componentFactory.create(ImageStyle.class));
    }

    @Override
    public void applyStyle(ImageStyle style) {
        _style = style;
        applyStyleInternally();
    }

    private void applyStyleInternally() {
        // executePendingBindings runs the binding now instead of on the next frame, so the view
        // reflects the style by the time the call returns.
        _binding.setStyle(_style);
        _binding.executePendingBindings();
    }

}
