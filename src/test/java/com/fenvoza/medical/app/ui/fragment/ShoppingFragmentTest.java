/*
 * Tests the store that RepeatActivity shows for the action Shopping and the order screen its buy
 * button leads to. buyFirst waits until the list adapter holds more than one row, checks that
 * position 1 is the 30-day reference library item, and taps that row's buy button. Whether the tap
 * reaches the order screen or the login screen depends on the login state the test sets first.
 */
package com.fenvoza.medical.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.TestApp;
import com.fenvoza.medical.app.model.UserInfo;
import com.fenvoza.medical.app.ui.activity.LoginActivity;
import com.fenvoza.medical.app.ui.activity.RepeatActivity;
import com.fenvoza.medical.app.ui.activity.ShoppingBuyActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The store a locked item's "buy" opens, and the order screen of one goods item. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingFragmentTest {

    @Before
    public void setUp() {
        TestApp.setUp();
    }

    @After
    public void tearDown() {
        TestApp.tearDown();
    }

    /** Opens the store as a locked item's "buy" does; taps the first row's buy button. */
    private RepeatActivity buyFirst() {
        RepeatActivity store = TestApp.start(RepeatActivity.class, new Intent().putExtra("action", "Shopping"));
        ListView list = (ListView) store.findViewById(R.id.swipeMenuShoppingListView);
        TestApp.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        assertTrue(TestApp.texts(list.getAdapter().getView(1, null, list)).contains("参考书库30天"));
        list.getAdapter().getView(1, null, list).findViewById(R.id.itemShoppingBuy).performClick();
        return store;
    }

    @Test
    public void buyingOpensAnUnpaidOrderThatGrantsNothing() {
        UserInfo user = new UserInfo();
        // A logged-in user with an empty privilege string, so buying goes to the order screen
        // instead of login.
        user.setHasPriv("");
        AppContext.getInstance().setUser(user);
        AppContext.isLogin = true;
        ShoppingBuyActivity order = TestApp.follow(buyFirst(), ShoppingBuyActivity.class);
        assertTrue(TestApp.texts(order.getWindow().getDecorView()).containsAll(
                List.of("参考书库30天", "1.0¥", "0.8", "30", "24.00¥", "30天内畅读全部参考书")));
        order.findViewById(R.id.pay_btn).performClick();
        assertEquals("暂不支持在线支付，订单未支付", TestApp.toast());
        // Paying only shows the unsupported-payment toast; the ReferenceBook privilege stays
        // ungranted.
        assertTrue(!AppContext.hasPriv("ReferenceBook", "", "2015"));
    }

    @Test
    public void aGuestIsSentToLogin() {
        // This test logs no one in, so buy sends the guest to LoginActivity.
        RepeatActivity store = buyFirst();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(store).getNextStartedActivity().getComponent().getClassName());
    }
}
