/*
 * Shows a titled list of items in a popup above an anchor view, centred on it horizontally. A
 * tapped item is handed to a listener before the popup closes. The constructor measures sizes,
 * builds a DropPopLayout and wraps it in a PopupWindow. setItems builds the ListView with a header
 * row and its adapter inside that layout's container. show places the window so its bottom meets
 * the anchor's top, and then updatePosition centres the container over the anchor.
 */
package com.lc.room.base.view.popview.popwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lc.room.R;
import com.lc.room.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class TextPopMenu {

    private Context context;
    private int popupWidth;
    private int screenHeight;
    private List<PopItem> items;
    private ItemAdapter adapter;
    private ListView listView;
    /**
     * 0 means the colour from the row layout is kept, so the value 0 itself cannot be chosen as a
     * colour. It is read on each bind, so it applies only to rows bound after it is set.
     */
    private int textColor = 0;// 文字颜色

    private PopupWindow popupWindow;
    private OnTextItemClickListener itemClickListener;
    private DropPopLayout dropLayout;

    private LinearLayout container;
    private View anchorView;

    public TextPopMenu(Context context) {
        this.context = context;
        initSize();
        dropLayout = new DropPopLayout(context);
        container = dropLayout.getContainerLayout();
        setupPopup();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupPopup() {
        popupWindow = new PopupWindow(dropLayout,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        dropLayout.setOnTouchListener((view, motionEvent) -> {
            popupWindow.dismiss();
            return true;
        });
    }

    private void initSize(){
        popupWidth = DisplayUtils.dpToPx(context,200);
        screenHeight = DisplayUtils.getScreenHeight(context);
    }

    private void initListView() {
        listView = new ListView(context);
        listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));

        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Position 0 is the header row and is ignored. Item rows start at 1, so position-1
            // indexes items: the first item arrives as position 1 and maps to items.get(0). The
            // listener still receives the raw position, which counts the header.
            if (itemClickListener != null && position > 0) {
                PopItem item = null;
                if(items!=null){
                    item = items.get(position-1);
                }
                itemClickListener.onItemClick(parent, view, position, id,item);
                popupWindow.dismiss();
            }
        });

        // The header is added here, before setItems sets the adapter on this list, which is the
        // order older ListView versions require.
        View headerView = LayoutInflater.from(context).inflate(R.layout.item_pop_header, listView, false);
        TextView titleText = headerView.findViewById(R.id.tv_title_audio);
        titleText.setText(R.string.mt_record_option);
        headerView.setEnabled(false);
        listView.addHeaderView(headerView);

        listView.setDivider(null);

        container.addView(listView);
    }

    private void updatePosition(View anchor) {
        // 获取 anchor 的宽度和位置
        int anchorWidth = anchor.getMeasuredWidth();
        int[] anchorLocation = new int[2];
        anchor.getLocationOnScreen(anchorLocation);
        int anchorX = anchorLocation[0];
        // 设置弹窗宽度和位置
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) container.getLayoutParams();
        // 计算弹窗的横向位置，使其以 anchor 为中心
        int popupX = anchorX + anchorWidth / 2 - popupWidth/2 ;
        params.width = popupWidth;
        // Direction 0 stacks the children vertically, hides the triangle and uses the
        // down-pointing drawable, unless setBackgroundRes was called.
        dropLayout.setPopOrientation(0);
        // Example: if popupWidth is 400 px, an anchor at x 300 that is 100 wide gives 300 + 50 -
        // 200 = 150, which centres the container over the anchor.
        params.setMargins(popupX, 0, 0, 0);
        // Padding is larger at the bottom: 42 px against 25 on the other sides.
        container.setPadding(25,25,25,42);
        container.setLayoutParams(params);
    }

    public void setBackgroundRes(int resid) {
        dropLayout.setBackgroundResource(resid);
    }

    public void setTextColor(int color){
        textColor = color;
    }

    /**
     * Copies the items into the menu's own list, so later edits to the caller's list do not reach
     * the menu. A null list throws.
     */
    public void setItems(List<PopItem> items) {
        if (this.items != null) {
            this.items.clear();
        } else {
            this.items = new ArrayList<>();
        }
        this.items.addAll(items);

        initListView();

        if (this.adapter == null) {
            adapter = new ItemAdapter();
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void setItemClickListener(OnTextItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 设置三角形指示标色
     *
     * @param color 色值
     */
    public void setTriangleColor(int color) {
        dropLayout.setTriangleIndicatorViewColor(color);
    }

    public void show(View anchor) {
        anchorView = anchor;
        dropLayout.requestFocus();
        int[] location  = new int[2];
        anchor.getLocationOnScreen(location );
        int anchorY = location [1];
        // With BOTTOM gravity the y offset is measured up from the screen bottom, so screenHeight
        // minus the anchor's top puts the popup's bottom at that top. For example, a 1920 px
        // screen and an anchor at 1700 give 220.
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, screenHeight-anchorY);
        updatePosition(anchorView);
    }

    private class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            if (items == null) {
                return 0;
            }
            return items.size();
        }

        @Override
        public PopItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null || convertView.getTag() == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_text_pop_menu, null);
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            PopItem item = getItem(position);
            holder.label.setText(item.title);
            if(textColor !=0){
                holder.label.setTextColor(textColor);
            }
            return convertView;
        }
        private class ViewHolder {

            TextView label;

            public ViewHolder(View view) {
                label = view.findViewById(R.id.tv_text_pop);
            }
        }
    }

    public interface OnTextItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id, PopItem item);
    }

}
