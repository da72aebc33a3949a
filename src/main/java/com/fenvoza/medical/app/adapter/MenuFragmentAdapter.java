/*
 * Renders the side drawer menu from a DataList whose rows carry a drawable resource id under hint
 * and a label under name. The highlighted row comes from AppContext's menu position, and text
 * colors depend on whether the user logged in by IP and, if not, on the MirrorLogin setting. The
 * setDataAndNotify and setPositionAndNotify methods replace the data or store a flag and then
 * redraw, so getView re-evaluates these rules. Rows are recycled through a ViewHolder, and every
 * branch sets both background and text color, so no recycled row keeps a stale style.
 */
package com.fenvoza.medical.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvoza.common.data.DataList;
import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.Config;
import com.fenvoza.medical.app.R;

/**
 * 侧滑菜单
 *
 */
public class MenuFragmentAdapter extends BaseAdapter
{
    /**
     * Used only to read the MirrorLogin setting; inflation uses the parent's context instead.
     */
    private Context mContext;
    private DataList dataTable;
    private int mLayoutResId;
    private int currnetFlag;

    /**
     * The DataList reference is kept as given, so later edits to that list show on the next
     * redraw.
     */
    public MenuFragmentAdapter(DataList dataTable, int layoutId, Context context) {
        this.dataTable = dataTable;
        mLayoutResId = layoutId;
        mContext = context;
    }

    /**
     * 后台更新数据后，直接跟新全局的数据的数据源对象.
     *
     * @param DataTable
     */
    public void setDataAndNotify(DataList DataTable) {
        // Swaps in the new list wholesale and redraws; the old list is no longer referenced here.
        this.dataTable = DataTable;
        notifyDataSetChanged();
    }


    /**
     * 刷新列表.
     */
    public void setPositionAndNotify() {
        notifyDataSetChanged();
    }

    /**
     * 包装后台的设置当前选择的item到本地.
     *
     * @param flag
     */
    public void setPositionAndNotify(int flag) {
        // Stores the flag and forces a redraw so the highlight rules run again.
        currnetFlag = flag;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataTable.size();
    }

    @Override
    public Object getItem(int arg0) {
        return 0;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflate = LayoutInflater.from(parent.getContext());
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflate.inflate(mLayoutResId, null);
            viewHolder.hint = (ImageView) convertView.findViewById(R.id.iv_item_fragment_menu_hint);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_item_fragment_menu_name);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // hint holds a drawable resource id passed straight to setImageResource, so it must name a
        // valid drawable in this app.
        int hint = dataTable.getInt(position, "hint");
        String name = dataTable.getString(position, "name");
        viewHolder.hint.setImageResource(hint);
        viewHolder.name.setText(name);
        System.out.println("---------抽屉" + name);
        // 点击颜色系数
        if (AppContext.getInstance().getMunePosition() == position) {
            // Account login: with MirrorLogin on, the selected row stays white and only 申请试用 and
            // 在线商城 are light gray; with it off, the row gets the blue_light background and white
            // text, the only visible highlight.
            if (!AppContext.isIpLogin) {
                //是否镜像登录
                if (Config.getBooleanValue(mContext,"MirrorLogin")) {
                    convertView.setBackgroundResource(R.color.white);
                    if ("申请试用".equals(name)) {
                        viewHolder.name.setTextColor(convertView.getResources().getColor(R.color.light_gray));
                    } else if ("在线商城".equals(name)) {
                        viewHolder.name.setTextColor(convertView.getResources().getColor(R.color.light_gray));
                    } else {
                        viewHolder.name.setTextColor(convertView.getResources().getColor(R.color.deep_gray));
                    }
                } else {
                    convertView.setBackgroundResource(R.color.blue_light);
                    viewHolder.name.setTextColor(convertView.getResources().getColor(R.color.white));
                }
            } else {
                // IP login gives no highlight; the seven entries 浏览历史, 我的收藏, 检索历史, 关联机构, 阅读笔记,
                // 申请试用 and 在线商城 are light gray and all others deep gray.
                convertView.setBackgroundResource(R.color.white);
                if ("浏览历史".equals(name)) {
                    viewHolder.name.setTextColor(convertView.getResources().getColor(R.color.light_gray));
                } else if ("我的收藏".equals(name)) {
                    viewHolder.name.setTextColor(convertView.getResources().getColor(R.color.light_gray));
                } else if ("检索历史".equals(name)) {
                    viewHolder.name.setTextColor(convertView.getResources().getColor(R.color.light_gray));
                } else if ("关联机构".equals(name)) {
                    viewHolder.name.setTextColor(convertView.getResources().getColor(R.color.light_gray));
                } else if ("阅读笔记".equals(name)) {
                    viewHolder.name.setTextColor(convertView.getResources().getColor(R.color.light_gray));
                } else if ("申请试用".equals(name)) {
                    viewHolder.name.setTextColor(convertView.getResources().getColor(R.color.light_gray));
                } else if ("在线商城".equals(name)) {
                    viewHolder.name.setTextColor(convertView.getResources().getColor(R.color.light_gray));
                } else {
                    viewHolder.name.setTextColor(convertView.getResources().getColor(R.color.deep_gray));
                }
            }
        } else {
            // Unselected rows are always white; text follows the same login rules as the selected
            // case, except that account login without MirrorLogin gives plain deep gray.
            convertView.setBackgroundResource(R.color.white);
            if (!AppContext.isIpLogin) {
                //是否镜像登录
                if (Config.getBooleanValue(mContext,"MirrorLogin")) {
                    if ("申请试用".equals(name)) {
                        viewHolder.name.setTextColor(convertView.getResources().getColor(R.color.light_gray));
                    } else if ("在线商城".equals(name)) {
                        viewHolder.name.setTextColor(convertView.getResources().getColor(R.color.light_gray));
                    } else {
                        viewHolder.name.setTextColor(convertView.getResources().getColor(R.color.deep_gray));
                    }
                } else {
                    viewHolder.name.setTextColor(convertView.getResources().getColor(R.color.deep_gray));
                }


            } else {
                // Same seven-label list as the selected IP-login branch; a label that does not
                // match exactly, e.g. with extra spaces, falls through to deep gray.
                if ("浏览历史".equals(name)) {
                    viewHolder.name.setTextColor(convertView.getResources().getColor(R.color.light_gray));
                } else if ("我的收藏".equals(name)) {
                    viewHolder.name.setTextColor(convertView.getResources().getColor(R.color.light_gray));
                } else if ("检索历史".equals(name)) {
                    viewHolder.name.setTextColor(convertView.getResources().getColor(R.color.light_gray));
                } else if ("关联机构".equals(name)) {
                    viewHolder.name.setTextColor(convertView.getResources().getColor(R.color.light_gray));
                } else if ("阅读笔记".equals(name)) {
                    viewHolder.name.setTextColor(convertView.getResources().getColor(R.color.light_gray));
                } else if ("申请试用".equals(name)) {
                    viewHolder.name.setTextColor(convertView.getResources().getColor(R.color.light_gray));
                } else if ("在线商城".equals(name)) {
                    viewHolder.name.setTextColor(convertView.getResources().getColor(R.color.light_gray));
                } else {
                    viewHolder.name.setTextColor(convertView.getResources().getColor(R.color.deep_gray));
                }
            }
        }

        return convertView;
    }

    private class ViewHolder {
        ImageView hint;
        TextView name;
    }
}
