/*
 * A clickable text cell that shows the name of one article unit. setArticleUnit observes the unit,
 * and each update writes the unit's name into the text. A click is turned into an
 * FSSelectArticleUnitEvent, which handleEvent passes to the handler given to setEventHandler. The
 * cell builds its own text style and does not use FSDefaultArticleUnitCellStyle.
 */
package com.pelmeria.foodservice.component.common.positionedit;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.foodservice.component.model.shop.article.ArticleUnit;
import com.pelmeria.foodservice.component.model.shop.article.ArticleUnitObserver;
import com.pelmeria.foodservice.lib.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce/foodservice",
         productId = FSArticleUnitCellUI.class)
public class FSDefaultArticleUnitCellUI
        extends
                    ComponentUIBase
        implements
                      FSArticleUnitCellUI,
                      View.OnClickListener,
                      ArticleUnitObserver,
                      EventHandler
{
    @Inject
    private Context _context;
    private TextUI _textUI;
    private ArticleUnit _articleUnit;
    private EventHandler _eventHandler;

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext context)
    {
        _textUI = componentFactory.create(TextUI.class);
        // The text UI's view is the component root, so getRoot and the base class both refer to
        // the same view.
        setRoot(_textUI.getRoot());

        // These values match FSDefaultArticleUnitCellStyle but are set separately, so changing one
        // does not change the other.
        TextStyle textStyle = componentFactory.create(TextStyle.class);
        textStyle.setWidth(0);
        textStyle.setWeight(1);
        textStyle.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        textStyle.setMinHeight(48.0f);
        textStyle.setGravity(Gravity.CENTER);
        textStyle.setTextSize(16);
        textStyle.setPaddingTop(8);
        textStyle.setPaddingRight(8);
        textStyle.setPaddingBottom(8);
        textStyle.setPaddingLeft(8);
        textStyle.setBackgroundResourceId(R.drawable.article_unit_bg);

        _textUI.applyStyle(textStyle);
        // The whole cell view is the click target.
        _textUI.getRoot().setOnClickListener(this);
    }

    @Override
    public void onArticleUnitUpdated(ArticleUnit articleUnit)
    {
        // The name comes from the unit passed to this callback, not from _articleUnit.
        String nameStr = articleUnit.getName();
        _textUI.setText(nameStr);
    }

    @Override
    public void onArticleUnitUnavailable(int articleUnitId, int state, int error)
    {

    }

    @Override
    public void onClick(View v)
    {
        // Without a handler the click is dropped. With a handler, the event carries the unit
        // currently set, which is null if setArticleUnit has never been called.
        if (_eventHandler != null) {
            this.handleEvent(new FSSelectArticleUnitEvent(_articleUnit));
        }
    }

    @NonNull
    @Override
    public View getRoot()
    {
        return _textUI.getRoot();
    }

    @Override
    public void setArticleUnit(@NonNull ArticleUnit articleUnit)
    {
        // Detaching the previous unit stops its updates from overwriting the text with the wrong
        // name.
        if (_articleUnit != null) {
            _articleUnit.removeObserver(this);
        }

        _articleUnit = articleUnit;
        _articleUnit.addObserver(this, true);
    }

    @Override
    public boolean handleEvent(Event event)
    {
        // Returns false when no handler is set; otherwise it returns the handler's result, so the
        // caller can tell whether the event was consumed.
        return (_eventHandler != null) ? _eventHandler.handleEvent(event) : false;
    }

    @Override
    public void setEventHandler(@NonNull EventHandler eventHandler)
    {
        if (_eventHandler != eventHandler) {
            _eventHandler = eventHandler;
        }
    }
}
