/*
 * Backs a list of image records: each DataRecord in an internal DataList becomes one
 * item_image_list row with a cover, a lock icon and captioned bibliographic fields. Callers append
 * records through setData or addData, and the list view pulls rows through getCount, getItem and
 * getView. Row views are recycled through a ViewHolder stored as the view's tag, so every field is
 * rewritten on each bind.
 */
package com.fenvoza.medical.app.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvoza.common.data.DataList;
import com.fenvoza.common.data.DataRecord;
import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.Config;
import com.fenvoza.medical.app.R;

/**
 * 图片
 */
public class ImageListAdapter extends BaseAdapter
{
    /**
     * Rows in display order; the list is only appended to, never replaced, so the positions of
     * existing rows stay fixed.
     */
    private DataList mDataTable = new DataList();
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    
    /**
     * 首次加载数据
     */
    public void setData(DataList data){
    	// Appends every record without calling notifyDataSetChanged, so a list already bound to
    	// this adapter is not told about the new rows; addData below does notify.
    	for(DataRecord record : data){
    		mDataTable.add(record);
    	}
    }
    
    /**
     * 添加数据
     */
    public void addData(DataList data){
        for (int i = 0; i < data.size(); i++)
        {
            mDataTable.add(data.get(i));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return mDataTable == null ? 0 : mDataTable.size();
    }



    @Override
    public DataRecord getItem(int position)
    {
        return mDataTable.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The id is just the position, so it names a slot rather than a particular record.
        return position;
    }

    private class ViewHolder
    {
        ImageView itemImgImageList;
        TextView itemTitleImageList;
        TextView itemAuthorImageList;
        TextView itemPublishingTimeImageList;
        TextView itemPageImageList;
        TextView itemPublishImageList;
        TextView itemFormImageList;
        TextView itemBrowseImageList;
        ImageView itemCoverBookLock;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DataRecord record = mDataTable.get(position);
        ViewHolder holder = null;
        Resources res = parent.getContext().getResources();
        String author = "";
        // A null convertView means there is no recycled row: inflate one and cache its child views
        // in a ViewHolder tag so later binds skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater
                    .from(parent.getContext()).inflate(
                            R.layout.item_image_list, null);
            holder.itemImgImageList = (ImageView) convertView
                    .findViewById(R.id.itemCoverImageList);
            holder.itemTitleImageList = (TextView) convertView
                    .findViewById(R.id.itemTitleImageList);
            holder.itemAuthorImageList = (TextView) convertView
                    .findViewById(R.id.itemAuthorImageList);
            holder.itemPublishingTimeImageList = (TextView) convertView
                    .findViewById(R.id.itemPublishingTimeImageList);
            holder.itemPageImageList = (TextView) convertView
                    .findViewById(R.id.itempageImageList);
            holder.itemPublishImageList = (TextView) convertView
                    .findViewById(R.id.itempublishImageList);
            holder.itemFormImageList = (TextView) convertView
                    .findViewById(R.id.itemformImageList);
            holder.itemBrowseImageList = (TextView) convertView
                    .findViewById(R.id.itembrowsImageList);
            holder.itemCoverBookLock = (ImageView) convertView.findViewById(R.id.itemCoverBookLock);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 作者可能有多个作者，这里取第一个
        author = record.getString("Creator");
        // Keeps only the text before the first comma, e.g. "Li,Wang,Zhao" becomes "Li"; a value
        // without a comma is used as is.
        if (author.indexOf(",") != -1) {
            author = author.split(",")[0];
        }

        //判断是否拥有权限查看
        if (AppContext.hasPriv(record.getString("contenttype"),
                record.getString("addtime"), record.getString("publishyear"))) {
            // INVISIBLE rather than GONE keeps the lock's space in the layout, so rows line up
            // whether or not the icon shows; access is judged from content type, add time and
            // publish year.
            holder.itemCoverBookLock.setVisibility(View.INVISIBLE);
        } else {
            holder.itemCoverBookLock.setVisibility(View.VISIBLE);
        }

        //判断用户是否开启了图片加载
        if (Config.getBooleanValue(parent.getContext(),"ImageLoad")) {
            // Covers load only when the ImageLoad setting is on; the shared ImageLoader fetches
            // asynchronously into the view using the app-wide display options.
            mImageLoader.displayImage(record.getString("logofile"), holder.itemImgImageList,
                    AppContext.options);
        }
        //标题
        holder.itemTitleImageList.setText(record.getString("imagenumber") + record.getString("title"));
        //作者
        holder.itemAuthorImageList.setText(res.getText(R.string.book_author) + author);
        //出版时间
        holder.itemPublishingTimeImageList.setText(res.getText(R.string.book_ublishing) + record.getString("PublishDate"));
        //页面总数
        holder.itemPageImageList.setText(res.getText(R.string.book_page) + record.getString("Pages"));
        //版次
        holder.itemPublishImageList.setText(res.getText(R.string.book_publish) + record.getString("Edition"));
        //格式
        holder.itemFormImageList.setText(res.getText(R.string.book_form) + record.getString("Formattype"));
        //浏览次数
        holder.itemBrowseImageList.setText(res.getText(R.string.book_browse) + record.getString("Hitcount"));

        // The title joins image number and title with no separator, e.g. "12" and "Heart" give
        // "12Heart"; each other caption appends the raw field value directly to its label
        // resource.
        return convertView;
    }

}
