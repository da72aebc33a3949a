package com.fenvoza.medical.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvoza.common.data.DataRecord;
import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.TestApp;
import com.fenvoza.medical.app.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J5: full-text results, their padlocks, the library refinement and the row routes. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultListActivityTest {

    @Before
    public void setUp() {
        TestApp.setUp();
    }

    @After
    public void tearDown() {
        TestApp.tearDown();
    }

    static void login(String name, String uid, String priv) {
        UserInfo user = new UserInfo();
        user.setUserName(name);
        user.setUid(uid);
        user.setHasPriv(priv);
        AppContext.getInstance().setUser(user);
        AppContext.isLogin = true;
    }

    static int count(ListView list) {
        return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** Waits for the list's rows and gives "contenttype:locked" for each. */
    static List<String> rows(ListView list) {
        TestApp.waitUntil(() -> count(list) > 0);
        ListAdapter a = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < a.getCount(); i++) {
            View row = a.getView(i, null, list);
            View title = row.findViewById(R.id.itemCoverBookLockTitle);
            boolean locked = title != null && title.getVisibility() == View.VISIBLE
                || row.findViewById(R.id.itemCoverBookLock).getVisibility() == View.VISIBLE;
            out.add(((DataRecord) a.getItem(i)).getString("contenttype") + ":" + locked);
        }
        return out;
    }

    /** Turns "together" on and taps the first row's "results in this book". */
    static Intent inBook(Activity a, ListView list) {
        ListAdapter apart = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        a.findViewById(R.id.search_together_btn).performClick();
        TestApp.waitUntil(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() != apart);
        ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list)
            .findViewById(R.id.searchTogetherLayout).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    private SearchResultListActivity search(String word) {
        Intent in = new Intent();
        in.putExtra("searchWord", word);
        in.putExtra("searchType", "SimpleSearch");
        in.putExtra("resourceType", "");
        in.putExtra("chinaOrMedical", "WestMedBook");
        in.putExtra("chinaMedBookAll", "");
        return TestApp.start(SearchResultListActivity.class, in);
    }

    @Test
    public void resultsShowPadlocksAndRefineByLibrary() {
        login("doctor", "U1001", "ReferenceBook,CaseBook,VideoBook,ImageBook");
        SearchResultListActivity a = search("高血压");
        ListView list = (ListView) a.findViewById(R.id.swipeMenuSearchResultListView);
        assertEquals("[ReferenceBook:false, ReferenceBook:false, CaseBook:false, MedicalBook:true, GuideBook:true, "
            + "GuideBook:true, LectureBook:true]", rows(list).toString());

        a.findViewById(R.id.searchresultListLibrary).performClick();
        a.findViewById(R.id.search_popo2).performClick();
        TestApp.waitUntil(() -> count(list) == 1);
        assertEquals("[CaseBook:false]", rows(list).toString());
        list.performItemClick(null, 1, 1);
        Intent read = shadowOf(a).getNextStartedActivity();
        assertEquals(ClickReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("1011", read.getStringExtra("id"));
    }

    @Test
    public void aUserWithoutRightsSeesPadlocksAndAMissSaysLoadOver() {
        login("guest1", "U1002", "");
        ListView list = (ListView) search("肺炎").findViewById(R.id.swipeMenuSearchResultListView);
        assertEquals("[ReferenceBook:true, CaseBook:true]", rows(list).toString());

        SearchResultListActivity miss = search("无此词");
        TestApp.waitUntil(() -> miss.findViewById(R.id.searchResultDialogLayout).getVisibility() == View.GONE);
        assertEquals(miss.getString(R.string.load_over),
            ((TextView) miss.findViewById(R.id.listViewFooterGroupText)).getText().toString());
    }
}
