/*
 * Feeds a grid with one cell per image bucket, showing its name, its image count and a cover
 * loaded through the shared ImageLoader with AppContext.options. getView reuses recycled cells
 * through a ViewHolder stored as the view's tag, so findViewById runs only when a cell is first
 * inflated.
 */
package com.fenvoza.medical.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.utilty.album.ImageBucket;
import com.fenvoza.medical.app.utilty.album.ImageItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Grid of photo albums (image buckets): cover image, album name and image count.
 */
public class ImageBucketAdapter extends BaseAdapter {

    private Context mContext;
    private List<ImageBucket> mDataList;

    public ImageBucketAdapter(Context context, List<ImageBucket> list) {
        mContext = context;
        mDataList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows nothing instead of failing.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public ImageBucket getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_image_bucket, null);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.count = (TextView) convertView.findViewById(R.id.count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageBucket bucket = mDataList.get(position);
        holder.name.setText(bucket.bucketName);
        // Prepending "" turns the int count into text; setText with a bare int would be read as a
        // string resource ID.
        holder.count.setText("" + bucket.count);
        if (bucket.imageList != null && bucket.imageList.size() > 0) {
            ImageItem cover = bucket.imageList.get(0);
            String path = cover.thumbnailPath != null ? cover.thumbnailPath : cover.imagePath;
            ImageLoader.getInstance().displayImage("file://" + path, holder.image,
                    AppContext.options);
        } else {
            // A bucket with no images clears the picture, because a recycled cell could still show
            // another bucket's cover.
            holder.image.setImageBitmap(null);
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView image;
        TextView name;
        TextView count;
    }
}
