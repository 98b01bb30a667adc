/*
 * Renders a key-values row as an optional title above a vertical list of rows, each a horizontal
 * pair of key and value texts. assemble must run first: it creates the title, the container and
 * the shared row style, then applies the factory's default item style. setModel then shows or
 * hides the title, applies any per-model style, and reuses, creates or trims rows to match the
 * pairs. After layout, each value gets leading line breaks so it starts on the key's last line,
 * and this is redone whenever a key's size changes.
 */
package com.pelmeria.android.component.common.cellgroup.cell.keyvalues;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmeria.android.resources.page.KeyValuePair;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.LinkedList;
import java.util.List;

@Product(path = "commerce", productId = KeyValuesCellItem.class)
public class DefaultKeyValuesCellItem
        implements ComponentAssembly, KeyValuesCellItem {

    /**
     * Rows in display order, appended after the title in the container, so trimming from the end
     * of this list matches removing the container's last child.
     */
    private final List<Pair<TextUI, TextUI>> _rows = new LinkedList<>();
    private KeyValuesCellItemStyle _style;
    private LinearLayoutStyle _rowStyle;
    private TextUI _title;
    private LinearLayoutUI _container;
    /**
     * Whether the title currently sits at container position 0; it starts false, so the first
     * model with a title inserts it.
     */
    private boolean _isTitleVisible;
    /**
     * Used by createRow and createElement to build row views after assembly.
     */
    @Inject private ComponentFactory _factory;

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _title = factory.create(TextUI.class);
        _container = factory.create(LinearLayoutUI.class);

        _rowStyle = factory.create(LinearLayoutStyle.class);
        _rowStyle.setOrientation(LinearLayout.HORIZONTAL);
        _rowStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        KeyValuesCellItemStyle style = factory.create(KeyValuesCellItemStyle.class);
        applyStyle(style);
    }

    @NonNull
    @Override public View getView() {
        return _container.getRoot();
    }

    @Override
    public void setModel(@NonNull KeyValuesCellItemModel model) {
        boolean isTitlePresent = !TextUtils.isEmpty(model.title);
        // The title is inserted or removed only when visibility changes, so repeated models never
        // add it twice or remove a row in its place.
        if (_isTitleVisible != isTitlePresent) {
            _isTitleVisible = isTitlePresent;
            updateTitleVisibility();

            if (_isTitleVisible) {
                addTitleToContainer();
            } else {
                _container.removeElementAtPosition(0);
            }
        }
        _title.setText(model.title);

        // A per-model style replaces _style, restyles existing rows, and stays in effect for later
        // models that carry no style.
        if (model.itemStyle != null) {
            applyStyle(model.itemStyle);
        }
        updateKeyValuePairs(model.keyValuePairs);
    }

    private void addTitleToContainer() {
        _container.addElementAtPosition(_title, 0);
    }

    private void applyStyle(KeyValuesCellItemStyle style) {
        _style = style;
        _container.applyStyle(_style.getContainerStyle());
        _title.applyStyle(_style.getTitleStyle());
        updateKeyValuesStyles();
    }

    private void updateTitleVisibility() {
        _title.setVisibility(_isTitleVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Rewrites rows 0 to n-1 in place, then drops extra rows from the end. Example: 4 existing
     * rows and a model with 2 pairs rewrites positions 0 and 1, then the loop removes the last two
     * rows; null pairs removes every row.
     */
    private void updateKeyValuePairs(@Nullable List<KeyValuePair> keyValuePairs) {
        int valuesSize;

        if (keyValuePairs != null) {
            valuesSize = keyValuePairs.size();
            for (int i = 0; i < valuesSize; ++i) {
                KeyValuePair keyValuePair = keyValuePairs.get(i);
                Pair<TextUI, TextUI> row = getOrCreateRow(i);
                row.first.setText(keyValuePair.getKey());
                // The raw value is kept as the view's tag so getUpdatedText can rebuild the text
                // without the line breaks already prepended to it.
                row.second.getRoot().setTag(keyValuePair.getValue());
                row.second.setText(keyValuePair.getValue());
                // Posted so alignment runs after the new key text has been laid out.
                postUpdateRowLayout(row);
            }
        } else {
            valuesSize = 0;
        }

        while (_rows.size() > valuesSize) {
            _rows.remove(_rows.size() - 1);
            _container.removeElementAtPosition(_container.getChildCount() - 1);
        }
    }

    /**
     * Queued on the value view because the key's Layout may not exist yet, and getLineCount
     * returns 0 until it does.
     */
    private void postUpdateRowLayout(Pair<TextUI, TextUI> row) {
        row.second.getRoot().post(() -> updateRowLayout(row));
    }

    private Pair<TextUI, TextUI> getOrCreateRow(int position) {
        Pair<TextUI, TextUI> row;

        if (_rows.size() > position) {
            row = _rows.get(position);
        } else {
            row = createRow(position);
            _rows.add(row);
        }
        return row;
    }

    /**
     * Builds a horizontal row with the key first and value second, appends it to the end of the
     * main container, and styles both texts from the current _style.
     */
    @NonNull private Pair<TextUI, TextUI> createRow(int position) {
        TextUI key = createElement();
        TextUI value = createElement();

        LinearLayoutUI rowContainer = _factory.create(LinearLayoutUI.class);
        rowContainer.applyStyle(_rowStyle);
        rowContainer.addElement(key);
        rowContainer.addElement(value);

        key.applyStyle(_style.getKeyStyle());
        value.applyStyle(_style.getValueStyle());

        _container.addElement(rowContainer);
        Pair<TextUI, TextUI> row = new Pair<>(key, value);

        // When the value width is 0, a listener on the key re-posts alignment whenever the key's
        // laid-out width or height changes, since a new size can change its line count; the stored
        // size starts at 0, so the first non-empty layout also triggers it.
        if (_style.getValueStyle().getWidth() == 0) {
            key.getRoot().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                private int _width;
                private int _height;

                @Override
                public void onLayoutChange(View view, int left, int top, int right,
                        int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    int width = right - left;
                    int height = bottom - top;
                    if (width != _width || height != _height) {
                        _width = width;
                        _height = height;

                        postUpdateRowLayout(row);
                    }
                }
            });
        }

        // Only the first row gets a top margin, converted from the style's dp spacing to pixels,
        // to separate it from a visible title; this is decided only when the row is created.
        if (position == 0 && _isTitleVisible) {
            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) rowContainer.getRoot().getLayoutParams();
            layoutParams.topMargin = StyleUtil.dpToPixel(_style.getSpacing());
        }
        return row;
    }

    private TextUI createElement() {
        return _factory.create(TextUI.class);
    }

    /**
     * Reapplies key and value styles to every existing row; rows created later are styled in
     * createRow.
     */
    private void updateKeyValuesStyles() {
        TextStyle keyStyle = _style.getKeyStyle();
        TextStyle valueStyle = _style.getValueStyle();

        for (Pair<TextUI, TextUI> keyValuePair : _rows) {
            keyValuePair.first.applyStyle(keyStyle);
            keyValuePair.second.applyStyle(valueStyle);
        }
    }

    /**
     * Text is set only when it differs, which avoids a redundant update each time alignment is
     * re-posted.
     */
    private void updateRowLayout(@NonNull Pair<TextUI, TextUI> row) {
        TextView keyView = (TextView)row.first.getRoot();
        TextView valueView = (TextView)row.second.getRoot();
        int lines = getLineCount(keyView);

        String updatedText = getUpdatedText(valueView, lines);

        if (!TextUtils.equals(updatedText, valueView.getText())) {
            row.second.setText(updatedText);
        }
    }

    // Prepends line breaks so the value lines up with the last line of the key.
    @NonNull private String getUpdatedText(TextView valueView, int lines) {
        // For a key laid out on 3 lines, 2 line breaks precede the value; 0 or 1 lines add none.
        // Reading the tag rather than the current text keeps breaks from accumulating across runs.
        Object value = valueView.getTag();
        StringBuilder stringBuilder = new StringBuilder();

        for (int i = 0; i < lines - 1; ++i) {
            stringBuilder.append("\n");
        }

        if (value != null) {
            stringBuilder.append(value);
        }
        return stringBuilder.toString();
    }

    /**
     * Returns 0 before the view has a layout, which getUpdatedText treats as needing no padding.
     */
    private int getLineCount(@NonNull TextView textView) {
        Layout layout = textView.getLayout();
        return layout != null ? layout.getLineCount() : 0;
    }
}
