/*
 * Builds the availability cell for an article: a container holding a left column (a key-value
 * header, a description text and an availability entry) and a center image. assemble must run
 * first, because it creates every child element that the other methods dereference. Setters
 * forward to the matching child: name and stock go to the entry, the widget resource goes to both
 * the header and the center image, and visibility and the root view come from the container.
 */
package com.pelmeria.android.component.catalog.articledetail.availability.cell;

import android.support.annotation.NonNull;
import android.view.View;

import com.pelmeria.android.component.catalog.articledetail.availability.detail.listitem.entry.AvailabilityEntryUI;
import com.pelmeria.android.ui.image.ImageUI;
import com.pelmeria.android.ui.item.keyvalue.KeyValueItemUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product (path = "commerce", productId = ArticleAvailabilityUI.class)
public class DefaultArticleAvailabilityUI implements ArticleAvailabilityUI, ComponentAssembly
{
  @NonNull private LinearLayoutUI _container;

  @NonNull private LinearLayoutUI _leftColumn;
  @NonNull private KeyValueItemUI _header;
  @NonNull private TextUI _description;
  @NonNull private AvailabilityEntryUI _availabilityEntry;

  @NonNull private ImageUI _centerWidget;


  @Override
  public void assemble(@NonNull final ComponentFactory factory, @NonNull final AssemblyContext context)
  {
    // Children are created and attached before the key, widget and style are set, because those
    // calls write into the children.
    _container = factory.create(LinearLayoutUI.class);

    // Left column:
    _leftColumn = factory.create(LinearLayoutUI.class);
    _container.addElement(_leftColumn);


    _header = factory.create(KeyValueItemUI.class);
    _description = factory.create(TextUI.class);
    _availabilityEntry = factory.create(AvailabilityEntryUI.class);
    _leftColumn.addElement(_header);
    _leftColumn.addElement(_description);
    _leftColumn.addElement(_availabilityEntry);

    // Center column:
    _centerWidget = factory.create(ImageUI.class);
    _container.addElement(_centerWidget);


    _header.setKey(R.string.availability);
    // The same resource drives the header widget and the center image, so both start out showing
    // it.
    setWidget(R.drawable.disclosure);

    // The initial style is the factory's default; applyStyle can be called again later with
    // another style.
    applyStyle(factory.create(ArticleAvailabilityStyle.class));
  }

  @Override
  public void applyStyle(@NonNull final ArticleAvailabilityStyle style)
  {
    _container.applyStyle(style.getContainerStyle());
    _leftColumn.applyStyle(style.getLeftColumnStyle());

    _header.applyStyle(style.getHeaderStyle());
    _description.applyStyle(style.getDescriptionStyle());
    _availabilityEntry.applyStyle(style.getAvailabilityEntryStyle());

    _centerWidget.applyStyle(style.getCenterWidgetStyle());
  }

  @Override
  public void setDescription(@NonNull final CharSequence description)
  {
    _description.setText(description);
  }

  @NonNull
  @Override
  public View getRoot()
  {
    return _container.getRoot();
  }

  @Override
  public void setVisibility(final int visibility)
  {
    _container.setVisibility(visibility);
  }

  @Override
  public int getVisibility()
  {
    return _container.getVisibility();
  }

  @Override
  public void setName(@NonNull final CharSequence name)
  {
    _availabilityEntry.setName(name);
  }

  @Override
  public void setStock(@NonNull final CharSequence stock)
  {
    _availabilityEntry.setStock(stock);
  }

  @Override
  public void setWidget(final int widgetResId)
  {
    _header.setWidget(widgetResId);
    _centerWidget.setImageResourceId(widgetResId);
  }

  @Override
  public void hideStockValue(final boolean hidden)
  {
    // true hides the header widget and the entry's stock value and shows the center image instead;
    // false shows the first two and removes the center image with GONE, so it takes no space.
    _header.hideWidget(hidden);
    _availabilityEntry.hideStockValue(hidden);

    _centerWidget.setVisibility(hidden ? View.VISIBLE : View.GONE);
  }
}
