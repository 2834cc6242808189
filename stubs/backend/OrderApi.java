// Stands in for the app's backend: the buying endpoints (create an order for a product, the order's
// details, the member's orders with cancel and delete, the cart, the Alipay pay record) and the
// payment notice Alipay's server sends when a payment is made.
package backend;

import static backend.Store.num;
import static backend.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

/**
 * Products are read from the course area's "packages" (prodType 2), "courses" (prodType 1) and the
 * bank area's "banks" (prodType 4); the agencyProdId the app sends is a product's "id" (else its
 * "prodId"). State kept here:
 * <ul>
 * <li>"orders": {orderId, orderNo, memberId, orderState (0 unpaid, 1 paid, 2 cancelled), totalAmt,
 * createTime, payTime, items: [{pId, prodId, prodType, prodName, prodAmt, expireDate, coverImg}]}</li>
 * <li>"carts": {id, memberId, pId, checked}</li>
 * <li>"payRecords": {payNo, orderNo, memberId, payAmt, payMethod, payState (0 waiting, 1 paid),
 * createTime}</li>
 * <li>"purchases": {memberId, prodId, prodType, time}, written only when Alipay's notice confirms a
 * payment.</li>
 * </ul>
 */
public final class OrderApi {

    /** Products by list, with the prodType each list sells. */
    private static final String[] PRODUCT_LISTS = {"packages", "courses", "banks"};
    private static final int[] PRODUCT_TYPES = {2, 1, 4};

    private OrderApi() {
    }

    public static void register(Routes r) {
        r.get("agency/core/order/create", OrderApi::createOrder);
        r.get("agency/core/order/info", OrderApi::orderInfo);
        r.get("agency/core/member/order/list", OrderApi::orderList);
        r.get("agency/core/member/order/cancel", OrderApi::cancelOrder);
        r.get("agency/core/member/order/delete", OrderApi::deleteOrder);
        r.get("agency/core/cart/list", OrderApi::cartList);
        r.post("agency/core/cart/add", OrderApi::cartAdd);
        r.post("agency/core/cart/prod/check", OrderApi::cartCheck);
        r.get("agency/core/cart/delete", OrderApi::cartDelete);
        r.get("agency/core/cart/save", OrderApi::cartSave);
        r.post("agency/core/member/pay/app/save", OrderApi::paySave);
        r.post("agency/core/pay/alipay/notify", OrderApi::alipayNotify);
    }

    private static BigDecimal money(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? BigDecimal.ZERO : e.getAsBigDecimal();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /* ---- products and purchases ---- */

    /**
     * The product an agencyProdId names, as an order item {pId, prodId, prodType, prodName, prodAmt,
     * expireDate, coverImg}; null if there is none.
     */
    static JsonObject product(int agencyProdId) {
        Store s = Store.get();
        String id = String.valueOf(agencyProdId);
        for (int i = 0; i < PRODUCT_LISTS.length; i++) {
            JsonObject p = s.find(PRODUCT_LISTS[i], "id", id);
            if (p == null) {
                p = s.find(PRODUCT_LISTS[i], "prodId", id);
            }
            if (p == null || !p.has("salesPrice")) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("pId", agencyProdId);
            item.addProperty("prodId", p.has("prodId") ? num(p, "prodId") : agencyProdId);
            item.addProperty("prodType", PRODUCT_TYPES[i]);
            item.addProperty("prodName", str(p, "prodName"));
            item.addProperty("prodAmt", money(p, "salesPrice"));
            item.addProperty("expireDate", str(p, "expireDate"));
            item.addProperty("coverImg", str(p, "coverImg"));
            return item;
        }
        return null;
    }

    /** Whether the member has bought the product (a confirmed payment put it in "purchases"). */
    public static boolean bought(int memberId, int prodId, int prodType) {
        for (JsonElement e : Store.get().list("purchases")) {
            JsonObject p = e.getAsJsonObject();
            if (num(p, "memberId") == memberId && num(p, "prodId") == prodId && num(p, "prodType") == prodType) {
                return true;
            }
        }
        return false;
    }

    private static boolean bought(int memberId, JsonObject item) {
        return bought(memberId, num(item, "prodId"), num(item, "prodType"));
    }

    /* ---- orders ---- */

    private static JsonObject newOrder(int memberId, JsonArray items) {
        Store s = Store.get();
        int orderId = s.nextId("orders", "orderId");
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : items) {
            total = total.add(money(e.getAsJsonObject(), "prodAmt"));
        }
        JsonObject o = new JsonObject();
        o.addProperty("orderId", orderId);
        o.addProperty("orderNo", "HN" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", orderId));
        o.addProperty("memberId", memberId);
        o.addProperty("orderState", 0);
        o.addProperty("totalAmt", total);
        o.addProperty("createTime", now());
        o.add("items", items);
        s.list("orders").add(o);
        return o;
    }

    /** The member's order with that id, or null. */
    private static JsonObject order(JsonObject member, int orderId) {
        JsonObject o = Store.get().find("orders", "orderId", String.valueOf(orderId));
        return o != null && num(o, "memberId") == num(member, "memberId") ? o : null;
    }

    private static JsonObject orderIdReply(JsonObject order) {
        JsonObject d = new JsonObject();
        d.addProperty("orderId", num(order, "orderId"));
        return Reply.ok(d);
    }

    /**
     * GET createOrderShopCar?agencyProdId=: an unpaid order for one product (ShoppingSaveBean
     * data.orderId). The member's unpaid order for just that product is reused; a bought product
     * cannot be ordered again.
     */
    static Object createOrder(Request req) {
        JsonObject m = req.member();
        if (m == null) {
            return Reply.notSignedIn();
        }
        int memberId = num(m, "memberId");
        JsonObject item = product(req.intParam("agencyProdId", 0));
        if (item == null) {
            return Reply.fail("商品不存在");
        }
        if (bought(memberId, item)) {
            return Reply.fail("您已购买该商品");
        }
        for (JsonElement e : Store.get().list("orders")) {
            JsonObject o = e.getAsJsonObject();
            JsonArray items = o.getAsJsonArray("items");
            if (num(o, "memberId") == memberId && num(o, "orderState") == 0 && items.size() == 1
                    && num(items.get(0).getAsJsonObject(), "pId") == num(item, "pId")) {
                return orderIdReply(o);
            }
        }
        JsonArray items = new JsonArray();
        items.add(item);
        return orderIdReply(newOrder(memberId, items));
    }

    /** GET shopCarInfo?orderId=: ShoppingOrderInfoBean.data {orderNo, totalAmt, items}. */
    static Object orderInfo(Request req) {
        JsonObject m = req.member();
        if (m == null) {
            return Reply.notSignedIn();
        }
        JsonObject o = order(m, req.intParam("orderId", 0));
        if (o == null) {
            return Reply.fail("订单不存在");
        }
        JsonObject d = new JsonObject();
        d.addProperty("orderNo", str(o, "orderNo"));
        d.add("totalAmt", o.get("totalAmt"));
        d.add("items", o.get("items").deepCopy());
        return Reply.ok(d);
    }

    /**
     * GET MyOrderList?orderState=: the member's orders in that state, newest first, one row an order
     * (MyOrderListBean.data): the names of its items, the first item's product and type.
     */
    static Object orderList(Request req) {
        JsonObject m = req.member();
        if (m == null) {
            return Reply.notSignedIn();
        }
        int state = req.intParam("orderState", 0);
        JsonArray rows = new JsonArray();
        JsonArray orders = Store.get().list("orders");
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject o = orders.get(i).getAsJsonObject();
            if (num(o, "memberId") != num(m, "memberId") || num(o, "orderState") != state) {
                continue;
            }
            JsonArray items = o.getAsJsonArray("items");
            JsonObject first = items.get(0).getAsJsonObject();
            StringBuilder names = new StringBuilder();
            for (JsonElement e : items) {
                names.append(names.length() == 0 ? "" : "、").append(str(e.getAsJsonObject(), "prodName"));
            }
            JsonObject row = new JsonObject();
            row.addProperty("orderId", num(o, "orderId"));
            row.addProperty("orderNo", str(o, "orderNo"));
            row.addProperty("orderState", state);
            row.add("totalAmt", o.get("totalAmt"));
            row.addProperty("createTime", str(o, state == 1 ? "payTime" : "createTime"));
            row.addProperty("prodName", names.toString());
            row.addProperty("prodType", num(first, "prodType"));
            row.addProperty("pId", num(first, "pId"));
            row.addProperty("prodId", num(first, "prodId"));
            row.addProperty("expireDate", str(first, "expireDate"));
            rows.add(row);
        }
        return Reply.ok(rows);
    }

    /** GET OrderCancel?orderId=: an unpaid order becomes cancelled. */
    static Object cancelOrder(Request req) {
        JsonObject m = req.member();
        if (m == null) {
            return Reply.notSignedIn();
        }
        JsonObject o = order(m, req.intParam("orderId", 0));
        if (o == null) {
            return Reply.fail("订单不存在");
        }
        if (num(o, "orderState") != 0) {
            return Reply.fail("只能取消待支付的订单");
        }
        o.addProperty("orderState", 2);
        return Reply.ok();
    }

    /** GET OrderDelete?orderId=: a cancelled order is removed. */
    static Object deleteOrder(Request req) {
        JsonObject m = req.member();
        if (m == null) {
            return Reply.notSignedIn();
        }
        JsonObject o = order(m, req.intParam("orderId", 0));
        if (o == null) {
            return Reply.fail("订单不存在");
        }
        if (num(o, "orderState") != 2) {
            return Reply.fail("只能删除已取消的订单");
        }
        Store.get().list("orders").remove(o);
        return Reply.ok();
    }

    /* ---- cart ---- */

    /** The member's cart entry with that id, or null. */
    private static JsonObject cartEntry(int memberId, int id) {
        JsonObject c = Store.get().find("carts", "id", String.valueOf(id));
        return c != null && num(c, "memberId") == memberId ? c : null;
    }

    /** GET shopCarList: ShoppingListBean.data, the member's cart rows with their products. */
    static Object cartList(Request req) {
        JsonObject m = req.member();
        if (m == null) {
            return Reply.notSignedIn();
        }
        JsonArray rows = new JsonArray();
        for (JsonElement e : Store.get().list("carts")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject item = num(c, "memberId") == num(m, "memberId") ? product(num(c, "pId")) : null;
            if (item == null) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", num(c, "id"));
            row.addProperty("checked", c.get("checked").getAsBoolean());
            row.add("salesPrice", item.get("prodAmt"));
            row.addProperty("prodType", num(item, "prodType"));
            row.addProperty("prodName", str(item, "prodName"));
            row.addProperty("expireDate", str(item, "expireDate"));
            row.addProperty("coverImg", str(item, "coverImg"));
            rows.add(row);
        }
        return Reply.ok(rows);
    }

    /** POST cart/add {agencyProdId}: puts a product not bought yet into the member's cart, unselected. */
    static Object cartAdd(Request req) {
        JsonObject m = req.member();
        if (m == null) {
            return Reply.notSignedIn();
        }
        int memberId = num(m, "memberId");
        JsonObject item = product(req.intParam("agencyProdId", 0));
        if (item == null) {
            return Reply.fail("商品不存在");
        }
        if (bought(memberId, item)) {
            return Reply.fail("您已购买该商品");
        }
        for (JsonElement e : Store.get().list("carts")) {
            JsonObject c = e.getAsJsonObject();
            if (num(c, "memberId") == memberId && num(c, "pId") == num(item, "pId")) {
                return Reply.fail("该商品已在购物车中");
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", Store.get().nextId("carts", "id"));
        c.addProperty("memberId", memberId);
        c.addProperty("pId", num(item, "pId"));
        c.addProperty("checked", false);
        Store.get().list("carts").add(c);
        return Reply.ok();
    }

    /** POST cart/prod/check {type: 1 select, 0 unselect, ids}: the member's rows among ids. */
    static Object cartCheck(Request req) {
        JsonObject m = req.member();
        if (m == null) {
            return Reply.notSignedIn();
        }
        JsonElement ids = req.body() != null && req.body().isJsonObject() ? req.body().getAsJsonObject().get("ids") : null;
        if (ids == null || !ids.isJsonArray()) {
            return Reply.fail("请选择商品");
        }
        boolean checked = req.intParam("type", 0) == 1;
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject c = cartEntry(num(m, "memberId"), id.getAsInt());
            if (c != null) {
                c.addProperty("checked", checked);
            }
        }
        return Reply.ok();
    }

    /** GET deleteShopCar?id=: removes one row of the member's cart. */
    static Object cartDelete(Request req) {
        JsonObject m = req.member();
        if (m == null) {
            return Reply.notSignedIn();
        }
        JsonObject c = cartEntry(num(m, "memberId"), req.intParam("id", 0));
        if (c == null) {
            return Reply.fail("购物车中没有该商品");
        }
        Store.get().list("carts").remove(c);
        return Reply.ok();
    }

    /**
     * GET saveShopCar: one unpaid order of the selected rows (ShoppingSaveBean data.orderId); they
     * leave the cart.
     */
    static Object cartSave(Request req) {
        JsonObject m = req.member();
        if (m == null) {
            return Reply.notSignedIn();
        }
        int memberId = num(m, "memberId");
        JsonArray items = new JsonArray();
        for (JsonElement e : Store.get().list("carts")) {
            JsonObject c = e.getAsJsonObject();
            if (num(c, "memberId") != memberId || !c.get("checked").getAsBoolean()) {
                continue;
            }
            JsonObject item = product(num(c, "pId"));
            if (item == null) {
                continue;
            }
            if (bought(memberId, item)) {
                return Reply.fail("您已购买" + str(item, "prodName"));
            }
            items.add(item);
        }
        if (items.size() == 0) {
            return Reply.fail("请选择要结算的商品");
        }
        Iterator<JsonElement> it = Store.get().list("carts").iterator();
        while (it.hasNext()) {
            JsonObject c = it.next().getAsJsonObject();
            if (num(c, "memberId") == memberId && c.get("checked").getAsBoolean()) {
                it.remove();
            }
        }
        return orderIdReply(newOrder(memberId, items));
    }

    /* ---- payment ---- */

    /**
     * POST pay/app/save {payOrderNo, payAmt, payMethod "2"}: a pay record for an unpaid order of the
     * member, for its exact amount; data is the Alipay order string for PayTask.payV2. Its
     * notify_url is where Alipay's server sends the payment notice.
     */
    static Object paySave(Request req) {
        JsonObject m = req.member();
        if (m == null) {
            return Reply.notSignedIn();
        }
        JsonObject o = Store.get().find("orders", "orderNo", req.text("payOrderNo"));
        if (o == null || num(o, "memberId") != num(m, "memberId")) {
            return Reply.fail("订单不存在");
        }
        if (num(o, "orderState") != 0) {
            return Reply.fail(num(o, "orderState") == 1 ? "订单已支付" : "订单已取消");
        }
        if (!"2".equals(req.text("payMethod"))) {
            return Reply.fail("不支持的支付方式");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(req.text("payAmt"));
        } catch (NumberFormatException e) {
            amount = null;
        }
        if (amount == null || amount.compareTo(money(o, "totalAmt")) != 0) {
            return Reply.fail("支付金额与订单不符");
        }
        Store s = Store.get();
        JsonObject p = new JsonObject();
        String payNo = "P" + str(o, "orderNo") + String.format("%03d", s.list("payRecords").size() + 1);
        p.addProperty("payNo", payNo);
        p.addProperty("orderNo", str(o, "orderNo"));
        p.addProperty("memberId", num(m, "memberId"));
        p.addProperty("payAmt", amount);
        p.addProperty("payMethod", 2);
        p.addProperty("payState", 0);
        p.addProperty("createTime", now());
        s.list("payRecords").add(p);

        String total = amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", payNo);
        biz.addProperty("total_amount", total);
        biz.addProperty("subject", str(o.getAsJsonArray("items").get(0).getAsJsonObject(), "prodName"));
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        String notifyUrl = "http://" + req.header("Host") + "/agency/core/pay/alipay/notify";
        // Alipay requires a sign parameter on an app pay order string, made with the merchant's
        // private key over the sorted parameters. This stub adds no sign, although it names
        // sign_type RSA2.
        String orderString = "app_id=" + enc("2021000000000000")
                + "&biz_content=" + enc(biz.toString())
                + "&charset=utf-8&method=alipay.trade.app.pay"
                + "&notify_url=" + enc(notifyUrl)
                + "&sign_type=RSA2&timestamp=" + enc(now()) + "&version=1.0";
        return Reply.ok(orderString);
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /**
     * POST notify (form, as Alipay's server sends it) {out_trade_no, total_amount, trade_status}: a
     * TRADE_SUCCESS for a waiting pay record of the right amount marks the record and its order paid
     * and puts the order's products into "purchases". Answers "success" once handled (also for a
     * repeated notice), else "fail".
     */
    static Object alipayNotify(Request req) {
        Store s = Store.get();
        // Alipay's server signs each payment notice and sends sign and sign_type with it. This
        // stub reads only out_trade_no, trade_status and total_amount, and checks no signature.
        JsonObject p = s.find("payRecords", "payNo", req.text("out_trade_no"));
        JsonObject o = p == null ? null : s.find("orders", "orderNo", str(p, "orderNo"));
        boolean ok = o != null && "TRADE_SUCCESS".equals(req.text("trade_status"));
        if (ok && num(p, "payState") == 0) {
            BigDecimal amount;
            try {
                amount = new BigDecimal(req.text("total_amount"));
            } catch (NumberFormatException e) {
                amount = null;
            }
            ok = amount != null && amount.compareTo(money(p, "payAmt")) == 0 && num(o, "orderState") == 0;
            if (ok) {
                String time = now();
                p.addProperty("payState", 1);
                o.addProperty("orderState", 1);
                o.addProperty("payTime", time);
                for (JsonElement e : o.getAsJsonArray("items")) {
                    JsonObject item = e.getAsJsonObject();
                    JsonObject bought = new JsonObject();
                    bought.addProperty("memberId", num(o, "memberId"));
                    bought.addProperty("prodId", num(item, "prodId"));
                    bought.addProperty("prodType", num(item, "prodType"));
                    bought.addProperty("time", time);
                    s.list("purchases").add(bought);
                }
            }
        }
        return new Reply.Raw((ok ? "success" : "fail").getBytes(StandardCharsets.UTF_8), "text/plain;charset=utf-8");
    }
}
