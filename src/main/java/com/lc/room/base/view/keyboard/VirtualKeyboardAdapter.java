/*
 * Turns a list of maps into grid key cells built from the virtual keyboard item layout. Each cell
 * is labelled with its map's "name" entry, and positions 9 and 11 are left as empty cells that
 * still hold their space.
 */
package com.lc.room.base.view.keyboard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lc.room.R;

import java.util.ArrayList;
import java.util.Map;

public class VirtualKeyboardAdapter extends BaseAdapter {

    private Context context; // 运行上下文
    /**
     * Held by reference. getCount, getItem and getView all read it directly, so a cell's position
     * and id are its index in this list.
     */
    private ArrayList<Map<String, String>> items; // 键盘数据源

    /**
     * 构造函数
     *
     * @param context
     * @param items
     */
    public VirtualKeyboardAdapter(Context context,
                                  ArrayList<Map<String, String>> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            convertView = View.inflate(context,
                    R.layout.grid_item_virtual_keyboard, null);
            holder = new ViewHolder();
            holder.keyText = (TextView) convertView
                    .findViewById(R.id.btn_keys);
            // The holder is kept in the view's tag, so a reused view takes the else branch without
            // another findViewById.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // INVISIBLE rather than GONE keeps the label's space inside the cell.
        if (position == 9) {
            holder.keyText.setVisibility(View.INVISIBLE);
        } else if (position == 11) {
            holder.keyText.setVisibility(View.INVISIBLE);
        } else {
            // Needed on every bind, because a view recycled from position 9 or 11 would otherwise
            // stay invisible under its new label.
            holder.keyText.setVisibility(View.VISIBLE);
            holder.keyText.setText(items.get(position).get("name"));
        }
        return convertView;
    }

    /**
     * 用于缓存的优化类
     */
    public final class ViewHolder {
        public TextView keyText;
    }

}
