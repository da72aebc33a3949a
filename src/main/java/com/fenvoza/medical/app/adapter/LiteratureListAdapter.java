/*
 * Backs the digital-literature list: each DataRecord becomes an item_literature_list row showing a
 * type-prefixed title, first author, source title, publish date, hit count and a lock icon when
 * access is not granted. Records are appended by setData or addData, and rows are recycled through
 * a ViewHolder tag with every field rewritten on each bind.
 */
package com.fenvoza.medical.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvoza.common.data.DataList;
import com.fenvoza.common.data.DataRecord;
import com.fenvoza.common.util.StringUtils;
import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.R;

/**
 * 数字文献
 *
 */
public class LiteratureListAdapter extends BaseAdapter
{
    private DataList mDataTable = new DataList();


    /**
     * Appends each record without notifying observers; addData is the variant that triggers a
     * redraw.
     */
    public void setData(DataList data){
        for(DataRecord record : data){
            record.getString("contenttypename");
            mDataTable.add(record);
        }
    }

    /**
     * 添加数据
     */
    public void addData(DataList data){
        for (int i = 0; i < data.size(); i++){
            mDataTable.add(data.get(i));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataTable == null ? 0 : mDataTable.size();
    }

    @Override
    public DataRecord getItem(int position) {
        return mDataTable.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        TextView itemTitleLiteratureList;
        TextView itemAuthorLiteratureList;
        TextView itemResourceLiteratureList;
        TextView itemreScanCountLiteratureList;
        TextView itemPublishDateLiteratureList;
        ImageView itemCoverBookLock;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DataRecord record = mDataTable.get(position);
        ViewHolder holder = null;
        String author = "";
        // Inflate and cache child views only when there is no recycled row to reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_literature_list, null);
            holder.itemTitleLiteratureList = (TextView) convertView.findViewById(R.id.itemTitleLiteratureList);
            holder.itemAuthorLiteratureList = (TextView) convertView.findViewById(R.id.itemAuthorLiteratureList);
            holder.itemResourceLiteratureList = (TextView) convertView.findViewById(R.id.itemresourceLiteratureList);
            holder.itemreScanCountLiteratureList = (TextView) convertView.findViewById(R.id.itemreScanCountLiteratureList);
            holder.itemPublishDateLiteratureList = (TextView) convertView.findViewById(R.id.itemPublishDateLiteratureList);
            holder.itemCoverBookLock = (ImageView) convertView.findViewById(R.id.itemCoverBookLock);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 作者可能有多个作者，这里取第一个
        author = record.getString("Creator");
        // First author only: "Li,Wang" becomes "Li", and a single name stays as is.
        if (author.indexOf(",") != -1) {
            author = author.split(",")[0];
        }
        //判断是否拥有权限查看
        String fkId = "";
        // The key passed to hasPriv is the content type, except for BasicData records, which map
        // to MedicalBook when classtype is "2" and to ReferenceBook for any other classtype value.
        if (!"BasicData".equals(record.getString("contenttype"))) {
            fkId = record.getString("contenttype");
        } else {
            fkId = "2".equals(record.getString("classtype")) ? "MedicalBook" : "ReferenceBook";
        }
        if (AppContext.hasPriv(fkId, record.getString("addtime"), record.getString("publishyear"))) {
            // GONE removes the lock from the layout entirely when access is granted, unlike a
            // hidden-but-sized view.
            holder.itemCoverBookLock.setVisibility(View.GONE);
        } else {
            holder.itemCoverBookLock.setVisibility(View.VISIBLE);
        }

        // The content type name is prefixed straight onto the title with no separator.
        holder.itemTitleLiteratureList.setText(record.getString("contenttypename") + record.getString("Title"));
        holder.itemAuthorLiteratureList.setText(author);
        // Null or empty fields get placeholders: the source shows "--" or the title wrapped in 《》,
        // e.g. Surgery gives 《Surgery》; publish date falls back to "--" and hit count to "0".
        holder.itemResourceLiteratureList.setText(StringUtils.isNull(record.getString("MainTitle")) || StringUtils.isEmpty(record.getString("MainTitle")) ? "--" : "《" + record.getString("MainTitle") + "》");
        holder.itemPublishDateLiteratureList.setText(StringUtils.isNull(record.getString("publishdate")) || StringUtils.isEmpty(record.getString("publishdate")) ? "--" : record.getString("publishdate"));
        holder.itemreScanCountLiteratureList.setText(StringUtils.isNull(record.getString("hitcount")) || StringUtils.isEmpty(record.getString("hitcount")) ? "0" : record.getString("hitcount"));

        return convertView;
    }

}
