/*
 * Shows PopItem titles in a focusable PopupWindow to the right of an anchor view, with a check
 * icon on the row whose type equals the item passed to the constructor. The constructor builds a
 * DropPopLayout, takes its container and sets up the window. setItems must run before show,
 * because the ListView and its adapter are only created there. show places the window and then
 * sizes the container against the anchor, and a row tap hands the chosen item to the listener and
 * closes the window.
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
 * 悬浮窗显示选择
 */
public class CenterImagePopMenu {
    private Context context;
    private PopupWindow popupWindow;
    private OnCenterItemSelectedListener itemClickListener;


    /**
     * Screen height in px, read once in the constructor and used by show for the vertical offset.
     */
    private int screenHeight;

    private DropPopLayout popView;


    private LinearLayout container;

    private ListView listView;

    private View anchorView;

    private CenterMenuAdapter adapter;
    private List<PopItem> items;

    /**
     * Fixed container width: 180dp converted to px in loadDimensions.
     */
    private int popupWidth;

    /**
     * The row whose type matches this one gets the check icon; null marks no row.
     */
    private PopItem selectedItem;

    public CenterImagePopMenu(Context context,PopItem selectedItem) {
        this.context = context;
        loadDimensions();
        popView = new DropPopLayout(context);
        container = popView.getContainerLayout();
        this.selectedItem=selectedItem;
         initPopupWindow();

    }





    @SuppressLint("ClickableViewAccessibility")
    private void initPopupWindow() {
        popupWindow =  new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        // A background drawable, together with focusable, lets the window close on touches outside
        // it and on the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Any touch that reaches popView itself, rather than a list row, closes the window and is
        // consumed.
        popView.setOnTouchListener((view, motionEvent) -> {
            popupWindow.dismiss();
            return true;
        });
    }



    private void loadDimensions() {
        popupWidth= DisplayUtils.dpToPx(this.context,180);

        screenHeight = DisplayUtils.getScreenHeight(context);
    }

    private void initListView() {
        listView = new ListView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        listView.setLayoutParams(layoutParams);
        // With no listener set, taps do nothing; with one, the item at the tapped position is
        // passed on and the window closes.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (itemClickListener != null) {
                PopItem item = null;
                item = items.get(position);
                itemClickListener.onItemSelected(parent, view, position, id, item);
                 popupWindow.dismiss();
            }
         }
        );
        listView.setDivider(null);
        container.addView(listView);

    }






    /**
     * Called after the window is shown. The container is pinned to popupWidth and starts at the
     * anchor's right edge on screen: an anchor at x 300 that is 120 px wide gives a left margin of
     * 420. Orientation 3 is passed to the layout, and the padding values are raw px.
     */
    private void adjustLayout(View v) {
        int anchorViewWidth = v.getMeasuredWidth();
        int[] anchorLocation = new int[2];
        v.getLocationOnScreen(anchorLocation);
        int anchorViewX = anchorLocation[0];
        LinearLayout.LayoutParams containerLayoutParams = (LinearLayout.LayoutParams) container.getLayoutParams();
        containerLayoutParams.width = popupWidth;
        popView.setPopOrientation(3);
        containerLayoutParams.setMargins(anchorViewX + anchorViewWidth , 0, 0, 0);
        container.setPadding(40,25, 25,30);
        container.setLayoutParams(containerLayoutParams);
    }

    /**
     * Replaces the held items with a copy of the given list, which must not be null, and then
     * builds the ListView.
     */
    public void setItems(List<PopItem> drawables) {
        if (this.items != null) {
            this.items.clear();
        } else {
            this.items = new ArrayList<PopItem>();
        }
        this.items.addAll(drawables);
        initListView();
        if (adapter == null) {
            adapter = new CenterMenuAdapter();
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }



    public void setOnItemClickListener(OnCenterItemSelectedListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Needs setItems first. With Gravity.RIGHT and no vertical gravity, y is measured from the
     * vertical centre. Here it is minus the distance from the anchor's top to the screen bottom:
     * screen height 1920 and anchor top 600 give -1320.
     */
    public void show(View anchorView) {
        this.anchorView = anchorView;
        popView.requestFocus();
        int[] itemPosition = new int[2];
        anchorView.getLocationOnScreen(itemPosition);
        int anchorViewY = itemPosition[1];
        popupWindow.showAtLocation(anchorView, Gravity.RIGHT,0, -(screenHeight - anchorViewY));
        adjustLayout(this.anchorView);
    }



    private class CenterMenuAdapter extends BaseAdapter {

        private class CenterMenuViewHolder {

            TextView label;
            ImageView checkIcon;

            public CenterMenuViewHolder(View convertView) {
                label = convertView.findViewById(R.id.tv_text_pop);
                checkIcon = convertView.findViewById(R.id.iv_image_pop);
            }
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
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CenterMenuViewHolder holder = null;
            // A row is inflated when there is no view or the view has no holder tag; otherwise the
            // holder is read from the tag.
            if (convertView == null || convertView.getTag() == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_image_pop_menu_center, null);
                holder = new CenterMenuViewHolder(convertView);
            } else {
                holder = (CenterMenuViewHolder) convertView.getTag();
            }
            PopItem item=getItem(position);
            holder.label.setText(item.title);
            // Only a non-null selectedItem marks a row, matched by equal type. INVISIBLE rather
            // than GONE keeps the icon's space, so titles stay aligned.
            if(selectedItem!=null&& item.getType().equals(selectedItem.getType())){
                holder.checkIcon.setVisibility(View.VISIBLE);
            }else{
                holder.checkIcon.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }
    }

    /**
     * Receives the tapped row's adapter data plus its PopItem, taken from this menu's copy of the
     * list.
     */
    public interface OnCenterItemSelectedListener {
        void onItemSelected(AdapterView<?> parent, View view, int position, long id, PopItem item);
    }
}
