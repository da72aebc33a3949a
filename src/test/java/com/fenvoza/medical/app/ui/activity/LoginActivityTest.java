/*
 * Walks through log in, register, IP login and social sign-in on the login screen reached from the
 * main screen's slide-out menu. Each flow checks the toasts, AppContext's login flags, the result
 * code returned, the rebuilt menu and the stored user. Every test starts with a fresh server and a
 * logged-out state, an initialised database, and a login screen opened by tapping menu row 0. tap
 * clears the last toast before clicking, so each text it returns belongs to that click. The QQ
 * test account set by the social test is cleared in tearDown before the server stops.
 */
package com.fenvoza.medical.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.fenvoza.android.util.CryptoUtils;
import com.fenvoza.common.data.DataRecord;
import com.fenvoza.common.data.DbQuery;
import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.TestApp;
import com.fenvoza.medical.app.model.UserInfo;
import com.fenvoza.medical.app.ui.Splash;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in, register, institution IP login, social sign-in and binding. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity login;

    @Before
    public void setUp() {
        TestApp.setUp();
        // initDB is called on a Splash that is built but never created, so the database is in
        // place before the main screen and the login read or write it.
        Robolectric.buildActivity(Splash.class).get().initDB();
        openLogin();
    }

    private void openLogin() {
        MedicalMainActivity main = TestApp.start(MedicalMainActivity.class, new Intent());
        // With nobody logged in, row 0 is expected to start LoginActivity, which follow checks
        // against the intent it started.
        TestApp.menuRow(0);
        login = TestApp.follow(main, LoginActivity.class);
    }

    @After
    public void tearDown() {
        UMShareAPI.setTestAccount(SHARE_MEDIA.QQ, null);
        TestApp.tearDown();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps the view and returns the toast it leads to. */
    private static String tap(Activity screen, int id) {
        // Without the reset, toast() could return a toast left over from an earlier step straight
        // away.
        ShadowToast.reset();
        screen.findViewById(id).performClick();
        return TestApp.toast();
    }

    private String go() {
        return tap(login, R.id.lrFunGo);
    }

    private UserInfo loggedIn(boolean ip) {
        // The ip flag picks the success text: IP login and name-and-password login show different
        // toasts.
        assertEquals(login.getString(ip ? R.string.lIplogin_success : R.string.llogin_success), TestApp.toast());
        assertTrue(AppContext.isLogin && login.isFinishing());
        assertEquals(LoginActivity.RESULTCODE, shadowOf(login).getResultCode());
        // A successful login is expected to rebuild the slide-out menu to 8 rows.
        assertEquals(8, AppContext.menu_left_list.getAdapter().getCount());
        return AppContext.getInstance().getUser_2();
    }

    @Test
    public void loginStoresTheUserAndRebuildsTheMenu() {
        type(login, R.id.loginUserName, "doctor");
        type(login, R.id.loginPwd, "123456");
        go();
        assertEquals("U1001", loggedIn(false).getUid());
        // Reads back the first ZCMmeber row of the local database to check what the login stored.
        DataRecord row = new DbQuery("select * from ZCMmeber").executeTable().getRecord(0);
        assertEquals("doctor", row.getString("UserName"));
        assertEquals("ReferenceBook,CaseBook,VideoBook,ImageBook", row.getString("Prop1"));
        // The stored password must not equal the DESede hex encryption of the typed password under
        // this key.
        assertNotEquals(CryptoUtils.encryptToHex("PLACEHOLDER_KEY_24_CHARS", "123456"), row.getString("Password"));
    }

    @Test
    public void loginChecksItsFieldsAndShowsTheServersRefusal() {
        // With both fields empty, the user-name prompt comes first; once a name is typed, the
        // password prompt comes next.
        assertEquals(login.getString(R.string.lusername), go());
        type(login, R.id.loginUserName, "doctor");
        assertEquals(login.getString(R.string.lpassword), go());
        type(login, R.id.loginPwd, "wrong1");
        assertEquals("用户名或密码错误", go());
        // A refused login clears the password field, leaves the login flag off and keeps the
        // screen open.
        assertEquals("", ((EditText) login.findViewById(R.id.loginPwd)).getText().toString());
        assertTrue(!AppContext.isLogin && !login.isFinishing());
    }

    private void fill(String name, String pwd, String again, String phone, String email) {
        type(login, R.id.registerUserName, name);
        type(login, R.id.registerPwd, pwd);
        type(login, R.id.registerConfirmPwd, again);
        type(login, R.id.registerConfirmPhone, phone);
        type(login, R.id.registerEmail, email);
    }

    private String register(String name, String pwd, String again, String phone, String email) {
        fill(name, pwd, again, phone, email);
        return go();
    }

    @Test
    public void registerThenLogInFromTheDialog() {
        // The register tab uses lrFunGo as its submit button too.
        login.findViewById(R.id.lrSelectRegisterBtn).performClick();
        fill("newdoc", "abc12345", "abc12345", "13912345678", "newdoc@example.com");
        login.findViewById(R.id.lrFunGo).performClick();
        // A successful registration shows a dialog, and that dialog's login button logs the new
        // user straight in.
        TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.register_dialog_login).performClick();
        UserInfo user = loggedIn(false);
        assertEquals("newdoc", user.getUserName());
        assertEquals("13912345678", user.getMobile());
    }

    @Test
    public void registerChecksItsFieldsInOrderAndShowsTheServersRefusal() {
        login.findViewById(R.id.lrSelectRegisterBtn).performClick();
        // After the agreement text is tapped, submitting reports lagree; tapping the check image
        // then lets the checks go on to the user name.
        login.findViewById(R.id.layout_register_tv_checkbox).performClick();
        assertEquals(login.getString(R.string.lagree), go());
        login.findViewById(R.id.layout_register_img_checkbox).performClick();
        assertEquals(login.getString(R.string.lusername), go());
        // Each call fills all five fields again, so every step fixes the previous error and shows
        // the next one. The order is: empty password, 5-character password, mismatched
        // confirmation, 5-digit phone, missing email, malformed email, and then the server's
        // refusal of a name that already exists.
        assertEquals(login.getString(R.string.lpassword), register("doctor", "", "", "", ""));
        assertEquals(login.getString(R.string.lpasswordlong), register("doctor", "12345", "12345", "", ""));
        assertEquals(login.getString(R.string.lrepassword), register("doctor", "123456", "654321", "", ""));
        assertEquals(login.getString(R.string.apply_tip6), register("doctor", "123456", "123456", "12345", ""));
        assertEquals(login.getString(R.string.apply_tip11), register("doctor", "123456", "123456", "", ""));
        assertEquals(login.getString(R.string.apply_tip12), register("doctor", "123456", "123456", "", "doctor@"));
        assertEquals("用户名已存在", register("doctor", "123456", "123456", "", "doctor@example.com"));
    }

    @Test
    public void ipLoginSignsInTheInstitutionOfTheCallersAddress() {
        // No name or password is typed; the user returned has branch H0001 and the privilege
        // checked below.
        login.findViewById(R.id.lripLogin).performClick();
        UserInfo user = loggedIn(true);
        assertTrue(AppContext.isIpLogin);
        assertEquals("H0001", user.getBranchInnercode());
        assertTrue(AppContext.hasPriv("MedicalBook", "", "2012"));
    }

    @Test
    public void socialSignInBindsAnAccountThenLogsStraightIn() {
        // Sina sign-in is expected to stop at a toast, with no login.
        assertEquals("未安装新浪微博客户端", tap(login, R.id.sina_btn));

        // On this first QQ sign-in, the login screen finishes and hands over to V2BindingActivity,
        // where the account is bound to an existing user.
        UMShareAPI.setTestAccount(SHARE_MEDIA.QQ, Map.of("openid", "qq-7", "unionid", "u-7"));
        login.findViewById(R.id.qq_btn).performClick();
        TestApp.waitUntil(login::isFinishing);
        V2BindingActivity bind = TestApp.follow(login, V2BindingActivity.class);
        // Binding checks an empty name, an empty password and a wrong password in turn before the
        // correct password binds and logs in.
        assertEquals("用户名不能为空！", tap(bind, R.id.binding_btn));
        type(bind, R.id.binding_username, "doctor");
        assertEquals("密码不能为空！", tap(bind, R.id.binding_btn));
        type(bind, R.id.binding_password, "bad");
        assertEquals("用户名或密码错误", tap(bind, R.id.binding_btn));
        type(bind, R.id.binding_password, "123456");
        tap(bind, R.id.binding_btn);
        assertTrue(bind.isFinishing() && AppContext.isLogin);
        assertEquals(8, AppContext.menu_left_list.getAdapter().getCount());

        // Only the flag is cleared and the login screen reopened. The QQ account stays bound, so
        // the second QQ tap is expected to log straight in as U1001 without binding.
        AppContext.isLogin = false;
        openLogin();
        // The reset makes loggedIn wait for the new success toast, not the one from the binding.
        ShadowToast.reset();
        login.findViewById(R.id.qq_btn).performClick();
        assertEquals("U1001", loggedIn(false).getUid());
    }
}
