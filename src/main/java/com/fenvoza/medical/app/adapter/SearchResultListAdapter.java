/*
 * Fills the search result list. Each row shows title, first author, contributors, source, a cover
 * image and a lock marker that depends on the user's privilege for the item's type. setData must
 * be called before display; it stores the table together with the search parameters. When the
 * together flag equals "together", each row shows an in-book results strip, and clicking it
 * reopens the results screen for that book with the same search. addData appends to the stored
 * table and refreshes the list.
 */
package com.fenvoza.medical.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.utils.Log;
import com.fenvoza.common.data.DataRecord;
import com.fenvoza.common.data.DataList;
import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.Config;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.ui.activity.SearchResultListActivity;

import java.util.Map;

/**
 * 搜索结果列表的Adapter
 */
public class SearchResultListAdapter extends BaseAdapter {

    /** 数据中心 receivedData */
    private DataList mDt;

    /** 异步加载图片组件 */
    private ImageLoader mImageLoader = ImageLoader.getInstance();

    /** 全线搜索 */
    private String together;

    /** app中的数据信息 */
    private Context context;

    /** 搜索类型 检索内容 资源类型 文档类型 */
    private String searchType;
    private String searchWord;
    private String resourceType;
    private String articleType;

    /** 内容类型：全部内容 中国内容 国外内容 */
    private String chinaOrMedical;

    /** 高级搜索内容信息 可分为：关键字 搜索所在 逻辑关系 开始时间 结束时间 */
    private Map<String, String> advSearchMap;

    /**
     * 获取搜索类型，内容，结果，特殊搜索，内容实体类
     * @param dt 搜索结果数据
     * @param together 为"together"时显示全线搜索
     * @param context Context上下文
     * @param searchType 检索内容的类型
     * @param searchWord 检索内容
     * @param resourceType 检索的资源类型
     * @param articleType 检索的文档类型
     * @param chinaOrMedica 国内／医学
     * @param advSearchMap 高级检索内容实体类
     */
    public void setData(DataList dt, String together, Context context, String searchType, String searchWord, String resourceType, String articleType, String chinaOrMedica,
            Map<String, String> advSearchMap) {
        // The table and the search parameters are kept for the click listener to use. context is
        // the results screen; the together click opens the in-book results from it.
        this.mDt = dt;
        this.together = together;
        this.context = context;
        this.searchType = searchType;
        this.searchWord = searchWord;
        this.resourceType = resourceType;
        this.articleType = articleType;
        this.chinaOrMedical = chinaOrMedica;
        this.advSearchMap = advSearchMap;
    }

    /**
     * Requires setData first, since mDt is null until then. Appended rows keep their order.
     */
    public void addData(DataList dt) {
        for (int i = 0; i < dt.getRowCount(); i++) {
            mDt.insertRow(dt.getDataRow(i));
        }
        notifyDataSetChanged();
    }

    /**
     * 获得异步加载图片组件
     */
    public ImageLoader getImageLoader() {
        return mImageLoader;
    }

    /**
     * 获得数据的数量
     */
    @Override
    public int getCount() {
        return (mDt == null) ? 0 : mDt.getRowCount();
    }

    /**
     * 获得索引位置确定的数据集
     */
    @Override
    public DataRecord getItem(int position) {
        return mDt.getDataRow(position);
    }

    /**
     * 获得索引位置
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 在getView中抽取dt中的数据放进相应的布局中
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Resources res = parent.getContext().getResources();
        // 数据
        DataRecord row = mDt.getDataRow(position);
        // Only the text before the first comma is shown, e.g. "A,B" gives "A". A value without a
        // comma is used whole.
        String Creator1 = row.getString("Creator").split(",")[0];
        String Title = row.getString("Title");
        String contibutor = row.getString("ShowContributor");
        String logofile = row.getString("logofile");
        String TotalName = row.getString("TotalName");
        String contenttype = row.getString("contenttype");
        // 界面
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // 添加布局
            convertView = View.inflate(parent.getContext(), R.layout.item_searchresult_list1, null);
            // 图片
            holder.mImage = (ImageView) convertView.findViewById(R.id.searchItemImg);
            holder.mAuthor = (TextView) convertView.findViewById(R.id.searchItemAuthor);
            holder.mTitle = (TextView) convertView.findViewById(R.id.searchItemTitle);
            holder.mPartiEdit = (TextView) convertView.findViewById(R.id.searchItemParticipateEdit);
            holder.mSourceText = (TextView) convertView.findViewById(R.id.searchItemSourchText);
            holder.mTogetherLayout = (LinearLayout) convertView.findViewById(R.id.searchTogetherLayout);
            holder.mTogetherText = (TextView) convertView.findViewById(R.id.searchItemTogether);
            holder.itemCoverBookLockLayout = (FrameLayout) convertView.findViewById(R.id.itemCoverBookLockLayout);
            holder.itemCoverBookLockTitle = (ImageView) convertView.findViewById(R.id.itemCoverBookLockTitle);
            holder.itemCoverBookLock = (ImageView) convertView.findViewById(R.id.itemCoverBookLock);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 下面进行对信息进行设置和进一步操作
        if ("together".equals(together)) {
            holder.mTogetherLayout.setVisibility(View.VISIBLE);
            holder.mTogetherLayout.setOnClickListener(new SearchContentClickListener(row));
        }
        if (!"together".equals(together)) {
            holder.mTogetherLayout.setVisibility(View.GONE);
        }
        // Title and author go through Html.fromHtml, so markup in the data and the grey font tag
        // render as styled text.
        holder.mTitle.setText(Html.fromHtml(res.getString(R.string.msg_tag17) + Title), TextView.BufferType.SPANNABLE);
        holder.mAuthor.setText(Html.fromHtml(res.getString(R.string.creator) + "<font color='#656565'>" + Creator1 + "</font>"));
        // 判断参编是否有值
        if (TextUtils.equals("", contibutor)) {
            contibutor = res.getString(R.string.msg_tag34);
        }
        holder.mPartiEdit.setText(res.getString(R.string.search_reference) + Html.fromHtml("<font color='#656565'>" + contibutor + "</font>"));
        holder.mSourceText.setText(res.getString(R.string.msg_tag26) + Html.fromHtml(TotalName));
        // The strip text places TotalResult between the msg_tag35 and msg_tag36 strings.
        holder.mTogetherText.setText(res.getString(R.string.msg_tag35) + row.getString("TotalResult") + res.getString(R.string.msg_tag36));
        // 加载封面
        // ImageBook和VideoBook类型的封面用另外的格式传输imganame isrc isbncode
        String logofilepath = "";
        // Image books build a relative cover path from imagenumber and isbncode with ImgType=0.
        // Video and lecture books use thumbnail and isrc with ImgType=6. Every other type uses
        // logofile as given.
        if ("ImageBook".equals(contenttype))
            logofilepath = "img.zhtml?ImgName=" + row.getString("imagenumber") + "&ISBN=" + row.getString("isbncode") + "&Type=0&TimeCode=mobile&ResourceType=" + row.getString("resourcetype")
                    + "&ImgType=0";
        else if ("VideoBook".equals(contenttype) || "LectureBook".equals(contenttype)) {
            logofilepath = "img.zhtml?ImgName=" + row.getString("thumbnail") + "&ISRC=" + row.getString("isrc") + "&Type=0&TimeCode=mobile&ResourceType=" + row.getString("resourcetype")
                    + "&ImgType=6";
        } else {
            logofilepath = logofile;
        }
        // BasicData按classtype区分为MedicalBook或ReferenceBook
        String type;
        // Privilege is checked per type. BasicData records are split by classtype: "2" maps to
        // MedicalBook and any other value to ReferenceBook. Other content types are used as they
        // are.
        if ("BasicData".equals(row.getString("contenttype"))) {
            if ("2".equals(row.getString("classtype"))) {
                type = "MedicalBook";
            } else {
                type = "ReferenceBook";
            }
        } else {
            type = row.getString("contenttype");
        }
        // Logs the derived type, both dates and the privilege result at error level under the
        // hasPriv tag.
        Log.e("hasPriv", "====type:" + type);
        Log.e("hasPriv", "====addtime:" + row.getString("addtime"));
        Log.e("hasPriv", "====publishyear:" + row.getString("publishyear"));
        Log.e("hasPriv", "====" + AppContext.hasPriv(type, row.getString("addtime"), row.getString("publishyear")));
        // Cover-based types show the cover frame and show the lock icon when hasPriv is false.
        // INVISIBLE keeps the icon's space when access is granted.
        if ("ImageBook".equals(contenttype) || "VideoBook".equals(contenttype) || "LectureBook".equals(contenttype)) {
            holder.itemCoverBookLockLayout.setVisibility(View.VISIBLE);
            // The cover is fetched only when the ImageLoad setting is on.
            boolean isImageLoad = Config.getBooleanValue(parent.getContext(), "ImageLoad");
            if (AppContext.hasPriv(type, row.getString("addtime"), row.getString("publishyear"))) {
                holder.itemCoverBookLockTitle.setVisibility(View.GONE);
                holder.itemCoverBookLock.setVisibility(View.INVISIBLE);
            } else {
                holder.itemCoverBookLockTitle.setVisibility(View.GONE);
                holder.itemCoverBookLock.setVisibility(View.VISIBLE);
            }
            if (isImageLoad) {
                mImageLoader.displayImage("http://library.example/medical/" + logofilepath, holder.mImage, AppContext.options);
            }
        } else {
            // Other types hide the cover frame and instead show the title lock when hasPriv is
            // false.
            holder.itemCoverBookLockLayout.setVisibility(View.GONE);
            if (AppContext.hasPriv(type, row.getString("addtime"), row.getString("publishyear"))) {
                holder.itemCoverBookLockTitle.setVisibility(View.GONE);
                holder.itemCoverBookLock.setVisibility(View.INVISIBLE);
            } else {
                holder.itemCoverBookLockTitle.setVisibility(View.VISIBLE);
                holder.itemCoverBookLock.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }

    /** 用类存储信息，对应item_searchresult_list1的id */
    private class ViewHolder {
        ImageView mImage;
        TextView mAuthor;
        TextView mTitle;
        TextView mPartiEdit;
        TextView mSourceText;
        LinearLayout mTogetherLayout;
        TextView mTogetherText;
        FrameLayout itemCoverBookLockLayout;
        ImageView itemCoverBookLockTitle;
        ImageView itemCoverBookLock;
    }

    /** 搜索内容点击事件 */
    private class SearchContentClickListener implements View.OnClickListener {
        private DataRecord row;

        public SearchContentClickListener(DataRecord row) {
            this.row = row;
        }

        @Override
        public void onClick(View v) {
            // The intent carries the row's BookId and isShowTogether set to "YES" in both
            // branches.
            Intent intent = new Intent();
            intent.putExtra("bookId", row.getString("BookId"));
            intent.putExtra("isShowTogether", "YES");
            // A simple search forwards the adapter's own fields. Any other search type reads
            // advSearchMap, which must then be non-null.
            if ("SimpleSearch".equals(searchType)) {
                intent.putExtra("searchWord", searchWord);
                intent.putExtra("searchType", searchType);
                intent.putExtra("resourceType", resourceType);
                intent.putExtra("articleType", articleType);
                intent.putExtra("chinaOrMedical", chinaOrMedical);
            } else {
                // Values are copied from advSearchMap. ResourceType and ArticleType are read with
                // capitalised keys and sent under lower-camel extra names.
                intent.putExtra("searchValue", advSearchMap.get("searchValue"));
                intent.putExtra("searchPart", advSearchMap.get("searchPart"));
                intent.putExtra("logicCause", advSearchMap.get("logicCause"));
                intent.putExtra("beginTime", advSearchMap.get("beginTime"));
                intent.putExtra("endTime", advSearchMap.get("endTime"));
                intent.putExtra("chinaOrMedical", advSearchMap.get("chinaOrMedical"));
                intent.putExtra("resourceType", advSearchMap.get("ResourceType"));
                intent.putExtra("articleType", advSearchMap.get("ArticleType"));
                intent.putExtra("searchType", advSearchMap.get("searchType"));
            }

            // context must be able to start activities; it is the screen passed to setData.
            intent.setClass(context, SearchResultListActivity.class);
            context.startActivity(intent);
        }

    }

}
