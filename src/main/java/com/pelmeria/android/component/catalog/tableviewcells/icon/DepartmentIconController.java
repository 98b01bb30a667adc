/*
 * Shows an observed department's icon in a given ImageView by delegating to an IconController.
 * setDepartment swaps the observed department and shows the placeholder. Each department update
 * then loads the icon at a size looked up from the department type, or shows the placeholder when
 * the department has no icon id.
 */
package com.pelmeria.android.component.catalog.tableviewcells.icon;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.android.model.shop.icon.Icon;

public class DepartmentIconController implements DepartmentObserver {

    protected static final boolean LOG_DEBUG = false;

    protected App _app;
    protected Context _context;
    protected View _view;

    protected IconController _iconController;

    /**
     * Passed to the image size manager to choose the icon size for this kind of department.
     */
    protected int _departmentType;

    protected Department.Observable _departmentObservable;

    public DepartmentIconController(Context context, ImageView imageView, int departmentType) {
        _context = context;
        _departmentType = departmentType;
        _iconController = new IconController(context, imageView);
    }

    public View getView() {
        return _view;
    }

    public void setDepartment(Department.Observable departmentObservable) {
        if (_departmentObservable != null) {
            _departmentObservable.removeObserver(this);
        }
        _iconController.setIcon(null);
        _departmentObservable = departmentObservable;
        departmentObservable.addObserver(this, true);
    }

    /**
     * IconController only stores the new placeholder, so it takes effect at the next setIcon call
     * and not on the image already shown.
     */
    public void setPlaceHolderResId(int placeholderResId) {
        _iconController.setPlaceHolderResId(placeholderResId);
    }

    @Override
    public void onDepartmentUnavailable(Ident32 departmentId, int state, int error) {

    }

    @Override
    public void onDepartmentUpdated(Department department) {
        final Ident32 iconId = department.getIconId();
        if (iconId != null) {
            // Each update starts a new load; IconController drops its observer on the previous
            // icon before it registers on this one.
            final Icon.Observable icon = Icon.load(iconId, getIconSize());
            _iconController.setIcon(icon);
        } else {
            _iconController.setIcon(null);
        }
    }

    protected Context getContext() {
        return _context;
    }

    private ImageSize getIconSize() {
        return App.getInstance().getImageSizeManager().getDepartmentIconSize(getContext(), _departmentType);
    }

}
