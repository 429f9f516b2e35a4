/*
 * Shows a list of PopItem titles in a full-width PopupWindow that sits above an anchor view, with
 * an inflated header row at the top of the list. The constructor builds the DropPopLayout and the
 * window. setData then copies the items and adds the ListView. show places the window and
 * afterwards sizes and centres the container on the anchor. A click on an item row reports it to
 * the listener and closes the window, and a touch that reaches the pop layout itself closes it
 * too.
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

/**
 * 下拉列表弹窗（带header）
 */
public class DropHeaderPopup {

    private Context context;
    private PopupWindow popupWindow;
    private DropPopLayout popLayout;
    private LinearLayout containerLayout;
    private View anchorView;
    private ListView listView;
    private TextAdapter adapter;

    private OnItemSelectListener listener;

    private List<PopItem> items;

    /**
     * Measured once in the constructor; show uses it to turn the anchor's top into an offset from
     * the screen bottom.
     */
    private int screenHeight;
    /**
     * 240dp converted to pixels: the container's width, and half of it is used to centre the
     * container on the anchor.
     */
    private int popWidth;

    /**
     * 0 means no colour was set, so rows keep the layout's own colour; a fully transparent colour
     * cannot be applied this way.
     */
    private int textColor = 0;

    /**
     * No list exists yet: setData creates it, so setData has to run before show for the window to
     * hold any rows.
     */
    public DropHeaderPopup(Context context) {
        this.context = context;
        initSizes();
        popLayout = new DropPopLayout(context);
        containerLayout = popLayout.getContainerLayout();
        initPopupWindow();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initPopupWindow() {
        // The window spans the parent's width, so the visible box's horizontal place comes only
        // from the container's left margin set in layoutPopup.
        popupWindow = new PopupWindow(popLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A focusable window with a background drawable is dismissed by touches outside it and by
        // the back key.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 触摸弹窗布局时关闭弹窗
        popLayout.setOnTouchListener((v, event) -> {
            // Returning true consumes the touch, so nothing else handles it once the window
            // closes.
            popupWindow.dismiss();
            return true;
        });
    }

    /**
     * 初始化尺寸
     */
    private void initSizes() {
        popWidth = DisplayUtils.dp2px(context, 240.0F);
        screenHeight = DisplayUtils.getScreenHeight(context);
    }

    /**
     * 初始化列表
     */
    private void initListView() {
        listView = new ListView(context);
        listView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Position 0 is the header and is skipped; item rows start at 1 and map to items at
            // position - 1, so position 3 gives items.get(2). Without a listener a click neither
            // reports nor closes.
            if (listener != null && position > 0) {
                PopItem item = items != null ? items.get(position - 1) : null;
                listener.onItemSelect(parent, view, position, id, item);
                // 点击后消失
                popupWindow.dismiss();
            }
        });
        View header = LayoutInflater.from(context).inflate(R.layout.item_pop_header, listView, false);
        // Disabling the header keeps it from acting as a selectable row; the position check above
        // also guards it.
        header.setEnabled(false);
        listView.addHeaderView(header);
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
        popLayout.setPopOrientation(0);
        // Centres the container on the anchor: left margin = anchor centre minus half the box
        // width. Example: x 400, anchor width 200 and popWidth 720 give 400 + 100 - 360 = 140.
        containerParams.setMargins(x + widthAnchor / 2 - popWidth / 2, 0, 0, 0);

        // The bottom padding is larger than the other sides, the same pattern TemplatePopup uses
        // when opening above the anchor; the values are pixels, not dp.
        containerLayout.setPadding(25, 25, 25, 42);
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
    public void setData(List<PopItem> items) {
        // The given list is copied, so later changes to the caller's list don't reach the adapter;
        // passing a null list throws from addAll.
        if (this.items != null) {
            this.items.clear();
        } else {
            this.items = new ArrayList<>();
        }
        this.items.addAll(items);
        initListView();
        // The adapter reads the items field directly, so a refresh is enough to show the new
        // contents.
        if (adapter == null) {
            adapter = new TextAdapter();
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置监听
     */
    public void setOnItemSelectListener(OnItemSelectListener listener) {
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
        anchorView.getLocationOnScreen(location_y);
        int y = location_y[1];
        // With Gravity.BOTTOM the y offset counts up from the bottom edge, so the window's bottom
        // sits at the anchor's top. Example: screenHeight 1920 and anchor top 1500 give an offset
        // of 420.
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, screenHeight - y);
        // Runs after the window is shown; setLayoutParams on the container requests a new layout,
        // so the width and margin take effect on the open window.
        layoutPopup(this.anchorView);
    }

    /**
     * 数据适配器
     */
    private class TextAdapter extends BaseAdapter {

        @Override
        public PopItem getItem(int position) {
            // Positions here are adapter positions that exclude the header, so they index items
            // directly.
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
            TextHolder holder;
            // A row is reused only when it carries a holder tag; otherwise a fresh row is
            // inflated.
            if (convertView != null && convertView.getTag() != null) {
                holder = (TextHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_text_pop_menu, null);
                holder = new TextHolder(convertView);
            }
            PopItem item = getItem(position);
            holder.textView.setText(item.title);
            if (textColor != 0) {
                holder.textView.setTextColor(textColor);
            }
            return convertView;
        }

        /**
         * 列表项视图持有者
         */
        private class TextHolder {

            TextView textView;

            public TextHolder(View view) {
                textView = view.findViewById(R.id.tv_text_pop);
            }

        }

    }

    /**
     * 项选择的监听
     */
    public interface OnItemSelectListener {
        /**
         * position counts the header row, so the first item arrives as 1.
         */
        void onItemSelect(AdapterView<?> parent, View view, int position, long id, PopItem item);
    }

}
