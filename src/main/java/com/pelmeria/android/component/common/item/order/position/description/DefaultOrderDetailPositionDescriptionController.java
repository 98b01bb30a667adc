/*
 * Fills the description column of an order-detail row. The first line pairs a key (article name,
 * text line or not-available label) with a quantity value, and a secondary description line is
 * hidden when empty. When the observed position is a standard article position, its article is
 * swapped in and the article callbacks fill the name and article number. A text position clears
 * the article and uses its two text lines directly. updateQuantity reads both swappers' current
 * values rather than callback arguments, so it always matches the latest position and article.
 */
package com.pelmeria.android.component.common.item.order.position.description;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.util.ObservableSwapper;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionObserver;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.android.model.user.position.TextPosition;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.simplekeyvalue.SimpleKeyValueUI;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.ui.ComponentUI;

@Product(path = "commerce", productId = OrderDetailPositionDescriptionController.class)
public class DefaultOrderDetailPositionDescriptionController implements OrderDetailPositionDescriptionController,
        ComponentAssembly, PositionObserver, ArticleObserver {
    /**
     * Holds the article of the current standard article position; it is null for text positions
     * and after the position becomes unavailable.
     */
    @NonNull private final ObservableSwapper<Article, ArticleObserver> _articleSwapper =
                new ObservableSwapper<Article, ArticleObserver>(this);
    @NonNull private final ObservableSwapper<Position, PositionObserver> _positionSwapper =
            new ObservableSwapper<Position, PositionObserver>(this);

    private LinearLayoutUI _container;
    private SimpleKeyValueUI _firstLineUi;
    private TextUI _descriptionUi;

    @NonNull
    @Override
    public ComponentUI getComponent() {
        return _container;
    }

    @Override
    public void setPosition(@Nullable Position position) {
        _positionSwapper.swapAndNotify(position);
    }

    @Override
    public void onArticleUnavailable(Ident32 articleId, int state, int error) {
        // Only the article is gone: the position stays, so the quantity still shows, but without a
        // unit, since the unavailable article supplies none.
        showUnavailableText();
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onArticleUpdated(Article article) {
        // Key is the article name, the value is the quantity with the article's base unit, and the
        // article number becomes the description.
        _firstLineUi.setKey(article.getName());
        updateQuantity();
        setDescription(article.getNumber());
    }

    @Override
    public void onPositionUnavailable(Ident positionId, int state, int error) {
        // Dropping the article first stops its later callbacks from overwriting the not-available
        // label.
        _articleSwapper.swapWithoutNotifying(null);
        showUnavailableText();
    }

    @Override
    public void onPositionUpdated(Position position) {
        if (position instanceof StandardArticlePosition) {
            // Notifying makes onArticleUpdated or onArticleUnavailable fill the first line and
            // description from this article.
            _articleSwapper.swapAndNotify(((StandardArticlePosition) position).getArticleObservable().getUnsafeModel());
        } else if (position instanceof TextPosition) {
            // Clearing the article keeps stale article callbacks from overwriting the text lines
            // and makes updateQuantity show no unit.
            _articleSwapper.swapWithoutNotifying(null);
            TextPosition textPos = (TextPosition) position;

            _firstLineUi.setKey(textPos.getLine1());
            updateQuantity();
            setDescription(textPos.getLine2());
        } else {
            // Other position types only raise a debug assertion; the column keeps whatever it
            // showed before.
            IfxAssert.debugFail("No description available for ConfigArticlePosition");
        }
    }

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _container = factory.create(LinearLayoutUI.class);

        // Key side shows the name or first text line, value side the quantity.
        _firstLineUi = factory.create(SimpleKeyValueUI.class);
        _container.addElement(_firstLineUi);

        _descriptionUi = factory.create(TextUI.class);
        _container.addElement(_descriptionUi);

        applyStyle(factory.create(OrderDetailPositionDescriptionStyle.class));
    }

    @Nullable
    public Position getPosition() {
        return _positionSwapper.get();
    }

    @Nullable
    public Article getArticle() {
        return _articleSwapper.get();
    }

    protected void setFirstLineText(@Nullable String text) {
        _firstLineUi.setValue(text);
    }

    /**
     * Example: an available position with quantity 2 and an available article whose base unit is
     * "kg" gives "2 kg"; without an available article it gives "2"; a null or unavailable position
     * gives null, which clears the value. Formatting uses the default locale, and the lint warning
     * about that is suppressed.
     */
    @SuppressLint("DefaultLocale")
    protected void updateQuantity() {
        final Position position = getPosition();

        String quantityText = null;
        if (position != null && position.isAvailable()) {
            final Article article = getArticle();
            final String unit = (article != null && article.isAvailable()) ? article.getBaseUnit() : null;

            if (unit != null) {
                quantityText = String.format("%d %s", position.getQuantity(), unit);
            } else {
                quantityText = String.format("%d", position.getQuantity());
            }
        }
        setFirstLineText(quantityText);
    }

    /**
     * Replaces the key with the not-available label, recomputes the quantity and hides the
     * description.
     */
    private void showUnavailableText() {
        _firstLineUi.setKey(R.string.mobile_not_available);
        updateQuantity();
        setDescription(null);
    }

    private void applyStyle(@NonNull OrderDetailPositionDescriptionStyle style) {
        _container.applyStyle(style.getContainerStyle());
        _firstLineUi.applyStyle(style.getFirstLineStyle());
        _descriptionUi.applyStyle(style.getDescriptionStyle());
    }

    /**
     * Null or empty text uses GONE, so the line takes no space instead of leaving a blank gap.
     */
    private void setDescription(@Nullable String description) {
        _descriptionUi.setText(description);
        if (TextUtils.isEmpty(description)) {
            _descriptionUi.setVisibility(View.GONE);
        } else {
            _descriptionUi.setVisibility(View.VISIBLE);
        }
    }
}
