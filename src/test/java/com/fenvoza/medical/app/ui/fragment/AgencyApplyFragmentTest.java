/*
 * Tests the institutional trial form, reached as "doctor" through ApplyUseFragmentTest.menuApply.
 * fill() types texts into the form's fields in a fixed order, and submit() taps the button and
 * returns the toast it produces. One test covers a successful application; the other walks the
 * field checks in the order they fire.
 */
package com.fenvoza.medical.app.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The institutional trial application. */
@RunWith(RobolectricTestRunner.class)
public class AgencyApplyFragmentTest {

    private View page;

    @Before
    public void setUp() {
        TestApp.setUp();
        page = ApplyUseFragmentTest.menuApply("doctor", R.id.agency_apply);
    }

    @After
    public void tearDown() {
        TestApp.tearDown();
    }

    private void fill(String... texts) {
        // Arguments map to fields by position; with fewer texts the remaining fields keep what
        // they held.
        int[] ids = {R.id.agency_organization, R.id.agency_department, R.id.agency_linkman, R.id.agency_address,
            R.id.agency_zipcode, R.id.agency_phone, R.id.agency_mobile};
        for (int i = 0; i < texts.length; i++) {
            ((TextView) page.findViewById(ids[i])).setText(texts[i]);
        }
    }

    private String submit() {
        // Clears earlier toasts so that only the message from this tap is read.
        ShadowToast.reset();
        page.findViewById(R.id.agencyapplyuseButton).performClick();
        return TestApp.toast();
    }

    @Test
    public void applicationIsSentAndTheThanksPanelShown() {
        fill("示范第三医院", "图书馆", "赵老师", "北京市东城区1号", "100000", "010-12345678", "");
        assertEquals("申请已提交，我们会尽快与您联系", submit());
        // On success the thanks panel replaces the form.
        assertEquals(View.VISIBLE, page.findViewById(R.id.agencysecondLinearLayout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.agencyfirstLinearLayout).getVisibility());
    }

    @Test
    public void formChecks() {
        // With every field empty the first check, agency_tip1, fires.
        assertEquals(page.getContext().getString(R.string.agency_tip1), submit());
        // Five texts leave phone and mobile empty, giving agency_tip6.
        fill("示范第三医院", "图书馆", "赵老师", "北京市东城区1号", "100000");
        assertEquals(page.getContext().getString(R.string.agency_tip6), submit());
        // With "12345" as both phone and mobile, the number check agency_tip7 fires.
        fill("示范第三医院", "图书馆", "赵老师", "北京市东城区1号", "100000", "12345", "12345");
        assertEquals(page.getContext().getString(R.string.agency_tip7), submit());
    }
}
