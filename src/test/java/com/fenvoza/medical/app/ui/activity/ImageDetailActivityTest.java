/*
 * Tests the detail screen of image 3003 from book 107 for different kinds of user. open optionally
 * logs in a user with a rights string and starts the activity with the same extras the atlas row
 * sends. text reads a TextView, and tap clicks a view and returns the intent it started. The first
 * test uses a user holding four rights: it follows the links to charts, catalogue, notes and the
 * source article, toggles the enlarged image and opens the collect popup. The second test covers a
 * user without rights, an IP login and a guest.
 */
package com.fenvoza.medical.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.TestApp;
import com.fenvoza.medical.app.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** An image, its related screens, collecting it, and the paths without rights. */
@RunWith(RobolectricTestRunner.class)
public class ImageDetailActivityTest {

    @Before
    public void setUp() {
        TestApp.setUp();
    }

    @After
    public void tearDown() {
        TestApp.tearDown();
    }

    /** Logs the user in (null: a guest) and opens image 3003 as the atlas row does. */
    private ImageDetailActivity open(String name, String uid, String priv) {
        // With a null name nothing is set, so the login state is whatever came before; the guest
        // case clears isLogin itself before calling.
        if (name != null) {
            UserInfo user = new UserInfo();
            user.setUserName(name);
            user.setUid(uid);
            user.setHasPriv(priv);
            AppContext.getInstance().setUser(user);
            AppContext.isLogin = true;
        }
        Intent intent = new Intent();
        intent.putExtra("id", "3003");
        intent.putExtra("bookid", "107");
        intent.putExtra("resourceType", "ImageBook");
        intent.putExtra("mClassType", "");
        // The title extra carries the number and the name together; the screen shows them split,
        // with the number in image_No and the name in the header.
        intent.putExtra("titleName", "IMG3003肝脏断面");
        return TestApp.start(ImageDetailActivity.class, intent);
    }

    private static String text(ImageDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Uses Robolectric's getNextStartedActivity, which returns null when the click started
     * nothing.
     */
    private static Intent tap(ImageDetailActivity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void aUserWithRightsSeesTheImageOpensItsRelatedScreensAndCollectsIt() {
        ImageDetailActivity image = open("doctor", "U1001", "ReferenceBook,CaseBook,VideoBook,ImageBook");
        // The number field stays empty until the detail is shown, so this wait comes before any
        // assertion.
        TestApp.waitUntil(() -> text(image, R.id.image_No).length() > 0);
        assertEquals("图IMG3003", text(image, R.id.image_No));
        assertEquals("肝脏断面", text(image, R.id.another_main_head_center));
        assertEquals(View.GONE, image.findViewById(R.id.imgDetailUserIdentity).getVisibility());

        // The charts screen gets the book id as its id and tag 1; the default of -1 tells a
        // missing tag apart from any real value.
        Intent charts = tap(image, R.id.detailGraphLayout);
        assertEquals(ImageTableDirAcitivity.class.getName(), charts.getComponent().getClassName());
        assertEquals("107", charts.getStringExtra("id"));
        assertEquals(1, charts.getIntExtra("tag", -1));
        assertEquals("107", tap(image, R.id.detailCatalogLayout).getStringExtra("bookid"));
        assertEquals("3003", tap(image, R.id.detailNoteLayout).getStringExtra("resourceID"));
        // The source link opens the reader with article id 1061.
        Intent source = tap(image, R.id.imageSource);
        assertEquals(ClickReadActivity.class.getName(), source.getComponent().getClassName());
        assertEquals("1061", source.getStringExtra("id"));

        // Tapping the picture shows the touch layout, and a direct call to imageClick hides it
        // again.
        image.findViewById(R.id.imagedetail_picture).performClick();
        assertEquals(View.VISIBLE, image.findViewById(R.id.imageDetailOntouchImgLayout).getVisibility());
        image.imageClick();
        assertEquals(View.GONE, image.findViewById(R.id.imageDetailOntouchImgLayout).getVisibility());

        image.findViewById(R.id.imgDetailCollection).performClick();
        // A user with rights gets the collect popup instead of a toast.
        assertTrue(shadowOf(image.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void withoutRightsTrialAndPurchaseAreOfferedAnIpLoginMayNotCollectAndAGuestMustLogIn() {
        ImageDetailActivity image = open("guest1", "U1002", "");
        // Waits for the no-rights hint; the two buttons then offer a trial application and an
        // online purchase instead of login and register.
        TestApp.waitUntil(() -> text(image, R.id.loginHintText).equals("您没有访问该资源的权限"));
        assertEquals("申请试用", text(image, R.id.imgDetailLogin));
        assertEquals("在线购买", text(image, R.id.imgDetailRegister));
        image.findViewById(R.id.imgDetailCollection).performClick();
        assertEquals("暂无权限使用该功能", ShadowToast.getTextOfLatestToast());
        assertEquals("apply", tap(image, R.id.imgDetailLogin).getStringExtra("action"));

        // An IP login is refused collection even with WholeLibrary rights.
        AppContext.isIpLogin = true;
        open("h0001", "UH0001", "WholeLibrary").findViewById(R.id.imgDetailCollection).performClick();
        assertEquals("IP登录用户不能使用收藏功能", ShadowToast.getTextOfLatestToast());

        // Both static flags are cleared before the guest run, because open with a null name does
        // not touch them.
        AppContext.isIpLogin = false;
        AppContext.isLogin = false;
        ImageDetailActivity guest = open(null, null, null);
        assertEquals(View.VISIBLE, guest.findViewById(R.id.imgDetailUserIdentity).getVisibility());
        // A guest tapping the charts row is told to log in, and the same button that started the
        // apply flow for guest1 now starts LoginActivity.
        guest.findViewById(R.id.detailGraphLayout).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), tap(guest, R.id.imgDetailLogin).getComponent().getClassName());
    }
}
