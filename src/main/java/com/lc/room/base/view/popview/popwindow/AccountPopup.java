/*
 * Shows a drop-down PopupWindow that lists enterprise accounts under a header and puts a check
 * mark beside the account whose id matches the current account. A tapped row is reported to the
 * registered listener, and then the popup closes. The constructor reads the screen size and builds
 * the DropPopLayout root and the window around it. setItems copies the accounts and builds the
 * header and ListView inside the layout's container. show places the window against the anchor,
 * and updatePosition then centres the container on the anchor. The orientation, set before show,
 * places the card above the anchor (0) or below it (1) and picks the matching padding.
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
import com.lc.room.login.entity.Account;
import com.lc.room.login.entity.EnterpriseAccount;
import com.lc.room.transfer.socket.entity.CameraInfoModel;

import java.util.ArrayList;
import java.util.List;

public class AccountPopup {
    private View anchorView;
    private Context context;
    private List<EnterpriseAccount> items;
    private int screenWidth;
    private int popWidth;
    /**
     * Titles are recoloured only when this is non-zero, so 0 keeps the color from the row layout.
     */
    private int textColor = 0;
    private int screenHeight;
    /**
     * With 0 the card goes above the anchor and screen coordinates are used; with 1 it goes below
     * and window coordinates are used.
     */
    private int orientation;
    private AccountSelectListener listener;
    private CameraInfoModel cameraInfo;
    private AccountAdapter adapter;
    private DropPopLayout dropLayout;
    private PopupWindow popupWindow;
    private LinearLayout container;
    private ListView listView;
    /**
     * Its id is compared with each row's aid to place the check mark; while it is null no row is
     * marked.
     */
    private Account currentAccount;

    /**
     * The DropPopLayout must exist before initPopup, which wraps it in the window and attaches the
     * touch handler that dismisses the popup.
     */
    public AccountPopup(Context context) {
        this.context = context;
        initSizes();
        dropLayout = new DropPopLayout(context);
        container = dropLayout.getContainerLayout();
        cameraInfo = MeetingManager.getInstance().getCameraInfo();
        initPopup();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initPopup() {
        // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height, so the root spans the screen and
        // the visible card is placed inside it by the container's left margin.
        popupWindow = new PopupWindow(dropLayout, -1, -2);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        // Giving the window a background lets it close on outside touches and the back key while
        // it is focusable.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // A touch that the full-width root handles itself, rather than one a child consumes,
        // closes the popup; returning true consumes that touch.
        dropLayout.setOnTouchListener((view, motionEvent) -> {
            popupWindow.dismiss();
            return true;
        });
    }

    private void initSizes() {
        // This 300dp card width in pixels is what updatePosition centres on the anchor.
        popWidth = DisplayUtils.dp2px(context, 300);
        screenHeight = DisplayUtils.getScreenHeight(context);
        screenWidth = DisplayUtils.getScreenWidth(context);
    }

    private void initList() {
        listView = new ListView(context);
        LinearLayout.LayoutParams listParams;
        // With more than three accounts the list gets a fixed 300 px height and scrolls; with
        // three or fewer it fits its rows. For example, five accounts give a 300 px list and two
        // give a list just tall enough for two rows.
        if (items.size() > 3) {
            listParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300); // 固定高度
        } else {
            listParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); // 自适应内容高度
        }
        listView.setLayoutParams(listParams);
        // When no listener is set, taps do nothing and do not dismiss the popup. The header sits
        // in the container and not in the list, so position indexes items directly.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                EnterpriseAccount item = items.get(position);
                adapter.notifyDataSetChanged();
                listener.onItemSelect(parent, view, position, id, item);
                popupWindow.dismiss();
            }
        });
        View headView = LayoutInflater.from(context).inflate(R.layout.item_pop_header, listView, false);
        ((TextView) headView.findViewById(R.id.tv_title_audio)).setText(R.string.seeting_meeting_account);
        listView.setDivider(null); // 去除分割线

        // 滚动条始终显示
        listView.setScrollbarFadingEnabled(false);
        listView.setScrollBarFadeDuration(0);
        // The header goes into the container above the list, so it stays in place while the rows
        // scroll.
        container.addView(headView);
        container.addView(listView);
    }

    /**
     * Centres the fixed-width card horizontally on the anchor. Example: anchor x 500 and width 100
     * give a centre of 550; with popWidth at 600 px the left margin is 550 - 300 = 250.
     */
    private void updatePosition(View anchorView) {
        int anchorWidth = anchorView.getMeasuredWidth();

        int[] anchorLocation = new int[2];
        // This uses the same coordinate space that show used for the chosen orientation, so the
        // margin lines up with where the window was placed.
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
        // The deeper 42 px padding sits on the side facing the anchor: the bottom when the card is
        // above it (0), the top when it is below (1).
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
     * Copies the caller's accounts into this popup's own list, so later changes to the caller's
     * list are not shown. Passing null makes addAll throw.
     */
    public void setItems(List<EnterpriseAccount> items) {
        if (this.items != null) {
            this.items.clear();
        } else {
            this.items = new ArrayList<>();
        }
        this.items.addAll(items);
        // Builds the header and list from the new items; the adapter is created and attached to
        // the list on the first call.
        initList();
        if (adapter == null) {
            adapter = new AccountAdapter();
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void setListener(AccountSelectListener listener) {
        this.listener = listener;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setCurrentAccount(Account currentAccount) {
        this.currentAccount = currentAccount;
    }

    /**
     * Places the window first and then adjusts the card inside it. If the orientation is neither 0
     * nor 1, no window is shown, but the container is still laid out.
     */
    public void show(View anchorView) {
        this.anchorView = anchorView;
        dropLayout.requestFocus();
        int[] location = new int[2];
        if (orientation == 0) {
            this.anchorView.getLocationOnScreen(location);
            int y = location[1];
            // Offsetting from the bottom by screenHeight minus the anchor's top puts the window's
            // bottom edge on the anchor. Example: screen 1920 and anchor top 1700 give an offset
            // of 220.
            popupWindow.showAtLocation(this.anchorView, Gravity.BOTTOM, 0, screenHeight - y);
        } else if (orientation == 1) {
            this.anchorView.getLocationInWindow(location);
            // The x offset is 60% of the screen width minus the anchor's x. Example: width 1080
            // and anchor x 400 give 648 - 400 = 248. The window's top is placed at the anchor's
            // bottom edge.
            int x = (int) ((screenWidth * 0.6) - location[0]);
            int y = location[1];
            popupWindow.showAtLocation(this.anchorView, Gravity.TOP, x, y + this.anchorView.getHeight());
        }
        updatePosition(this.anchorView);
    }

    /**
     * Receives the tapped row's adapter data and its account; it is called before the popup
     * dismisses.
     */
    public interface AccountSelectListener {
        void onItemSelect(AdapterView<?> parent, View view, int position, long id, EnterpriseAccount item);
    }

    private class AccountAdapter extends BaseAdapter {
        @Override
        public EnterpriseAccount getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AccountViewHolder holder = null;
            // A new row is inflated whenever there is no old view or the old view carries no tag.
            if (convertView == null || convertView.getTag() == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_image_pop_menu, null);
                holder = new AccountViewHolder(convertView);
            } else {
                holder = (AccountViewHolder) convertView.getTag();
            }
            EnterpriseAccount item = getItem(position);
            holder.titleView.setText(item.getAcctname());
            // A row is checked when the current account's id equals the row's aid; a set account
            // with a null id would throw here.
            if (currentAccount != null && currentAccount.getId().equals(item.getAid())) {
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
            // The id is the row position, the same index the click handler uses for items.
            return position;
        }

        private class AccountViewHolder {
            TextView titleView;
            ImageView checkView;

            public AccountViewHolder(View view) {
                titleView = view.findViewById(R.id.tv_text_pop);
                checkView = view.findViewById(R.id.iv_image_pop);
            }
        }
    }
}
