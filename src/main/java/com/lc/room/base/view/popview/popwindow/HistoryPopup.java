/*
 * Shows history entries below an anchor in a focusable PopupWindow, each row with its content and
 * a formatted time, followed by a footer row. The constructor, through loadDimensions, builds the
 * layout, container and window. setItems then copies the entries and builds the list and footer,
 * and show places the window and centres the 260dp container on the anchor. A row tap reports its
 * index and entry, a footer tap reports -1 and null, and either tap closes the window only when a
 * listener is set.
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
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lc.room.R;
import com.lc.room.base.util.ConnectionConfig;
import com.lc.room.base.util.TextFormatter;
import com.lc.room.util.DisplayUtils;
import com.lc.room.meet.entity.HistoryInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 悬浮窗显
 */
public class HistoryPopup {
    private Context context;
    private PopupWindow popupWindow;
    private OnHistoryClickListener clickListener;


    /**
     * Screen width in px; show uses 0.6 of it for the x offset.
     */
    private int screenWidth;

    private DropPopLayout popView;


    private LinearLayout container;

    private ListView listView;

    private View anchorView;

    private HistoryAdapter adapter;
    private List<HistoryInfo> items;

    /**
     * Container width: 260dp in px.
     */
    private int popupWidth;

    public HistoryPopup(Context context) {
        this.context = context;
        loadDimensions();

    }


    @SuppressLint("ClickableViewAccessibility")
    private void initPopupWindow() {
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        // The background, together with focusable, lets outside touches and the back key close the
        // window.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popView.setOnTouchListener((view, motionEvent) -> {
            popupWindow.dismiss();
            return true;
        });
    }

    private void loadDimensions() {
        // Besides sizes, this builds popView, the container and the window, so it must stay first
        // in the constructor.
        popupWidth = DisplayUtils.dpToPx(this.context, 260);
        screenWidth = DisplayUtils.getScreenWidth(context);
        popView = new DropPopLayout(context);
        container = popView.getContainerLayout();
        initPopupWindow();
    }

    private void initListView() {
        listView = new ListView(context);
        // More than 10 entries cap the list at 300 px, so it scrolls; 10 or fewer wrap their
        // content.
        LinearLayout.LayoutParams layoutParams =
                items.size() > 10 ? new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 300) :
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        listView.setLayoutParams(layoutParams);
        // Without a listener, row taps neither report nor close the window.
        listView.setOnItemClickListener((parent, view, position, id) -> {
                    if (clickListener != null) {
                        HistoryInfo item;
                        item = items.get(position);
                        clickListener.onHistoryClick(position, item);
                        popupWindow.dismiss();
                    }
                }
        );
        // Inflated against the list only for its layout params and not attached to it. It is added
        // to the container after the list, so it sits below the rows.
        View footerView = LayoutInflater.from(context).inflate(R.layout.item_pop_footer, listView, false);
        listView.setDivider(null);
        // Keeps the scroll bar visible instead of letting it fade.
        listView.setScrollbarFadingEnabled(false);
        listView.setScrollBarFadeDuration(0);

        container.addView(listView);
        //添加尾部的点击事件
        footerView.setOnClickListener(views -> {
            if (clickListener != null) {
                // -1 and null mark the footer tap, so listeners must handle a null entry.
                clickListener.onHistoryClick(-1, null);
                popupWindow.dismiss();
            }
        });
        container.addView(footerView);

    }

    /**
     * Centres the container on the anchor in window coordinates. Anchor x 300 and width 100 give
     * centre 350; a 260dp container at density 3 is 780 px, so the left margin is 350 - 390 = -40.
     * Orientation 1 is passed to the layout, and the padding values are raw px.
     */
    private void adjustLayout(View v) {
        int anchorViewWidth = v.getMeasuredWidth();
        int[] anchorLocation = new int[2];
        v.getLocationInWindow(anchorLocation);
        int anchorViewX = anchorLocation[0];
        LinearLayout.LayoutParams containerLayoutParams = (LinearLayout.LayoutParams) container.getLayoutParams();
        int leftMargin = anchorViewX + anchorViewWidth / 2;
        int centerInPop = popupWidth / 2;
        containerLayoutParams.width = popupWidth;
        popView.setPopOrientation(1);
        containerLayoutParams.setMargins(leftMargin - centerInPop, 0, 0, 0);
        container.setPadding(25, 42, 25, 25);
        container.setLayoutParams(containerLayoutParams);
    }

    public void setBackgroundResource(int color) {
        popView.setBackgroundResource(color);
    }


    /**
     * Copies the non-null list and builds the list view; the adapter reads the copy, not the
     * caller's list.
     */
    public void setItems(List<HistoryInfo> drawables) {
        if (this.items != null) {
            this.items.clear();
        } else {
            this.items = new ArrayList<HistoryInfo>();
        }
        this.items.addAll(drawables);
        initListView();
        if (adapter == null) {
            adapter = new HistoryAdapter();
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    public void setOnHistoryClickListener(OnHistoryClickListener listener) {
        this.clickListener = listener;
    }

    public void show(View anchorView) {
        this.anchorView = anchorView;
        popView.requestFocus();
        int[] itemPosition = new int[2];
        this.anchorView.getLocationInWindow(itemPosition);
        // Screen width 1080 and anchor x 200 give an x offset of 648 - 200 = 448; the y value puts
        // the window's top at the anchor's bottom.
        int anchorViewX = (int) (screenWidth * 0.6 - itemPosition[0]);

        int anchorViewY = itemPosition[1];
        popupWindow.showAtLocation(anchorView, Gravity.TOP, anchorViewX, anchorViewY + this.anchorView.getHeight());
        adjustLayout(this.anchorView);
    }


    private class HistoryAdapter extends BaseAdapter {

        private class HistoryViewHolder {

            TextView contentView;
            TextView timeView;

            public HistoryViewHolder(View convertView) {
                contentView = convertView.findViewById(R.id.tv_tel_history);
                timeView = convertView.findViewById(R.id.tv_time_history);
            }
        }

        @Override
        public HistoryInfo getItem(int position) {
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
            HistoryViewHolder holder = null;
            // A row is inflated when there is no view or the view has no holder tag.
            if (convertView == null || convertView.getTag() == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_pop_history, null);
                holder = new HistoryViewHolder(convertView);
            } else {
                holder = (HistoryViewHolder) convertView.getTag();
            }
            HistoryInfo item = getItem(position);
            holder.contentView.setText(item.getContent());
            try {

                // A time of 0 or less leaves timeView as it is; larger values are epoch
                // milliseconds for Date.
                if (item.getTime() > 0) {
                    Date d = new Date(item.getTime());
                    StringBuilder stringBuilder = new StringBuilder();

                    // The relative form is tried first. Only when it is empty does the text fall
                    // back to the day-period label plus the time as HH:mm.
                    stringBuilder.append(TextFormatter.formatRelativeDate(d, ConnectionConfig.DATE_FORMAT));
                    if (stringBuilder.length() <= 0) {
                        String label = TextFormatter.getDayPeriod(d);
                        stringBuilder.append(label);
                        stringBuilder.append(String.format(" %s", ConnectionConfig.formatDate(d, "HH:mm")));
                    }
                    String text = stringBuilder.toString();
                       // When 上午 appears, all its occurrences are removed; 下午 is removed only when
                       // 上午 is absent.
                       if(text.indexOf("上午")!=-1||text.indexOf("下午")!=-1){
                        if(text.indexOf("上午")!=-1){
                            text=text.replace("上午","");
                        }else{
                            text=text.replace("下午","");
                        }
                    }

                    holder.timeView.setText(text);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }
    }

    public interface OnHistoryClickListener {
        void onHistoryClick(int position, HistoryInfo item);
    }
}
