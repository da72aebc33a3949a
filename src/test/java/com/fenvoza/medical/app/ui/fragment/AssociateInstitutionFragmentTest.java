/*
 * Tests linking the guest1 account to an institution, including a photo taken through the camera
 * and crop screens. setUp logs in, opens menu row 4 of the main activity and keeps the fragment's
 * view. choose() waits for a server-filled spinner and selects an entry. answer() takes the next
 * activity started for result, checks its action, writes a JPEG to the Uri it asked for and
 * returns RESULT_OK. The captured image is then read from Bimp.selectedImages.
 */
package com.fenvoza.medical.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.TestApp;
import com.fenvoza.medical.app.model.UserInfo;
import com.fenvoza.medical.app.ui.activity.MedicalMainActivity;
import com.fenvoza.medical.app.utilty.album.Bimp;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Linking the account to an institution, with a photo from the camera. */
@RunWith(RobolectricTestRunner.class)
public class AssociateInstitutionFragmentTest {

    private MedicalMainActivity main;
    private View page;

    @Before
    public void setUp() {
        TestApp.setUp();
        UserInfo user = new UserInfo();
        user.setUserName("guest1");
        AppContext.getInstance().setUser(user);
        AppContext.isLogin = true;
        main = TestApp.start(MedicalMainActivity.class, new Intent());
        TestApp.menuRow(4);
        page = main.getSupportFragmentManager().findFragmentById(R.id.layout_content).getView();
    }

    @After
    public void tearDown() {
        TestApp.tearDown();
    }

    private void choose(int id, int position) {
        Spinner spinner = (Spinner) page.findViewById(id);
        // The spinners are filled from the server, and position 1 needs at least two entries, so
        // the test waits for the adapter to have them.
        TestApp.waitUntil(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > position);
        spinner.setSelection(position);
        // Runs the main looper so the selection callback finishes before the next step; the
        // hospital is chosen only after the province.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }

    private String submit() {
        ShadowToast.reset();
        page.findViewById(R.id.applyFirstButton).performClick();
        return TestApp.toast();
    }

    /** Answers the camera or crop screen: writes a picture where it was asked to and returns OK. */
    private void answer(String action) throws IOException {
        IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(action, asked.intent.getAction());
        // The screen names its output file through MediaStore.EXTRA_OUTPUT, and the picture must
        // appear at that path.
        Uri out = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream file = new FileOutputStream(out.getPath())) {
            // A 64x64 bitmap compressed as JPEG at quality 90 gives a real image file to read.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, file);
        }
        // -1 is Activity.RESULT_OK; no data Intent is returned because the image is in the output
        // file.
        shadowOf(main).receiveResult(asked.intent, -1, null);
    }

    @Test
    public void linksTheAccountToAHospitalWithACameraPhoto() throws IOException {
        choose(R.id.privince_edit, 1);
        choose(R.id.hospital_edit, 1);
        type(R.id.applyuse_realname, "访客一");
        type(R.id.applyuse_phone, "13800001002");
        page.findViewById(R.id.applyuse_takephoto).performClick();
        // The photo button opens a popup window, and its camera item starts the capture.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_camera).performClick();
        // Capture comes first and then crop; each answer() consumes one started-for-result intent,
        // so the order matters.
        answer(MediaStore.ACTION_IMAGE_CAPTURE);
        answer("com.android.camera.action.CROP");
        assertEquals(1, Bimp.selectedImages.size());
        assertEquals("申请已提交，请等待机构审核", submit());
        // After success a dialog lists the institutions already applied to, and it shows
        // asynchronously.
        TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ListView applied = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.orgName);
        assertTrue(TestApp.texts(applied.getAdapter().getView(0, null, applied)).toString().contains("示范第一医院"));
        // A second submit for the same hospital is refused.
        assertEquals("您已提交过该机构的关联申请", submit());
    }

    @Test
    public void formChecks() {
        // The checks fire in order: name, then phone (12800001002 is rejected), then the photo.
        assertEquals("请输入您的真实姓名", submit());
        type(R.id.applyuse_realname, "访客一");
        type(R.id.applyuse_phone, "12800001002");
        assertEquals("请输入正确的手机号码", submit());
        type(R.id.applyuse_phone, "13800001002");
        assertEquals("请上传照片", submit());
    }
}
