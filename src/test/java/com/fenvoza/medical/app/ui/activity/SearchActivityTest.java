/*
 * Covers the search entry screen and the result screens it leads to, against the test server.
 * Static helpers log a user in with a privilege list, wait for result rows, and reduce each row to
 * its content type and whether a padlock shows. A search can be started from the entry screen,
 * from extras, from an intent sent by another app carrying Base64 fields, or from the advanced
 * condition form. Some tests seed the local class tree with BookClassifyTreeTest.prepareDb first.
 */
package com.fenvoza.medical.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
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
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Search entry, full-text results, title search, advanced search, a search from another app. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() {
        TestApp.setUp();
    }

    @After
    public void tearDown() {
        TestApp.tearDown();
    }

    public static void login(String name, String priv) {
        // The uid follows the name: "doctor" gets U1001 and any other name gets U1002. priv is the
        // comma-separated list of resource types the user holds, and the empty string means none.
        UserInfo user = new UserInfo();
        user.setUserName(name);
        user.setUid(name.equals("doctor") ? "U1001" : "U1002");
        user.setHasPriv(priv);
        AppContext.getInstance().setUser(user);
        // isLogin is a static flag, so it has to be set alongside the user for the screens to
        // treat the user as logged in.
        AppContext.isLogin = true;
    }

    static ListAdapter adapter(ListView list) {
        // Returns null until the list has an adapter. Otherwise it unwraps the header adapter so
        // that index 0 is the first result rather than the header.
        return list.getAdapter() == null ? null : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** Waits for rows and gives "contenttype:locked" for each. */
    static String rows(ListView list) {
        // Waits for at least one row, so this cannot be used on a list expected to stay empty;
        // such tests read the ids instead.
        TestApp.waitUntil(() -> adapter(list) != null && adapter(list).getCount() > 0);
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < adapter(list).getCount(); i++) {
            View row = adapter(list).getView(i, null, list);
            View title = row.findViewById(R.id.itemCoverBookLockTitle);
            // Some row layouts carry a lock beside the title and others only on the cover, so
            // either one being visible counts as locked.
            boolean locked = title != null && title.getVisibility() == View.VISIBLE
                || row.findViewById(R.id.itemCoverBookLock).getVisibility() == View.VISIBLE;
            // Each entry reads as "type:locked", for example "CaseBook:false", and the result is
            // the list's toString.
            out.add(((DataRecord) adapter(list).getItem(i)).getString("contenttype") + ":" + locked);
        }
        return out.toString();
    }

    /** Turns "together" on and taps the first row's "results in this book". */
    static Intent inBook(Activity a, ListView list) {
        ListAdapter apart = adapter(list);
        a.findViewById(R.id.search_together_btn).performClick();
        // Toggling "together" replaces the adapter, so a different instance means the grouped rows
        // have arrived.
        TestApp.waitUntil(() -> adapter(list) != apart);
        adapter(list).getView(0, null, list).findViewById(R.id.searchTogetherLayout).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    /** Waits for a toast shown after earlier ones. */
    static void said(String text) {
        // Polls the latest toast because it can appear only after an asynchronous search finishes.
        TestApp.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static ListView list(Activity a, int id) {
        return (ListView) a.findViewById(id);
    }

    private SearchActivity open() {
        Intent in = new Intent().putExtra("chinaOrmedical", "WestMedBook").putExtra("resourceType", "ReferenceBook");
        // An empty search condition opens the screen with an empty box.
        return TestApp.start(SearchActivity.class, in.putExtra("searchCondiTion", ""));
    }

    private static <T extends Activity> T search(Class<T> screen, String word) {
        Intent in = new Intent().putExtra("searchWord", word).putExtra("searchType", "SimpleSearch");
        return TestApp.start(screen, in.putExtra("resourceType", "").putExtra("chinaOrMedical", "WestMedBook"));
    }

    @Test
    public void aHotWordGoesIntoTheBoxAndOnToTheSearches() {
        SearchActivity s = open();
        ListView hot = list(s, R.id.SearchHotWordRecommend);
        ((EditText) s.findViewById(R.id.search_edit)).setText("糖尿");
        // Typing triggers hot-word suggestions. Two entries are awaited before one is tapped.
        TestApp.waitUntil(() -> hot.getAdapter() != null && hot.getAdapter().getCount() == 2);
        // Tapping position 1 puts its word, "糖尿病肾病", into the box, which then feeds both search
        // buttons.
        hot.performItemClick(null, 1, 1);
        s.findViewById(R.id.all_search_linearlayout).performClick();
        assertEquals("糖尿病肾病", shadowOf(s).getNextStartedActivity().getStringExtra("searchWord"));
        s.findViewById(R.id.bookname_search_linearlayout).performClick();
        // A title search is told apart by the resource type "ReferenceBookName".
        assertEquals("ReferenceBookName", shadowOf(s).getNextStartedActivity().getStringExtra("resourceType"));
    }

    @Test
    public void resultsShowPadlocksAndRefineByLibrary() {
        login("doctor", "ReferenceBook,CaseBook,VideoBook");
        SearchResultListActivity a = search(SearchResultListActivity.class, "高血压");
        ListView list = list(a, R.id.swipeMenuSearchResultListView);
        // The doctor holds ReferenceBook, CaseBook and VideoBook, so the results of the other
        // types show a padlock.
        assertEquals("[ReferenceBook:false, ReferenceBook:false, CaseBook:false, MedicalBook:true, GuideBook:true, "
            + "GuideBook:true, LectureBook:true]", rows(list));
        a.findViewById(R.id.searchresultListLibrary).performClick();
        a.findViewById(R.id.search_popo2).performClick();
        // The library filter leaves only the CaseBook result.
        TestApp.waitUntil(() -> rows(list).equals("[CaseBook:false]"));
        // Position 1 is the first result, because the header sits at 0.
        list.performItemClick(null, 1, 1);
        assertEquals("1011", shadowOf(a).getNextStartedActivity().getStringExtra("id"));
        a.findViewById(R.id.search_popo5).performClick();
        TestApp.settle();
        // This filter returns nothing, so the list is empty and the footer reads "no more data".
        assertEquals(Set.of(), TestApp.ids(list));
        assertEquals("没有更多数据了", ((TextView) a.findViewById(R.id.listViewFooterGroupText)).getText().toString());
    }

    @Test
    public void titlesAreFoundRefinedAndOpened() {
        login("doctor", "ReferenceBook");
        BookSearchListActivity a = search(BookSearchListActivity.class, "内科学");
        ListView list = list(a, R.id.swipeMenuBookSearchResultListView);
        // The ChinaMedBook title is locked because only ReferenceBook is held.
        assertEquals("[ReferenceBook:false, ChinaMedBook:true]", rows(list));
        a.findViewById(R.id.search_popo1).performClick();
        // This filter keeps the ReferenceBook title only, which then opens with bookid 101.
        TestApp.waitUntil(() -> rows(list).equals("[ReferenceBook:false]"));
        list.performItemClick(null, 1, 1);
        assertEquals("101", shadowOf(a).getNextStartedActivity().getStringExtra("bookid"));
    }

    @Test
    public void emptyWordsMissesAndNoRightsAreSaid() {
        // A title search with an empty box is refused with a toast, and no screen starts.
        open().findViewById(R.id.bookname_search_linearlayout).performClick();
        assertEquals("检索词不能为空", TestApp.toast());
        // With no user logged in, every title shows a padlock.
        assertEquals("[ReferenceBook:true, ChinaMedBook:true]", rows(list(search(BookSearchListActivity.class, "内科学"),
            R.id.swipeMenuBookSearchResultListView)));
        login("guest1", "");
        // guest1 holds no privileges, so every result is locked.
        assertEquals("[ReferenceBook:true, CaseBook:true]", rows(list(search(SearchResultListActivity.class, "肺炎"),
            R.id.swipeMenuSearchResultListView)));
        SearchResultListActivity miss = search(SearchResultListActivity.class, "无此词");
        // A search with no hits hides the waiting layout and shows the no-more-data footer.
        TestApp.waitUntil(() -> miss.findViewById(R.id.searchResultDialogLayout).getVisibility() == View.GONE);
        assertEquals("没有更多数据了", ((TextView) miss.findViewById(R.id.listViewFooterGroupText)).getText().toString());
        search(BookSearchListActivity.class, "无此书");
        // A title search with no hits only reports it in a later toast.
        said("没有找到相关图书");
    }

    private static String b64(String s) {
        // Flag 0 is Base64.DEFAULT, which wraps lines and ends the output with a newline. The
        // bytes come from the platform's default charset.
        return Base64.encodeToString(s.getBytes(), 0);
    }

    private SearchResultListFromBooksActivity handOver(String password) {
        BookClassifyTreeTest.prepareDb();
        // Mimics another app: the search word, user name and password arrive Base64-encoded, and
        // the screen logs in with them before searching.
        Intent in = new Intent("com.fenvoza.medical.app.action.SEARCH").putExtra("ChinaOrMedical", "WestMedBook");
        in.putExtra("SearchWord", b64("高血压")).putExtra("resourceType", "").putExtra("userName", b64("doctor"));
        return TestApp.start(SearchResultListFromBooksActivity.class, in.putExtra("password", b64(password)));
    }

    @Test
    public void aHandedOverSearchLogsInAndOpensVideosAndBooks() {
        SearchResultListFromBooksActivity a = handOver("123456");
        ListView list = list(a, R.id.swipeMenuSearchResultListView);
        // Splitting the rows string on commas counts its 7 entries.
        assertEquals(7, rows(list).split(",").length);
        // Position 7 is the seventh and last result, counting from the header at 0. It is a video,
        // so the player starts with its clip and catalogue ids.
        list.performItemClick(null, 7, 7);
        Intent player = shadowOf(a).getNextStartedActivity();
        assertEquals("5004 203", player.getStringExtra("videoid") + " " + player.getStringExtra("catalogId"));
        assertEquals(SearchResultListActivity.class.getName(), inBook(a, list).getComponent().getClassName());
        // A wrong password gets the server's error as a toast.
        handOver("000000");
        assertEquals("用户名或密码错误", TestApp.toast());
    }

    private AdvancedSearchActivity advanced(String word, String begin, String end) {
        // The extras describe a single title condition and a date range.
        Intent in = new Intent().putExtra("searchValue", word).putExtra("searchPart", "Title");
        in.putExtra("logicCause", "").putExtra("beginTime", begin).putExtra("endTime", end);
        return TestApp.start(AdvancedSearchActivity.class, in.putExtra("accureType", "normal"));
    }

    @Test
    public void conditionsFindResultsAndTheirBooks() {
        login("doctor", "ReferenceBook");
        AdvancedSearchActivity a = advanced("高血压", "2012-1-1", "2020-12-31");
        a.findViewById(R.id.search_adv_commit).performClick();
        SearchResultListActivity r = TestApp.follow(a, SearchResultListActivity.class);
        ListView list = list(r, R.id.swipeMenuSearchResultListView);
        // Three results match inside 2012-1-1 to 2020-12-31. Only the ReferenceBook one is open to
        // this user.
        assertEquals("[ReferenceBook:false, MedicalBook:true, LectureBook:true]", rows(list));
        Intent inBook = inBook(r, list);
        // The in-book search carries the book id and the same date range forward.
        assertEquals("101 2012-1-1 2020-12-31", inBook.getStringExtra("bookId") + " "
            + inBook.getStringExtra("beginTime") + " " + inBook.getStringExtra("endTime"));
    }

    @Test
    public void theBookPickerCountsTheTickedClasses() {
        BookClassifyTreeTest.prepareDb();
        AdvancedSearchActivity a = advanced("", "", "");
        a.findViewById(R.id.search_condition_bookselect_relative).performClick();
        IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        AvdSearchTreeActivity tree = TestApp.start(AvdSearchTreeActivity.class, pick.intent);
        ListView rows = list(tree, R.id.avdsearchtreeLevelListView);
        // Tapping row 4's image opens its branch, so row 5 becomes the child class named next.
        rows.getAdapter().getView(4, null, rows).findViewById(R.id.avdsearch_img).performClick();
        View heart = rows.getAdapter().getView(5, null, rows);
        assertEquals("心脏、血管疾病", ((TextView) heart.findViewById(R.id.avdsearch_title)).getText().toString());
        heart.findViewById(R.id.avdsearch_select).performClick();
        tree.findViewById(R.id.ok_home_avdsearch_btn).performClick();
        // The tree's result is delivered by hand, because Robolectric does not return it on its
        // own.
        shadowOf(a).receiveResult(pick.intent, shadowOf(tree).getResultCode(), shadowOf(tree).getResultIntent());
        // The count label after the result reads "已选择2本书" for the one class ticked.
        assertEquals("已选择2本书", ((TextView) a.findViewById(R.id.search_conditon_bookselect_nub)).getText().toString());
    }

    @Test
    public void aGuestEmptyRowsAndInvertedDatesAreRefused() {
        AdvancedSearchActivity a = advanced("", "", "");
        a.findViewById(R.id.search_adv_commit).performClick();
        // A guest's commit goes to the login screen before any condition is checked.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        login("doctor", "");
        a.findViewById(R.id.search_adv_commit).performClick();
        // An empty first condition is refused with a toast.
        assertEquals("请输入第一个检索条件", TestApp.toast());
        ((EditText) a.findViewById(R.id.search_query_edit)).setText("高血压");
        a.findViewById(R.id.searchCondition_add).performClick();
        // An added second condition row left blank is refused in turn.
        a.findViewById(R.id.search_adv_commit).performClick();
        assertEquals("请输入第二个检索条件", TestApp.toast());
        // A begin date after the end date is refused.
        advanced("高血压", "2020-1-1", "2012-1-1").findViewById(R.id.search_adv_commit).performClick();
        assertEquals("开始日期不能晚于结束日期", TestApp.toast());
    }
}
