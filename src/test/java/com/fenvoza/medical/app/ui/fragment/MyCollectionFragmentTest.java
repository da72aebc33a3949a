/*
 * Tests the favourite folders of the main menu's collection page and the favourites inside a
 * folder. setUp logs doctor U1001 in and opens menu row 2. answer() confirms the latest alert
 * dialog, typing a name first when one is given, and returns the server's toast. The rows helpers
 * poll until a list shows exactly the expected number of data rows, header and footer views
 * excluded. The one-argument form returns only the folder titles, shaped like "name ( n )". Folder
 * and favourite records are also posted straight to the server to set up state.
 */
package com.fenvoza.medical.app.ui.fragment;

import static com.fenvoza.medical.app.ui.activity.ClickReadCollectTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvoza.common.data.DataRecord;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.TestApp;
import com.fenvoza.medical.app.ui.activity.ClickReadActivity;
import com.fenvoza.medical.app.ui.activity.ClickReadCollectTest;
import com.fenvoza.medical.app.ui.activity.MedicalMainActivity;
import com.fenvoza.medical.app.ui.activity.MyFavoritesListActivity;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The favourite folders of the menu's "my collection" page; the favourites in one. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionFragmentTest {

    private MedicalMainActivity main;
    private MyCollectionFragment page;
    private ListView list;

    @Before
    public void setUp() {
        TestApp.setUp();
        ClickReadCollectTest.login("doctor", "U1001");
        main = TestApp.start(MedicalMainActivity.class, new Intent());
        TestApp.menuRow(2);
        page = (MyCollectionFragment) main.getSupportFragmentManager().findFragmentById(R.id.layout_content);
        list = (ListView) page.getView().findViewById(R.id.myCollectionList);
    }

    @After
    public void tearDown() {
        TestApp.tearDown();
    }

    /** Confirms the open dialog, with the name typed if given, and gives the server's message. */
    private String answer(String name) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (name != null) {
            ((EditText) dialog.findViewById(R.id.dialogEdit)).setText(name);
        }
        ShadowToast.reset();
        // In these dialogs the negative button is the one that confirms.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        return TestApp.toast();
    }

    private String add(String name) {
        page.getView().findViewById(R.id.myCollectionAdd).performClick();
        return answer(name);
    }

    private static int rows(ListView list, int count) {
        TestApp.waitUntil(() -> list.getAdapter() != null
                && list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == count);
        // Returns count unchanged, so a call doubles as a check that the list reached it.
        return count;
    }

    /** The folder rows' titles once there are count of them, without the swipe menus' labels. */
    private List<String> rows(int count) {
        rows(list, count);
        // Keeps only texts ending in ")", the folder titles such as "心血管 ( 0 )", and drops the
        // swipe-menu labels.
        return TestApp.texts(list).stream().filter(t -> t.endsWith(")")).collect(Collectors.toList());
    }

    @Test
    public void foldersAreAddedRenamedOpenedAndDeleted() {
        rows(0);
        // An empty name creates a folder with the default name msg_tag14.
        assertEquals("新建收藏夹成功", add(""));
        assertEquals(List.of(main.getString(R.string.msg_tag14) + " ( 0 )"), rows(1));
        add("心内科");
        rows(2);
        // As the answers show, menu index 0 renames and index 1 deletes; position 1 is the second
        // folder, 心内科.
        page.onMenuItemClick(1, null, 0);
        assertEquals("修改成功", answer("心血管"));
        // The rename appears only after a reload, so the test polls for it.
        TestApp.waitUntil(() -> rows(2).contains("心血管 ( 0 )"));

        page.onMenuItemClick(0, null, 1);
        // Deleting position 0 removes the default folder and leaves 心血管.
        assertEquals("删除成功", answer(null));
        assertEquals(List.of("心血管 ( 0 )"), rows(1));
    }

    @Test
    public void anEmptyOrTakenNameIsRefusedByTheServer() {
        add("心内科");
        rows(1);
        page.onMenuItemClick(0, null, 0);
        // The rename with an empty name is refused with the server's message.
        assertEquals("收藏夹名称不能为空", answer(""));
        // Adding a name that already exists is refused, and the list keeps one folder.
        assertEquals("收藏夹已存在", add("心内科"));
        assertEquals(List.of("心内科 ( 0 )"), rows(1));
    }

    @Test
    public void favouritesOfAFolderAreListedPagedOpenedAndDeleted() {
        rows(0);
        // The folder is created on the server behind the page's back; the eight favourites below
        // are filed under TagID 10001.
        post("Tag", "{\"UID\":\"U1001\",\"Action\":\"Add\",\"TagName\":\"\"}");
        for (String id : new String[] {"1002", "1021", "1022", "1003", "1005", "1011", "1012", "3001"}) {
            post("Favorites", "{\"UID\":\"U1001\",\"Action\":\"Add\",\"TagID\":\"10001\",\"ResourceID\":\"" + id + "\"}");
        }
        // The page does not know about the server-side changes until it reloads.
        page.onRefresh();
        assertEquals(List.of(main.getString(R.string.msg_tag14) + " ( 8 )"), rows(1));
        // Position 1 is the folder row after the header.
        list.performItemClick(list.getChildAt(1), 1, 1);
        MyFavoritesListActivity items = TestApp.follow(main, MyFavoritesListActivity.class);
        ListView favs = (ListView) items.findViewById(R.id.layout_favorites_list);
        // The first page holds five favourites, "more" loads the remaining three, and a third tap
        // finds nothing and shows load_end.
        rows(favs, 5);
        Button more = (Button) items.findViewById(R.id.clickLoad);
        more.performClick();
        rows(favs, 8);
        more.performClick();
        TestApp.waitUntil(() -> items.getString(R.string.load_end).equals(more.getText().toString()));

        // Newest first: the first chapter filed is the last row.
        favs.performItemClick(null, 8, 8);
        TextView title = (TextView) TestApp.follow(items, ClickReadActivity.class).findViewById(R.id.another_main_head_center);
        TestApp.waitUntil(() -> "内科学".equals(title.getText().toString()));

        // Position 0 is the newest favourite, 3001, filed last; after the delete the list reloads
        // its first page of five and that favourite's source is gone.
        items.onMenuItemClick(0, null, 0);
        assertEquals("删除成功", answer(null));
        rows(favs, 5);
        assertTrue(!TestApp.texts(favs).contains("来源:《人体解剖学图谱》"));
        more.performClick();
        // Seven favourites remain, so "more" adds two rows.
        rows(favs, 7);

        // One removed elsewhere: the server's FAIL message.
        DataRecord first = (DataRecord) favs.getItemAtPosition(1);
        post("Favorites", "{\"UID\":\"U1001\",\"Action\":\"Del\",\"FavoritesID\":\"" + first.getString("id") + "\"}");
        items.onMenuItemClick(0, null, 0);
        // Deleting the out-of-date row returns the server's failure message.
        assertEquals("收藏不存在", answer(null));
    }
}
