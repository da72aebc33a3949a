/*
 * Shows a lecture's directory as a short list and opens the video player for the chosen row.
 * initData reads the lecture id and title from the Intent and starts GetNetDataTask. The task
 * posts a "LectureDir" command in the background. Back on the UI thread it takes the first entry
 * of the result and turns it into CatalogItems through strucLeveData. Those items are bound to a
 * LectureDirAdapter. Tapping any row opens VideoPlayActivity and closes this screen.
 */
package com.fenvoza.medical.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.fenvoza.common.collection.NameValueList;
import com.fenvoza.common.data.CatalogItem;
import com.fenvoza.common.util.StringUtils;
import com.fenvoza.android.util.NetworkUtils;
import com.fenvoza.android.widget.MarqueeTextView;
import com.fenvoza.medical.app.Constant;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.adapter.LectureDirAdapter;

import java.util.ArrayList;

import org.apache.commons.lang.math.NumberUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 讲座目录
 *
 */
public class LectureDirActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Activity mActivity;
    /**
     * Filled only by strucLeveData, with at most two items: the lecture itself and its first
     * child.
     */
    private ArrayList<CatalogItem> mData = new ArrayList<>();
    private ListView mLectureDir;
    private View mDialogLayout;
    /**
     * Sent as the LectureID of the request and, as text, as the catalogId extra of the video
     * screen.
     */
    private int mId;
    private MarqueeTextView mTitle;
    private String mResourceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_lecture_dir);
        initView();
        initData(); //初始化数据
    }

    private void initData() {
        // Assigned before the task starts because doInBackground and onPostExecute use it for the
        // request, the toast and the string lookup.
        mActivity = this;
        Intent intent = getIntent();
        // A missing or non-numeric "id" extra gives 0, which finds no lecture.
        mId = NumberUtils.toInt(intent.getStringExtra("id"));
        mResourceType = intent.getStringExtra("resourceType"); //resourcetype
        String title = intent.getStringExtra("title");
        mTitle.setText(title);
        // Looked up here rather than in initView; it has to be set before the task finishes, since
        // onPostExecute hides it.
        mDialogLayout = (View) findViewById(R.id.lectureCatalogDialogLayout);
        new GetNetDataTask().execute(new Integer[] {
                mId
        });
    }

    private void initView() {
        mLectureDir = (ListView) findViewById(R.id.lectureDirList);
        mTitle = (MarqueeTextView) findViewById(R.id.another_main_head_center);
        findViewById(R.id.back_home_btn).setOnClickListener(this);
        mLectureDir.setOnItemClickListener(this);
    }

    private class GetNetDataTask extends AsyncTask<Integer, Void, String> {
        @Override
        protected String doInBackground(Integer... params) {
            int flag = params[0];
            String resJSON = null;
            try {
                NameValueList<String, String> query = new NameValueList<String, String>();
                JSONObject e = new JSONObject();
                // LectureID is put as a number, not a string, in the request JSON.
                e.put("LectureID", flag);
                query.put("Command", "LectureDir");
                query.put("JSON", e.toString());
                resJSON = NetworkUtils.postForm(mActivity, Constant.WEB_URL, query);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return resJSON;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            mDialogLayout.setVisibility(View.GONE);
            if (StringUtils.isEmpty(result)) {
                Toast.makeText(mActivity, mActivity.getString(R.string.network_fail), Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject resJObj = new JSONObject(result);
                    if ("OK".equals(resJObj.getString("_FENVOZA_STATUS"))) {
                        String resJSONArr = resJObj.getString("_FENVOZA_RESULT");
                        JSONArray jsonArr = new JSONArray(resJSONArr);
                        // Only the first result entry is used; an empty array throws here, the
                        // catch below swallows it, and no adapter is set.
                        JSONObject jsonObject = jsonArr.getJSONObject(0);
                        strucLeveData(jsonObject);
                        LectureDirAdapter adapter = new LectureDirAdapter();
                        adapter.addData(mData);
                        mLectureDir.setAdapter(adapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every row opens the player, including the lecture row, whose lecture id is then passed
        // as videoid.
        CatalogItem item = (CatalogItem) parent.getAdapter().getItem(position);
        String videoid = item.getId();
        Intent intent = new Intent();
        intent.setClass(this, VideoPlayActivity.class);
        intent.putExtra("videoid", videoid);
        intent.putExtra("resourceType", "LectureBook");
        intent.putExtra("catalogId", mId + "");
        startActivity(intent);
        // Finishing right after starting the player means backing out of the player does not
        // return to this directory.
        finish();
    }

    // 只取讲座本身和它的第一个子节点
    private void strucLeveData(JSONObject jsonObject) {
        try {
            String id = jsonObject.getString("id");
            String name = jsonObject.getString("name");
            mData.add(new CatalogItem(id, name, 0, false, true));
            // A missing or empty children array throws here: the lecture row already added stays
            // and the child row is skipped. Children after index 0 are never read.
            JSONObject jsonObject2 = jsonObject.getJSONArray("children").getJSONObject(0);
            String id2 = jsonObject2.getString("id");
            String name2 = jsonObject2.getString("name");
            String level2 = jsonObject2.getString("level");
            // Level 0 is fixed for the lecture row above, while the child keeps the server's level
            // parsed from its string form.
            mData.add(new CatalogItem(id2, name2, Integer.valueOf(level2), false, false));

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_home_btn:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
