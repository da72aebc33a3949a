/*
 * Checks AppContext.hasPriv against the privilege string of the current user, which the helper
 * installs on the shared AppContext instance. The string lists resource types separated by commas,
 * each optionally followed by a year range after a colon; WholeLibrary grants every type and an
 * empty string grants none.
 */
package com.fenvoza.medical.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvoza.medical.app.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The padlock rule: AppContext.hasPriv over the user's privilege string. */
@RunWith(RobolectricTestRunner.class)
public class AppContextTest {

    /**
     * Replaces the current user; only the name and the privilege string are set.
     */
    private void user(String priv) {
        UserInfo user = new UserInfo();
        user.setUserName("u");
        user.setHasPriv(priv);
        AppContext.getInstance().setUser(user);
    }

    @Test
    public void rightsFollowTypeWholeLibraryAndPublishYears() {
        AppContext.getInstance().setUser(null);
        // With no user set, no type is granted.
        assertFalse(AppContext.hasPriv("ReferenceBook", "", "2015"));

        // MedicalBook is limited to the years 2010 to 2015, while GuideBook has no range and is
        // granted whatever the date.
        user("MedicalBook:2010-2015, GuideBook");
        assertTrue(AppContext.hasPriv("GuideBook", "", ""));
        assertTrue(AppContext.hasPriv("MedicalBook", "", "2010"));
        // With no year given, the test expects the year to come from the leading part of the date
        // text, here 2015, which lies inside the range.
        assertTrue(AppContext.hasPriv("MedicalBook", "2015-06-01 10:00:00", ""));
        assertFalse(AppContext.hasPriv("MedicalBook", "", "2016"));
        // A ranged type with neither a date nor a year is refused.
        assertFalse(AppContext.hasPriv("MedicalBook", "", ""));
        // A type missing from the string is refused even when the year would fit another entry's
        // range.
        assertFalse(AppContext.hasPriv("ReferenceBook", "", "2012"));

        user("WholeLibrary");
        assertTrue(AppContext.hasPriv("VideoBook", "", ""));
        user("");
        assertFalse(AppContext.hasPriv("VideoBook", "", ""));
    }
}
