/*
 * Shows a single-choice list in a PopupWindow just below an anchor. A header shows fixed text from
 * a string resource above the PopItem rows, and the row whose type matches the preselected item
 * gets a check image. Construction measures the 240dp width and the screen width, builds the
 * DropPopLayout frame and configures a focusable window. setItems adds a ListView, header and
 * adapter; showAt shows the window under the anchor and then centers the box on the anchor
 * horizontally. Taps on rows below the header pass the PopItem to the HeaderItemClickListener and
 * close the window, and any touch reaching the frame also dismisses it.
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

public class TopTitledCheckPopup {
    private Context context;
    private DropPopLayout popLayout;
    private LinearLayout containerLayout;
    private PopupWindow popupWindow;
    private ListView listView;
    private View anchorView;
    private CheckItemAdapter adapter;
    private List<PopItem> items;
    private HeaderItemClickListener itemClickListener;
    /**
     * The item to check, compared by type; when null, every check image stays invisible.
     */
    private PopItem selectedItem;
    private int popWidth;
    /**
     * Row text color; 0 keeps the layout's color.
     */
    private int selectedColor = 0;
    private int screenWidth;

    public TopTitledCheckPopup(Context context, PopItem selectedItem) {
        this.context = context;
        initSize();
        popLayout = new DropPopLayout(context);
        containerLayout = popLayout.getContainerLayout();
        screenWidth = getScreenWidth(context);
        this.selectedItem = selectedItem;
        initPopup();
    }


    @SuppressLint("ClickableViewAccessibility")
    private void initPopup() {
        popupWindow = new PopupWindow(popLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        // An empty background drawable allows dismissal by outside touches and Back on older
        // platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Touches the list does not consume reach the frame and close the popup.
        popLayout.setOnTouchListener((v, event) -> {
            popupWindow.dismiss();
            return true;
        });
    }

    /**
     * Returns heightPixels from the default display's metrics through the WindowManager service.
     */
    private int getScreenHeight(Context mContext) {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * Returns widthPixels from the same default-display metrics.
     */
    private int getScreenWidth(Context mContext) {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    private void initSize() {
        popWidth = DisplayUtils.dp2px(context, 240.0F);
    }

    /**
     * Builds the ListView, adds a header with fixed resource text, and appends the list to the
     * container; taps are ignored while no listener is set.
     */
    private void initListView() {
        listView = new ListView(context);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        listView.setLayoutParams(linearParams);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (itemClickListener != null) {
                // position 0 is the header view
                if (position > 0) {
                    PopItem item = null;
                    if (items != null) {
                        // Subtracting 1 skips the header: ListView position 1 is items.get(0).
                        item = items.get(position - 1);
                    }
                    itemClickListener.onItemClick(parent, view, position, id, item);
                    popupWindow.dismiss();
                }
            }
        });

        //需要加个头布局
        View headerView = LayoutInflater.from(context).inflate(R.layout.item_pop_header, listView, false);
        //获取控件
        ((TextView) headerView.findViewById(R.id.tv_title_audio)).setText(R.string.mt_noise);
        headerView.setEnabled(false);//不能响应onitemclick方法
        // Added before setItems calls setAdapter, which older ListView versions require.
        listView.addHeaderView(headerView);
        listView.setDivider(null);
        containerLayout.addView(listView);
    }

    /**
     * Left margin = anchor screen x + half the anchor width - half popWidth, which centers the box
     * on the anchor. For example, an anchor at x=500 that is 100px wide, with popWidth 480, gives
     * 500+50-240 = 310. The anchor must already be measured.
     */
    private void adjustPosition(View anchorView) {
        int anchorWidth = anchorView.getMeasuredWidth();
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int x = location[0];
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) containerLayout.getLayoutParams();

        x = x + anchorWidth / 2;
        x = x - popWidth / 2;
        linearParams.width = popWidth;
        popLayout.setPopOrientation(1);//设置箭头弹窗上下左右

        linearParams.setMargins(x, 0, 0, 0);//把控件放在那个位置
        // The top padding (42) is larger than the other sides, leaving more space above the list.
        containerLayout.setPadding(25, 42, 25, 25);
        containerLayout.setLayoutParams(linearParams);
    }


    public void setBackgroundRes(int resId) {
        popLayout.setBackgroundResource(resId);
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
    }

    /**
     * Copies newItems into the owned list (null throws), builds the list view and header, and
     * attaches the adapter on the first call or notifies it later.
     */
    public void setItems(List<PopItem> newItems) {
        if (items != null) {
            items.clear();
        } else {
            items = new ArrayList<>();
        }
        items.addAll(newItems);

        initListView();
        if (adapter == null) {
            adapter = new CheckItemAdapter();
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    public interface HeaderItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id, PopItem item);
    }

    public void setItemClickListener(HeaderItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public void setTriangleColor(int color) {
        popLayout.setTriangleIndicatorViewColor(color);
    }

    /**
     * With Gravity.TOP the y offset counts down from the top, and anchorTop + anchorHeight places
     * the window's top at the anchor's bottom. For example, an anchor at top 200 that is 80px tall
     * gives an offset of 280. The container is positioned after the window is shown.
     */
    public void showAt(View anchor) {
        anchorView = anchor;
        popLayout.requestFocus();

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int y = location[1];

        popupWindow.showAtLocation(anchor, Gravity.TOP, 0, y + anchor.getHeight());
        adjustPosition(anchorView);
    }

    /**
     * The adapter counts only items; the header in front of them is why click positions are
     * shifted by one.
     */
    private class CheckItemAdapter extends BaseAdapter {


        @Override
        public PopItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;
            View view = convertView;

            // A recycled row is reused only when it carries a ViewHolder tag; otherwise a new row
            // is inflated.
            if (view != null && view.getTag() != null) {
                viewHolder = (ViewHolder) view.getTag();
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.item_image_pop_menu, null);
                viewHolder = new ViewHolder(view);
            }


            PopItem popInfo = getItem(position);
            viewHolder.textView.setText(popInfo.title);

            // A row is checked when its type equals the selected type; popInfo's type must be
            // non-null. INVISIBLE keeps the image's space so titles stay aligned.
            if (null != selectedItem && popInfo.getType().equals(selectedItem.getType())) {
                viewHolder.checkView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.checkView.setVisibility(View.INVISIBLE);
            }

            // The color is applied only when it is non-zero.
            if (selectedColor != 0) {
                viewHolder.textView.setTextColor(selectedColor);
            }

            return view;
        }

        /**
         * Keeps the title view and the check image view of one row.
         */
        private class ViewHolder {

            TextView textView;
            ImageView checkView;

            public ViewHolder(View view) {
                textView = view.findViewById(R.id.tv_text_pop);
                checkView = view.findViewById(R.id.iv_image_pop);

            }
        }
    }
}
