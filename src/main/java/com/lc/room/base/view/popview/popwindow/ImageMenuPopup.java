/*
 * Shows PopItem titles in a focusable PopupWindow to the right of an anchor, vertically centred on
 * it, with a check icon on the row whose type equals the item given to the constructor. The
 * constructor sizes, builds and configures the window. setItems creates the list and adapter, and
 * show places the window and then pins the 240dp container at the anchor's right edge. A row tap
 * hands the item to the listener and closes the window.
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
public class ImageMenuPopup {
    private Context context;
    private PopupWindow popupWindow;
    private OnImageMenuItemClickListener itemClickListener;



    private DropPopLayout popView;


    private LinearLayout container;

    private ListView listView;

    private View anchorView;

    private ImageMenuAdapter adapter;
    private List<PopItem> items;

    /**
     * 240dp in px, set in loadDimensions.
     */
    private int popupWidth;

    /**
     * Rows whose type equals this item's type get the check icon; null marks no row.
     */
    private PopItem selectedItem;

    public ImageMenuPopup(Context context,PopItem selectedItem) {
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
        // The background, together with focusable, lets outside touches and the back key close the
        // window.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Touches that reach popView itself, rather than a row, close the window and are consumed.
        popView.setOnTouchListener((view, motionEvent) -> {
            popupWindow.dismiss();
            return true;
        });
    }



    private void loadDimensions() {
        popupWidth= DisplayUtils.dpToPx(this.context,240);
    }

    private void initListView() {
        listView = new ListView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        listView.setLayoutParams(layoutParams);
        listView.setOnItemClickListener((parent, view, position, id) -> {
                    // Taps do nothing without a listener, and negative positions are ignored.
                    if (itemClickListener != null && position>=0) {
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
     * The left margin is the anchor's right edge on screen: x 500 and width 120 give 620.
     * Orientation 3 is passed to the layout, and the padding values are raw px.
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
        container.setPadding(42,25, 25,25);
        container.setLayoutParams(containerLayoutParams);
    }

    public void setBackgroundResource(int color) {
        popView.setBackgroundResource(color);
    }


    /**
     * Copies the non-null list, then creates the ListView that show and adjustLayout rely on.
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
            adapter = new ImageMenuAdapter();
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }



    public void setOnItemClickListener(OnImageMenuItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setTriangleColor(int triangleColor) {
        popView.setTriangleIndicatorViewColor(triangleColor);
    }
    /**
     * Gravity.RIGHT with no vertical gravity measures y from the vertical centre, so margin moves
     * the window's centre onto the anchor's centre. Anchor top 1000, height 100 and screen height
     * 1920 give 1000 - 960 + 50 = 90.
     */
    public void show(View anchorView) {
        this.anchorView = anchorView;
        popView.requestFocus();
        int[] itemPosition = new int[2];
        anchorView.getLocationInWindow(itemPosition);
        int anchorViewY = itemPosition[1];
        int screenHeight=DisplayUtils.getScreenHeight(context);
        int margin=anchorViewY-screenHeight/2+anchorView.getHeight()/2;
        popupWindow.showAtLocation(anchorView, Gravity.RIGHT,0,margin);
        adjustLayout(this.anchorView);
    }



    private class ImageMenuAdapter extends BaseAdapter {

        private class ImageMenuViewHolder {

            TextView nameView;
            ImageView checkIcon;

            public ImageMenuViewHolder(View convertView) {
                nameView = convertView.findViewById(R.id.tv_text_pop);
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
            ImageMenuViewHolder holder = null;
            // A row is inflated when no tagged view is given; otherwise the holder is read from
            // the tag.
            if (convertView == null || convertView.getTag() == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_image_pop_menu, null);
                holder = new ImageMenuViewHolder(convertView);
            } else {
                holder = (ImageMenuViewHolder) convertView.getTag();
            }
            PopItem item=getItem(position);
            holder.nameView.setText(item.title);

            // Rows match selectedItem by equal type. INVISIBLE rather than GONE keeps the icon's
            // space, so titles stay aligned.
            if(selectedItem!=null&& item.getType().equals(selectedItem.getType())){
                holder.checkIcon.setVisibility(View.VISIBLE);
            }else{
                holder.checkIcon.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }
    }

    /**
     * Receives the tapped position, its id and the PopItem from this popup's copy of the list.
     */
    public interface OnImageMenuItemClickListener {
        void onItemSelected(AdapterView<?> parent, View view, int position, long id, PopItem item);
    }
}
