/*
 * Drives the buying flow under Robolectric. setUp starts a fresh backend and app with a member
 * signed in through Shop.start, and picks the first package as the product. Each test then taps
 * through the buy, pay and result screens, and checks the Store's orders, purchases and payRecords
 * lists. PayTask gives its unpaid answer unless a test calls answerPaidForTest(true), and tearDown
 * sets it back. Network answers are run on the main looper, so every wait goes through Shop.await,
 * which idles the host between checks for up to 500 rounds.
 */
package com.quarinia.hunan.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import backend.Store;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quarinia.hunan.Host;
import com.quarinia.hunan.MainActivity;
import com.quarinia.hunan.alipay.PayResultActivity;
import com.quarinia.hunan.base.ActivityStack;
import com.quarinia.hunan.ui.lession.AddShopCarModel;
import com.quarinia.hunan.ui.lession.activity.LessionPackageActivity;
import com.quarinia.hunan.ui.lession.activity.PayActivity;
import com.quarinia.hunan.ui.mine.activity.OrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Buying: a buy button makes an unpaid order and opens the pay screen; Alipay's default answer
 * leaves it unpaid with the failure result; only a paid answer (set by the test, as Alipay would
 * answer) pays it and buys the product.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    /**
     * App driver for the test; created in setUp and closed in tearDown.
     */
    private Host host;
    /**
     * First entry of the Store's "packages" list, the product each test buys.
     */
    private JsonObject pkg;

    @Before
    public void setUp() {
        host = Shop.start();
        pkg = Shop.product("packages");
    }

    @After
    public void tearDown() {
        // The paid flag is set through a static call, so it is reset here before closing, and a
        // paid answer set by one test does not outlast it.
        PayTask.answerPaidForTest(false);
        host.close();
    }

    private JsonObject payScreenOrder() throws InterruptedException {
        Shop.await(host, "pay screen with its order", () -> host.current() instanceof PayActivity && Shop.lastOrder() != null
                && Host.find("订单编号：" + Shop.lastOrder().get("orderNo").getAsString()) != null);
        return Shop.lastOrder();
    }

    /**
     * Waits for the result screen only, so it works for both the failed and the paid answer.
     */
    private void pay() throws InterruptedException {
        host.click("立即支付");
        Shop.await(host, "pay result", () -> host.current() instanceof PayResultActivity);
    }

    @Test
    public void buyingAPackageMakesAnUnpaidOrderThatTheDefaultAnswerLeavesUnpaid() throws Exception {
        // Opens the package page by product id. settle runs its start before the wait for the
        // package name.
        LessionPackageActivity.start(host.current(), pkg.get("prodId").getAsInt());
        host.settle();
        Shop.await(host, "the package", () -> Host.find(Shop.name(pkg)) != null);
        host.click("立即购买");
        JsonObject order = payScreenOrder();
        // State 0 is the unpaid state, which the default answer never changes.
        assertEquals(0, Shop.state(order));
        assertNotNull(Host.find(Shop.name(pkg)));
        assertNotNull(Host.find("¥" + Shop.price(pkg)));

        pay();
        assertTrue(Host.texts().contains("支付失败"));
        assertNotNull(Host.find("查看订单"));
        // The retry button returns to the pay screen, and the second pay fails the same way.
        host.click("重新支付");
        assertTrue(host.current() instanceof PayActivity);
        pay();
        host.click("查看订单");
        assertTrue(host.current() instanceof OrderActivity);
        // Viewing the order leaves no pay screen on the ActivityStack.
        assertEquals(0, ActivityStack.get().getCountByClass(PayActivity.class));

        host.click("待支付");
        Shop.await(host, "the order among the unpaid", () -> Host.find("订单编号: " + order.get("orderNo").getAsString()) != null);
        assertEquals(0, Shop.state(order));
        // Two failed payments still make exactly one order and write no purchase.
        assertEquals(1, Shop.count("orders"));
        assertEquals(0, Shop.count("purchases"));
    }

    @Test
    public void aPaidAnswerPaysTheOrderAndBuysTheProductOnce() throws Exception {
        // Shop.start has already asserted that this is a MainActivity, so the cast holds.
        MainActivity main = (MainActivity) host.current();
        PayTask.answerPaidForTest(true);
        // Calls createOrder directly, with the id Shop.agencyId picks: "id" if the product has
        // one, else "prodId".
        new AddShopCarModel(main).createOrder(Shop.agencyId(pkg));
        JsonObject order = payScreenOrder();
        pay();
        assertTrue(Host.texts().contains("支付成功"));
        assertEquals(1, Shop.state(order));
        // The purchase written by the paid answer. Type 2 is also the type the Study tests give
        // packages.
        JsonElement bought = Store.get().list("purchases").get(0);
        assertEquals(1, bought.getAsJsonObject().get("memberId").getAsInt());
        assertEquals(pkg.get("prodId").getAsInt(), bought.getAsJsonObject().get("prodId").getAsInt());
        assertEquals(2, bought.getAsJsonObject().get("prodType").getAsInt());

        host.click("返回首页");
        // The home button returns to the same MainActivity instance, not a new one.
        assertSame(main, host.current());
        assertEquals(0, ActivityStack.get().getCountByClass(PayActivity.class));

        // A bought product is not sold again.
        new AddShopCarModel(main).createOrder(Shop.agencyId(pkg));
        Shop.await(host, "refusal", () -> "您已购买该商品".equals(ShadowToast.getTextOfLatestToast()));
        // After 100 ms of idling the app is still on the main screen, so no pay screen opened for
        // the refused order.
        assertSame(main, host.idle(100));
        // No second order was created.
        assertEquals(1, Shop.count("orders"));

        // The paid order opens its package.
        OrderActivity.start(main);
        host.settle();
        Shop.await(host, "the paid order", () -> Host.find(Shop.name(pkg)) != null);
        // Tapping the paid order's row opens the package page.
        host.click(Shop.name(pkg));
        assertTrue(host.current() instanceof LessionPackageActivity);
    }

    @Test
    public void aPayScreenStartedWithoutAnOrderPaysNothing() throws Exception {
        // Starts the pay screen with no extras, so it has no order to show.
        host.current().startActivity(new Intent(host.current(), PayActivity.class));
        host.settle();
        Shop.await(host, "refusal", () -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        host.click("立即支付");
        // Pay does nothing there: the screen stays open and no pay record is written.
        assertTrue(host.idle(300) instanceof PayActivity);
        assertEquals(0, Shop.count("payRecords"));
    }
}
