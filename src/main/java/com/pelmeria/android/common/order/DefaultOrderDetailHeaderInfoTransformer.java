/*
 * Builds the order-information block of an order detail screen. transform collects up to five
 * labelled rows from the Order, wraps them with a localized headline in one key-values cell,
 * styles it and appends it to the caller's item list. Every row goes through createPair, which
 * drops rows whose value is empty. The contract row also depends on the role's permission.
 */
package com.pelmeria.android.common.order;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.pelmeria.android.component.common.cellgroup.cell.keyvalues.KeyValuesCellItemModel;
import com.pelmeria.android.component.common.cellgroup.cell.keyvalues.KeyValuesCellItemStyle;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.user.order.Order;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.android.resources.page.KeyValuePair;
import com.pelmeria.android.resources.time.DateTime;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.android.util.DateUtil;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.List;

@Product(productId = OrderDetailHeaderInfoTransformer.class, path = "commerce")
public class DefaultOrderDetailHeaderInfoTransformer implements OrderDetailHeaderInfoTransformer {

  @Inject
  private ComponentFactory _factory;

  @Inject
  private Context _context;

  @Override
  public void transform(@NonNull Order order,
                        @Nullable OrderDetail orderDetail,
                        @NonNull Role role,
                        @NonNull List<ItemModel> items) {
    // Rows keep the fixed order set in createKeyValuePairs. The list may be empty if every value
    // is empty, and the cell is still added in that case.
    List<KeyValuePair> keyValuePairs = createKeyValuePairs(order, role);
    String headline = _context.getString(R.string.order_info);
    KeyValuesCellItemModel item = new KeyValuesCellItemModel(headline, keyValuePairs);
    item.itemStyle = createItemStyle();
    items.add(item);
  }

  @NonNull
  private List<KeyValuePair> createKeyValuePairs(@NonNull Order order, @NonNull Role role) {
    // The order of these calls is the display order. Example: a role without READ_CONTRACT and an
    // order with no reference yield three rows: customer number, order date and contact.
    List<KeyValuePair> result = new ArrayList<>();
    createCustomerNumberKeyValuePair(order, result);
    createOrderDateKeyValuePair(order, result);
    createContractKeyValuePair(order, role, result);
    createReferenceKeyValuePair(order, result);
    createContactKeyValuePair(order, result);
    return result;
  }

  private void createCustomerNumberKeyValuePair(@NonNull Order order, @NonNull List<KeyValuePair> keyValuePairs) {
    createPair(keyValuePairs, R.string.customer_number, order.getCustomerNumber());
  }

  private void createOrderDateKeyValuePair(@NonNull Order order, @NonNull List<KeyValuePair> keyValuePairs) {
    DateTime orderDate = order.getOrderDate();
    // The date is always formatted, so this row is skipped only if DateUtil returns empty text.
    // getOrderDate is dereferenced directly, so the order must carry a date.
    String date = DateUtil.formatDate(_context, orderDate.toDate());
    createPair(keyValuePairs, R.string.order_date, date);
  }

  private void createContractKeyValuePair(@NonNull Order order,
                                          @NonNull Role role,
                                          @NonNull List<KeyValuePair> keyValuePairs) {
    // The contract name is shown only to roles allowed to read contracts. Otherwise the row is
    // left out even when the name is set.
    if (role.hasPermission(Permission.READ_CONTRACT)) {
      createPair(keyValuePairs, R.string.contract, order.getContractName());
    }
  }

  private void createReferenceKeyValuePair(@NonNull Order order, @NonNull List<KeyValuePair> keyValuePairs) {
    createPair(keyValuePairs, R.string.reference, order.getOrderReference());
  }

  private void createContactKeyValuePair(@NonNull Order order, @NonNull List<KeyValuePair> keyValuePairs) {
    createPair(keyValuePairs, R.string.contact, order.getOrderersName());
  }

  private void createPair(@NonNull List<KeyValuePair> result, @StringRes int keyId, @Nullable String value) {
    // TextUtils.isEmpty is true for null and for zero-length text, so both skip the row. The label
    // string is looked up only for rows that are kept.
    if (!TextUtils.isEmpty(value)) {
      String key = _context.getString(keyId);
      result.add(new KeyValuePair(key, value));
    }
  }

  @NonNull
  private KeyValuesCellItemStyle createItemStyle() {
    // The key column gets width 0 with weight 1, and the value column gets wrap-content with
    // weight 0. In this weight pattern the value keeps its natural width and the key takes the
    // space left over.
    KeyValuesCellItemStyle itemStyle = _factory.create(KeyValuesCellItemStyle.class);
    itemStyle.getValueStyle().setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    itemStyle.getValueStyle().setWeight(0);
    itemStyle.getKeyStyle().setWidth(0);
    itemStyle.getKeyStyle().setWeight(1);
    return itemStyle;
  }

}
