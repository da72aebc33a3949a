/*
 * Drives a catalog tree in a flat list: addData keeps every item in a cache and shows only level-0
 * items, and tapping a row's plus/minus icon toggles that item and rebuilds the visible list from
 * the cache. Expanding shows the whole cache; collapsing keeps only items sharing the tapped
 * item's parent name. The field bean carries the tapped item from ExpandOrCollapse into
 * filterDelLevel, so it must be set before that call.
 */
package com.fenvoza.medical.app.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvoza.common.data.CatalogItem;
import com.fenvoza.medical.app.R;

import java.util.ArrayList;

public class LectureDirAdapter extends BaseAdapter
{
    
    // 所有原始数据
    private ArrayList<CatalogItem> mAllData = new ArrayList<CatalogItem>();
    
    // 缓存原始数据
    private ArrayList<CatalogItem> mCaCheData = new ArrayList<CatalogItem>();
    
    // 当前点击的目录项
    CatalogItem bean;
    
    public LectureDirAdapter()
    {
    
    }
    
    /**
     * Both lists keep input order, so items must arrive in display order; e.g. input [A(0), A1(1),
     * B(0)] shows A and B and caches all three.
     */
    public void addData(ArrayList<CatalogItem> allData)
    {
        
        for (CatalogItem b : allData)
        {
            if(b.getLevel() == 0){
                mAllData.add(b);
            }
            mCaCheData.add(b);
        }
    }
    
    /**
     * 处理当点击后 展开或缩进的View操作
     * 
     * @param position
     */
    private CatalogItem ExpandOrCollapse(int position)
    {
        bean = mAllData.get(position);
        boolean status = bean.isExpanded();
        bean.setExpanded(!status);
        
        // A level-1 item only flips its flag and leaves the visible list alone; for others, status
        // is the old state, so false means the item was collapsed and is now expanding.
        if (bean.getLevel() != 1)
        {
            if (!status)
            {
                filterAddLevel();
            }
            else
            {
                filterDelLevel();
            }
            
            notifyDataSetChanged();
            
            return bean;
        }
        else
        {
            return bean;
        }
    }
    
    /**
     * 数据过滤 删除数据集中目录某个等级的目录
     */
    private void filterDelLevel()
    {
        // 只保留与当前项同一父目录的数据
        String parentName = bean.getParentName();
        
        mAllData.clear();
        
        for (CatalogItem b : mCaCheData)
        {
            // Example: collapsing A whose parent name is P keeps A, B and every other item whose
            // parent is P, dropping A's children whose parent is A.
            if (parentName.equals(b.getParentName()))
            {
                mAllData.add(b);
            }
        }
    }
    
    /**
     * 数据过滤 恢复全部目录数据
     */
    private void filterAddLevel()
    {
        mAllData.clear();
        mAllData.addAll(mCaCheData);
    }
    
    @Override
    public int getCount()
    {
        return mAllData.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return mAllData.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        Resources res = parent.getContext().getResources();
        CatalogItem bean = mAllData.get(position);
        // A new row is inflated on every bind, so icon and background start from defaults: level-0
        // rows show the plus icon, switched to minus with level_co2 when expanded, and deeper rows
        // get level_co3 with the icon removed.
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_catalog_list, null);
        TextView title = (TextView) convertView.findViewById(R.id.bookCatalogItemText);
        ImageView jia = (ImageView) convertView.findViewById(R.id.bookCatalogItemImg);
        jia.setVisibility(View.VISIBLE);
        // 设置默认图标
        jia.setImageResource(R.drawable.tree_jia);
        // 设置背景颜色
        if (bean.getLevel() == 0)
        {
            if (bean.isExpanded())
            {
                jia.setImageResource(R.drawable.tree_jian);
                convertView.setBackgroundColor(res.getColor(R.color.level_co2));
            }
        }
        else
        {
            convertView.setBackgroundColor(res.getColor(R.color.level_co3));
            
            // 是最底层的目录 隐藏
            jia.setVisibility(View.GONE);
        }
        // The listener keeps the position from this bind; each toggle calls notifyDataSetChanged,
        // which rebinds every row, so stored positions stay in step with mAllData.
        jia.setOnClickListener(new ImgClickListener(position));
        title.setText(bean.getTitle());
        
        // 按层级设置左内边距
        title.setPadding(bean.getLevel() * 35, 3, 3, 3);

        return convertView;
    }
    
    /**
     * 控制 点击操作
     */
    private class ImgClickListener implements android.view.View.OnClickListener
    {
        
        int position;
        
        public ImgClickListener(int position)
        {
            this.position = position;
        }
        
        @Override
        public void onClick(View v)
        {
            ExpandOrCollapse(position);
        }
    }
    
}
