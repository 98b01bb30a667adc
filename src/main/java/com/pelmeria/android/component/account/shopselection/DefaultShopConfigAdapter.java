/*
 * Feeds a list view with shop configurations, one checkable text row per entry showing its name.
 * The component factory injects the context and calls assemble, which builds the inflater that
 * getView needs. The list arrives later through setShopConfigs, and until then the adapter reports
 * zero items.
 */
package com.pelmeria.android.component.account.shopselection;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmeria.android.resources.shop.ShopConfiguration;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.List;

@Product(path = "commerce", productId = ShopConfigAdapter.class)
public class DefaultShopConfigAdapter extends BaseAdapter implements ShopConfigAdapter, ComponentAssembly {

  @Inject
  private Context _context;

  private LayoutInflater _layoutInflater;

  private List<ShopConfiguration> _shopConfigs;

  public void assemble(@NonNull final ComponentFactory factory, @NonNull final AssemblyContext context) {
    // The injected context is read only here, so getView depends on assemble having run first.
    _layoutInflater = LayoutInflater.from(_context);
  }

  public void setShopConfigs(final List<ShopConfiguration> shopConfigs) {
    // Keeps the caller's list reference, so counts and rows follow that list.
    _shopConfigs = shopConfigs;
  }

  @Override
  public int getCount() {
    return _shopConfigs == null ? 0 : _shopConfigs.size();
  }

  @Override
  public Object getItem(final int position) {
    return _shopConfigs == null ? null : _shopConfigs.get(position);
  }

  @Override
  public long getItemId(final int position) {
    // The row position doubles as its id.
    return position;
  }

  @Override
  public View getView(final int position, final View convertView, final ViewGroup parent) {
    // With no list, or a position at or past the end, no row view is returned.
    if (_shopConfigs == null || position >= _shopConfigs.size()) {
      return null;
    }

    final ShopConfiguration shopConfiguration = _shopConfigs.get(position);
    // convertView is never reused, so each call inflates a fresh row.
    final TextView textView = (TextView) _layoutInflater.inflate(R.layout.list_item_checkable_text, null);
    textView.setText(shopConfiguration.getName());
    return textView;
  }
}
