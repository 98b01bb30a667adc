/*
 * Supplies the default look of the availability cell. Assemble creates every sub-style from the
 * component factory and configures it, and the getters hand out those same mutable objects. The
 * outer container is a full-width horizontal row with theme padding, a white background and a
 * fixed ripple color. The left column takes the remaining width, and the header, entry and image
 * widget are set up to sit inside that row's padding. Each setter replaces a whole sub-style and
 * discards its assembled defaults.
 */
package com.pelmeria.android.component.catalog.articledetail.availability.cell;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelmeria.android.component.catalog.articledetail.availability.detail.listitem.entry.AvailabilityEntryStyle;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.item.keyvalue.KeyValueItemStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.SecondaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = ArticleAvailabilityStyle.class)
public class DefaultArticleAvailabilityStyle implements ArticleAvailabilityStyle, ComponentAssembly {

    /**
     * All six fields are null until assemble runs.
     */
    private AvailabilityEntryStyle _availabilityEntryStyle;
    private ImageStyle _centerWidgetStyle;
    private LinearLayoutStyle _containerStyle;
    private TextStyle _descriptionStyle;
    private KeyValueItemStyle _headerStyle;
    private LinearLayoutStyle _leftColumnStyle;

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _containerStyle = factory.create(LinearLayoutStyle.class);
        _containerStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        _containerStyle.setOrientation(LinearLayout.HORIZONTAL);
        _containerStyle.setRippleColor(0xFFDCDCDC);
        // Each side of the container takes the matching side of the theme's default padding.
        final Padding defaultPadding = AppTheme.getDefaultPadding();
        _containerStyle.setPaddingTop(defaultPadding.top);
        _containerStyle.setPaddingBottom(defaultPadding.bottom);
        _containerStyle.setPaddingLeft(defaultPadding.left);
        _containerStyle.setPaddingRight(defaultPadding.right);
        _containerStyle.setBackgroundColor(Color.WHITE);

        _leftColumnStyle = factory.create(LinearLayoutStyle.class);
        // Zero width with weight 1 is the usual LinearLayout idiom: the column gets whatever
        // horizontal space the other children leave.
        _leftColumnStyle.setWidth(0.0F);
        _leftColumnStyle.setWeight(1.0F);
        _leftColumnStyle.setOrientation(LinearLayout.VERTICAL);

        _headerStyle = factory.create(KeyValueItemStyle.class);
        // The header's own container is edited in place through its getter, so these settings live
        // inside _headerStyle.
        final LinearLayoutStyle headerContainerStyle = _headerStyle.getContainerStyle();
        headerContainerStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Minimum height 0, transparent layers and no padding except the theme's default spacing
        // below keep the header flush in the left column. That spacing separates it from what
        // follows.
        headerContainerStyle.setMinHeight(0.0F);
        headerContainerStyle.setBackgroundColor(Color.TRANSPARENT);
        headerContainerStyle.setForegroundColor(Color.TRANSPARENT);
        headerContainerStyle.setRippleColor(Color.TRANSPARENT);
        headerContainerStyle.setPaddingTop(0.0F);
        headerContainerStyle.setPaddingBottom(AppTheme.getDefaultSpacing());
        headerContainerStyle.setPaddingLeft(0.0F);
        headerContainerStyle.setPaddingRight(0.0F);

        // Created as the secondary text style, although the field and getter are typed as
        // TextStyle.
        _descriptionStyle = factory.create(SecondaryTextStyle.class);

        _availabilityEntryStyle = factory.create(AvailabilityEntryStyle.class);
        final LinearLayoutStyle entryContainerStyle = _availabilityEntryStyle.getContainerStyle();
        // Zeroing the entry's padding leaves the outer container's padding as the only inset
        // around it.
        entryContainerStyle.setPaddingTop(0.0F);
        entryContainerStyle.setPaddingBottom(0.0F);
        entryContainerStyle.setPaddingLeft(0.0F);
        entryContainerStyle.setPaddingRight(0.0F);

        _centerWidgetStyle = factory.create(ImageStyle.class);
        // CENTER_INSIDE with full height keeps the image within the row's height, shrinking it if
        // needed but never enlarging it.
        _centerWidgetStyle.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        _centerWidgetStyle.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    @NonNull
    public LinearLayoutStyle getContainerStyle() {
        return _containerStyle;
    }

    @Override
    @NonNull
    public LinearLayoutStyle getLeftColumnStyle() {
        return _leftColumnStyle;
    }

    @Override
    @NonNull
    public KeyValueItemStyle getHeaderStyle() {
        return _headerStyle;
    }

    @Override
    @NonNull
    public TextStyle getDescriptionStyle() {
        return _descriptionStyle;
    }

    @Override
    @NonNull
    public AvailabilityEntryStyle getAvailabilityEntryStyle() {
        return _availabilityEntryStyle;
    }

    @Override
    @NonNull
    public ImageStyle getCenterWidgetStyle() {
        return _centerWidgetStyle;
    }

    @Override
    public void setContainerStyle(@NonNull LinearLayoutStyle style) {
        _containerStyle = style;
    }

    @Override
    public void setLeftColumnStyle(@NonNull LinearLayoutStyle style) {
        _leftColumnStyle = style;
    }

    @Override
    public void setHeaderStyle(@NonNull KeyValueItemStyle style) {
        _headerStyle = style;
    }

    @Override
    public void setDescriptionStyle(@NonNull TextStyle style) {
        _descriptionStyle = style;
    }

    /**
     * A replacement entry style must provide an indicator style, because the controller writes the
     * stock color into it.
     */
    @Override
    public void setAvailabilityEntryStyle(@NonNull AvailabilityEntryStyle style) {
        _availabilityEntryStyle = style;
    }

    @Override
    public void setCenterWidgetStyle(@NonNull ImageStyle style) {
        _centerWidgetStyle = style;
    }

}
