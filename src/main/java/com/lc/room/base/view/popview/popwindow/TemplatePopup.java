/*
 * Lets the user pick one HxTemplateInfo from a list in a full-width PopupWindow that opens above
 * or below an anchor according to orientation. A built-in default entry with tid "-1" always leads
 * the list. The row whose tid matches the selected entry shows a check mark, and when the
 * constructor gets no entry the default one is selected. setOrientation and setData need to come
 * before show: setData adds the ListView, show places the window for the orientation, then
 * layoutPopup sizes, pads and centres the container. Clicking a row reports it and closes the
 * window.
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
import com.lc.room.meet.entity.HxTemplateInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择分组弹窗
 */
public class TemplatePopup {

    private Context context;
    private PopupWindow popupWindow;
    private DropPopLayout popLayout;
    private LinearLayout containerLayout;
    private View anchorView;
    private ListView listView;
    private GroupAdapter adapter;

    private OnGroupSelectListener listener;

    private List<HxTemplateInfo> items;

    /**
     * Used only by the below-anchor branch of show, to compute its x offset.
     */
    private int screenWidth;
    private int screenHeight;
    private int popWidth;

    /**
     * 0 means no colour was set, so names keep the layout's colour; a fully transparent colour
     * cannot be applied this way.
     */
    private int textColor = 0;

    /**
     * 0 opens above the anchor and 1 below it; the field starts at 0, and show and layoutPopup
     * both branch on it.
     */
    private int orientation;

    /**
     * Fixed at construction; clicks don't change it, so the check mark stays on the same row.
     */
    private HxTemplateInfo selectedInfo;
    /**
     * Built in initSizes with tid "-1"; setData puts this same object at index 0.
     */
    private HxTemplateInfo defaultInfo;

    public TemplatePopup(Context context, HxTemplateInfo info) {
        this.context = context;
        // initSizes must run before the null check below, because it creates defaultInfo;
        // otherwise a null info would leave nothing selected.
        initSizes();
        popLayout = new DropPopLayout(context);
        containerLayout = popLayout.getContainerLayout();

        if (info == null) {
            selectedInfo = defaultInfo;
        } else {
            selectedInfo = info;
        }
        initPopupWindow();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initPopupWindow() {
        popupWindow = new PopupWindow(popLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 触摸弹窗布局时关闭弹窗
        popLayout.setOnTouchListener((v, event) -> {
            popupWindow.dismiss();
            return true;
        });
    }

    /**
     * 初始化尺寸
     */
    private void initSizes() {
        popWidth = DisplayUtils.dp2px(context, 300.0F);
        screenHeight = DisplayUtils.getScreenHeight(context);
        screenWidth = DisplayUtils.getScreenWidth(context);

        // The "-1" tid marks this entry; getView gives it the custom-count text instead of a group
        // count.
        defaultInfo = new HxTemplateInfo();
        defaultInfo.setTname(context.getResources().getString(R.string.mt_create_group_default));
        defaultInfo.setTid("-1");
    }

    /**
     * 初始化列表
     */
    private void initListView() {
        listView = new ListView(context);
        LinearLayout.LayoutParams params;
        // The count includes the default entry: seven or more rows fix the height at 528dp and
        // scroll, and six or fewer wrap.
        if (items.size() > 6) {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DisplayUtils.dp2pxFloat(context, 528.0F));
        } else {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        listView.setLayoutParams(params);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                // The default entry is an ordinary row at position 0, so position indexes items
                // directly.
                HxTemplateInfo info = items.get(position);
                adapter.notifyDataSetChanged();
                listener.onGroupSelect(parent, view, position, id, info);
                // 点击后消失
                popupWindow.dismiss();
            }
        });
        listView.setDivider(null);
        listView.setScrollbarFadingEnabled(false);
        listView.setScrollBarFadeDuration(0);
        containerLayout.addView(listView);
    }

    /**
     * 布局下拉框
     */
    private void layoutPopup(View view) {
        int widthAnchor = view.getMeasuredWidth();

        int[] location_x = new int[2];
        // Takes the anchor position from the same source show uses for this orientation: the
        // screen for above, the window for any other value.
        if (orientation == 0) {
            view.getLocationOnScreen(location_x);
        } else {
            view.getLocationInWindow(location_x);
        }
        int x = location_x[0];

        LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) containerLayout.getLayoutParams();
        containerParams.width = popWidth;
        popLayout.setPopOrientation(orientation);
        // Centres the box on the anchor: x 400, anchor width 200 and popWidth 900 give 400 + 100 -
        // 450 = 50.
        containerParams.setMargins(x + widthAnchor / 2 - popWidth / 2, 0, 0, 0);

        // Opening above pads the bottom more and opening below pads the top more; the values are
        // pixels.
        if (orientation == 0) {
            containerLayout.setPadding(25, 25, 25, 42);
        } else {
            containerLayout.setPadding(25, 42, 25, 25);
        }

        containerLayout.setLayoutParams(containerParams);
    }

    /**
     * 设置弹出框背景
     */
    public void setBackgroundRes(int id) {
        popLayout.setBackgroundResource(id);
    }

    /**
     * 设置字体颜色
     */
    public void setTextColor(int color) {
        this.textColor = color;
    }

    /**
     * 绑定数据
     */
    public void setData(List<HxTemplateInfo> items) {
        if (this.items != null) {
            this.items.clear();
        } else {
            this.items = new ArrayList<>();
        }
        // The default entry is re-added at index 0 on every call, ahead of the caller's items; a
        // null list throws at addAll.
        this.items.add(defaultInfo);
        this.items.addAll(items);
        initListView();
        if (adapter == null) {
            adapter = new GroupAdapter();
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置监听
     */
    public void setOnSelectListener(OnGroupSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 设置显示方向
     *
     * @param orientation 0 在锚点上方弹出、1 在锚点下方弹出
     */
    public void setOrientation(int orientation) {
        // Read by show and layoutPopup, so it must be set before show to take effect.
        this.orientation = orientation;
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
        if (orientation == 0) {
            this.anchorView.getLocationOnScreen(location_y);
            int y = location_y[1];
            // The offset counts up from the bottom edge, so the window's bottom sits at the
            // anchor's top: screenHeight 1920 and anchor top 1500 give 420.
            popupWindow.showAtLocation(this.anchorView, Gravity.BOTTOM, 0, screenHeight - y);
        } else if (orientation == 1) {
            this.anchorView.getLocationInWindow(location_y);
            // Gravity.TOP with no horizontal part centres the window horizontally, and x shifts
            // it: 60% of the screen width minus the anchor's left edge. Example: width 1920 and
            // anchor left 800 give 1152 - 800 = 352.
            int x = (int) (screenWidth * 0.6 - location_y[0]);
            int y = location_y[1];
            // The window's top sits at the anchor's bottom edge.
            popupWindow.showAtLocation(this.anchorView, Gravity.TOP, x, y + this.anchorView.getHeight());
        }

        // Any orientation other than 0 or 1 shows no window, though this layout step still runs.
        layoutPopup(this.anchorView);
    }

    /**
     * 数据适配器
     */
    private class GroupAdapter extends BaseAdapter {

        @Override
        public HxTemplateInfo getItem(int position) {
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
            GroupHolder holder;
            if (convertView != null && convertView.getTag() != null) {
                holder = (GroupHolder) convertView.getTag();
            } else {
                // A fresh row is inflated whenever the recycled view carries no holder tag.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_choose_group_pop_menu, null);
                holder = new GroupHolder(convertView);
            }
            HxTemplateInfo item = getItem(position);
            holder.nameView.setText(item.getTname());
            if (textColor != 0) {
                holder.nameView.setTextColor(textColor);
            }
            // tid "-1" identifies the default entry, which shows a fixed text instead of a count
            // from getGroupinfo.
            if ("-1".equals(item.getTid())) {
                holder.countView.setText(context.getResources().getString(R.string.mt_custom_talk_group_num));
            } else {
                // Formats the size of this template's group list into the string; three groups
                // give 3.
                holder.countView.setText(context.getResources().getString(R.string.mt_talk_group_num, item.getGroupinfo().size()));
            }

            // Compares tids rather than objects, so an entry with an equal tid from a fresh list
            // still matches. INVISIBLE keeps the check's space, so the rows stay aligned.
            if (selectedInfo != null && item.getTid().equals(selectedInfo.getTid())) {
                holder.checkView.setVisibility(View.VISIBLE);
            } else {
                holder.checkView.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        /**
         * 列表项视图持有者
         */
        private class GroupHolder {

            TextView nameView;
            TextView countView;
            ImageView checkView;

            public GroupHolder(View view) {
                nameView = view.findViewById(R.id.tv_text_top);
                countView = view.findViewById(R.id.tv_text_bottom);
                checkView = view.findViewById(R.id.iv_image_pop);
            }

        }

    }

    /**
     * 项选择的监听
     */
    public interface OnGroupSelectListener {
        /**
         * info may be the default entry with tid "-1", which is always at position 0.
         */
        void onGroupSelect(AdapterView<?> parent, View view, int position, long id, HxTemplateInfo info);
    }

}
