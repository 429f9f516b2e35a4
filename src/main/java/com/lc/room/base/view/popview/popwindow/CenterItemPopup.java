/*
 * Shows a list of PopItem titles in a PopupWindow anchored to the right side of the screen and
 * aligned vertically with the anchor's center. The 220dp content box's left margin starts at the
 * anchor's horizontal center. Construction measures sizes, builds the DropPopLayout frame and
 * configures a focusable window; setItems fills the container with a ListView and adapter; showAt
 * shows the window and then positions the container. Row taps pass the PopItem to the
 * ItemClickListener and close the window, touches reaching the frame close it too, and rows whose
 * type is "3" are drawn in dark gray.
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

public class CenterItemPopup {
    private Context context;
    private DropPopLayout popLayout;
    private LinearLayout containerLayout;
    private PopupWindow popupWindow;
    private ListView listView;
    private View anchorView;
    private CenterItemAdapter adapter;
    private List<PopItem> items;
    private ItemClickListener itemClickListener;
    /**
     * Box width in pixels (220dp), applied to the container in adjustPosition.
     */
    private int popWidth;
    private int screenHeight;

    public CenterItemPopup(Context context) {
        this.context = context;
        initSize();
        popLayout = new DropPopLayout(context);
        containerLayout = popLayout.getContainerLayout();

        initPopup();
    }


    @SuppressLint("ClickableViewAccessibility")
    private void initPopup() {
        popupWindow = new PopupWindow(popLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        // An empty drawable background allows outside-touch and Back dismissal on older platform
        // versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Any touch that the list leaves unconsumed reaches the frame and dismisses the window.
        popLayout.setOnTouchListener((v, event) -> {
            popupWindow.dismiss();
            return true;
        });
    }

    private void initSize() {
        popWidth = DisplayUtils.dp2px(context, 220.0F);
        screenHeight = DisplayUtils.getScreenHeight(context);
    }

    /**
     * Chooses the list height from the item count and then appends the list to the container. More
     * than six items get a fixed 528dp height, so the list scrolls inside the popup; six or fewer
     * wrap their content. For example, 7 items give 528dp and 6 items wrap. It reads items.size(),
     * so items must already be filled, which setItems does first.
     */
    private void initListView() {
        listView = new ListView(context);
        LinearLayout.LayoutParams linearParams;
        if(items.size()>6) {
             linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DisplayUtils.dp2pxFloat(context, 528.0F));
        }else{
            linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        listView.setLayoutParams(linearParams);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (itemClickListener != null) {
                // The position maps straight into items because there is no header. The listener
                // receives only the parent, the row view and the item.
                PopItem item = items.get(position);
                itemClickListener.onItemClick(parent, view, item);
                popupWindow.dismiss();
            }
        });
        listView.setVerticalScrollBarEnabled(false);//滚动条，设置为不显示
       listView.setFastScrollEnabled(false);//快速滚动，设置为不允许快速滚动
         listView.setDivider(null);//去除分割线
        containerLayout.addView(listView);
    }


    /**
     * Left margin = anchor screen x + half the anchor width, with no popWidth offset, so the box's
     * left edge starts at the anchor's center. For example, an anchor at x=40 that is 80px wide
     * gives a margin of 80. The box's left padding (35) is larger than its other sides.
     */
    private void adjustPosition(View anchorView) {
        int anchorWidth = anchorView.getMeasuredWidth();
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int x = location[0];
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) containerLayout.getLayoutParams();
        linearParams.width = popWidth;
        x = x + anchorWidth / 2;
        popLayout.setPopOrientation(3);//设置上下左右
        linearParams.setMargins(x, 0, 0, 0);//把控件放在那个位置
        containerLayout.setPadding(35, 25, 25, 25);
        containerLayout.setLayoutParams(linearParams);
    }


    public void setBackgroundRes(int resId) {
        popLayout.setBackgroundResource(resId);
    }

    /**
     * Copies newItems into the owned list (null throws), builds the list view, and attaches the
     * adapter on the first call or notifies it later.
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
            adapter = new CenterItemAdapter();
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    public interface ItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, PopItem item);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setTriangleColor(int color) {
        popLayout.setTriangleIndicatorViewColor(color);

    }

    /**
     * Uses the anchor's window coordinates. Gravity.RIGHT sets no vertical gravity, so the window
     * starts vertically centered, and the offset anchorTop - screenHeight/2 + anchorHeight/2 moves
     * its center onto the anchor's center. For example, a 1920px screen with an anchor at top 800
     * and 100px tall gives -110, putting the window center at 850.
     */
    public void showAt(View anchor) {
        anchorView = anchor;
        popLayout.requestFocus();
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int y = location[1];
        popupWindow.showAtLocation(anchor, Gravity.RIGHT, 0, y - DisplayUtils.getScreenHeight(context) / 2 + anchor.getHeight() / 2);
        adjustPosition(anchorView);
    }

    /**
     * Reads the outer items list; a row's id is its position, and the count is 0 while items is
     * null.
     */
    private class CenterItemAdapter extends BaseAdapter {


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
                view = LayoutInflater.from(context).inflate(R.layout.item_image_pop_menu_center, null);
                viewHolder = new ViewHolder(view);
            }


            PopItem popInfo = getItem(position);
            viewHolder.textView.setText(popInfo.title);

            // Compares type with the literal "3" by calling equals on type, so every item's type
            // must be non-null here.
            if (popInfo.type.equals("3")) {
                viewHolder.textView.setTextColor(context.getResources().getColor(R.color.app_dk_gray));
            } else {
                viewHolder.textView.setTextColor(context.getResources().getColor(R.color.app_black));
            }

            return view;
        }

        /**
         * Keeps the title view and hides the row image with GONE, so only text shows.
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
