/*
 * Exercises the shopping cart and the order list, with Shop starting the app and giving products,
 * order states and counts of carts and orders. Items reach the cart through the app's API before
 * the cart screen opens. The tests then tap rows and buttons and compare the totals shown and the
 * order and cart counts. The last test binds OrderGroupAdapter and OrderChildAdapter directly to
 * see how a reused row is filled.
 */
package com.quarinia.hunan.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okgo.model.HttpParams;
import com.quarinia.hunan.Host;
import com.quarinia.hunan.R;
import com.quarinia.hunan.https.HttpUtil;
import com.quarinia.hunan.ui.home.activity.ShoppingCarActivity;
import com.quarinia.hunan.ui.lession.AddShopCarModel;
import com.quarinia.hunan.ui.lession.activity.PayActivity;
import com.quarinia.hunan.ui.mine.activity.OrderActivity;
import com.quarinia.hunan.ui.mine.adapter.OrderChildAdapter;
import com.quarinia.hunan.ui.mine.adapter.OrderGroupAdapter;
import com.quarinia.hunan.ui.mine.entity.MyOrderListBean;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.RequestBody;

/**
 * The cart (selection and its total, delete, checkout) and My orders (pay, cancel, rebuy, delete).
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    private Host host;
    /**
     * A product from the packages list, which each test puts in the cart or orders.
     */
    private JsonObject pkg;

    @Before
    public void setUp() {
        host = Shop.start();
        pkg = Shop.product("packages");
    }

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * Adds the product by its agency product id and requires answer code 1.
     */
    private void addToCart(JsonObject product) throws Exception {
        String body = "{\"agencyProdId\":" + Shop.agencyId(product) + "}";
        assertEquals(1, HttpUtil.getInstance().getApiInterface()
                .addShopCar(RequestBody.create(HttpParams.MEDIA_TYPE_JSON, body)).execute().body().getCode());
    }

    @Test
    public void cartSelectionSetsTheTotalAndCheckoutOrdersTheSelection() throws Exception {
        JsonObject bank = Shop.product("banks");
        addToCart(pkg);
        addToCart(bank);
        host.current().startActivity(new Intent(host.current(), ShoppingCarActivity.class));
        host.settle();
        Shop.await(host, "cart rows", () -> Host.find(Shop.name(bank)) != null);
        // No row is selected yet, so the total starts at ￥0.00.
        assertNotNull(Host.find("￥0.00"));

        // Tapping a name toggles that row's selection, and the total follows with two decimals.
        // With prices 98.5 and 30 it would read ￥98.50, then ￥128.50, then ￥30.00 once the package
        // is unselected.
        host.click(Shop.name(pkg));
        assertNotNull(Host.find(String.format("￥%.2f", Shop.price(pkg))));
        host.click(Shop.name(bank));
        assertNotNull(Host.find(String.format("￥%.2f", Shop.price(pkg) + Shop.price(bank))));
        host.click(Shop.name(pkg));
        assertNotNull(Host.find(String.format("￥%.2f", Shop.price(bank))));

        RecyclerView rows = host.current().findViewById(R.id.car_recycler);
        // Adapter position 0 holds the package, whose row is gone after the delete is confirmed,
        // leaving one cart entry.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.im_delete).performClick();
        host.click("删除");
        Shop.await(host, "row deleted", () -> Host.find(Shop.name(pkg)) == null && Shop.count("carts") == 1);

        // Checkout orders only the remaining bank, at its price, and empties the cart.
        host.click("去结算");
        Shop.await(host, "pay screen", () -> host.current() instanceof PayActivity && Host.find(Shop.name(bank)) != null);
        JsonObject order = Shop.lastOrder();
        assertEquals(1, order.getAsJsonArray("items").size());
        assertEquals(Shop.price(bank), order.get("totalAmt").getAsDouble(), 0.001);
        assertEquals(0, Shop.count("carts"));
    }

    @Test
    public void selectAllTotalsTheCartAndAnEmptiedCartOrdersNothing() throws Exception {
        addToCart(pkg);
        host.current().startActivity(new Intent(host.current(), ShoppingCarActivity.class));
        host.settle();
        Shop.await(host, "cart row", () -> Host.find(Shop.name(pkg)) != null);
        host.click("全选");
        assertNotNull(Host.find(String.format("￥%.2f", Shop.price(pkg))));

        host.current().findViewById(R.id.im_delete).performClick();
        host.click("删除");
        Shop.await(host, "cart emptied", () -> Host.find("购物车是空的") != null);
        host.click("去结算");
        // Checking out an empty cart must neither toast the select-items message nor create an
        // order. Waiting until OkHttp has no running calls, then idling, lets any request finish
        // before the checks.
        Shop.await(host, "answers", () -> HttpUtil.getClient().dispatcher().runningCallsCount() == 0);
        host.idle(100);
        assertFalse(Host.toasts().contains("请选择要结算的商品"));
        assertEquals(0, Shop.count("orders"));
    }

    @Test
    public void myOrdersPayCancelRebuyAndDelete() throws Exception {
        // An order for the package is created directly; backing out of the pay screen leaves it
        // unpaid.
        new AddShopCarModel(host.current()).createOrder(Shop.agencyId(pkg));
        Shop.await(host, "pay screen", () -> host.current() instanceof PayActivity);
        host.back();
        JsonObject first = Shop.lastOrder();
        OrderActivity.start(host.current());
        host.settle();
        host.click("待支付");
        Shop.await(host, "unpaid order", () -> Host.find("取消订单") != null);

        // Paying an unpaid order opens that same order again.
        host.click("去支付");
        // The pay screen must show the first order's number, and no second order may be created.
        Shop.await(host, "pay screen", () -> host.current() instanceof PayActivity
                && Host.find("订单编号：" + first.get("orderNo").getAsString()) != null);
        assertEquals(1, Shop.count("orders"));
        host.back();

        host.click("取消订单");
        host.click("确定");
        // Cancelling sets the order's state to 2 and takes its cancel button off the unpaid list.
        Shop.await(host, "cancelled", () -> Shop.state(first) == 2 && Host.find("取消订单") == null);
        host.click("已取消");
        Shop.await(host, "cancelled order", () -> Host.find("重新购买") != null);

        host.click("重新购买");
        Shop.await(host, "pay screen", () -> host.current() instanceof PayActivity);
        // Rebuying makes a new order with a different id and state 0; backing out returns to the
        // order list.
        JsonObject second = Shop.lastOrder();
        assertNotEquals(first.get("orderId"), second.get("orderId"));
        assertEquals(0, Shop.state(second));
        host.back();
        assertTrue(host.current() instanceof OrderActivity);

        host.click("删除订单");
        host.click("确定");
        // Deleting the cancelled order leaves only the rebought one, so the count drops to 1.
        Shop.await(host, "deleted", () -> Shop.count("orders") == 1 && Host.find("删除订单") == null);
        assertNull(Host.find("重新购买"));

        // the paid page's view was dropped on the way to "已取消" and is built again
        host.click("已支付");
        // Nothing was paid, so the paid tab shows its empty text.
        Shop.await(host, "empty paid list", () -> Host.find("暂无订单信息") != null);
    }

    /** A row the list view recycles shows the buttons of the order it now holds. */
    @Test
    public void aRecycledOrderRowShowsTheButtonsOfItsOwnOrder() {
        // Three rows with order states 2, 0 and 3; the third also has a product name for the child
        // adapter.
        MyOrderListBean.DataBean[] rows = new Gson().fromJson("[{\"orderState\":2},{\"orderState\":0},{\"orderState\":3,\"prodName\":\"课\"}]",
                MyOrderListBean.DataBean[].class);
        OrderGroupAdapter adapter = new OrderGroupAdapter(host.current(), Arrays.asList(rows));
        ListView parent = new ListView(host.current());
        // The view made for row 0 is passed back as convertView for rows 1 and 2. Each bind must
        // therefore set the pay and cancel buttons for its own state rather than keep the previous
        // row's.
        View row = adapter.getView(0, null, parent);
        adapter.getView(1, row, parent);
        assertEquals("去支付", ((TextView) row.findViewById(R.id.payTv)).getText().toString());
        assertEquals("取消订单", ((TextView) row.findViewById(R.id.cancelTv)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.cancelTv).getVisibility());
        adapter.getView(2, row, parent);
        assertEquals(View.GONE, row.findViewById(R.id.cancelTv).getVisibility());

        // The child adapter's first row shows the order's product name.
        View child = new OrderChildAdapter(host.current(), rows[2]).getView(0, null, parent);
        assertEquals("课", ((TextView) child.findViewById(R.id.lession_titles_tv)).getText().toString());
    }
}
