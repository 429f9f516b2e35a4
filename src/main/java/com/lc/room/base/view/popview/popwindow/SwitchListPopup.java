/*
 * Shows a list of PopItem rows, each a label and a SwitchButton, in a full-width PopupWindow that
 * opens just below an anchor with its box centred on the anchor. The constructor builds the layout
 * and the window. setData copies the items and adds the ListView, and show places the window
 * before layoutPopup sizes and positions the container. Each switch reports its row position, item
 * and new state to the listener. Toggling leaves the window open, and a touch reaching the layout
 * itself closes it.
 */
package com.lc.room.base.view.popview.popwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lc.room.R;
import com.lc.room.base.view.switchbtn.SwitchButton;
import com.lc.room.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 开关列表弹窗
 */
public class SwitchListPopup {

    private Context context;
    private PopupWindow popupWindow;
    private DropPopLayout popLayout;
    private LinearLayout containerLayout;
    private View anchorView;
    private ListView listView;
    private SwitchAdapter adapter;

    private OnCheckChangeListener listener;

    private List<PopItem> items;

    private int screenWidth;
    /**
     * 300dp converted to pixels: the width of the switch list box.
     */
    private int popWidth;

    public SwitchListPopup(Context context) {
        this.context = context;
        initSizes();
        popLayout = new DropPopLayout(context);
        containerLayout = popLayout.getContainerLayout();
        screenWidth = getScreenWidth(context);
        initPopupWindow();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initPopupWindow() {
        popLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWindow = new PopupWindow(popLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        // Focusable with a background drawable, so touches outside the window and the back key
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 触摸弹窗布局时关闭弹窗
        popLayout.setOnTouchListener((v, event) -> {
            // The touch is consumed once the window is dismissed.
            popupWindow.dismiss();
            return true;
        });
    }

    /**
     * 获取屏幕宽度
     */
    private int getScreenWidth(Context context) {
        // Returns the default display's width in pixels, taken from its display metrics.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 初始化尺寸
     */
    private void initSizes() {
        popWidth = DisplayUtils.dp2px(context, 300.0F);
    }

    /**
     * 初始化列表
     */
    private void initListView() {
        listView = new ListView(context);
        // The list always wraps its rows with no height cap, so a long list grows with its
        // content.
        listView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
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
        popLayout.setPopOrientation(1);
        // Centres the box under the anchor: x 500, anchor width 120 and popWidth 900 give 500 + 60
        // - 450 = 110.
        containerParams.setMargins(x + widthAnchor / 2 - popWidth / 2, 0, 0, 0);

        // Top padding is the larger one, the pattern TemplatePopup uses when opening below the
        // anchor; the values are pixels.
        containerLayout.setPadding(25, 42, 25, 25);
        containerLayout.setLayoutParams(containerParams);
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
        // The caller's list is copied into this one, so later changes to the caller's list are not
        // seen; a null argument throws at addAll.
        if (this.items != null) {
            this.items.clear();
        } else {
            this.items = new ArrayList<>();
        }
        this.items.addAll(items);
        // The ListView is created here, so setData must come before show for any rows to appear.
        initListView();
        if (adapter == null) {
            adapter = new SwitchAdapter();
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置监听
     */
    public void setOnCheckListener(OnCheckChangeListener listener) {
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

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int y = location[1];
        // With Gravity.TOP the y offset is measured from the top edge, so the window's top sits at
        // the anchor's bottom. Example: anchor top 200 and height 96 give 296. The window spans the
        // screen, so the horizontal place is the container's margin from layoutPopup.
        popupWindow.showAtLocation(anchorView, Gravity.TOP, 0, y + anchorView.getHeight());
        // Runs after the window is shown; the new container layout params make the open window lay
        // out again.
        layoutPopup(this.anchorView);
    }

    /**
     * 数据适配器
     */
    private class SwitchAdapter extends BaseAdapter {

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
            SwitchHolder holder;
            // A row is reused only when it already holds a tagged holder; otherwise it is inflated
            // afresh.
            if (convertView != null && convertView.getTag() != null) {
                holder = (SwitchHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_switchbutton_pop_menu, null);
                holder = new SwitchHolder(convertView);
            }
            final PopItem item = getItem(position);
            holder.textView.setText(item.title);
            // A subtitle of "0" means off and any other value means on; a null subtitle throws
            // here.
            holder.switchButton.setChecked(!item.subtitle.equals("0"));
            // The lambda captures this bind's position and item, so the callback names the row as
            // it was when bound.
            holder.switchButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (listener != null) {
                    // Only reports the change: item.subtitle keeps its old value, so a row bound
                    // afresh shows that value again.
                    listener.onCheckChanged(position, item, isChecked);
                }
            });
            return convertView;
        }

        /**
         * 列表项视图持有者
         */
        private class SwitchHolder {

            TextView textView;
            SwitchButton switchButton;

            public SwitchHolder(View view) {
                textView = view.findViewById(R.id.tv_switch_pop);
                switchButton = view.findViewById(R.id.switch_pop);
            }

        }

    }

    /**
     * 开关状态改变
     */
    public interface OnCheckChangeListener {
        /**
         * position indexes items directly, as this list has no header row.
         */
        void onCheckChanged(int position, PopItem item, boolean isChecked);
    }

}
