/*
 * Shows a general drop-down list of PopItems with no header, with the row matching a fixed
 * selected item checked, and reports taps to a listener. The constructor reads the screen size,
 * builds the DropPopLayout root, stores the selected item and creates the window with a delegate
 * that forwards dismissal. setItems builds the list in the container. show places the window by
 * the anchor, and updatePosition then sizes the card from widthDp and centres it on the anchor.
 * Orientation 0 places the card above the anchor and 1 places it below.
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
 * 通用列表弹窗
 */
public class ItemPopup {
    private View anchorView;
    private Context context;
    private List<PopItem> items;
    private int screenWidth;
    private int popWidth;
    /**
     * This card width in dp becomes pixels in updatePosition on each show, so a call to setWidthDp
     * takes effect at the next show.
     */
    private int widthDp = 200;
    /**
     * With the default of 0, titles keep the layout's color.
     */
    private int textColor;
    private int screenHeight;
    private int orientation;
    private ItemSelectListener listener;
    /**
     * Set only at construction; rows whose type equals its type are checked. A tap does not update
     * it, so the mark stays where it started.
     */
    private PopItem selectedItem;
    private ItemAdapter adapter;
    private DropPopLayout dropLayout;
    private PopupWindow popupWindow;
    private PopupWindow.OnDismissListener dismissListener;
    private LinearLayout container;
    private ListView listView;

    public ItemPopup(Context context, PopItem selectedItem) {
        this.context = context;
        initSizes();
        dropLayout = new DropPopLayout(context);
        container = dropLayout.getContainerLayout();
        this.selectedItem = selectedItem;
        initPopup();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initPopup() {
        // The -1 (MATCH_PARENT) width makes the root span the screen; the card's left margin
        // places it, and the -2 (WRAP_CONTENT) height fits the rows.
        popupWindow = new PopupWindow(dropLayout, -1, -2);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        // The delegate reads dismissListener at the moment the window closes, so a listener set
        // after construction is still called, however the popup closes.
        popupWindow.setOnDismissListener(new DismissDelegate());
        // With a background set, the focusable window can be closed by outside touches and the
        // back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // A touch the root handles itself, rather than one a row consumes, closes the popup and is
        // consumed.
        dropLayout.setOnTouchListener((view, motionEvent) -> {
            popupWindow.dismiss();
            return true;
        });
    }

    private void initSizes() {
        screenHeight = DisplayUtils.getScreenHeight(context);
        screenWidth = DisplayUtils.getScreenWidth(context);
    }

    private void initList() {
        listView = new ListView(context);
        // The list always sizes to its content, whatever the number of items.
        listView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // With no listener, taps neither report nor dismiss. There is no header, so position is
        // the index into items.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                PopItem item = items.get(position);
                adapter.notifyDataSetChanged();
                listener.onItemSelect(parent, view, position, id, item);
                popupWindow.dismiss();
            }
        });
        listView.setDivider(null); // 去除分割线
        // 滚动条始终显示
        listView.setScrollbarFadingEnabled(false);
        listView.setScrollBarFadeDuration(0);
        container.addView(listView);
    }

    private void updatePosition(View anchorView) {
        // Example: at a density where 1dp is 2 px, a widthDp of 200 gives 400 px; an anchor
        // centred at x 700 then gets a left margin of 700 - 200 = 500.
        popWidth = DisplayUtils.dp2px(context, widthDp);
        int anchorWidth = anchorView.getMeasuredWidth();
        int[] anchorLocation = new int[2];
        if (orientation == 0) {
            anchorView.getLocationOnScreen(anchorLocation);
        } else {
            anchorView.getLocationInWindow(anchorLocation);
        }

        int anchorCenterX = anchorLocation[0] + anchorWidth / 2;

        LinearLayout.LayoutParams containerParams =
                (LinearLayout.LayoutParams) container.getLayoutParams();

        int leftMargin = anchorCenterX - popWidth / 2;
        containerParams.width = popWidth;
        dropLayout.setPopOrientation(orientation);
        containerParams.setMargins(leftMargin, 0, 0, 0);
        // The 42 px padding faces the anchor: at the bottom when above it (0), at the top
        // otherwise.
        if (orientation == 0) {
            container.setPadding(25, 25, 25, 42);
        } else {
            container.setPadding(25, 42, 25, 25);
        }
        container.setLayoutParams(containerParams);
    }

    public void setBackgroundRes(int resId) {
        dropLayout.setBackgroundResource(resId);
    }

    public void setTextColor(int color){
        this.textColor = color;
    }

    /**
     * Copies the given items into this popup's own list before building the list; the adapter is
     * attached on the first call.
     */
    public void setItems(List<PopItem> items) {
        if (this.items != null) {
            this.items.clear();
        } else {
            this.items = new ArrayList<>();
        }
        this.items.addAll(items);
        initList();
        if (adapter == null) {
            adapter = new ItemAdapter();
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void setDismissListener(PopupWindow.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setTriangleColor(int color) {
        dropLayout.setTriangleIndicatorViewColor(color);
    }

    public void setWidthDp(int widthDp) {
        this.widthDp = widthDp;
    }

    public void show(View anchorView) {
        this.anchorView = anchorView;
        dropLayout.requestFocus();
        int[] location = new int[2];
        if (orientation == 0) {
            this.anchorView.getLocationOnScreen(location);
            int y = location[1];
            // The bottom offset of screenHeight minus the anchor's top puts the window's lower
            // edge at the anchor. Example: 1920 - 1500 = 420.
            popupWindow.showAtLocation(this.anchorView, Gravity.BOTTOM, 0, screenHeight - y);
        } else if (orientation == 1) {
            this.anchorView.getLocationInWindow(location);
            // Example: screen width 1080 and anchor x 300 give 648 - 300 = 348 for x, and y is the
            // anchor's bottom edge.
            int x = (int) ((screenWidth * 0.6) - location[0]);
            int y = location[1];
            popupWindow.showAtLocation(this.anchorView, Gravity.TOP, x, y + this.anchorView.getHeight());
        }
        // Centring also runs for orientations other than 0 or 1, which show no window.
        updatePosition(this.anchorView);
    }

    public interface ItemSelectListener {
        void onItemSelect(AdapterView<?> parent, View view, int position, long id, PopItem item);
    }

    /**
     * Forwards the window's dismissal to the optional listener, so callers can swap listeners
     * without touching the window.
     */
    private class DismissDelegate implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        }
    }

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
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder = null;
            // A row is inflated again when there is no old view or it has no tag.
            if (convertView == null || convertView.getTag() == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_image_pop_menu, null);
                holder = new ItemViewHolder(convertView);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }
            PopItem item = getItem(position);
            holder.titleView.setText(item.title);
            if (textColor != 0) {
                holder.titleView.setTextColor(textColor);
            }
            // Types are compared with equals, so a row matches by value even when it is a
            // different PopItem object; a null row type would throw.
            if (selectedItem != null && item.getType().equals(selectedItem.getType())) {
                holder.checkView.setVisibility(View.VISIBLE);
            } else {
                holder.checkView.setVisibility(View.INVISIBLE);
            }

            return convertView;
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, matching the click handler's index.
            return position;
        }

        private class ItemViewHolder {
            TextView titleView;
            ImageView checkView;

            public ItemViewHolder(View view) {
                titleView = view.findViewById(R.id.tv_text_pop);
                checkView = view.findViewById(R.id.iv_image_pop);
            }
        }
    }
}
