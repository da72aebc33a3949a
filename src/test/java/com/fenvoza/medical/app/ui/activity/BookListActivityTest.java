package com.fenvoza.medical.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.TestApp;
import com.fenvoza.medical.app.model.UserInfo;

import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A book list (sort, paging, padlocks, classification popups); a book's details; its
 * contents; the placeholder catalog and graph screens.
 */
@RunWith(RobolectricTestRunner.class)
public class BookListActivityTest {

    /**
     * Both are set by lock, or directly in the class test, and read by pick and the assertions.
     */
    private BookListActivity list;
    private ListView view;

    @Before
    public void setUp() {
        TestApp.setUp();
    }

    @After
    public void tearDown() {
        TestApp.tearDown();
    }

    /** Signs in a seeded user with its privilege string. */
    public static void login(String name, String uid, String priv) {
        UserInfo user = new UserInfo();
        user.setUserName(name);
        user.setUid(uid);
        user.setHasPriv(priv);
        AppContext.getInstance().setUser(user);
        AppContext.isLogin = true;
    }

    private int lock(String type) {
        list = TestApp.start(BookListActivity.class, new Intent().putExtra("mResourceType", type).putExtra("title", "参考书"));
        view = (ListView) list.findViewById(R.id.swipeMenuBookListView);
        // Waits until the row at position 1 exists; that is the row the tests read and that opens
        // book 101.
        TestApp.waitUntil(() -> view.getChildCount() > 1);
        return view.getChildAt(1).findViewById(R.id.itemCoverBookLock).getVisibility();
    }

    /**
     * Taps the view and returns one extra of the intent it started.
     */
    private static String opened(Activity from, int id, String extra) {
        from.findViewById(id).performClick();
        return shadowOf(from).getNextStartedActivity().getStringExtra(extra);
    }

    /**
     * Taps the button, then item number item in the GridView of the latest popup, and returns the
     * activity that started.
     */
    private Intent pick(int button, int item) {
        list.findViewById(button).performClick();
        ((GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
            .performItemClick(null, item, 0);
        return shadowOf(list).getNextStartedActivity();
    }

    @Test
    public void listPagesAndOpensBooksAndClassifications() {
        login("doctor", "U1001", "ReferenceBook");
        // A ReferenceBook right leaves the padlock INVISIBLE, not GONE, on a ReferenceBook row.
        assertEquals(View.INVISIBLE, lock("ReferenceBook"));
        list.findViewById(R.id.bookListBrowseSort).performClick();
        // Sorting shows the loading layout; it is GONE again once the sorted page has arrived.
        TestApp.waitUntil(() -> list.findViewById(R.id.bookListdialogLayout).getVisibility() == View.GONE);
        assertTrue(TestApp.texts(view).contains("内科学"));
        list.onUpPull();
        TestApp.waitUntil(() -> TestApp.texts(view).contains(list.getString(R.string.load_over)));
        // After load_over the last item is the footer, and tapping it starts nothing.
        view.performItemClick(null, view.getCount() - 1, 0);
        assertNull(shadowOf(list).getNextStartedActivity());

        view.performItemClick(null, 1, 0);
        assertEquals("101", shadowOf(list).getNextStartedActivity().getStringExtra("bookid"));
        ((ViewGroup) ((ViewGroup) view.getChildAt(1)).getChildAt(0)).getChildAt(0).performClick();
        assertEquals("101", shadowOf(list).getNextStartedActivity().getStringExtra("bookid"));
        // Item 0 of the book classification popup is expected to carry code 6, and item 1 of the
        // lore popup code 4.
        assertEquals(6, pick(R.id.bookListBookClassify, 0).getIntExtra("code", -1));
        assertEquals(4, pick(R.id.bookListLoreClassify, 1).getIntExtra("code", -1));
    }

    @Test
    public void theDefaultSortAndARefreshPageOnInTheirOwnOrder() {
        login("doctor", "U1001", "ReferenceBook");
        // lock is used here only to start a CaseBook list and wait for its first rows.
        lock("CaseBook");
        list.findViewById(R.id.bookListDefSort).performClick();
        TestApp.waitUntil(() -> list.findViewById(R.id.bookListdialogLayout).getVisibility() == View.GONE);
        list.onUpPull();
        TestApp.settle();
        // The default sort plus one more page holds 13 distinct ids; a refresh followed by another
        // page must give the same count.
        assertEquals(13, TestApp.ids(view).size());
        TestApp.refreshThenPullUp(list);
        assertEquals(13, TestApp.ids(view).size());
    }

    @Test
    public void aClassesListKeepsItsClassInEverySort() {
        login("doctor", "U1001", "ReferenceBook");
        // Tag and code restrict the list to one class, and every sort must keep that class.
        list = TestApp.start(BookListActivity.class,
            new Intent().putExtra("mResourceType", "CaseBook").putExtra("Tag", true).putExtra("code", "R5"));
        view = (ListView) list.findViewById(R.id.swipeMenuBookListView);
        for (int sort : new int[] {R.id.bookListPublishSort, R.id.bookListBrowseSort, R.id.bookListDefSort}) {
            list.findViewById(sort).performClick();
            TestApp.settle();
            // Only book 102 belongs to class R5, so each sort must show exactly that one id.
            assertEquals(Set.of("102"), TestApp.ids(view));
        }
    }

    @Test
    public void aUserWithoutRightsSeesPadlocksAndNoAnswerToasts() {
        login("guest1", "U1002", "");
        // An empty privilege string shows the padlock on a CaseBook row.
        assertEquals(View.VISIBLE, lock("CaseBook"));
        // With the server stopped, the next list's first request fails and the network_fail toast
        // is shown.
        TestApp.server.stop();
        TestApp.start(BookListActivity.class, new Intent().putExtra("mResourceType", "CaseBook"));
        assertEquals(list.getString(R.string.network_fail), TestApp.toast());
    }

    @Test
    public void detailsShowTheBookAndLeadOn() {
        Intent intent = new Intent().putExtra("bookid", "101").putExtra("booktype", "ReferenceBook");
        BookDetailedInfo info = TestApp.start(BookDetailedInfo.class, intent);
        // The loading layout hides once the details have arrived.
        TestApp.waitUntil(() -> info.findViewById(R.id.enferenDialogLayout).getVisibility() == View.GONE);
        assertTrue(TestApp.texts(info.getWindow().getDecorView()).containsAll(List.of("内科学", "王建国,李明", "第1版",
            "人民卫生出版社", "978-7-117-2101-0", "临床病例精选")));
        // The read entry opens id 1002, the contents entry passes bookid 101 and the image entry
        // passes id 101.
        assertEquals("1002", opened(info, R.id.detailedInfoClickReadLayout, "id"));
        assertEquals("101", opened(info, R.id.detailedInfoCatalogLayout, "bookid"));
        assertEquals("101", opened(info, R.id.detailedInfoImgChatLayout, "id"));
        ((ListView) info.findViewById(R.id.referenceBookRecommend)).performItemClick(null, 0, 0);
        assertEquals("102", shadowOf(info).getNextStartedActivity().getStringExtra("bookid"));
    }

    @Test
    public void contentsExpandAndOpenAChapter() {
        Intent intent = new Intent().putExtra("bookid", "101").putExtra("resourceType", "ReferenceBook");
        BookCatalogActivity catalog = TestApp.start(BookCatalogActivity.class, intent);
        ListView tree = (ListView) catalog.findViewById(R.id.bookCatalog);
        TestApp.waitUntil(() -> tree.getChildCount() > 0);
        // Only the two chapters show before any node is expanded.
        assertEquals(List.of("第一章 心血管系统疾病", "第二章 呼吸系统疾病"), TestApp.texts(tree));
        tree.getChildAt(0).findViewById(R.id.bookCatalogItemImg).performClick();
        // Re-lays out the list so that the rows added by the expand become child views that texts
        // can read.
        shadowOf(tree).populateItems();
        assertEquals(List.of("第一章 心血管系统疾病", "第一节 高血压", "第二节 冠心病", "第二章 呼吸系统疾病"), TestApp.texts(tree));
        // Position 2 is the second section under chapter one; its id is 1003, and the resource
        // type passed in is passed on.
        tree.performItemClick(null, 2, 2);
        Intent read = shadowOf(catalog).getNextStartedActivity();
        assertEquals("1003", read.getStringExtra("id"));
        assertEquals("ReferenceBook", read.getStringExtra("resourceType"));

        // These two screens only need to start: the catalog has its list view, and the graph fills
        // the content area with one view.
        assertNotNull(TestApp.start(CatalogActivity.class, new Intent()).findViewById(R.id.bookCatalog));
        GraphActivity graph = TestApp.start(GraphActivity.class, new Intent());
        assertEquals(1, ((ViewGroup) graph.findViewById(android.R.id.content)).getChildCount());
    }
}
