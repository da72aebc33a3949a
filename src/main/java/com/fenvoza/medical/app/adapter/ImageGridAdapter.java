/*
 * Shows one album's images in a grid and lets the user pick some for upload. Each tap flips the
 * ImageItem's isSelected flag, updates selectTotal and the map of chosen paths, redraws the mark
 * and reports the new count to the TextCallback. The cap counts picks made here together with
 * paths already in Bimp.selectedImages, so if one image is already there, only one more can be
 * chosen in this grid.
 */
package com.fenvoza.medical.app.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.utilty.album.Bimp;
import com.fenvoza.medical.app.utilty.album.ImageItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Grid of one album's images. Tapping an image toggles it; the chosen paths are kept in map. At
 * most two images may be chosen in all (counting Bimp.selectedImages); a further pick sends
 * message 0 to the handler instead.
 */
public class ImageGridAdapter extends BaseAdapter {

    /**
     * Upper bound on selectTotal plus Bimp.selectedImages.size(); once the sum reaches it, new
     * picks are refused.
     */
    private static final int MAX_SELECTED = 2;

    /** Receives the number of images chosen whenever it changes. */
    public interface TextCallback {
        void onListen(int count);
    }

    private Context mContext;
    private List<ImageItem> mDataList;
    private Handler mHandler;
    private TextCallback textCallback;
    /**
     * Picks made through this adapter, raised and lowered only by the click listener.
     */
    private int selectTotal = 0;
    /**
     * Chosen image paths, each keyed by itself; LinkedHashMap keeps them in the order they were
     * picked.
     */
    public Map<String, String> map = new LinkedHashMap<String, String>();

    public ImageGridAdapter(Context context, List<ImageItem> list, Handler handler) {
        mContext = context;
        mDataList = list;
        mHandler = handler;
    }

    public void setTextCallback(TextCallback listener) {
        textCallback = listener;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public ImageItem getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_image_grid, null);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.selected = (ImageView) convertView.findViewById(R.id.isselected);
            holder.text = (TextView) convertView.findViewById(R.id.item_image_grid_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ImageItem item = mDataList.get(position);
        String path = item.thumbnailPath != null ? item.thumbnailPath : item.imagePath;
        ImageLoader.getInstance().displayImage("file://" + path, holder.image,
                AppContext.options);
        // The mark is restored from the item itself, because a recycled view may last have shown a
        // different item.
        showSelected(holder, item.isSelected);
        // A fresh listener is attached on every bind, so it acts on the item and holder now shown
        // in this cell.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only picking is capped, and unpicking is always allowed. Example: with one path
                // in Bimp.selectedImages and one pick here, 1 + 1 >= 2, so tapping another
                // unpicked image sends message 0 and leaves it unchanged.
                if (!item.isSelected
                        && selectTotal + Bimp.selectedImages.size() >= MAX_SELECTED) {
                    mHandler.sendEmptyMessage(0);
                    return;
                }
                item.isSelected = !item.isSelected;
                if (item.isSelected) {
                    selectTotal++;
                    map.put(item.imagePath, item.imagePath);
                } else {
                    selectTotal--;
                    map.remove(item.imagePath);
                }
                showSelected(holder, item.isSelected);
                if (textCallback != null) {
                    textCallback.onListen(selectTotal);
                }
            }
        });
        return convertView;
    }

    private void showSelected(ViewHolder holder, boolean selected) {
        int visibility = selected ? View.VISIBLE : View.GONE;
        holder.selected.setVisibility(visibility);
        holder.text.setVisibility(visibility);
    }

    private static class ViewHolder {
        ImageView image;
        ImageView selected;
        TextView text;
    }
}
