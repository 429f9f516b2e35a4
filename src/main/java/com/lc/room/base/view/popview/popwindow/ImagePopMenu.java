/*
 * Shows a list of titled items in a popup that is vertically level with an anchor view and starts
 * just right of the anchor's centre. A tapped item is handed to a listener before the popup
 * closes. The constructor measures sizes, builds a DropPopLayout and wraps it in a PopupWindow.
 * setItems creates the ListView and its adapter inside that layout's container. show places the
 * window first, and then updatePosition moves the container beside the anchor using the anchor's
 * on-screen location.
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

public class ImagePopMenu {

    private Context context;
    /**
     * 200 dp converted to pixels, applied as the container's width each time the menu is shown.
     */
    private int popupWidth;
    private int screenHeight;
    private List<PopItem> items;
    private ItemAdapter adapter;
    private ListView listView;

    private PopupWindow popupWindow;
    private OnImageItemClickListener itemClickListener;
    private DropPopLayout dropLayout;

    private LinearLayout container;
    private View anchorView;

    public ImagePopMenu(Context context) {
        this.context = context;
        initSize();
        dropLayout = new DropPopLayout(context);
        container = dropLayout.getContainerLayout();
        setupPopup();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupPopup() {
        // Full screen width and content height, so the outer layout spans the width and taps
        // beside the container land on it.
        popupWindow = new PopupWindow(dropLayout,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // A touch that no child view handles reaches this listener and closes the popup. Returning
        // true consumes it.
        dropLayout.setOnTouchListener((view, motionEvent) -> {
            popupWindow.dismiss();
            return true;
        });
    }

    private void initSize(){
        popupWidth = DisplayUtils.dpToPx(context,200);
        screenHeight = DisplayUtils.getScreenHeight(context);
    }

    private void initListView() {
        listView = new ListView(context);

        // More than 6 items caps the list at 700 px and lets it scroll. For example, 7 items get
        // 700 px, while 6 or fewer wrap to their own height.
        if (items.size() > 6) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,700);
            listView.setLayoutParams(params);
        } else {
            listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Without a listener a tap does nothing and the popup stays open. With one, the
            // callback runs before the dismiss. Positions map straight to items because this list
            // has no header.
            if (itemClickListener != null) {

                PopItem item = items.get(position);

                itemClickListener.onItemClick(parent, view, item);
                popupWindow.dismiss();
            }
        });

        // Scrollbars stay drawn instead of fading out.
        listView.setScrollbarFadingEnabled(false);
        listView.setScrollBarFadeDuration(0);
        listView.setDivider(null);

        container.addView(listView);
    }

    private void updatePosition(View anchor) {
        // 获取 anchor 的宽度和位置
        int anchorWidth = anchor.getMeasuredWidth();
        int[] anchorLocation = new int[2];
        anchor.getLocationOnScreen(anchorLocation);
        int anchorX = anchorLocation[0];
        // 设置弹窗宽度和位置
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) container.getLayoutParams();
        params.width = popupWidth;
        // 计算弹窗的横向位置
        int popupX = anchorX + anchorWidth / 2;
        // Direction 3 makes the outer layout horizontal, hides the triangle and uses the
        // right-pointing drawable, unless setBackgroundRes was called.
        dropLayout.setPopOrientation(3);
        // The left margin counts from the outer layout's left edge. For example, an anchor at x
        // 1000 and 80 wide gives popupX 1040 and a 1065 px margin.
        params.setMargins(popupX+25, 0, 0, 0);

        // Padding is wider on the left: 42 px against 25 on the other sides.
        container.setPadding(42,25,25,25);

        container.setLayoutParams(params);
    }

    public void setBackgroundRes(int resid) {
        dropLayout.setBackgroundResource(resid);
    }

    /**
     * Copies the items into the menu's own list, so later edits to the caller's list do not reach
     * the menu. A null list throws.
     */
    public void setItems(List<PopItem> items) {
        if (this.items != null) {
            this.items.clear();
        } else {
            this.items = new ArrayList<>();
        }
        this.items.addAll(items);

        initListView();

        if (this.adapter == null) {
            adapter = new ItemAdapter();
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void setItemClickListener(OnImageItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 设置三角形指示标色
     *
     * @param color 色值
     */
    public void setTriangleColor(int color) {
        dropLayout.setTriangleIndicatorViewColor(color);
    }

    public void show(View anchor) {
        anchorView = anchor;
        dropLayout.requestFocus();
        int[] location  = new int[2];
        anchor.getLocationInWindow(location );
        int anchorY = location [1];
        // With only horizontal gravity given, the window is centred vertically, so this offset
        // from the middle lines the popup's middle up with the anchor's middle. For example, a
        // 1080 px tall screen and an anchor at y 700 that is 80 tall give 700 - 540 + 40 = 200.
        popupWindow.showAtLocation(anchor, Gravity.RIGHT, 0, anchorY-DisplayUtils.getScreenHeight(context)/2+anchor.getHeight()/2);
        // Runs after showAtLocation, once the anchor has been measured, and rewrites the
        // container's params on every show.
        updatePosition(anchorView);
    }

    private class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            if (items == null) {
                return 0;
            }
            return items.size();
        }

        @Override
        public PopItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null || convertView.getTag() == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_image_pop_menu_center, null);
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            PopItem item = getItem(position);
            holder.label.setText(item.title);
            // The label colour is set to app_black on every bind.
            holder.label.setTextColor(context.getResources().getColor(R.color.app_black));
            return convertView;
        }

        private class ViewHolder {

            TextView label;

            public ViewHolder(View view) {
                label = view.findViewById(R.id.tv_text_pop);
                // Rows show text only, so the row's image view is hidden.
                ImageView iv = view.findViewById(R.id.iv_image_pop);
                iv.setVisibility(View.GONE);
            }
        }
    }

    public interface OnImageItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, PopItem item);
    }

}
