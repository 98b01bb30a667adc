/*
 * Builds and updates the view for one action cell row. The outer container holds a content area
 * and a trailing caret; the content area holds a title row (icon and title) followed by the text.
 * assemble creates the view tree and applies the initial styles. setModel sets visibility, enabled
 * state, selection color and orientation from the model, then applies every style again. The style
 * objects are kept and changed in place, so a property set for one model stays set until a later
 * setModel overwrites it.
 */
package com.pelmeria.android.component.common.cellgroup.cell.action;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.StyleBase;
import com.pelmeria.android.ui.image.ImageUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.ui.ComponentUI;

@Product(path = "commerce", productId = ActionCellItem.class)
public class DefaultActionCellItem implements ActionCellItem, ComponentAssembly {

    /**
     * Shared style source; the container and text styles are changed for each model in setModel.
     */
    private ActionCellItemStyle _style;

    private LinearLayoutUI _container;

    private ImageUI _icon;

    private LinearLayoutUI _titleContainer;
    private TextUI _title;
    private TextUI _text;

    private LinearLayoutUI _contentContainer;
    private LinearLayoutStyle _contentContainerStyle;
    private LinearLayoutStyle _titleContainerStyle;

    private ImageUI _caret;


    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _container = factory.create(LinearLayoutUI.class);

        _contentContainer = factory.create(LinearLayoutUI.class);
        _contentContainerStyle = factory.create(LinearLayoutStyle.class);
        // Width 0 with weight 1 lets the content area take the space the caret leaves in the
        // container row.
        _contentContainerStyle.setWidth(0);
        _contentContainerStyle.setWeight(1);
        _contentContainerStyle.setLayoutGravity(Gravity.CENTER_VERTICAL);
        _container.addElement(_contentContainer);

        _titleContainer = factory.create(LinearLayoutUI.class);
        _contentContainer.addElement(_titleContainer);
        // Owned here rather than by ActionCellItemStyle; only its bottom padding changes,
        // separating the title row from the text in vertical layout.
        _titleContainerStyle = factory.create(LinearLayoutStyle.class);

        _icon = factory.create(ImageUI.class);
        _titleContainer.addElement(_icon);

        _title = factory.create(TextUI.class);
        _titleContainer.addElement(_title);

        _text = factory.create(TextUI.class);
        _contentContainer.addElement(_text);

        _caret = factory.create(ImageUI.class);
        // The caret image is fixed here; for each model only its visibility changes.
        _caret.setImageResourceId(R.drawable.disclosure);
        _container.addElement(_caret);

        _style = factory.create(ActionCellItemStyle.class);
        // Applies the default styles so the view is styled before any model is bound.
        applyStyle();
    }

    @Override
    @NonNull
    public View getView() {
        return _container.getRoot();
    }

    @Override
    public void setModel(@NonNull ActionCellItemModel model) {
        adjustIcon(model);
        adjustContent(model);
        adjustClickability(model);
        adjustSelectability(model);
        adjustContentOrientation(model);
        // Must run last: the adjust methods change style objects, and those changes reach the
        // views only through this call.
        applyStyle();
    }

    private void adjustIcon(@NonNull ActionCellItemModel model) {
        // GONE takes the icon out of the layout, so the title moves to the start of the row.
        setVisibility(_icon, model.icon != null);
        if (model.icon != null) {
            _icon.setImageResourceId(model.icon.getIconResourceId());
        }
    }

    private void adjustContent(@NonNull ActionCellItemModel model) {
        // TextUtils.isEmpty treats null and "" alike, so either one hides the title; setText still
        // runs with the model's value.
        setVisibility(_title, !TextUtils.isEmpty(model.title));
        _title.setText(model.title);
        _text.setText(model.text);
    }

    private void adjustClickability(@NonNull ActionCellItemModel model) {
        // Clickable rows show the caret and enable the root view; other rows remove the caret and
        // disable the root view.
        if (model.clickable) {
            _caret.setVisibility(View.VISIBLE);
            _container.getRoot().setEnabled(true);
        } else {
            _caret.setVisibility(View.GONE);
            _container.getRoot().setEnabled(false);
        }
    }

    private void adjustSelectability(@NonNull ActionCellItemModel model) {
        LinearLayoutStyle containerStyle = _style.getContainerStyle();
        if (model.selectable) {
            // Non-selectable rows reset to NO_COLOR, so a reused view does not keep the highlight
            // from a previous model.
            containerStyle.setSelectedColor(DEFAULT_SELECTION_COLOR);
        } else {
            containerStyle.setSelectedColor(StyleBase.NO_COLOR);
        }
    }

    private void adjustContentOrientation(@NonNull ActionCellItemModel model) {
        TextStyle textStyle = _style.getTextStyle();
        // Any newline switches to vertical layout. "Mon-Fri\nSat" puts the title row above
        // full-width multi-line text, while "Open" keeps title and text on one line, with the text
        // right-aligned and limited to one line.
        if (model.text.contains("\n")) {
            makeContentVertical(_titleContainerStyle, textStyle);
        } else {
            makeContentHorizontal(_titleContainerStyle, textStyle);
        }
    }

    private void applyStyle() {
        _container.applyStyle(_style.getContainerStyle());
        _icon.applyStyle(_style.getIconStyle());
        _title.applyStyle(_style.getTitleStyle());
        _text.applyStyle(_style.getTextStyle());
        _caret.applyStyle(_style.getCaretStyle());
        _contentContainer.applyStyle(_contentContainerStyle);
        _titleContainer.applyStyle(_titleContainerStyle);
    }

    private void makeContentVertical(@NonNull LinearLayoutStyle titleContainerStyle, @NonNull TextStyle textStyle) {
        // Text stacks below the title row, left-aligned, spans the full width and shows all its
        // lines; padding separates it from the title row.
        _contentContainerStyle.setOrientation(LinearLayout.VERTICAL);
        textStyle.setGravity(Gravity.LEFT);
        textStyle.setMaxLines(Integer.MAX_VALUE);
        textStyle.setWidth(LayoutParams.MATCH_PARENT);
        titleContainerStyle.setPaddingBottom(AppTheme.getDefaultSpacing());
    }

    private void makeContentHorizontal(@NonNull LinearLayoutStyle titleContainerStyle, @NonNull TextStyle textStyle) {
        // Text sits beside the title: width 0 with weight 1 gives it the remaining width, and
        // right gravity places it against the caret side.
        _contentContainerStyle.setOrientation(LinearLayout.HORIZONTAL);
        textStyle.setGravity(Gravity.RIGHT);
        textStyle.setMaxLines(1);
        textStyle.setWidth(0);
        textStyle.setWeight(1);
        // Removes the bottom padding left from a previous vertical model.
        titleContainerStyle.setPaddingBottom(NO_PADDING);
    }

    private void setVisibility(ComponentUI componentUI, boolean visible) {
        // Uses GONE rather than INVISIBLE, so hidden parts take no space.
        componentUI.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private static final int DEFAULT_SELECTION_COLOR = 0x0a000000;
    private static final int NO_PADDING = 0;
}
