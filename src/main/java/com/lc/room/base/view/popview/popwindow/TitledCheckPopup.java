/*
 * Shows a single-choice list in a PopupWindow beside an anchor: a header row with a settable title
 * sits above the PopItem rows, and the row whose type matches the preselected item shows a check
 * image. Construction measures the 300dp width, builds the DropPopLayout frame and configures a
 * focusable window. setItems adds a ListView, header and adapter; showAt aligns the window
 * vertically with the anchor and then starts the box at the anchor's right edge. setTitle writes
 * into a header view that only setItems creates, so setTitle must come after setItems. Taps on
 * rows below the header pass the PopItem to the listener and close the window.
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

public class TitledCheckPopup {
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
     * The item to mark as checked, matched by type only; when null, no row shows the check.
     */
    private PopItem selectedItem;
    private int popWidth;
    /**
     * The header's title view, assigned in initListView; it stays null until setItems has run.
     */
    private TextView titleView;
    /**
     * Text color applied to every row; 0 means the layout's own color is kept, so a color value of
     * 0 cannot be applied.
     */
    private int selectedColor = 0;

    public TitledCheckPopup(Context context, PopItem selectedItem) {
        this.context = context;
        initSize();
        popLayout = new DropPopLayout(context);
        containerLayout = popLayout.getContainerLayout();
        // selectedItem is read only when rows are drawn, so assigning it after initSize and before
        // initPopup is enough.
        this.selectedItem = selectedItem;
        initPopup();
    }


    @SuppressLint("ClickableViewAccessibility")
    private void initPopup() {
        popupWindow = new PopupWindow(popLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        // An empty drawable background enables outside-touch and Back dismissal on older platform
        // versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popLayout.setOnTouchListener((v, event) -> {
                    popupWindow.dismiss();
                    return true;
                }
        );
    }

    private void initSize() {
        popWidth = DisplayUtils.dp2px(context, 300.0F);
    }


    /**
     * Builds the ListView, adds an inflated header whose title view is kept for setTitle, and
     * appends the list to the container. Taps are ignored while no listener is set.
     */
    private void initListView() {
        listView = new ListView(context);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        listView.setLayoutParams(linearParams);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (itemClickListener != null) {
                // position 0 is the header view
                if (position > 0) {
                    PopItem item = null;
                    if (items != null) {
                        // Subtracting 1 turns the ListView position, which counts the header, into
                        // an index in items. For example, tapping the first item row gives
                        // position 1 and therefore items.get(0).
                        item = items.get(position - 1);
                    }
                    itemClickListener.onItemClick(parent, view, position, id, item);
                    popupWindow.dismiss();
                }


            }
        });

        //需要加个头布局
        View headerView = LayoutInflater.from(context).inflate(R.layout.item_pop_header,
                listView, false);
        //获取控件
        titleView = headerView.findViewById(R.id.tv_title_audio);
        headerView.setEnabled(false);//不能响应onitemclick方法
        // The header is added here, before setItems calls setAdapter, which older ListView
        // versions require.
        listView.addHeaderView(headerView);
        listView.setDivider(null);
        containerLayout.addView(listView);
    }

    /**
     * Maps WRAP_CONTENT to an UNSPECIFIED spec and any other value to an EXACTLY spec, taking the
     * size from MeasureSpec.getSize of that value; for a plain pixel size such as 300 this gives
     * EXACTLY 300.
     */
    private static int toMeasureSpec(int size) {
        int mode = size == ViewGroup.LayoutParams.WRAP_CONTENT ? View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.EXACTLY;
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(size), mode);
    }

    /**
     * Left margin = anchor screen x + full anchor width, so the box begins at the anchor's right
     * edge. For example, an anchor at x=0 that is 120px wide gives a margin of 120. The wider left
     * padding (42) sits on that same side.
     */
    private void adjustPosition(View anchorView) {
        int anchorWidth = anchorView.getMeasuredWidth();
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int x = location[0];
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) containerLayout.getLayoutParams();
        linearParams.width = popWidth;

        x = x + anchorWidth;
        popLayout.setPopOrientation(3);//设置箭头弹窗上下左右

        linearParams.setMargins(x, 0, 0, 0);//把控件放在那个位置
        containerLayout.setPadding(42, 25, 25, 25);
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

    /**
     * Needs titleView, which only exists after setItems has run initListView.
     */
    public void setTitle(String titleText) {
        titleView.setText(titleText);
    }

    public void setTriangleColor(int color) {
        popLayout.setTriangleIndicatorViewColor(color);
    }

    /**
     * Gravity.RIGHT leaves the window vertically centered; the y offset anchorTop - screenHeight/2
     * + anchorHeight/2 moves its center onto the anchor's center, using window coordinates for the
     * anchor.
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
     * The adapter counts only items; the ListView adds the header in front, which is why click
     * positions are shifted by one.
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

            // A recycled row is reused only when it carries a ViewHolder tag; otherwise
            // item_image_pop_menu is inflated.
            if (view != null && view.getTag() != null) {
                viewHolder = (ViewHolder) view.getTag();
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.item_image_pop_menu, null);
                viewHolder = new ViewHolder(view);
            }


            PopItem popInfo = getItem(position);
            viewHolder.textView.setText(popInfo.title);

            // A row is checked when its type equals the selected item's type; popInfo's type must
            // be non-null. INVISIBLE keeps the image's space, so titles stay aligned whether or
            // not a row is checked.
            if (null != selectedItem && popInfo.getType().equals(selectedItem.getType())) {
                viewHolder.checkView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.checkView.setVisibility(View.INVISIBLE);
            }

            // The color is set only when it is non-zero, so rows otherwise keep the layout color.
            if (selectedColor != 0) {
                viewHolder.textView.setTextColor(selectedColor);
            }

            return view;
        }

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
