/*
 * Shows a department's name as a list row. assemble inflates the title layout and styles its text
 * medium and bold, and setModel then writes the model's name into it. getView returns null and
 * setModel cannot write the name until assemble has run.
 */
package com.pelmeria.android.component.catalog.department;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

/**
 * A UI representing the name of a department
 */
@Product(path = "commerce", productId = DepartmentNameItem.class)
public class DefaultDepartmentNameItem implements DepartmentNameItem, ComponentAssembly {

    @Inject
    private Context _context;
    /**
     * Both views stay null until assemble inflates and finds them.
     */
    private TextView _textView;
    private View _view;

    @NonNull
    @Override
    public View getView() {
        return _view;
    }

    @Override
    public void setModel(@NonNull DepartmentNameItemModel model) {
        _textView.setText(model.name);
    }

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        // Inflated without a parent; the caller of getView decides where the row goes.
        _view = LayoutInflater.from(_context).inflate(R.layout.list_item_article_detail_title,
                null);
        _textView = (TextView) _view.findViewById(R.id.text);
        _textView.setTextAppearance(_context, android.R.style.TextAppearance_Medium);
        _textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }
}
