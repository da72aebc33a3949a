/*
 * Tests the card list opened from the personal centre. open() logs a user in by name, starts the
 * main activity, opens menu row 0 and taps the my-card row, then follows the started
 * RepeatActivity. From there a card row leads to its exchange screen, or a user without cards gets
 * a toast.
 */
package com.fenvoza.medical.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.TestApp;
import com.fenvoza.medical.app.model.UserInfo;
import com.fenvoza.medical.app.ui.activity.MedicalMainActivity;
import com.fenvoza.medical.app.ui.activity.MyCardExchangeActivity;
import com.fenvoza.medical.app.ui.activity.RepeatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My cards, from the personal centre's row; a card opens its exchange screen. */
@RunWith(RobolectricTestRunner.class)
public class GiveCardExchangeFragmentTest {

    @Before
    public void setUp() {
        TestApp.setUp();
    }

    @After
    public void tearDown() {
        TestApp.tearDown();
    }

    private RepeatActivity open(String userName) {
        UserInfo user = new UserInfo();
        user.setUserName(userName);
        AppContext.getInstance().setUser(user);
        AppContext.isLogin = true;
        MedicalMainActivity main = TestApp.start(MedicalMainActivity.class, new Intent());
        TestApp.menuRow(0);
        main.findViewById(R.id.myCardLinearLayout).performClick();
        return TestApp.follow(main, RepeatActivity.class);
    }

    @Test
    public void tappingMyCardOpensItsExchangeScreen() {
        RepeatActivity cards = open("doctor");
        ListView list = (ListView) cards.findViewById(R.id.swipeMenumycardListView);
        // The list fills from the server, and row 1 is read, so the test waits for more than one
        // adapter item.
        TestApp.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        // The row is rendered through the adapter to check that it shows card code 1000000001.
        assertTrue(TestApp.texts(list.getAdapter().getView(1, null, list)).contains("1000000001"));
        list.performItemClick(null, 1, 0);
        // Tapping row 1 starts MyCardExchangeActivity, which shows the same code.
        MyCardExchangeActivity card = TestApp.follow(cards, MyCardExchangeActivity.class);
        assertEquals("1000000001", TestApp.texts(card.findViewById(R.id.card_code)).get(0));
    }

    @Test
    public void aUserWithoutCardsIsTold() {
        RepeatActivity cards = open("nurse");
        // nurse has no cards, so the screen shows card_tip1.
        assertEquals(cards.getString(R.string.card_tip1), TestApp.toast());
    }
}
