/*
 * Builds a horizontal row of article unit cells for a position being edited or added. setModel
 * attaches to a quantity picker model and, for FS models, captures its position. Each model change
 * loads the units of an available standard article into an observed EntityList, and each list
 * update rebuilds the row through updateView. A cell click comes back through handleEvent as an
 * FSSelectArticleUnitEvent; the unit id is written into an FS standard article position, its
 * observers are notified, and the row is rebuilt. Cells appear only when there is more than one
 * unit.
 */
package com.pelmeria.foodservice.component.common.positionedit;

import android.support.annotation.NonNull;
import android.support.v4.util.ObjectsCompat;
import android.widget.LinearLayout;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModelListener;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.EntityListObserver;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.foodservice.component.model.shop.article.ArticleUnit;
import com.pelmeria.foodservice.component.model.user.position.FSStandardArticlePosition;
import com.pelmeria.foodservice.model.shop.price.component.FSQuantityPickerModel;
import com.pelmeria.foodservice.resources.FSArticleFields;
import com.pelmeria.foodservice.resources.FSPositionFields;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.List;

@Product(path = "commerce/foodservice",
         productId = FSArticleUnitSelectionController.class)
public class FSDefaultArticleUnitSelectionController
        implements
                    FSArticleUnitSelectionController,
                    EntityListObserver<ArticleUnit>,
                    QuantityPickerModelListener,
                    EventHandler
{

    @Inject
    private ComponentFactory _componentFactory;

    private LinearLayoutUI _layoutUI;
    private QuantityPickerModel _quantityPickerModel;
    private Position _position;
    private EntityList<ArticleUnit> _articleUnitList;
    /**
     * The id array last loaded. It is compared by reference, so units are loaded again only when
     * the article fields return a different array instance.
     */
    private Ident[] _articleUnitIds;
    /**
     * Units loaded for _articleUnitIds; they are reused while the ids array is unchanged.
     */
    private List<ArticleUnit> _articleUnits;

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext context)
    {
        _layoutUI = componentFactory.create(LinearLayoutUI.class);

        LinearLayoutStyle layoutStyle = componentFactory.create(LinearLayoutStyle.class);
        layoutStyle.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        layoutStyle.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutStyle.setOrientation(LinearLayout.HORIZONTAL);

        _layoutUI.applyStyle(layoutStyle);
    }

    @Override
    public void onEntityListUpdated(EntityList<ArticleUnit> list)
    {
        // Fires when the observed unit list changes, for example when unit data arrives, so the
        // cells show current names.
        updateView();
    }

    @Override
    public void setModel(@NonNull QuantityPickerModel quantityPickerModel)
    {
        // Setting the same model again does nothing, so the listener is never added twice.
        if (_quantityPickerModel != quantityPickerModel) {

            if (_quantityPickerModel != null) {
                _quantityPickerModel.removeQuantityPickerModelListener(this);
            }

            _quantityPickerModel = quantityPickerModel;
            // The position is replaced only for FS models; with any other model the previously
            // captured position is kept.
            if (_quantityPickerModel instanceof FSQuantityPickerModel) {
                _position = ((FSQuantityPickerModel) quantityPickerModel).getPosition();
            }

            if (_quantityPickerModel != null) {
                _quantityPickerModel.addQuantityPickerModelListener(this);
            }
        }
    }

    @NonNull
    @Override
    public ComponentUI getArticleUnitSelection()
    {
        return _layoutUI;
    }

    @Override
    public void onQuantityPickerModelChanged(@NonNull QuantityPickerModel model)
    {
        if (model instanceof FSQuantityPickerModel) {
            Article article  = ((FSQuantityPickerModel) model).getArticle();
            // Units are loaded only for available standard articles. For any other article the
            // unit list is dropped, so the row stays empty.
            if ((article instanceof StandardArticle) &&
                    article.isAvailable()) {
                loadArticleUnits((StandardArticle) article);
            } else {
                if (_articleUnitList != null) {
                    _articleUnitList.removeObserver(this);
                }
                _articleUnitList = null;
            }
            // The row is rebuilt in both branches, so it is emptied when the unit list is dropped.
            updateView();
        }
    }

    @Override
    public boolean handleEvent(Event event)
    {
        if (event instanceof FSSelectArticleUnitEvent) {
            return selectArticleUnit(((FSSelectArticleUnitEvent) event).getSelectedArticleUnit());
        }
        // Other events are reported as unhandled.
        return false;
    }

    private void loadArticleUnits(@NonNull StandardArticle article)
    {
        // Expects the article's fields to be FSArticleFields; a different type throws
        // ClassCastException.
        FSArticleFields articleFields = (FSArticleFields) article.getFields();
        Ident32[] articleUnitIds = articleFields.getArticleUnits();

        if (_articleUnitIds != articleUnitIds) {
            _articleUnitIds = articleUnitIds;
            _articleUnits = ArticleUnit.load(articleUnitIds);
        }

        // A new EntityList is created on every model change, even when the units are reused, so
        // the old list is detached first to avoid duplicate updates.
        if (_articleUnitList != null) {
            _articleUnitList.removeObserver(this);
        }

        _articleUnitList = new EntityList<>(_articleUnits);
        _articleUnitList.addObserver(this, true);
    }

    private void addArticleUnitCells(List<ArticleUnit> articleUnits, Ident selectedArticleUnitId)
    {
        // One cell per article unit
        for (ArticleUnit articleUnit: articleUnits) {
            FSArticleUnitCellUI articleUnitUI = _componentFactory.create(FSArticleUnitCellUI.class);
            articleUnitUI.setEventHandler(this);
            articleUnitUI.setArticleUnit(articleUnit);
            // ObjectsCompat.equals accepts a null selected id, in which case no cell is marked.
            boolean isSelectedArticleUnit = ObjectsCompat.equals(selectedArticleUnitId, articleUnit.getId());
            _layoutUI.addElement(articleUnitUI);
            // A cell is marked selected only when its unit id equals the position's unit id.
            articleUnitUI.getRoot().setSelected(isSelectedArticleUnit);
        }
    }

    private boolean selectArticleUnit(ArticleUnit newArticleUnit)
    {
        boolean success = false;
        // Only FS standard article positions can store a unit. For any other position nothing
        // changes and false is returned, so the event counts as unhandled.
        if (_position instanceof FSStandardArticlePosition) {
            // The event's unit id is narrowed to Ident32, which setSelectedArticleUnitId takes.
            Ident32 articleUnitId = (Ident32) newArticleUnit.getId();
            ((FSStandardArticlePosition) _position).setSelectedArticleUnitId(articleUnitId);
            // Observers of the position learn about the new unit.
            _position.notifyObservers();
            // Rebuilding moves the selected mark to the chosen cell.
            updateView();
            success = true;
        }
        return success;
    }

    private void updateView()
    {
        // Every update clears the row and creates fresh cells, so no cell from an earlier article
        // is left behind.
        _layoutUI.removeAllElements();
        updateArticleUnits();
    }

    private void updateArticleUnits()
    {
        if (_articleUnitList != null) {

            List<ArticleUnit> articleUnits = _articleUnitList.getEntities();
            Ident32 selectedArticleUnitId = null;
            if (_position != null) {
                // Expects FSPositionFields; its unit id decides which cell is marked.
                FSPositionFields fields = (FSPositionFields) _position.getFields();
                selectedArticleUnitId = fields.getUnitId();
            }

            // With zero or one unit no cells are shown and nothing is selected here. For units [A,
            // B] and no unit id on the position, cells A and B are added, then
            // selectArticleUnit(A) stores A and rebuilds the row through updateView.
            if (articleUnits.size() > 1) {
                addArticleUnitCells(articleUnits, selectedArticleUnitId);
                if (selectedArticleUnitId == null) {
                    selectArticleUnit(articleUnits.get(0));
                }
            }
        }
    }
}
