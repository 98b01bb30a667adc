package com.pelmeria.android.common.lists;

import android.animation.LayoutTransition;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.pelmeria.android.common.lists.items.ListItem;

import java.util.List;

/**
 * A {@link android.widget.ScrollView} which lets you insert {@link ListItem}s like a
 * {@link android.widget.ListView} but instead of managing an adapter adds the list items
 * directly inside a {@link LinearLayout}.
 */
public class FormListView extends ScrollView implements View.OnClickListener {
    /**
     * The single vertical child; a ScrollView may hold only one direct child, so all item views go
     * inside it.
     */
    @NonNull
    private LinearLayout _layout;

    public FormListView(@NonNull Context context) {
        super(context);

        createContainer();
    }

    public FormListView(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);

        createContainer();
    }

    public FormListView(@NonNull Context context, @NonNull AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        createContainer();
    }

    @Override
    public void onClick(View view) {
        // The item is recovered from the view tag set in setItems, so one listener serves every
        // row.
        Object viewTag = view.getTag();
        if (viewTag instanceof ListItem) {
            ListItem listItem = (ListItem)viewTag;
            listItem.performClick();
        }
    }

    @Override
    public void setLayoutTransition(LayoutTransition transition) {
        super.setLayoutTransition(transition);

        // Applies the transition to the inner layout too, since rows are added and removed there,
        // not on the scroll view itself.
        if (_layout != null) {
            _layout.setLayoutTransition(transition);
        }
    }

    public void setItems(List<ListItem> items) {
        // Replaces all rows; calling with an empty list clears the form.
        _layout.removeAllViews();

        for (ListItem item : items) {
            View view = item.getView();
            // Tag and listener must be set together; onClick ignores views whose tag is not a
            // ListItem.
            view.setTag(item);
            view.setOnClickListener(this);
            _layout.addView(view);
        }
    }

    /**
     * Called from every constructor so the container exists before any setItems call; it takes
     * over any transition already set while the base constructor ran.
     */
    private void createContainer() {
        _layout = new LinearLayout(getContext());
        _layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        _layout.setOrientation(LinearLayout.VERTICAL);
        _layout.setLayoutTransition(getLayoutTransition());
        addView(_layout);
    }
}
