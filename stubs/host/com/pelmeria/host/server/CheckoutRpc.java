package com.pelmeria.host.server;

import com.pelmeria.android.component.checkout.model.CheckoutData;
import com.pelmeria.android.component.form.result.FormFieldValue;
import com.pelmeria.android.component.form.result.TextFormFieldValue;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.ifxcore.serialization.ResourceSerializer;
import com.pelmeria.android.ifxcore.serialization.StreamResourceReader;
import com.pelmeria.android.ifxcore.serialization.StreamResourceWriter;
import com.pelmeria.android.resources.address.PostalAddress;
import com.pelmeria.android.resources.order.Delivery;
import com.pelmeria.android.resources.order.OrderDetail;
import com.pelmeria.android.resources.order.OrderDetailFields;
import com.pelmeria.android.resources.page.Cell;
import com.pelmeria.android.resources.page.KeyValuePair;
import com.pelmeria.android.resources.page.KeyValuesCell;
import com.pelmeria.android.resources.position.ConfigArticlePosition;
import com.pelmeria.android.resources.position.Position;
import com.pelmeria.android.resources.position.StandardArticlePosition;
import com.pelmeria.android.resources.price.Price;
import com.pelmeria.android.resources.time.DateTime;
import com.pelmeria.foodservice.resources.FSPositionFields;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the shop's CheckoutService, reached as remote calls of the native core stand-in
 * (ShadowRPC): POST /rpc/CheckoutService/&lt;method&gt;; body and answer as in AccountRpc, a refusal
 * is kind 1 with the error type OrderException or UnknownStateException and its message. Needs a
 * session (IFX-Session-Id of a login, else 403). Data: data/checkout.json (per shop the rules of
 * delivery to an address, of pickup and of the method groups: lead days, weekdays, days ahead, fee
 * and free-from total; the remark form; the users' delivery addresses) and the shop's STORE,
 * ARTICLE, ARTICLEUNIT and the shared PRICE records. The shop is the one whose catalog holds the
 * positions' articles.
 * <ul>
 * <li>startCheckout: a new checkout id for the session's user.</li>
 * <li>getDeliveryMethods: address delivery and pickup as the shop offers them, its method groups,
 * the user's addresses, the shop's stores.</li>
 * <li>getDeliveryDates / getDeliveryOptions: the days of the choice's rules, from today + leadDays
 * within "days" on its weekdays.</li>
 * <li>getRemarkConfigurations: the remark form.</li>
 * <li>getSummary: checks the choice, date, remarks and positions (article of the shop, a price for
 * its unit, at most maximumPerOrder; a configured article's slot articles one each per box, in its
 * price), totals price x quantity (scale prices by quantity), adds the fee below freeFrom; kept for
 * placeOrder.</li>
 * <li>placeOrder: the reviewed checkout becomes an order (ORDER and ORDERDETAIL records of the user
 * domain, answered from then on); an unknown checkout is an UnknownStateException.</li>
 * <li>ping: answers after the delay asked for.</li>
 * </ul>
 * Orders are kept as long as the server runs, in the user domain, which has one key for all users.
 */
class CheckoutRpc implements HttpHandler {
    private final StubServer _server;
    private final File _data;
    private final JSONObject _config;
    private final Map<String, Map<String, byte[]>> _uploads;
    private final Map<String, Long> _uploadTimes;
    /** Open checkouts by id: the user, and the last reviewed data and summary. */
    private final Map<String, Checkout> _checkouts = new LinkedHashMap<>();
    private final IfxEncoder _encoder = new IfxEncoder(v -> new byte[0]);
    private int _orders;

    /** A refusal answered as a business error of the given type. */
    static class Refusal extends Exception {
        final String _type;

        Refusal(String type, String message) {
            super(message);
            _type = type;
        }
    }

    static class Checkout {
        final JSONObject _user;
        CheckoutData _data;
        OrderDetail _summary;
        String _placed;

        Checkout(JSONObject user) {
            _user = user;
        }
    }

    CheckoutRpc(StubServer server, File data, Map<String, Map<String, byte[]>> uploads, Map<String, Long> uploadTimes) throws IOException {
        _server = server;
        _data = data;
        _config = json(new File(data, "checkout.json"));
        _uploads = uploads;
        _uploadTimes = uploadTimes;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = path.substring(path.lastIndexOf('/') + 1);
            JSONObject user = SoapServices.userOf(ex.getRequestHeaders().getFirst("IFX-Session-Id"));
            if (user == null) {
                reply(ex, 403, "no session".getBytes(StandardCharsets.UTF_8));
                return;
            }
            StreamResourceReader in = new StreamResourceReader(ex.getRequestBody());
            List<Object> args = new ArrayList<>();
            for (int n = in.readLength(); n > 0; n--)
                args.add(!in.readBoolean() ? null : method.equals("ping") ? (Object) in.readInt()
                        : args.isEmpty() && !method.equals("placeOrder") ? new ResourceSerializer(CheckoutData.class, null).createInstance(in)
                        : in.readString());
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            StreamResourceWriter out = new StreamResourceWriter(bytes);
            try {
                byte[] result = call(method, args, user);
                out.writeByte((byte) 0);
                out.writeBoolean(result != null);
                if (result != null)
                    out.write(result);
            } catch (Refusal r) {
                bytes.reset();
                out.writeByte((byte) 1);
                out.writeString(r._type);
                out.writeString(r.getMessage());
            }
            reply(ex, 200, bytes.toByteArray());
        } catch (IllegalArgumentException e) {
            reply(ex, 404, String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            reply(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private byte[] call(String method, List<Object> args, JSONObject user) throws Exception {
        if (method.equals("startCheckout") && args.isEmpty()) {
            String id = UUID.randomUUID().toString();
            synchronized (_checkouts) {
                _checkouts.put(id, new Checkout(user));
            }
            return string(id);
        }
        if (method.equals("ping") && args.size() == 1) {
            Thread.sleep(args.get(0) == null ? 0 : (Integer) args.get(0));
            return null;
        }
        if (method.equals("placeOrder") && args.size() == 1)
            return placeOrder(checkout(args.get(0), user, true));
        if (args.size() != 2 || !(args.get(0) instanceof CheckoutData))
            throw new IllegalArgumentException("no method CheckoutService." + method + " with " + args.size() + " arguments");
        CheckoutData data = (CheckoutData) args.get(0);
        Checkout checkout = checkout(args.get(1), user, false);
        String shop = shopOf(data);
        switch (method) {
            case "getDeliveryMethods":
                return _encoder.encode(com.pelmeria.android.component.checkout.steps.deliverymethod.model.DeliveryMethodsResponse.class,
                        deliveryMethods(shop, user));
            case "getDeliveryDates": {
                JSONArray dates = new JSONArray();
                for (Date d : dates(method(shop, data)))
                    dates.put(dateTime(d));
                return _encoder.encode(com.pelmeria.android.component.checkout.steps.deliverydate.model.DeliveryDatesResponse.class,
                        new JSONObject().put("deliveryDates", dates));
            }
            case "getDeliveryOptions": {
                // The method's delivery days as options: one per date.
                JSONObject rules = method(shop, data);
                JSONArray options = new JSONArray();
                for (Date d : dates(rules))
                    options.put(new JSONObject().put("key", ident(rules.optString("id", rules.getString("name")) + "@" + d.getTime()))
                            .put("value", new JSONObject().put("date", dateTime(d))));
                return _encoder.encode(com.pelmeria.android.component.checkout.steps.deliveryoption.model.DeliveryOptionsResponse.class,
                        new JSONObject().put("name", rules.getString("name")).put("deliveryOptions", options));
            }
            case "getRemarkConfigurations":
                return _encoder.encode(com.pelmeria.android.component.form.configuration.Form.class, remarkForm());
            case "getSummary": {
                OrderDetail summary = summary(shop, data, user, null);
                synchronized (_checkouts) {
                    checkout._data = data;
                    checkout._summary = summary;
                }
                return serialize(OrderDetail.class, summary);
            }
            default:
                throw new IllegalArgumentException("no method CheckoutService." + method);
        }
    }

    private Checkout checkout(Object id, JSONObject user, boolean placing) throws Refusal {
        Checkout c;
        synchronized (_checkouts) {
            c = _checkouts.get(id);
        }
        // For an order the server cannot tell whether the checkout ended in an order or not.
        if (c == null || c._user != user)
            throw new Refusal(placing ? "UnknownStateException" : "OrderException",
                    placing ? "The state of checkout " + id + " is unknown." : "The checkout has expired. Please start again.");
        return c;
    }

    // ---- delivery methods and dates

    private JSONObject shopConfig(String shop) throws JSONException {
        return _config.getJSONObject("shops").getJSONObject(shop);
    }

    private JSONObject deliveryMethods(String shop, JSONObject user) throws Exception {
        JSONArray groups = new JSONArray();
        JSONArray shopGroups = shopConfig(shop).getJSONArray("groups");
        for (int i = 0; i < shopGroups.length(); i++) {
            JSONObject g = shopGroups.getJSONObject(i);
            JSONArray methods = new JSONArray();
            for (int j = 0; j < g.getJSONArray("methods").length(); j++) {
                JSONObject m = g.getJSONArray("methods").getJSONObject(j);
                methods.put(new JSONObject().put("id", ident(m.getString("id"))).put("name", m.getString("name")));
            }
            groups.put(new JSONObject().put("id", ident(g.getString("id"))).put("name", g.getString("name")).put("deliveryMethods", methods));
        }
        JSONArray addresses = new JSONArray();
        for (int i = 0; i < addresses(user).length(); i++) {
            JSONObject a = addresses(user).getJSONObject(i);
            addresses.put(new JSONObject().put("key", ident(a.getString("id"))).put("value", address(a)));
        }
        JSONArray stores = new JSONArray();
        JSONObject records = json(new File(new File(_data, shop), "STORE.json")).getJSONObject("instances");
        for (Iterator<String> it = records.keys(); it.hasNext(); ) {
            String id = it.next();
            stores.put(new JSONObject().put("key", Integer.parseInt(id)).put("value", records.get(id)));
        }
        return new JSONObject().put("hasAddressDelivery", shopConfig(shop).has("address"))
                .put("defaultDeliveryAddressId", addresses.length() > 0 ? addresses.getJSONObject(0).get("key") : null)
                .put("deliveryAddresses", addresses).put("hasStorePickup", shopConfig(shop).has("pickup"))
                .put("defaultPickupStoreId", shopConfig(shop).opt("defaultStore")).put("pickupStores", stores)
                .put("deliveryMethodGroups", groups);
    }

    private JSONArray addresses(JSONObject user) throws JSONException {
        JSONArray a = _config.getJSONObject("addresses").optJSONArray(user.getString("username"));
        return a == null ? new JSONArray() : a;
    }

    private static JSONObject address(JSONObject a) throws JSONException {
        return new JSONObject().put("readOnly", true)
                .put("person", new JSONObject().put("@class", "com.pelmeria.android.resources.person.JuristicPerson").put("name", a.getString("person")))
                .put("postalAddress", new JSONObject().put("street", a.getString("street")).put("streetNumber", a.getString("streetNumber"))
                        .put("zip", a.getString("zip")).put("town", a.getString("town")).put("countryId", a.getString("countryId")).put("deliverable", true))
                .put("fields", new JSONObject());
    }

    /**
     * The rules of the choice: a method of a group (to the user's first address), a pickup store or
     * an address.
     */
    private JSONObject method(String shop, CheckoutData data) throws Refusal, JSONException {
        if (data.deliveryMethodId == null && data.pickupStoreId != null && shopConfig(shop).has("pickup"))
            return shopConfig(shop).getJSONObject("pickup");
        if (data.deliveryMethodId == null && (data.deliveryAddressId != null || data.oneOffDeliveryAddress != null) && shopConfig(shop).has("address"))
            return shopConfig(shop).getJSONObject("address");
        JSONArray groups = shopConfig(shop).getJSONArray("groups");
        for (int i = 0; i < groups.length(); i++)
            if (data.deliveryMethodGroupId == null || same(data.deliveryMethodGroupId, groups.getJSONObject(i).getString("id")))
                for (int j = 0; j < groups.getJSONObject(i).getJSONArray("methods").length(); j++) {
                    JSONObject m = groups.getJSONObject(i).getJSONArray("methods").getJSONObject(j);
                    if (data.deliveryMethodId != null && same(data.deliveryMethodId, m.getString("id")))
                        return m;
                }
        throw new Refusal("OrderException", "Please choose a delivery method.");
    }

    /** The days the method delivers on: from today + leadDays, within "days", on its weekdays. */
    static List<Date> dates(JSONObject method) throws JSONException {
        List<Date> dates = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        day.add(Calendar.DAY_OF_MONTH, method.getInt("leadDays"));
        String weekdays = method.getJSONArray("weekdays").toString();
        for (int i = 0; i < method.getInt("days"); i++, day.add(Calendar.DAY_OF_MONTH, 1))
            if (weekdays.contains(String.valueOf(day.get(Calendar.DAY_OF_WEEK))))
                dates.add(day.getTime());
        return dates;
    }

    private JSONObject remarkForm() throws JSONException {
        JSONObject form = _config.getJSONObject("remarks");
        JSONArray fields = new JSONArray();
        for (int i = 0; i < form.getJSONArray("fields").length(); i++) {
            JSONObject f = form.getJSONArray("fields").getJSONObject(i);
            fields.put(new JSONObject().put("@class", "com.pelmeria.android.component.form.configuration."
                            + (f.optBoolean("multiLine") ? "MultiLineTextFormField" : "SingleLineTextFormField"))
                    .put("id", ident(f.getString("id"))).put("name", f.getString("name")).put("mandatory", f.optBoolean("mandatory"))
                    .put("maxLength", f.opt("maxLength")).put("hint", f.opt("hint")));
        }
        return new JSONObject().put("id", ident(form.getString("id"))).put("name", form.getString("name"))
                .put("formFieldGroups", new JSONArray().put(new JSONObject().put("formFields", fields)));
    }

    // ---- summary and order

    /** The shop whose catalog holds the positions' articles. */
    private String shopOf(CheckoutData data) throws Exception {
        if (data.positions == null || data.positions.isEmpty())
            throw new Refusal("OrderException", "The basket is empty.");
        String article = "";
        for (int i = 0; article.isEmpty() && i < data.positions.size(); i++)
            article = articleOf(data.positions.get(i).getPosition());
        for (Iterator<String> it = _config.getJSONObject("shops").keys(); it.hasNext(); ) {
            String shop = it.next();
            if (json(new File(new File(_data, shop), "ARTICLE.json")).getJSONObject("instances").has(article))
                return shop;
        }
        throw new Refusal("OrderException", "Article " + article + " is not sold here.");
    }

    /**
     * Checks the choices and the positions and sums them up: each position's price (its unit's
     * price, set on the position) times its quantity, plus the method's fee below its freeFrom.
     */
    OrderDetail summary(String shop, CheckoutData data, JSONObject user, DateTime created) throws Exception {
        JSONObject method = method(shop, data);
        List<KeyValuePair> choice = new ArrayList<>();
        choice.add(new KeyValuePair("Delivery method", method.getString("name")));
        if (method != shopConfig(shop).opt("pickup")) {
            PostalAddress a = null;
            if (data.oneOffDeliveryAddress != null)
                a = data.oneOffDeliveryAddress.getPostalAddress();
            else
                for (int i = 0; i < addresses(user).length(); i++)
                    if (data.deliveryMethodId != null && i == 0 || data.deliveryAddressId != null && same(data.deliveryAddressId, addresses(user).getJSONObject(i).getString("id")))
                        a = ((com.pelmeria.android.resources.address.Address) object(com.pelmeria.android.resources.address.Address.class,
                                address(addresses(user).getJSONObject(i)))).getPostalAddress();
            if (a == null)
                throw new Refusal("OrderException", "Please choose a delivery address.");
            choice.add(new KeyValuePair("Delivery address", a.getStreet() + " " + a.getStreetNumber() + ", " + a.getZip() + " " + a.getTown()));
        } else {
            JSONObject store = data.pickupStoreId == null ? null
                    : json(new File(new File(_data, shop), "STORE.json")).getJSONObject("instances").optJSONObject(data.pickupStoreId.toString());
            if (store == null)
                throw new Refusal("OrderException", "Please choose a store for the pickup.");
            choice.add(new KeyValuePair("Pickup store", store.getString("name")));
        }
        List<Date> dates = dates(method);
        if (data.deliveryDate == null || !dates.contains(day(data.deliveryDate)))
            throw new Refusal("OrderException", data.deliveryDate == null ? "Please choose a delivery date."
                    : "There is no " + method.getString("name") + " on " + format(data.deliveryDate) + ".");
        choice.add(new KeyValuePair("Delivery date", format(data.deliveryDate)));
        JSONArray remarks = _config.getJSONObject("remarks").getJSONArray("fields");
        for (int i = 0; i < remarks.length(); i++) {
            JSONObject f = remarks.getJSONObject(i);
            String value = remark(data, f.getString("id"));
            if (f.optBoolean("mandatory") && value.trim().isEmpty())
                throw new Refusal("OrderException", "Please fill in: " + f.getString("name") + ".");
            if (value.length() > f.optInt("maxLength", Integer.MAX_VALUE))
                throw new Refusal("OrderException", f.getString("name") + " takes at most " + f.getInt("maxLength") + " characters.");
            if (!value.isEmpty())
                choice.add(new KeyValuePair(f.getString("name"), value));
        }

        JSONObject articles = json(new File(new File(_data, shop), "ARTICLE.json")).getJSONObject("instances");
        JSONObject prices = json(new File(new File(_data, "0"), "PRICE.json")).getJSONObject("instances");
        Map<IdentByteArray, Position> positions = new LinkedHashMap<>();
        long total = 0;
        for (com.pelmeria.android.model.user.position.Position p : data.positions) {
            Position position = p.getPosition();
            String id = articleOf(position);
            if (id.isEmpty())
                continue;
            JSONObject article = article(articles, id, position.getQuantity());
            // A configured article's slot articles come with it, one of each per box, in its price.
            if (position instanceof ConfigArticlePosition)
                for (Position slot : ((ConfigArticlePosition) position).getSlotPositions().values())
                    article(articles, articleOf(slot), slot.getQuantity() * position.getQuantity());
            Object unit = ((FSPositionFields) position.getFields()).getUnitId();
            // An article without units (the configured one) has one price.
            if (unit == null && article.getJSONObject("fields").has("articleUnits"))
                unit = article.getJSONObject("fields").getJSONArray("articleUnits").get(0);
            // A price per unit, or one for every unit.
            JSONObject price = prices.has(id) && !prices.getJSONObject(id).has("prices") ? prices.getJSONObject(id) : null;
            JSONArray unitPrices = prices.has(id) ? prices.getJSONObject(id).optJSONArray("prices") : null;
            for (int i = 0; unitPrices != null && i < unitPrices.length(); i++)
                if (String.valueOf(unitPrices.getJSONObject(i).get("key")).equals(unit.toString()))
                    price = unitPrices.getJSONObject(i).getJSONObject("value");
            if (price == null)
                throw new Refusal("OrderException", article.getString("name") + " has no price and cannot be ordered.");
            position.setPrice((Price) object(Price.class, price));
            JSONObject units = json(new File(new File(_data, shop), "ARTICLEUNIT.json")).getJSONObject("instances");
            if (unit != null)
                position.setFields((FSPositionFields) object(FSPositionFields.class, new JSONObject().put("unitId", Integer.parseInt(unit.toString()))
                        .put("quantityText", position.getQuantity() + " " + units.getJSONObject(unit.toString()).getString("name"))));
            total += value(price, position.getQuantity()) * position.getQuantity();
            positions.put((IdentByteArray) p.getId(), position);
        }
        long fee = total >= method.optLong("freeFrom", Long.MAX_VALUE) ? 0 : method.optLong("fee");
        if (fee > 0)
            choice.add(new KeyValuePair("Delivery fee", String.format(Locale.US, "%.2f", fee / 100.0)));
        List<Cell> cells = Collections.singletonList(new KeyValuesCell("Delivery", choice));
        DateTime when = DateTime.of(data.deliveryDate);
        // A new delivery has no tracking yet ("will follow").
        Delivery delivery = new Delivery(method.getString("name"), 0, created, null, null, when, null, null, null, positions);
        return new OrderDetail((Price) object(Price.class, price(total)), (Price) object(Price.class, price(total + fee)),
                new ArrayList<>(), cells, new ArrayList<>(), Collections.singletonList(delivery), new OrderDetailFields());
    }

    /** The article of a standard or configured position, "" for a text position. */
    private static String articleOf(Position p) {
        return p instanceof StandardArticlePosition ? ((StandardArticlePosition) p).getArticleId().toString()
                : p instanceof ConfigArticlePosition ? ((ConfigArticlePosition) p).getArticleId().toString() : "";
    }

    /** The shop's record of an article, refused if it is not sold here or over its maximum per order. */
    private static JSONObject article(JSONObject articles, String id, int quantity) throws Refusal, JSONException {
        JSONObject article = articles.optJSONObject(id);
        if (article == null)
            throw new Refusal("OrderException", "Article " + id + " is not sold here.");
        if (quantity > article.optInt("maximumPerOrder", Integer.MAX_VALUE))
            throw new Refusal("OrderException", "At most " + article.getInt("maximumPerOrder") + " of " + article.getString("name") + " per order.");
        return article;
    }

    private byte[] placeOrder(Checkout checkout) throws Exception {
        String number;
        synchronized (_checkouts) {
            if (checkout._summary == null)
                throw new Refusal("OrderException", "Please review the order before sending it.");
            if (checkout._placed != null)
                throw new Refusal("OrderException", "This order was already sent as number " + checkout._placed + ".");
            number = checkout._placed = String.format(Locale.US, "A-%05d", ++_orders);
        }
        JSONObject user = checkout._user;
        CheckoutData data = checkout._data;
        DateTime now = DateTime.now();
        OrderDetail detail = summary(shopOf(data), data, user, now);
        JSONObject properties = user.optJSONObject("properties");
        JSONObject order = new JSONObject().put("number", number).put("orderDate", dateTime(now.toDate())).put("orderState", "PENDING")
                .put("deliveryDate", dateTime(data.deliveryDate))
                .put("orderersName", properties == null ? user.getString("username") : properties.optString("firstName") + " " + properties.optString("lastName"))
                .put("orderReference", remark(data, "reference")).put("customerNumber", properties == null ? null : properties.opt("customerNumber"))
                .put("fields", new JSONObject());
        String id = new IdentByteArray(number.getBytes(StandardCharsets.UTF_8)).getIdentifier();
        byte[] detailBytes = serialize(OrderDetail.class, detail);
        // Kept as the user domain's records: the next sync of the domain answers them.
        synchronized (_server) {
            String domain = _config.getString("userDomain");
            _uploads.computeIfAbsent(domain + "/ORDER", k -> new LinkedHashMap<>())
                    .put(id, _encoder.encode(com.pelmeria.android.resources.order.Order.class, order));
            _uploads.computeIfAbsent(domain + "/ORDERDETAIL", k -> new LinkedHashMap<>()).put(id, detailBytes);
            _uploadTimes.put(domain, System.currentTimeMillis());
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        StreamResourceWriter out = new StreamResourceWriter(bytes);
        out.write(detailBytes);
        out.writeBoolean(true);
        out.writeString("Thank you! Your order " + number + " has been received for " + format(data.deliveryDate) + ".");
        out.writeBoolean(true);
        out.writeString(number);
        out.writeLength(0);
        out.writeBoolean(true);
        return bytes.toByteArray();
    }

    // ---- values

    private static String remark(CheckoutData data, String field) {
        if (data.remarks != null)
            for (FormFieldValue v : data.remarks.formFieldValues)
                if (v instanceof TextFormFieldValue && same(v.getID(), field))
                    return String.valueOf(((TextFormFieldValue) v).value);
        return "";
    }

    /** A standard price's value, or a scale price's for the highest limit the quantity reaches. */
    static long value(JSONObject price, int quantity) throws JSONException {
        JSONArray scale = price.optJSONArray("scalePrices");
        long value = price.optLong("value");
        for (int i = 0, limit = 0; scale != null && i < scale.length(); i++)
            if (scale.getJSONObject(i).getInt("limit") <= quantity && scale.getJSONObject(i).getInt("limit") >= limit) {
                limit = scale.getJSONObject(i).getInt("limit");
                value = value(scale.getJSONObject(i).getJSONObject("price"), quantity);
            }
        return value;
    }

    private static JSONObject price(long value) throws JSONException {
        return new JSONObject().put("@class", "com.pelmeria.android.resources.price.StandardPrice").put("value", value);
    }

    private static Date day(Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    private static String format(Date d) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US).format(d);
    }

    private static JSONObject dateTime(Date d) throws JSONException {
        DateTime t = DateTime.of(d);
        return new JSONObject().put("timestampMillis", t.toDate().getTime()).put("timeZoneOffsetMin", t.getTimeZoneOffsetM());
    }

    private static String ident(String key) {
        return new IdentByteArray(key.getBytes(StandardCharsets.UTF_8)).getIdentifier();
    }

    private static boolean same(Ident id, String key) {
        return id instanceof IdentByteArray && new String(((IdentByteArray) id).getBytes(), StandardCharsets.UTF_8).equals(key);
    }

    private Object object(Class<?> type, JSONObject json) throws Exception {
        return new ResourceSerializer(type, null).createInstance(new StreamResourceReader(new ByteArrayInputStream(_encoder.encode(type, json))));
    }

    private static byte[] serialize(Class<?> type, Object value) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new ResourceSerializer(type, null).serializeInstance(value, new StreamResourceWriter(out));
        return out.toByteArray();
    }

    private static byte[] string(String s) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new StreamResourceWriter(out).writeString(s);
        return out.toByteArray();
    }

    private static JSONObject json(File f) throws IOException {
        try {
            return new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static void reply(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
