/*
 * Shows a list of PopItem titles in a PopupWindow that sits directly above an anchor view, with a
 * 240dp content box centered horizontally on the anchor. The constructor measures the box width
 * and the screen height, builds the DropPopLayout frame and configures a focusable window.
 * setItems then fills the frame's container with a ListView and the inner adapter, and showAt
 * displays the window before shifting the container onto the anchor. Tapping a row hands its
 * PopItem to the ItemClickListener and closes the window, and any touch that reaches the frame
 * itself also closes it.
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

public class BottomListPopup {
    private Context context;
    private DropPopLayout popLayout;
    private LinearLayout containerLayout;
    private PopupWindow popupWindow;
    private ListView listView;
    private View anchorView;
    private ItemAdapter adapter;
    private List<PopItem> items;
    private ItemClickListener itemClickListener;
    /**
     * Width of the content box in pixels (240dp through DisplayUtils); used both as the box's
     * layout width and to center it on the anchor.
     */
    private int popWidth;
    /**
     * Display height in pixels, read once at construction; showAt subtracts the anchor's top from
     * it to get the bottom offset.
     */
    private int screenHeight;

    public BottomListPopup(Context context) {
        this.context = context;
        // Runs after context is assigned because both size lookups read it.
        initSize();
        popLayout = new DropPopLayout(context);
        containerLayout = popLayout.getContainerLayout();

        initPopup();
    }


    @SuppressLint("ClickableViewAccessibility")
    private void initPopup() {
        // The window itself spans the full width; the visible box width is set later on the
        // container's params in adjustPosition.
        popupWindow = new PopupWindow(popLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        // A non-null background lets the focusable window be dismissed by outside touches and Back
        // on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // A touch the list does not consume lands on the full-width frame and closes the popup;
        // returning true consumes it.
        popLayout.setOnTouchListener((v, event) -> {
            popupWindow.dismiss();
            return true;
        });

    }

    /**
     * Reads heightPixels from the default display's metrics through the WindowManager service.
     */
    private int getScreenHeight(Context mContext) {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    private void initSize() {
        popWidth = DisplayUtils.dp2px(context, 240.0F);
        screenHeight = getScreenHeight(context);
    }

    /**
     * Creates a ListView sized to its content and appends it to the container. Taps are ignored
     * while no listener is set.
     */
    private void initListView() {
        listView = new ListView(context);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        listView.setLayoutParams(linearParams);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (itemClickListener != null) {
                // The position indexes items directly because this list has no header row.
                PopItem item = items.get(position);
                itemClickListener.onItemClick(parent, view, position, id, item);
                popupWindow.dismiss();
            }
        });
        listView.setDivider(null);
        containerLayout.addView(listView);
    }


    /**
     * Left margin = anchor screen x + half the anchor width - half popWidth, which centers the box
     * on the anchor. For example, an anchor at x=100 that is 200px wide, with popWidth 480, gives
     * 100+100-240 = -40. It reads the measured width, so the anchor must already be laid out.
     */
    private void adjustPosition(View anchorView) {
        int anchorWidth = anchorView.getMeasuredWidth();
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int x = location[0];
        // The cast requires the container's params to be LinearLayout.LayoutParams.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) containerLayout.getLayoutParams();

        x = x + anchorWidth / 2;
        x = x - popWidth / 2;
        linearParams.width = popWidth;
        popLayout.setPopOrientation(0);//设置箭头弹窗上下左右

        linearParams.setMargins(x, 0, 0, 0);//把控件放在那个位置
        containerLayout.setPadding(25,25,25,42);
        containerLayout.setLayoutParams(linearParams);
    }


    public void setBackgroundRes(int resId) {
        popLayout.setBackgroundResource(resId);
    }

    /**
     * Copies newItems into this popup's own list, so later edits to the caller's list are not
     * seen; a null argument throws in addAll. It then builds the list view and attaches the
     * adapter on the first call, or only notifies it after that.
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
            adapter = new ItemAdapter();
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    public interface ItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id, PopItem item);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setTriangleColor(int color) {
        popLayout.setTriangleIndicatorViewColor(color);

    }

    /**
     * With Gravity.BOTTOM the y offset is measured up from the screen bottom, so screenHeight -
     * anchorTop puts the window's bottom edge at the anchor's top. For example, a 1920px screen
     * and an anchor top of 1500 give an offset of 420. The container is positioned only after the
     * window is shown.
     */
    public void showAt(View anchor) {
        anchorView = anchor;
        popLayout.requestFocus();

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int y = location[1];

        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, screenHeight-y);
        adjustPosition(anchorView);
    }

    /**
     * Reads the outer items list directly; a row's id is its position, and the count is 0 while
     * items is null.
     */
    private class ItemAdapter extends BaseAdapter {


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

        /**
         * Reuses a recycled row only when it carries a ViewHolder tag; otherwise it inflates
         * item_image_pop_menu_center and builds a holder for it.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;
            View view = convertView;

            if (view != null && view.getTag() != null) {
                viewHolder = (ViewHolder) view.getTag();
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.item_image_pop_menu_center, null);
                viewHolder = new ViewHolder(view);
            }


            PopItem popInfo = getItem(position);
            viewHolder.textView.setText(popInfo.title);

            return view;
        }

        /**
         * Keeps the row's title view. The row image is set to GONE, so it takes no space and only
         * text shows.
         */
        private class ViewHolder {

            TextView textView;

            public ViewHolder(View view) {
                textView = view.findViewById(R.id.tv_text_pop);
                ((ImageView) view.findViewById(R.id.iv_image_pop)).setVisibility(View.GONE);

            }
        }
    }

}
