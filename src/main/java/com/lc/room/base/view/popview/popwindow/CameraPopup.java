/*
 * Shows a drop-down PopupWindow of cameras under a header and marks the row whose type equals the
 * device id in the meeting's shared camera state. Tapping a row writes that row's type into the
 * shared state, redraws the list so the check mark moves, tells the listener and closes the popup.
 * The constructor reads the screen size, builds the DropPopLayout root, takes the camera state
 * from the MeetingManager singleton and creates the window. setItems builds the header and
 * ListView in the container. show places the window by the anchor and then calls updatePosition,
 * which centres a 300dp card on the anchor. Orientation 0 puts the card above the anchor and
 * orientation 1 below it.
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
import com.lc.room.base.holder.MeetingManager;
import com.lc.room.util.DisplayUtils;
import com.lc.room.transfer.socket.entity.CameraInfoModel;

import java.util.ArrayList;
import java.util.List;

public class CameraPopup {
    private View anchorView;
    private Context context;
    private List<PopItem> items;
    private int screenWidth;
    private int popWidth;
    /**
     * Row titles are recoloured only when this is non-zero; setTextColor changes it.
     */
    private int textColor = 0;
    private int screenHeight;
    /**
     * With 0 the card is above the anchor and placed in screen coordinates; with 1 it is below and
     * placed in window coordinates.
     */
    private int orientation;
    private CameraSelectListener listener;
    /**
     * This is camera state shared through the MeetingManager singleton and read once at
     * construction; its device id decides the checked row, and a tap overwrites it.
     */
    private CameraInfoModel cameraInfo;
    private CameraAdapter adapter;
    private DropPopLayout dropLayout;
    private PopupWindow popupWindow;
    private LinearLayout container;
    private ListView listView;

    /**
     * The layout has to exist before initPopup, because the window wraps it and the dismiss touch
     * handler is attached to it.
     */
    public CameraPopup(Context context) {
        this.context = context;
        initSizes();
        dropLayout = new DropPopLayout(context);
        container = dropLayout.getContainerLayout();
        cameraInfo = MeetingManager.getInstance().getCameraInfo();
        initPopup();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initPopup() {
        // With a MATCH_PARENT width (-1) and a WRAP_CONTENT height (-2), the root is as wide as
        // the screen, and the card's left margin sets where it appears.
        popupWindow = new PopupWindow(dropLayout, -1, -2);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        // The background drawable lets the focusable window close on touches outside it and on the
        // back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Touches that the root handles itself close the popup and are consumed; rows that take a
        // touch keep it.
        dropLayout.setOnTouchListener((view, motionEvent) -> {
            popupWindow.dismiss();
            return true;
        });
    }

    private void initSizes() {
        popWidth = DisplayUtils.dp2px(context, 300);
        screenHeight = DisplayUtils.getScreenHeight(context);
        screenWidth = DisplayUtils.getScreenWidth(context);
    }

    private void initList() {
        listView = new ListView(context);
        LinearLayout.LayoutParams listParams;
        if (items.size() > 3) {
            // More than three cameras get a fixed 300 px list that scrolls; for example, four
            // cameras give 300 px, while three make a list just as tall as its rows.
            listParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300); // 固定高度
        } else {
            listParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); // 自适应内容高度
        }
        listView.setLayoutParams(listParams);
        // Without a listener, taps are ignored and the popup stays open. The header lives in the
        // container, so position indexes items with no offset.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                PopItem item = items.get(position);
                // The tapped type is written as the device id before the refresh, so the redraw
                // moves the check mark to that row. Without camera info the tap is still reported,
                // but no row is marked.
                if (cameraInfo != null) {
                    cameraInfo.setDeviceid(item.getType());
                }
                adapter.notifyDataSetChanged();
                listener.onItemSelect(parent, view, position, id, item);
                popupWindow.dismiss();
            }
        });
        View headView = LayoutInflater.from(context).inflate(R.layout.item_pop_header, listView, false);
        ((TextView) headView.findViewById(R.id.tv_title_audio)).setText(R.string.mt_change_camera);
        listView.setDivider(null); // 去除分割线

        // 滚动条始终显示
        listView.setScrollbarFadingEnabled(false);
        listView.setScrollBarFadeDuration(0);
        container.addView(headView);
        container.addView(listView);
    }

    /**
     * Centres the card on the anchor. Example: anchor at x 200 with width 80 has its centre at
     * 240; a 600 px card then gets a left margin of 240 - 300 = -60.
     */
    private void updatePosition(View anchorView) {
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
        // The taller 42 px padding is placed toward the anchor: the bottom for orientation 0 and
        // the top for any other value.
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

    /**
     * 0 keeps the layout's color; any other value colours every title the next time rows are
     * drawn.
     */
    public void setTextColor(int color){
        this.textColor = color;
    }

    /**
     * Copies the cameras into this popup's own list and builds the header and list. The adapter is
     * attached on the first call; a null argument throws in addAll.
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
            adapter = new CameraAdapter();
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void setListener(CameraSelectListener listener) {
        this.listener = listener;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Passes the color to the layout's triangle indicator view.
     */
    public void setTriangleColor(int color) {
        dropLayout.setTriangleIndicatorViewColor(color);
    }

    public void show(View anchorView) {
        this.anchorView = anchorView;
        dropLayout.requestFocus();
        int[] location = new int[2];
        if (orientation == 0) {
            this.anchorView.getLocationOnScreen(location);
            int y = location[1];
            // The y offset from the bottom is screenHeight minus the anchor's top, so the window
            // ends where the anchor starts. Example: screen 2000 and anchor top 1800 give 200.
            popupWindow.showAtLocation(this.anchorView, Gravity.BOTTOM, 0, screenHeight - y);
        } else if (orientation == 1) {
            this.anchorView.getLocationInWindow(location);
            // The x offset is 60% of the screen width minus the anchor's window x. Example: width
            // 1200 and anchor x 500 give 720 - 500 = 220. The top is placed at the anchor's
            // bottom.
            int x = (int) ((screenWidth * 0.6) - location[0]);
            int y = location[1];
            popupWindow.showAtLocation(this.anchorView, Gravity.TOP, x, y + this.anchorView.getHeight());
        }
        // Centring runs even when an orientation other than 0 or 1 skipped showing the window.
        updatePosition(this.anchorView);
    }

    public interface CameraSelectListener {
        void onItemSelect(AdapterView<?> parent, View view, int position, long id, PopItem item);
    }

    private class CameraAdapter extends BaseAdapter {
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
            CameraViewHolder holder = null;
            // A row is inflated again whenever there is no old view or the old view has no tag.
            if (convertView == null || convertView.getTag() == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_image_pop_menu, null);
                holder = new CameraViewHolder(convertView);
            } else {
                holder = (CameraViewHolder) convertView.getTag();
            }
            PopItem item = getItem(position);
            holder.titleView.setText(item.title);
            // A row is checked when its type equals the shared device id; for example, after
            // tapping the row of type "1", the device id becomes "1" and only that row shows the
            // mark. A null type would throw.
            if (cameraInfo != null && item.getType().equals(cameraInfo.getDeviceid())) {
                holder.checkView.setVisibility(View.VISIBLE);
            } else {
                holder.checkView.setVisibility(View.INVISIBLE);
            }

            if (textColor != 0) {
                holder.titleView.setTextColor(textColor);
            }
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, matching the index the click handler reads from items.
            return position;
        }

        private class CameraViewHolder {
            TextView titleView;
            ImageView checkView;

            public CameraViewHolder(View view) {
                titleView = view.findViewById(R.id.tv_text_pop);
                checkView = view.findViewById(R.id.iv_image_pop);
            }
        }
    }
}
