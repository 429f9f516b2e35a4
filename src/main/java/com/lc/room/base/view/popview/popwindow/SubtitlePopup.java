/*
 * Shows a subtitle options list above an anchor, with a disabled title header as the list's first
 * row, and reports the tapped option to a listener before closing. Construction only calls
 * initSizes, which reads the screen size, builds the DropPopLayout root and creates the window.
 * setItems builds the list and attaches the adapter. show places the window with its bottom at the
 * anchor's top and then centres a 320dp card on the anchor. Unlike a variable orientation, this
 * popup always uses the upward layout and padding.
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

public class SubtitlePopup {
    private View anchorView;
    private Context context;
    private List<PopItem> items;
    private int screenWidth;
    private int popWidth;
    private int screenHeight;
    private SubtitleSelectListener listener;
    private SubtitleAdapter adapter;
    private DropPopLayout dropLayout;
    private PopupWindow popupWindow;
    private LinearLayout container;
    private ListView listView;

    /**
     * All setup happens in initSizes, which creates the layout and window as well as reading
     * sizes.
     */
    public SubtitlePopup(Context context) {
        this.context = context;
        initSizes();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initPopup() {
        // The full-width (-1) root lets the card be placed by its margin; the height (-2) fits the
        // content.
        popupWindow = new PopupWindow(dropLayout, -1, -2);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        // The background makes outside touches and the back key close the focusable window.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Touches that the root handles itself close the popup and are consumed.
        dropLayout.setOnTouchListener((view, motionEvent) -> {
            popupWindow.dismiss();
            return true;
        });
    }

    private void initSizes() {
        popWidth = DisplayUtils.dp2px(context, 320);
        screenWidth = DisplayUtils.getScreenWidth(context);
        screenHeight = DisplayUtils.getScreenHeight(context);
        // The layout and its container are created before initPopup, because the window wraps the
        // layout.
        dropLayout = new DropPopLayout(context);
        container = dropLayout.getContainerLayout();
        initPopup();
    }

    private void initList() {
        listView = new ListView(context);
        listView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The header is list position 0, so it is skipped, and row n maps to items[n-1]; for
            // example, tapping the first option gives position 1 and item index 0. Without a
            // listener, taps do nothing.
            if (listener != null && position > 0) {
                PopItem item = null;
                if (items != null) {
                    item = items.get(position - 1);
                }
                listener.onItemSelect(parent, view, position, id, item);
                popupWindow.dismiss();
            }
        });
        View headView = LayoutInflater.from(context).inflate(R.layout.item_pop_header, listView, false);
        ((TextView) headView.findViewById(R.id.tv_title_audio)).setText(context.getResources().getString(R.string.mt_subtitle_options));
        // A disabled header shows the title but does not act like an option.
        headView.setEnabled(false);
        // ListView before API 19 needs headers added before setAdapter; setItems calls initList
        // first, which keeps that order.
        listView.addHeaderView(headView);
        listView.setDivider(null);
        container.addView(listView);
    }

    /**
     * Always centres in screen coordinates with the upward orientation. Example: an anchor centred
     * at x 900 with a 640 px card gives a margin of 900 - 320 = 580.
     */
    private void updatePosition(View anchorView) {
        int anchorWidth = anchorView.getMeasuredWidth();

        int[] anchorLocation = new int[2];
        anchorView.getLocationOnScreen(anchorLocation);

        int anchorCenterX = anchorLocation[0] + anchorWidth / 2;

        LinearLayout.LayoutParams containerParams =
                (LinearLayout.LayoutParams) container.getLayoutParams();

        int leftMargin = anchorCenterX - popWidth / 2;
        containerParams.width = popWidth;
        dropLayout.setPopOrientation(0);
        containerParams.setMargins(leftMargin, 0, 0, 0);
        container.setPadding(25, 25, 25, 42);
        container.setLayoutParams(containerParams);
    }

    public void setBackgroundRes(int resId) {
        dropLayout.setBackgroundResource(resId);
    }

    /**
     * Copies the options into this popup's own list and builds the list; the adapter is attached
     * on the first call and only refreshed after that.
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
            adapter = new SubtitleAdapter();
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void setListener(SubtitleSelectListener listener) {
        this.listener = listener;
    }

    public void show(View anchorView) {
        this.anchorView = anchorView;
        dropLayout.requestFocus();
        int[] location = new int[2];
        this.anchorView.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        // The bottom offset is screenHeight minus the anchor's top in window coordinates. Example:
        // 1920 - 1600 = 320 puts the window's bottom at the anchor.
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, screenHeight - y);
        updatePosition(this.anchorView);
    }

    public interface SubtitleSelectListener {
        void onItemSelect(AdapterView<?> parent, View view, int position, long id, PopItem item);
    }

    private class SubtitleAdapter extends BaseAdapter {
        @Override
        public PopItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getCount() {
            // The count covers options only; ListView adds the header row itself, which is why
            // clicks subtract one.
            return items == null ? 0 : items.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SubtitleViewHolder holder = null;
            if (convertView == null || convertView.getTag() == null) {
                // Rows use the subtitle layout, which has only a title and no check mark.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_subtitle_pop_menu, null);
                holder = new SubtitleViewHolder(convertView);
            } else {
                holder = (SubtitleViewHolder) convertView.getTag();
            }
            PopItem item = getItem(position);
            holder.titleView.setText(item.title);
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            // Ids are adapter positions, which do not count the header.
            return position;
        }

        private class SubtitleViewHolder {
            TextView titleView;

            public SubtitleViewHolder(View view) {
                titleView = view.findViewById(R.id.tv_title);
            }
        }
    }
}
