/*
 * Tests card query and activation as guest1. setUp logs that user in and starts
 * MyCardExchangeActivity with card 1000000003 as an extra. search types a number, clicks search
 * and returns the toast. activate clicks the view button, confirms in the latest dialog and
 * returns the toast. After activation the first test opens MyPowerActivity to find the card's
 * library among the user's rights, then presses back. The other tests check that activation uses
 * the last card found, and that empty, unknown, used and expired cards are refused.
 */
package com.fenvoza.medical.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.TestApp;
import com.fenvoza.medical.app.model.UserInfo;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Query a card and activate it; its library then shows in my rights. */
@RunWith(RobolectricTestRunner.class)
public class MyCardExchangeActivityTest {

    /**
     * A fresh activity is started in setUp for each test.
     */
    private MyCardExchangeActivity card;

    @Before
    public void setUp() {
        TestApp.setUp();
        UserInfo user = new UserInfo();
        user.setUserName("guest1");
        AppContext.getInstance().setUser(user);
        AppContext.isLogin = true;
        card = TestApp.start(MyCardExchangeActivity.class, new Intent().putExtra("cardno", "1000000003"));
    }

    @After
    public void tearDown() {
        TestApp.tearDown();
    }

    private String search(String cardNo) {
        ((EditText) card.findViewById(R.id.card_code)).setText(cardNo);
        // Toasts are reset before the click, so the returned text belongs to this search.
        ShadowToast.reset();
        card.findViewById(R.id.card_search_btn).performClick();
        return TestApp.toast();
    }

    private String activate() {
        card.findViewById(R.id.cardno_see_btn).performClick();
        // The dialog is taken before the reset; its card_ok button sends the activation.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ShadowToast.reset();
        dialog.findViewById(R.id.card_ok).performClick();
        return TestApp.toast();
    }

    @Test
    public void queryThenActivateACard() {
        assertEquals(card.getString(R.string.cardsuccess), search("1000000003"));
        assertEquals(List.of("1000000003"), TestApp.texts(card.findViewById(R.id.cardno_tv)));
        assertEquals(card.getString(R.string.cardActivatesuccess), activate());
        // The same latest dialog then lists the card's library as the searchclassify4 string.
        assertEquals(List.of(card.getString(R.string.searchclassify4)),
                TestApp.texts(ShadowDialog.getLatestDialog().findViewById(R.id.cardlibrary)));
        ListView rights = (ListView) TestApp.start(MyPowerActivity.class, new Intent())
                .findViewById(R.id.swipeMenuMyPowerListView);
        TestApp.waitUntil(() -> rights.getAdapter() != null);
        // The row view at position 1, built with a null convertView, includes the library's name.
        assertTrue(TestApp.texts(rights.getAdapter().getView(1, null, rights)).contains("指南"));

        // Back sets LoginActivity.RESULTCODE as the result and sends the finishAct broadcast.
        card.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(LoginActivity.RESULTCODE, shadowOf(card).getResultCode());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.fenvoza.medical.app.ui.activity.finishAct".equals(i.getAction())));
    }

    @Test
    public void activationSendsTheCardLastFoundNotALaterUnknownNumber() {
        // A failed search for 999 after finding 1000000003 does not replace the found card, so
        // activation still succeeds.
        search("1000000003");
        assertEquals("卡号不存在", search("999"));
        assertEquals(card.getString(R.string.cardActivatesuccess), activate());
    }

    @Test
    public void emptyUnknownUsedAndExpiredCardsAreRefused() {
        assertEquals(card.getString(R.string.cardnoempty), search(""));
        assertEquals("卡号不存在", search("999"));
        search("1000000003");
        // The first activation of the card succeeds, and the second one gives the
        // already-activated message.
        activate();
        assertEquals("该卡已被激活", activate());
        // Card 1000000004 is expired; the refusal comes at activation, not at the search.
        search("1000000004");
        assertEquals("该卡已过期", activate());
    }
}
