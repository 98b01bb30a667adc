/*
 * Shows a news group as a vertical scrolling column: a title followed by the views of a single
 * news entry. assemble nests the title in a linear layout inside a scroll view and styles all
 * three. It then creates an FSNewsEntryController, which inflates the entry layout into the same
 * linear layout, below the title. setNewsGroupId moves observation from any previous group to the
 * new one. Each group update sets the title and passes the group's first entry id to the entry
 * controller. getComponentUI returns the scroll view, so assemble must run before that view is
 * placed in a parent.
 */
package com.pelmeria.foodservice.component.news;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.news.NewsGroup;
import com.pelmeria.android.model.shop.news.NewsGroupObserver;
import com.pelmeria.android.ui.layout.frame.FrameLayoutUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.scroll.ScrollStyle;
import com.pelmeria.android.ui.scroll.ScrollUI;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

@Product(path = "commerce/foodservice",
         productId = FSNewsGroupController.class)
public class FSDefaultNewsGroupController implements FSNewsGroupController,
                                                     ComponentAssembly,
                                                     NewsGroupObserver
{
    @Inject
    private Context _context;
    private ScrollUI _scrollUI;
    private LinearLayoutUI _layoutUI;
    private TextUI _titleUI;
    private FrameLayoutUI _frameLayoutUI;
    /**
     * This is the group currently observed. setNewsGroupId replaces it and unregisters from the
     * old one.
     */
    private NewsGroup.Observable _newsGroupObservable;
    /**
     * The entry controller is created once in assemble and reused for every group.
     */
    private FSNewsEntryController _newsEntryController;

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory,
                         @NonNull AssemblyContext assemblyContext)
    {
        // Create all components
        _scrollUI = componentFactory.create(ScrollUI.class);
        _layoutUI = componentFactory.create(LinearLayoutUI.class);
        _titleUI = componentFactory.create(TextUI.class);

        // Add hierarchy to use in following styling
        _scrollUI.addComponent(_layoutUI);
        _layoutUI.addElement(_titleUI);

        // Apply styles
        ScrollStyle scrollStyle = componentFactory.create(ScrollStyle.class);
        scrollStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The height wraps the content, so the scroll view grows with the entry.
        scrollStyle.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayoutStyle layoutStyle = componentFactory.create(LinearLayoutStyle.class);
        layoutStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        layoutStyle.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutStyle.setOrientation(LinearLayout.VERTICAL);
        layoutStyle.setPaddingTop(16.0F);
        layoutStyle.setPaddingBottom(16.0F);

        TextStyle textStyle = componentFactory.create(TextStyle.class);
        textStyle.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        textStyle.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        textStyle.setLayoutGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        textStyle.setTextSize(24);
        // The cast to LinearLayout.LayoutParams holds only because the title was added to the
        // linear layout just above. The margin is in raw pixels, as LayoutParams margins always
        // are.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) _titleUI.getRoot().getLayoutParams();
        params.bottomMargin = 16;

        _scrollUI.applyStyle(scrollStyle);
        _layoutUI.applyStyle(layoutStyle);
        _titleUI.applyStyle(textStyle);

        // This is created last so the entry views it inflates come after the title in the vertical
        // layout.
        _newsEntryController = new FSNewsEntryController(_context, (ViewGroup)_layoutUI.getRoot());
    }

    @Override
    @NonNull
    public ComponentUI getComponentUI()
    {
        return _scrollUI;
    }

    @Override
    public void onNewsGroupUpdated(NewsGroup newsGroup)
    {
        _titleUI.setText(newsGroup.getTitle());
        // With an empty id list, the title still changes but the entry shown earlier stays in
        // place.
        Ident32[] newsIds = newsGroup.getNewsEntryIds();
        if (newsIds.length > 0) {
            // Only the first entry of the group is shown
            _newsEntryController.setNewsEntryId(newsIds[0]);
        }
    }

    /**
     * An unavailable group is ignored, and the current title and entry remain.
     */
    @Override
    public void onNewsGroupUnavailable(Ident32 newsGroupId, int state, int error)
    {

    }

    @Override
    public void setNewsGroupId(@NonNull Ident32 newsGroupId)
    {
        // The old observer is removed first so late updates from the previous group cannot
        // overwrite the new one.
        if (_newsGroupObservable != null) {
            _newsGroupObservable.removeObserver(this);
        }
        _newsGroupObservable = NewsGroup.load(newsGroupId);
        _newsGroupObservable.addObserver(this, true);
    }
}
