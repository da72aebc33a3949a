/*
 * Tests the personal trial forms behind the main screen's apply menu. menuApply() logs a user in
 * by name only, starts MedicalMainActivity, taps menu row 6 and then a choice in the dialog that
 * opens. It returns the view of the fragment shown in layout_content. open() then waits for the
 * panel the server picks for that user: guest1 gets the short first panel and intern the full
 * third one. AgencyApplyFragmentTest reuses menuApply.
 */
package com.fenvoza.medical.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.TestApp;
import com.fenvoza.medical.app.model.UserInfo;
import com.fenvoza.medical.app.ui.activity.MedicalMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The personal trial, short "Exper" form and full "Trial" form. */
@RunWith(RobolectricTestRunner.class)
public class ApplyUseFragmentTest {

    private View page;

    @Before
    public void setUp() {
        TestApp.setUp();
    }

    @After
    public void tearDown() {
        TestApp.tearDown();
    }

    /** Logs the user in, taps the menu's apply row, then a choice of its dialog. */
    static View menuApply(String userName, int choice) {
        // Only the name is set, with no uid or privileges.
        login(userName);
        return apply(TestApp.start(MedicalMainActivity.class, new Intent()), choice);
    }

    private static void login(String userName) {
        UserInfo user = new UserInfo();
        user.setUserName(userName);
        AppContext.getInstance().setUser(user);
        AppContext.isLogin = true;
    }

    /** Taps the menu's apply row of the main screen, then a choice of its dialog. */
    private static View apply(MedicalMainActivity main, int choice) {
        TestApp.menuRow(6);
        tap(choice);
        // Runs the main looper so the fragment transaction started by the dialog choice completes
        // before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.layout_content).getView();
    }

    private static void tap(int id) {
        // The latest dialog is the one opened by the preceding tap.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    private void open(String userName, int panel) {
        page = menuApply(userName, R.id.personal_apply);
        // The panel becomes visible only after the server's reply, so the test polls.
        TestApp.waitUntil(() -> page.findViewById(panel).getVisibility() == View.VISIBLE);
    }

    private TextView view(int id) {
        return (TextView) page.findViewById(id);
    }

    private String submit(int button) {
        ShadowToast.reset();
        page.findViewById(button).performClick();
        return TestApp.toast();
    }

    @Test
    public void quickTrialGrantsTheLibraryAndListsTheRights() {
        open("guest1", R.id.infoFirstLinearLayout);
        view(R.id.applyuse_realname).setText("访客一");
        view(R.id.applyuse_phone).setText("13800001002");
        view(R.id.applyuse_school).setText("医学院");
        assertEquals("快速体验申请成功，7天内可使用全部资源", submit(R.id.applyFirstButton));
        ListView rights = (ListView) page.findViewById(R.id.ApplyUseMyPowerListView);
        // The rights list is filled after the success reply, so the test waits for its adapter.
        TestApp.waitUntil(() -> rights.getAdapter() != null);
        assertTrue(TestApp.texts(rights).contains("全库"));
    }

    @Test
    public void thePageActsForTheUserNowLoggedIn() {
        open("guest1", R.id.infoFirstLinearLayout);
        // Logs in as intern over the guest1 page already open, then reopens apply on the same main
        // activity; the third panel proves the page follows the current user.
        login("intern");
        page = apply((MedicalMainActivity) page.getContext(), R.id.personal_apply);
        TestApp.waitUntil(() -> page.findViewById(R.id.infoThreeLinearLayout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void fullTrialFormTakesThePickersAndIsSubmitted() {
        open("intern", R.id.infoThreeLinearLayout);
        view(R.id.third_realname).setText("王同学");
        view(R.id.third_mobile).setText("13800001004");
        view(R.id.third_email1).setText("intern@example.com");
        view(R.id.third_school).setText("医学院");
        view(R.id.birthday_tv).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 2 is March and the field shows "1990-3-5".
        date.updateDate(1990, 2, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1990-3-5", view(R.id.birthday_tv).getText().toString());
        // Reopening the picker starts it on the chosen date, with month 2 still zero-based.
        view(R.id.birthday_tv).performClick();
        assertEquals(2, ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker().getMonth());
        page.findViewById(R.id.jobRelativeLayout).performClick();
        // The job choice takes effect on a single tap, while profession and hobbies need their OK
        // buttons.
        tap(R.id.job1);
        page.findViewById(R.id.professionRelativeLayout).performClick();
        tap(R.id.professionll2);
        tap(R.id.profession_dialog_ok);
        page.findViewById(R.id.enjoyRelativeLayout).performClick();
        // Two hobbies are chosen; they are shown joined by a comma, as "阅读,音乐".
        tap(R.id.select_enjoy1);
        tap(R.id.select_enjoy3);
        tap(R.id.enjoy_dialog_ok);
        assertEquals("临床医生 基础医学 阅读,音乐", view(R.id.job_tv).getText() + " "
                + view(R.id.profession_tv).getText() + " " + view(R.id.enjoy_tv).getText());
        assertEquals("试用申请已提交，请等待审核", submit(R.id.applyThreeButton));
        // Submitting shows the fourth panel.
        assertEquals(View.VISIBLE, page.findViewById(R.id.infoFourLinearLayout).getVisibility());
    }

    @Test
    public void formChecksAndServerRefusal() {
        open("guest1", R.id.infoFirstLinearLayout);
        // An empty short form fails with apply_tip8.
        assertEquals(page.getContext().getString(R.string.apply_tip8), submit(R.id.applyFirstButton));

        // open() starts a new main activity; the full form is filled with name, mobile and email
        // but no school or picker values, so apply_tip13 is the result.
        open("intern", R.id.infoThreeLinearLayout);
        view(R.id.third_realname).setText("王同学");
        view(R.id.third_mobile).setText("13800001004");
        view(R.id.third_email1).setText("intern@example.com");
        assertEquals(page.getContext().getString(R.string.apply_tip13), submit(R.id.applyThreeButton));

        ShadowToast.reset();
        // The toast is reset first so that the server's refusal for the unknown user is the
        // message read.
        menuApply("nobody", R.id.personal_apply);
        assertEquals("请先登录", TestApp.toast());
    }
}
