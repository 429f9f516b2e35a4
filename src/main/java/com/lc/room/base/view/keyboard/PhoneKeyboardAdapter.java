/*
 * Supplies key cells for a grid from a list of maps. Each cell's label is the map's "name" value,
 * and the cells at positions 9 and 11 are left blank.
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

public class PhoneKeyboardAdapter extends BaseAdapter {

    private Context context; // 运行上下文
    /**
     * Kept as given, not copied. Its size is the cell count, and an index into it is both the
     * cell's position and its id.
     */
    private ArrayList<Map<String, String>> items; // 键盘数据源

    /**
     * 构造函数
     *
     * @param context
     * @param items
     */
    public PhoneKeyboardAdapter(Context context, ArrayList<Map<String, String>> items) {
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
                    R.layout.grid_item_phone_keyboard, null);
            holder = new ViewHolder();
            holder.keyText = convertView.findViewById(R.id.btn_keys);
            // Stores the holder on the view, so a recycled cell skips the view lookup.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Cells 9 and 11 stay INVISIBLE, keeping their space without showing a label. The "name"
        // values of their maps are never read.
        if (position == 9) {
            holder.keyText.setVisibility(View.INVISIBLE);
        } else if (position == 11) {
            holder.keyText.setVisibility(View.INVISIBLE);
        } else {
            // Visibility is reset on every bind, because a recycled cell may come from position 9
            // or 11 and still be hidden.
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
