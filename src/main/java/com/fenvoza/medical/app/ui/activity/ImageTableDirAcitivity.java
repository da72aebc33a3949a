/*
 * Shows a book's chart directory as a flat list built from a tree the server returns. onCreate
 * wires the views and then reads id, resourceType and tag from the Intent. It runs GetNetDataTask,
 * which posts an "ImageDir" command in the background. On the UI thread the task adds mKey as the
 * columns of mDt, flattens the JSON tree into mDt through strucLeveData and binds mDt to a
 * BookCatalogAdapter. Tapping a row below level 0 opens ImageDetailActivity for that entry.
 */
package com.fenvoza.medical.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.fenvoza.common.collection.NameValueList;
import com.fenvoza.common.data.DataRecord;
import com.fenvoza.common.data.DataList;
import com.fenvoza.common.util.StringUtils;
import com.fenvoza.android.util.NetworkUtils;
import com.fenvoza.android.widget.MarqueeTextView;
import com.fenvoza.medical.app.Constant;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.adapter.BookCatalogAdapter;
import com.fenvoza.medical.app.utilty.ActivityUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图表目录
 *
 */
public class ImageTableDirAcitivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private View mDialogLayout;
    private ListView mBookCatalog;
    private Resources mResources;
    /**
     * Column names in the same order as the indexes strucLeveData fills in each row array (0 id
     * through 7 isHaveCh), so any change here needs the same change there.
     */
    private String[] mKey = new String[] {
            "id", "pid", "name", "level", "code", "isExpanded", "imgResources", "isHaveCh"
    }; // 图表目录表格的列名
    /**
     * Shared between the task and strucLeveData: columns are added in onPostExecute before any row
     * is appended, then the whole table goes to the adapter.
     */
    private DataList mDt = new DataList();
    private ImageButton mBack; //返回按钮
    private String mId; //图表的id
    private String mResourceType;
    private MarqueeTextView mTitle; //title内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_book_catalog);
        // initView must come first because initData writes into mTitle, and the task started there
        // later hides mDialogLayout.
        initView();
        initData(); //初始化数据
    }

    private void initView() {
        mDialogLayout = (View) findViewById(R.id.bookCatalogDialogLayout);
        mBookCatalog = (ListView) findViewById(R.id.bookCatalog);
        mBack = (ImageButton) findViewById(R.id.back_home_btn);
        mTitle = (MarqueeTextView) findViewById(R.id.another_main_head_center);
        mBack.setOnClickListener(this);
        mBookCatalog.setOnItemClickListener(this);
    }

    private void initData() {
        mResources = getResources();
        Intent intent = getIntent();
        mId = intent.getStringExtra("id"); //图表的id
        mResourceType = intent.getStringExtra("resourceType"); //resourcetype
        // Defaults to -1 when the caller sends no tag; the background task then makes no request
        // at all.
        int tag = intent.getIntExtra("tag", -1);
        mTitle.setText(getString(R.string.book_catalog));
        new GetNetDataTask().execute(new String[] {
                mResourceType, mId, tag + ""
        });
    }

    // 递归展开目录树，只把level小于4的节点加入表格
    private void strucLeveData(JSONArray jsonArr) {
        try {
            int i = 0;
            // Walks the array depth-first, so a node's row comes before its descendants' rows and
            // the list follows tree order. A node of level 4 or more gets no row, but its children
            // are still walked.
            while (i < jsonArr.length()) {
                String arr[] = new String[8];
                JSONObject child = jsonArr.getJSONObject(i);
                int level = Integer.valueOf(child.getString("level"));
                if (level < 4) {
                    String id = child.getString("id");
                    String pid = child.getString("pid");
                    String name = child.getString("name");
                    String levelStr = child.getString("level");
                    arr[0] = id;
                    arr[1] = pid;
                    arr[2] = name;
                    arr[3] = levelStr;
                    arr[4] = "";
                    arr[5] = "false";
                    // Every listed node starts collapsed with an empty code; indexes 6 and 7 of
                    // arr are only written after this call.
                    mDt.addRow((Object[]) arr);
                }
                arr[7] = "false";
                // Index 6 holds "1" for a node with children, "0" for a level-0 leaf and "2" for
                // any deeper leaf; e.g. a level-2 node without children gets "2" with isHaveCh
                // "false".
                if (!child.isNull("children")) {
                    arr[6] = "1";
                    arr[7] = "true";
                    strucLeveData(child.getJSONArray("children"));
                } else {
                    if (level == 0) {
                        arr[6] = "0";
                    } else {
                        arr[6] = "2";
                    }
                }
                i++;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_home_btn: //返回按钮
                finish();
                break;
            default:
                break;
        }
    }

    private class GetNetDataTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String resoutype = params[0];
            String resbookid = params[1];
            Integer flag = Integer.valueOf(params[2]);
            String resJSON = null;
            try {
                // A tag of 1 sends the id as BookID, and any other tag except -1 sends it as
                // ImageID; with -1, null is returned and onPostExecute shows the network failure
                // toast.
                if (flag != -1) {
                    NameValueList<String, String> query = new NameValueList<String, String>();
                    JSONObject e = new JSONObject();
                    if (flag == 1) {
                        e.put("BookID", resbookid);
                    } else {
                        e.put("ImageID", resbookid);
                    }
                    query.put("Command", "ImageDir");
                    e.put("ResourceType", resoutype);
                    query.put("JSON", e.toString());
                    resJSON = NetworkUtils.postForm(ImageTableDirAcitivity.this, Constant.WEB_URL, query);
                    System.out.println("图标目录-：" + resJSON);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return resJSON;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The loading layout is hidden on every outcome; a status other than "OK" leaves the
            // list empty with no message.
            mDialogLayout.setVisibility(View.GONE);
            if (StringUtils.isEmpty(result)) {
                Toast.makeText(ImageTableDirAcitivity.this, mResources.getString(R.string.network_fail), Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject resJObj = new JSONObject(result);
                    if ("OK".equals(resJObj.getString("_FENVOZA_STATUS"))) {
                        String resJSONArr = resJObj.getString("_FENVOZA_RESULT");
                        mDt.addColumns(mKey);
                        JSONArray obj = new JSONArray(resJSONArr);
                        // A single entry without a level is a server message rather than a tree:
                        // its name is shown as text and no adapter is set.
                        if (obj.length() == 1) {
                            JSONObject jsonObject = obj.getJSONObject(0);
                            if (jsonObject.isNull("level")) {
                                ActivityUtils.showText(ImageTableDirAcitivity.this, jsonObject.getString("name"));
                                return;
                            }
                        }

                        strucLeveData(obj);
                        BookCatalogAdapter bookCatalogAdapter = new BookCatalogAdapter();
                        bookCatalogAdapter.setData(mDt);
                        mBookCatalog.setAdapter(bookCatalogAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DataRecord dr = (DataRecord) parent.getItemAtPosition(position);
        String cId = dr.getString("id"); //图书目录的id
        Intent intent = new Intent(this, ImageDetailActivity.class);
        intent.putExtra("id", cId);
        intent.putExtra("resourceType", mResourceType);
        intent.putExtra("bookid", mId);
        String level = dr.getString("level");
        System.out.println("图表目录页level：" + level);
        // Level-0 rows are headings that do nothing when tapped; deeper rows open the detail
        // screen with this row's id and the original id passed as bookid.
        if (!"0".equals(level)) {
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports page resume here and pause below to the Umeng analytics agent, so the two calls
        // stay paired.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
