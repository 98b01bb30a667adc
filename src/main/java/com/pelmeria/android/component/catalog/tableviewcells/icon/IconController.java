/*
 * Shows one observed icon in an ImageView and keeps a placeholder drawable visible until a bitmap
 * arrives. setIcon unregisters from the previous icon, puts the placeholder back and registers on
 * the new one. onIconUpdated then replaces the placeholder with the bitmap.
 */
package com.pelmeria.android.component.catalog.tableviewcells.icon;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.icon.Icon;
import com.pelmeria.android.model.shop.icon.IconObserver;
import com.pelmeria.ifxshop.R;

public class IconController implements IconObserver {

    protected static final boolean LOG_DEBUG = false;

    private App _app;
    private Context _context;
    private View _view;

    private ImageView _iconView;

    private Icon.Observable _iconObservable;

    private int _placeHolderResId;

    public IconController(Context context, ImageView iconView) {
        _context = context;
        _iconView = iconView;

        _placeHolderResId = R.drawable.placeholder;
        // The default placeholder is shown right away so the view shows something before the first
        // setIcon.
        _iconView.setImageResource(_placeHolderResId);
    }

    public View getView() {
        return _view;
    }

    @Override
    public void onIconUpdated(Icon icon) {
        Bitmap bitmap = icon.getBitmap();
        _iconView.setImageBitmap(bitmap);
    }

    @Override
    public void onIconUnavailable(Ident32 iconId, int state, int error) {

    }

    public void setIcon(Icon.Observable iconObservable) {
        if (_iconObservable != null) {
            _iconObservable.removeObserver(this);
        }
        reset();
        _iconObservable = iconObservable;
        // A null observable leaves only the placeholder showing.
        if (iconObservable != null) {
            _iconObservable.addObserver(this, true);
        }
    }

    public void setPlaceHolderResId(int placeHolderResId) {
        // Only stored here; the view changes at the next reset, which runs from setIcon.
        _placeHolderResId = placeHolderResId;
    }

    protected Context getContext() {
        return _context;
    }

    private void reset() {
        _iconView.setImageResource(_placeHolderResId);
    }
}
