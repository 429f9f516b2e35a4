/*
 * Shows PopItem titles in a full-width PopupWindow whose box starts at the screen's horizontal
 * middle and is vertically centred on an anchor. If enableDefaultItem is used, it must be called
 * before setData. setData copies the items, optionally puts an unassigned entry with id "0" first,
 * and adds the ListView. show places the window, then layoutPopup sets the container's width,
 * margin and padding. Clicking a row reports its PopItem and closes the window, and a touch
 * reaching the layout closes it as well.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lc.room.R;
import com.lc.room.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉列表弹窗（带背景图）
 */
public class DropListPopup {

    private Context context;
    private PopupWindow popupWindow;
    private DropPopLayout popLayout;
    private LinearLayout containerLayout;
    private View anchorView;
    private ListView listView;
    private ItemAdapter adapter;

    private ItemClickListener listener;

    private List<PopItem> items;
    /**
     * Read only inside setData, so turning it on has no effect on data that was already set.
     */
    private boolean showDefaultItem = false;

    /**
     * Half of this becomes the container's left margin.
     */
    private int screenWidth;
    /**
     * 220dp converted to pixels: the width of the list box.
     */
    private int popWidth;

    public DropListPopup(Context context) {
        this.context = context;
        initSizes();
        popLayout = new DropPopLayout(context);
        containerLayout = popLayout.getContainerLayout();
        initPopupWindow();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initPopupWindow() {
        popupWindow = new PopupWindow(popLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        // Focusable with a background drawable, so outside touches and the back key dismiss the
        // window.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 触摸弹窗布局时关闭弹窗
        popLayout.setOnTouchListener((v, event) -> {
            // Consumes the touch after closing the window.
            popupWindow.dismiss();
            return true;
        });
    }

    /**
     * 初始化尺寸
     */
    private void initSizes() {
        popWidth = DisplayUtils.dp2px(context, 220.0F);
        screenWidth = DisplayUtils.getScreenWidth(context);
    }

    /**
     * 初始化列表
     */
    private void initListView() {
        listView = new ListView(context);
        LinearLayout.LayoutParams params;
        // More than six entries, the default entry included, fix the list at 528dp so it scrolls;
        // six or fewer let it wrap its rows. Example: five items plus the default entry make six,
        // so the list wraps.
        if (items.size() > 6) {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DisplayUtils.dp2pxFloat(context, 528.0F));
        } else {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        listView.setLayoutParams(params);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                // There is no header, so the click position indexes items directly, with the
                // default entry at 0 when it is enabled. Without a listener the click neither
                // reports nor closes.
                PopItem item = items.get(position);
                listener.onItemClick(parent, view, item);
                // 点击后消失
                popupWindow.dismiss();
            }
        });
        listView.setVerticalScrollBarEnabled(false);
        listView.setFastScrollEnabled(false);
        listView.setDivider(null);
        containerLayout.addView(listView);
    }

    /**
     * 布局下拉框
     */
    private void layoutPopup(View view) {
        int widthAnchor = view.getMeasuredWidth();

        int[] location_x = new int[2];
        view.getLocationOnScreen(location_x);
        int x = location_x[0];

        LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) containerLayout.getLayoutParams();
        containerParams.width = popWidth;
        popLayout.setPopOrientation(3);
        // The box's left edge sits at the screen's midpoint whatever the anchor's x is; a
        // 1920px-wide screen puts it at 960.
        containerParams.setMargins(screenWidth / 2, 0, 0, 0);

        // Padding is in pixels, not dp, so it does not scale with screen density.
        containerLayout.setPadding(35, 25, 25, 25);
        containerLayout.setLayoutParams(containerParams);
    }

    /**
     * 调用该方法添加一个默认的选项
     */
    public void enableDefaultItem() {
        // Must be called before setData; from then on every setData call puts the default entry
        // first in the refreshed list.
        showDefaultItem = true;
    }

    /**
     * 设置弹出框背景
     */
    public void setBackgroundRes(int id) {
        popLayout.setBackgroundResource(id);
    }

    /**
     * 绑定数据
     */
    public void setData(List<PopItem> items) {
        if (this.items != null) {
            this.items.clear();
        } else {
            this.items = new ArrayList<>();
        }
        if (showDefaultItem) {
            // Inserted at index 0 with id "0" and the unassigned string as its title, so the
            // default entry always leads the list.
            this.items.add(0, new PopItem("0", context.getResources().getString(R.string.mt_unassigned)));
        }
        // The caller's items are copied after the default entry; a null list throws here.
        this.items.addAll(items);
        initListView();
        if (adapter == null) {
            adapter = new ItemAdapter();
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置监听
     */
    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置三角指示器颜色
     */
    public void setTriangleColor(int color) {
        popLayout.setTriangleIndicatorViewColor(color);
    }

    /**
     * 开始展示
     */
    public void show(View anchorView) {
        this.anchorView = anchorView;
        popLayout.requestFocus();
        int[] location_y = new int[2];
        anchorView.getLocationInWindow(location_y);
        int y = location_y[1];
        // Gravity.RIGHT has no vertical part, so the window is centred vertically and the y offset
        // moves that centre. The offset is anchor top minus half the screen height plus half the
        // anchor height, which puts the window's centre level with the anchor's. Example: top 700,
        // height 100 and screen 1080 give 700 - 540 + 50 = 210, a centre at 750.
        popupWindow.showAtLocation(anchorView, Gravity.RIGHT, 0, y - DisplayUtils.getScreenHeight(context) / 2 + anchorView.getHeight() / 2);
        // Runs after showing; setting the container's layout params triggers a relayout of the
        // open window.
        layoutPopup(this.anchorView);
    }

    /**
     * 数据适配器
     */
    private class ItemAdapter extends BaseAdapter {

        @Override
        public PopItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder holder;
            if (convertView != null && convertView.getTag() != null) {
                holder = (ItemHolder) convertView.getTag();
            } else {
                // Reuses the image-and-text row layout; the holder hides its image.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_image_pop_menu_center, null);
                holder = new ItemHolder(convertView);
            }
            PopItem item = getItem(position);
            holder.textView.setText(item.title);
            return convertView;
        }

        /**
         * 列表项视图持有者
         */
        private class ItemHolder {

            TextView textView;

            public ItemHolder(View view) {
                textView = view.findViewById(R.id.tv_text_pop);
                ImageView imageView = view.findViewById(R.id.iv_image_pop);
                // GONE removes the image's space as well, so the title takes the full row.
                imageView.setVisibility(View.GONE);
            }

        }

    }

    /**
     * 单项点击监听
     */
    public interface ItemClickListener {
        /**
         * item is the entry at the clicked position, which may be the default entry with id "0".
         */
        void onItemClick(AdapterView<?> parent, View view, PopItem item);
    }

}
