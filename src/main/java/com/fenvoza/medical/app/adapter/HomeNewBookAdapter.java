/*
 * Feeds the home page list of newest books from one JSON array that mixes records of two sites.
 * addData parses the array, splits it into chnDT and medDT by the PKValue column and shows medDT;
 * setDataChange then switches the shown list by site name and refreshes. From the first addData
 * on, mDt aliases one of the two lists, so records added to that list appear in the view.
 */
package com.fenvoza.medical.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvoza.common.data.DataList;
import com.fenvoza.common.data.DataListParser;
import com.fenvoza.common.data.DataRecord;
import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.Config;
import com.fenvoza.medical.app.R;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * @Description: 主页最新好书
 * 
 */
public class HomeNewBookAdapter extends BaseAdapter {

    private ImageLoader mImageLoader = ImageLoader.getInstance();
    /**
     * The list shown now; it starts as its own empty list and after addData aliases medDT or
     * chnDT.
     */
    private DataList mDt = new DataList();
    private DataList medDT = new DataList();
    private DataList chnDT = new DataList();

    public void addData(String data) {
        try {
            // Records whose PKValue equals ChinaMedBook, ignoring case, go to chnDT and all others
            // to medDT; neither list is cleared, so repeated calls keep appending.
            DataList d = DataListParser.parse(new JSONArray(data));
            // An empty array or one without a PKValue column adds nothing.
            if (d.size() > 0 && d.containsColumn("PKValue")) {
                for (DataRecord dr : d) {
                    if ("ChinaMedBook".equalsIgnoreCase(dr.getValue("PKValue"))) {
                        chnDT.add(dr);
                    } else {
                        medDT.add(dr);
                    }
                }
            }
            // This method does not call notifyDataSetChanged.
            mDt = medDT;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setDataChange(String siteName) {
        // Any site name other than ChinaMedBook, null included, selects medDT.
        if ("ChinaMedBook".equalsIgnoreCase(siteName)) {
            mDt = chnDT;
        } else {
            mDt = medDT;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDt == null ? 0 : mDt.size();
    }

    @Override
    public DataRecord getItem(int position) {
        return mDt.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DataRecord row = mDt.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_list, null);
            holder.itemImgBookList = (ImageView) convertView.findViewById(R.id.itemCoverBookList);
            holder.itemTitleBookList = (TextView) convertView.findViewById(R.id.itemTitleBookList);
            holder.itemAuthorBookList = (TextView) convertView.findViewById(R.id.itemAuthorBookList);
            holder.itemPublishingTimeBookList = (TextView) convertView.findViewById(R.id.itemPublishingTimeBookList);
            holder.itenIntroductionBookList = (TextView) convertView.findViewById(R.id.itenIntroductionBookList);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.itemTitleBookList.setText(row.getValue("MainTitle"));
        holder.itemAuthorBookList.setText(parent.getContext().getString(R.string.book_author) + row.getValue("Creator"));
        // Removing 00:00:00 drops a midnight time part from PublishDate, leaving the date and the
        // space that preceded the time.
        holder.itemPublishingTimeBookList.setText(parent.getContext().getString(R.string.book_ublishing) + row.getValue("PublishDate").replace("00:00:00", ""));
        String summary = "    " + row.getValue("Introduction");
        holder.itenIntroductionBookList.setText(summary);
        // Covers load only while the ImageLoad preference is on.
        boolean isLoadingBook = Config.getBooleanValue(parent.getContext(), "ImageLoad");
        if (isLoadingBook) {
            mImageLoader.displayImage(row.getValue("LogoFile"), holder.itemImgBookList, AppContext.options);
        }
        return convertView;
    }

    private class ViewHolder {
        private ImageView itemImgBookList;
        private TextView itemTitleBookList;
        private TextView itemAuthorBookList;
        private TextView itemPublishingTimeBookList;
        private TextView itenIntroductionBookList;
    }
}
