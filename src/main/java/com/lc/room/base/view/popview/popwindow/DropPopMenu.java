/*
 * Shows PopItem titles, with optional icons, in a focusable PopupWindow placed above, below, left
 * or right of an anchor, with a triangle indicator. setItems estimates the widest title and builds
 * the list and adapter. show dims the host activity window, places the popup by orientation, then
 * posts adjustPosition, which sets the container width and the margins of both the container and
 * the triangle. That width is popupWidth, which the adapter writes while binding row 0. The
 * dismiss listener restores the window alpha to 1 before calling any caller's listener.
 */
package com.lc.room.base.view.popview.popwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import java.util.TimerTask;

public class DropPopMenu {
    private Context context;
    private PopupWindow popupWindow;
    private OnMenuItemSelectedListener itemClickListener;
    private PopupWindow.OnDismissListener dismissListener;
    private MenuAdapter adapter;

    private int screenWidth;
    private int screenHeight;

    private DropPopLayout popView;



    private LinearLayout container;

    private ListView listView;

    private View anchorView;
    private int startPadding;
    private int endPadding;
    /**
     * These starting values are replaced from dimension resources in loadDimensions.
     */
    private int itemHorizontalMargin = 8;
    private int iconTextMargin = 10;
    private int iconWidth = 8;
    private int itemHeight;
    private boolean showIcon = false;
    private List<PopItem> items;
    private int textSize;
    private int maxTextWidth;
    /**
     * Container width in px. It stays 0 until the adapter binds row 0, which sets it from
     * maxTextWidth, the margins and the icon size.
     */
    private int popupWidth;
    // 0: above the anchor, 1: below it, 2: to its left, 3: to its right
    private int orientation = 0;
    private TriangleIndicatorView triangleIndicator;

    /**
     * 0 means no colour has been set, so rows keep the layout's text colour.
     */
    private int textColor = 0;

    public DropPopMenu(Context context) {
        this.context = context;
        loadDimensions();
        popView = new DropPopLayout(context);
        triangleIndicator = popView.getTriangleUpIndicatorView();
        container = popView.getContainerLayout();
        // Used in adjustPosition to keep the triangle inside the screen.
        screenWidth= DisplayUtils.getScreenWidth(this.context);
        initPopupWindow();

    }

    /**
     * Both paddings use this many dp, so their sum is the triangle's minimum left margin and part
     * of its right-edge clamp.
     */
    private static final int DEFAULT_SPACING = 5;
    private static final int DEFAULT_OFFSET = 5;

    private void postPositionUpdate() {
        // TimerTask serves only as a Runnable here. Posting it runs adjustPosition later, from
        // popView's message queue, after show has returned.
        popView.post(new TimerTask() {
            @Override
            public void run() {
                adjustPosition(anchorView);
            }
        });
    }

    /**
     * Above or below: the container and triangle are centred on the anchor. For example, anchor x
     * 100 and width 80 give centre 140, so a 200 px container gets left margin 40 and a 20 px
     * triangle gets 130. A triangle margin of 0 or less becomes the two paddings, and one whose
     * right edge reaches screenWidth is pulled back inside. Left: the container's right edge sits
     * 20 px before the anchor. Right: the triangle margin is anchor x plus popupWidth minus 180.
     */
    private void adjustPosition(View v) {
        int anchorViewWidth = v.getMeasuredWidth();
        int[] anchorLocation = new int[2];
        v.getLocationOnScreen(anchorLocation);
        int anchorViewX = anchorLocation[0];
        LinearLayout.LayoutParams arrowLayoutParams = (LinearLayout.LayoutParams) triangleIndicator.getLayoutParams();
        LinearLayout.LayoutParams containerLayoutParams = (LinearLayout.LayoutParams) container.getLayoutParams();
        if (orientation == 0 || orientation == 1) {
            int centerInAnchor = anchorViewX + anchorViewWidth / 2;
            int measuredWidth = this.popupWidth;
            int centerInPop = measuredWidth / 2;
            int centerTriangle = triangleIndicator.getRealWidth() / 2;
            containerLayoutParams.width = measuredWidth;
            arrowLayoutParams.leftMargin = centerInAnchor - centerTriangle;
            containerLayoutParams.leftMargin = centerInAnchor - centerInPop;
            if (arrowLayoutParams.leftMargin <= 0) {
                  arrowLayoutParams.leftMargin =  endPadding +startPadding;
            } else {
                if (arrowLayoutParams.leftMargin + centerTriangle * 2 >= screenWidth) {
                    arrowLayoutParams.leftMargin=screenWidth-centerTriangle * 2-endPadding-startPadding;
                }
            }
        } else if (orientation == 2) {
            containerLayoutParams.width = popupWidth;
            arrowLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            containerLayoutParams.leftMargin =( anchorViewX - popupWidth-20);

        } else if (orientation == 3) {
            containerLayoutParams.width = popupWidth;
            arrowLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            arrowLayoutParams.leftMargin = anchorViewX + popupWidth - 10 * 18;
            // To the right, the container starts 20px after the anchor, as the left side mirrors.
            containerLayoutParams.leftMargin = anchorViewX + anchorViewWidth + 20;
        }
        // The params are applied again so the new margins take effect; orientation values outside
        // 0–3 leave the margins as they were.
        popView.setPopOrientation(orientation);
        triangleIndicator.setLayoutParams(arrowLayoutParams);
        container.setLayoutParams(containerLayoutParams);
    }

    /**
     * Picks the title with the most characters, the first one on ties, rather than the one
     * measured widest. It estimates that title's width and halves it; an empty list gives 0.
     */
    private void measureMaxTextWidth() {
        int total = size(items);
        String txt = "";
        for (int i = 0; i < total; i++) {
            String item = items.get(i).getTitle();
            if (item.length() > txt.length()) {
                txt = item;
            }
        }
        // With textSize 30, "ab中" estimates 2*30*2/3 + 30 = 70, so maxTextWidth becomes 35.
        maxTextWidth = (int) measureTextWidth(txt, textSize) / 2;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initPopupWindow() {
        popupWindow =  new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Every close, whether by item tap, outside touch or dismiss(), goes through
        // InnerDismissListener.
        popupWindow.setOnDismissListener(new InnerDismissListener());
        popView.setOnTouchListener((view, motionEvent) -> {
            popupWindow.dismiss();
            return true;
        });
    }

    /**
     * Counts only ASCII digits and lowercase letters, so uppercase letters count as full width in
     * measureTextWidth.
     */
    private int countAlphanumeric(String str) {
        int count = 0;
        int length = str.length();
        for (int i = 0; i < length; i++) {
            char c = str.charAt(i);
            if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z')) {
                count++;
            }
        }
        return count;
    }

    private int size(List items) {
        return items == null ? 0 : items.size();
    }

    private void loadDimensions() {
        startPadding = DisplayUtils.dpToPx(context, DEFAULT_SPACING);
        endPadding = DisplayUtils.dpToPx(context, DEFAULT_SPACING);
        iconTextMargin = (int) context.getResources().getDimension(R.dimen.drop_pop_menu_icon_text_margin);
        itemHorizontalMargin = (int) context.getResources().getDimension(R.dimen.drop_pop_menu_item_horizontal_margin);
        iconWidth = (int) context.getResources().getDimension(R.dimen.drop_pop_menu_icon_width);
        itemHeight = (int) context.getResources().getDimension(R.dimen.drop_pop_menu_item_height);
        textSize = (int) context.getResources().getDimension(R.dimen.drop_pop_menu_text_size);
        screenHeight = DisplayUtils.getScreenHeight(context);
    }

    private void initListView() {
        listView = new ListView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        listView.setLayoutParams(layoutParams);
        // The window closes on any tap, listener or not; item is null only when items is null.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (itemClickListener != null) {
                PopItem item = null;
                if (items != null) {
                    item = items.get(position);
                }
                itemClickListener.onItemSelected(parent, view, position, id, item);
            }
            popupWindow.dismiss();
        }
        );
        container.addView(listView);
    }
    /**
     * Sets the alpha of the window of the activity that hosts this menu.
     */
    private void setWindowAlpha(float alpha) {
        // The cast requires the context to be an Activity; any other Context type throws
        // ClassCastException here.
        WindowManager.LayoutParams layoutParams = ((Activity)context).getWindow().getAttributes();
        layoutParams.alpha = alpha;
        ((Activity)context).getWindow().setAttributes(layoutParams);
    }

    public void setBackgroundResource(int color) {
        popView.setBackgroundResource(color);
    }

    public void setShowIcon(boolean show) {
        showIcon = show;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    /**
     * Copies the non-null list and measures the widest title before the list and adapter are
     * built, so rows bound later read the new maxTextWidth.
     */
    public void setItems(List<PopItem> drawables) {
        if (this.items != null) {
            this.items.clear();
        } else {
            this.items = new ArrayList<PopItem>();
        }
        this.items.addAll(drawables);
        measureMaxTextWidth();
        initListView();
        if (adapter == null) {
            adapter = new MenuAdapter();
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener){
        this.dismissListener=onDismissListener;
    }

    public void setOnItemClickListener(OnMenuItemSelectedListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Read by both show and adjustPosition, so it must be set before show.
     */
    public void setOrientation(int gravity) {
        orientation = gravity;
    }

    public void setTriangleColor(int triangleColor) {
        popView.setTriangleIndicatorViewColor(triangleColor);
    }

    /**
     * Dims the activity to half alpha until dismissal. Above: Gravity.BOTTOM with y equal to the
     * distance from the anchor's top to the screen bottom puts the window's bottom on the anchor's
     * top (screen 1920, anchor top 1500 gives 420). Below: the window's top sits on the anchor's
     * bottom. Left and right: its top lines up with the anchor's top.
     */
    public void show(View anchorView) {
        this.anchorView = anchorView;
        setWindowAlpha(0.5f);
        popView.requestFocus();
        int[] itemPosition = new int[2];
        anchorView.getLocationOnScreen(itemPosition);
        int anchorViewY = itemPosition[1];
        if (orientation == 0) {
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, screenHeight - anchorViewY);
        } else if (orientation == 1) {
            popupWindow.showAtLocation(anchorView, Gravity.TOP, 0, anchorViewY + anchorView.getHeight());
        } else if (orientation == 2) {
            popupWindow.showAtLocation(anchorView, Gravity.TOP, 0, anchorViewY);
        } else if (orientation == 3) {
            popupWindow.showAtLocation(anchorView, Gravity.TOP, 0, anchorViewY);
        }
        // Deferred so that layout, and with it the binding of row 0 that sets popupWidth, can run
        // first.
        postPositionUpdate();
    }

    public ListView getListView(){
        return listView;
    }

    /**
     * Estimates the width in px without measuring glyphs. Each digit or lowercase letter counts
     * two thirds of textSize, computed in int so the result is truncated before widening to float.
     * Every other character counts a full textSize.
     */
    public float measureTextWidth(String text, int textSize) {
        int numAlphaNumeric = countAlphanumeric(text);
        int otherChars = text.length() - numAlphaNumeric;
        float alphaNumericWidth = numAlphaNumeric * textSize * 2 / 3;
        float otherCharsWidth = otherChars * textSize;
        return alphaNumericWidth + otherCharsWidth;
    }
    public void setBackgroundColor(int backgroundColor) {
        popView.setBackgroundColor(backgroundColor);
    }

    private class MenuAdapter extends BaseAdapter {

        private class MenuViewHolder {

            ImageView icon;
            TextView text;

            public MenuViewHolder(View convertView) {
                icon = convertView.findViewById(R.id.iv_icon);
                text = convertView.findViewById(R.id.tv_text);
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
            MenuViewHolder holder = null;
            if (convertView == null || convertView.getTag() == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_drop_pop_menu, null);
                holder = new MenuViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (MenuViewHolder) convertView.getTag();
            }
            // GONE removes the icon's space when icons are off; the rank field serves as the
            // drawable resource id.
            holder.icon.setVisibility(showIcon ? View.VISIBLE : View.GONE);
            if (showIcon) {
                holder.icon.setImageResource(getItem(position).rank);
            }
            holder.text.setText(getItem(position).title);
            if (textColor != 0) {
                holder.text.setTextColor(textColor);
            }
            // Follows showIcon through the visibility that was just set.
            Boolean isIconHide = holder.icon.getVisibility() == View.GONE;

            // Only row 0 sets popupWidth: the half text estimate plus a margin on each side, plus
            // the icon width and gap when icons show. For example, 35 + 2*16 + 8 + 10 = 85.
            if (position == 0) {
                popupWidth = maxTextWidth + itemHorizontalMargin * 2;
                if (!isIconHide) {
                    popupWidth += iconWidth + iconTextMargin;
                }
            }
            return convertView;
        }
    }

    public interface OnMenuItemSelectedListener {
        void onItemSelected(AdapterView<?> parent, View view, int position, long id, PopItem item);
    }

    /**
     * Restores full window alpha before the caller's listener runs, undoing the dim applied in
     * show.
     */
    private class InnerDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            setWindowAlpha(1.0f);
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        }
    }
}
