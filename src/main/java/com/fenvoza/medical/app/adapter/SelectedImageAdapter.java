/*
 * Backs a grid with the image paths in the shared Bimp.selectedImages list. It reads the list's
 * size and entries on each call, so the grid shows changes once it is refreshed. Only the cell at
 * mSelectedPosition is drawn as selected; the starting value -1 matches no cell.
 */
package com.fenvoza.medical.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.utilty.album.Bimp;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Grid of the images currently picked for upload (Bimp.selectedImages); the row at the selected
 * position is marked selected.
 */
public class SelectedImageAdapter extends BaseAdapter {

    private Context mContext;
    private int mSelectedPosition = -1;

    public SelectedImageAdapter(Context context) {
        mContext = context;
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
    }

    @Override
    public int getCount() {
        return Bimp.selectedImages.size();
    }

    @Override
    public String getItem(int position) {
        return Bimp.selectedImages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_published_grida,
                    null);
            image = (ImageView) convertView.findViewById(R.id.item_grida_image);
            // The ImageView itself is the tag, so recycled cells skip findViewById.
            convertView.setTag(image);
        } else {
            image = (ImageView) convertView.getTag();
        }
        // This is set on every bind, so a recycled cell drops a mark it had at its old position.
        image.setSelected(position == mSelectedPosition);
        ImageLoader.getInstance().displayImage("file://" + Bimp.selectedImages.get(position),
                image, AppContext.options);
        return convertView;
    }
}
